/*
 * Finds the root and six id-bearing views in one mapBindings pass, then routes each slot to the
 * matching parameter of the parent constructor. invalidateAll raises the single flag and requests
 * a rebind, and executeBindings lowers it under the same lock.
 */
package com.midarel.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.pro.R;

/**
 * Binds no variables or observed fields. The dirty flag is the only state kept.
 */
public class ProActivityBindCouponListMyBindingImpl extends ProActivityBindCouponListMyBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Slots 1 to 6 come from these ids and slot 0 is the root LinearLayout, so 7 slots are
        // mapped.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.my_toolbar, 1);
        sViewsWithIds.put(R.id.toolbar_mid_tv, 2);
        sViewsWithIds.put(R.id.tv_unused, 3);
        sViewsWithIds.put(R.id.tv_used, 4);
        sViewsWithIds.put(R.id.tv_overdue, 5);
        sViewsWithIds.put(R.id.lv, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Starts at 0 and is set to 1 by the constructor's invalidateAll.
     */
    private long mDirtyFlags;

    public ProActivityBindCouponListMyBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProActivityBindCouponListMyBindingImpl(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Indices follow the id table while the arguments follow the parent's order: lv is slot 6,
        // tvOverdue slot 5, tvUnused slot 3 and tvUsed slot 4.
        super(bindingComponent, root0, 0, (ListView) bindings[6], (Toolbar) bindings[1], (TextView) bindings[2], (TextView) bindings[5], (TextView) bindings[3], (TextView) bindings[4]);
        (this.mboundView0 = (LinearLayout) bindings[0]).setTag(null);
        this.setRootTag(root0);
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
            // Only resets the flag, so hasPendingBindings turns false after a rebind.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
