/*
 * Finds the views of pro_fragment_price_spec by id and hands them, cast to their widget types, to
 * ProFragmentPriceSpecBinding. mapBindings fills an 11-slot array with the root FrameLayout in
 * slot 0 and the ten mapped ids in slots 1 to 10. The private constructor then tags the root and
 * requests a first rebind. That rebind only clears the dirty flag because no values are bound.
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
public class ProFragmentPriceSpecBindingImpl extends ProFragmentPriceSpecBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Gives each R.id its array slot, 1 to 10; slot 0 is kept for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.select_spec, 1);
        sViewsWithIds.put(R.id.iv_hint, 2);
        sViewsWithIds.put(R.id.title_num, 3);
        sViewsWithIds.put(R.id.all_same_num, 4);
        sViewsWithIds.put(R.id.ll_num, 5);
        sViewsWithIds.put(R.id.title_price, 6);
        sViewsWithIds.put(R.id.all_same_price, 7);
        sViewsWithIds.put(R.id.ll_price, 8);
        sViewsWithIds.put(R.id.confirm, 9);
        sViewsWithIds.put(R.id.content_spec, 10);
    }

    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;

    public ProFragmentPriceSpecBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 11 slots cover the root plus the ten ids. Any added id needs this count raised to stay
        // inside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }

    private ProFragmentPriceSpecBindingImpl(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Casts follow the superclass parameter order. For example, R.id.select_spec maps to slot
        // 1 and becomes selectSpec as a LinearLayout, while R.id.all_same_num maps to slot 4 and
        // becomes allSameNum as a TextView. A mismatched widget throws ClassCastException.
        super(bindingComponent, root0, 0, (TextView) bindings[4], (TextView) bindings[7], (TextView) bindings[9], (FrameLayout) bindings[10], (ImageView) bindings[2], (LinearLayout) bindings[5], (LinearLayout) bindings[8], (LinearLayout) bindings[1], (TextView) bindings[3], (TextView) bindings[6]);
        (this.mboundView0 = (FrameLayout) bindings[0]).setTag(null);
        // The plain tag on the root is cleared after mapBindings used it; this call stores the
        // binding on root0 for later bind calls.
        this.setRootTag(root0);
        // Starts dirty so the first scheduled pass runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the only dirty bit; requestRebind schedules executeBindings, which clears it.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until executeBindings follows construction or invalidateAll.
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
            // With nothing to bind, clearing the flag is the whole pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so changes never request a rebind.
        return false;
    }
}
