/*
 * Maps the views of pro_fragment_prop by id into a 6-slot array and passes slots 1 to 5, cast to
 * widget types, to ProFragmentPropBinding. Slot 0 is kept as the root FrameLayout. The private
 * constructor then tags the root and marks the binding dirty. Rebinding only clears that flag,
 * since nothing is bound.
 */
package com.midarel.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.pro.R;

/**
 * Binds no variables or observed fields. The dirty flag is the only state kept.
 */
public class ProFragmentPropBindingImpl extends ProFragmentPropBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Assigns each R.id a slot from 1 to 5, reserving slot 0 for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_img, 1);
        sViewsWithIds.put(R.id.toolbar_mid_tv, 2);
        sViewsWithIds.put(R.id.ll_prop, 3);
        sViewsWithIds.put(R.id.confirm, 4);
        sViewsWithIds.put(R.id.content_spec, 5);
    }

    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;

    public ProFragmentPropBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 slots hold the root plus five ids; a new id needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ProFragmentPropBindingImpl(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // For example, R.id.back_img maps to slot 1 and becomes backImg as an ImageView, and
        // R.id.toolbar_mid_tv maps to slot 2 and becomes toolbarMidTv. A wrong widget type throws
        // ClassCastException.
        super(bindingComponent, root0, 0, (ImageView) bindings[1], (TextView) bindings[4], (FrameLayout) bindings[5], (LinearLayout) bindings[3], (TextView) bindings[2]);
        (this.mboundView0 = (FrameLayout) bindings[0]).setTag(null);
        // Runs after the root's plain tag is cleared, storing this binding on root0 for later
        // lookups.
        this.setRootTag(root0);
        // Starts dirty so the first executeBindings pass runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the single dirty bit; the scheduled executeBindings clears it.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until executeBindings runs after construction or invalidateAll.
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
            // Nothing is bound, so resetting the flag ends the pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables exist, so nothing triggers a rebind.
        return false;
    }
}
