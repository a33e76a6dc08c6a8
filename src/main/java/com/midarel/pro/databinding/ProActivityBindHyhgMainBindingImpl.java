/*
 * Maps the root and eleven id-bearing views in a single mapBindings pass and hands the eleven to
 * the parent constructor in the order it expects. One dirty flag is raised by invalidateAll,
 * reported by hasPendingBindings and lowered by executeBindings, which touches no view.
 */
package com.midarel.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.midarel.lib.ui.widget.ImageCycleView;
import com.midarel.lib.ui.widget.ScrollGridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.pro.R;

/**
 * Binds no variables or observed fields. The dirty flag is the only state kept.
 */
public class ProActivityBindHyhgMainBindingImpl extends ProActivityBindHyhgMainBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 to 11 come from these ids and slot 0 is the root, hence 12 slots.
        sViewsWithIds.put(R.id.my_toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_mid_tv, 2);
        sViewsWithIds.put(R.id.tv_search, 3);
        sViewsWithIds.put(R.id.img_cycle, 4);
        sViewsWithIds.put(R.id.tv_total_num, 5);
        sViewsWithIds.put(R.id.tv_new_num, 6);
        sViewsWithIds.put(R.id.ll_hot_rec, 7);
        sViewsWithIds.put(R.id.ll_theme, 8);
        sViewsWithIds.put(R.id.ll_trend, 9);
        sViewsWithIds.put(R.id.tv_more, 10);
        sViewsWithIds.put(R.id.gv_all_hyhg, 11);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Zero by default, then 1 once the constructor calls invalidateAll.
     */
    private long mDirtyFlags;

    public ProActivityBindHyhgMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private ProActivityBindHyhgMainBindingImpl(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Slots are reordered for the parent: gvAllHyhg takes slot 11, imgCycle slot 4 and
        // tvTotalNum slot 5, as registered in the id table.
        super(bindingComponent, root0, 0, (ScrollGridView) bindings[11], (ImageCycleView) bindings[4], (LinearLayout) bindings[7], (LinearLayout) bindings[8], (LinearLayout) bindings[9], (Toolbar) bindings[1], (TextView) bindings[2], (TextView) bindings[10], (TextView) bindings[6], (TextView) bindings[3], (TextView) bindings[5]);
        (this.mboundView0 = (LinearLayout) bindings[0]).setTag(null);
        this.setRootTag(root0);
        // Runs last, so the flag is raised only after every field is assigned.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Stores nothing and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so field changes never request a rebind.
        return false;
    }
}
