/*
 * Locates the views of pro_fragment_price_number by id and passes them, cast to their widget
 * types, into ProFragmentPriceNumberBinding. mapBindings fills an array whose slot 0 is the root
 * LinearLayout and whose slots 1 to 6 follow sViewsWithIds. The private constructor then tags the
 * root and requests a first rebind. A rebind has nothing to set and just clears the dirty flag.
 */
package com.midarel.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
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
public class ProFragmentPriceNumberBindingImpl extends ProFragmentPriceNumberBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each R.id value to an array slot from 1 to 6, leaving slot 0 for the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.et_stock, 1);
        sViewsWithIds.put(R.id.tv_unit, 2);
        sViewsWithIds.put(R.id.iv_unit, 3);
        sViewsWithIds.put(R.id.ll_price, 4);
        sViewsWithIds.put(R.id.ll_add, 5);
        sViewsWithIds.put(R.id.confirm, 6);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    public ProFragmentPriceNumberBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots hold the root plus the six mapped ids. A new id needs a larger count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private ProFragmentPriceNumberBindingImpl(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Slots are cast in the superclass's parameter order. For example, R.id.et_stock maps to
        // slot 1, so bindings[1] becomes etStock as an EditText, while slot 6 becomes confirm. A
        // wrong widget type throws ClassCastException.
        super(bindingComponent, root0, 0, (TextView) bindings[6], (EditText) bindings[1], (ImageView) bindings[3], (LinearLayout) bindings[5], (LinearLayout) bindings[4], (TextView) bindings[2]);
        (this.mboundView0 = (LinearLayout) bindings[0]).setTag(null);
        // Runs after the root's plain tag is cleared, storing this binding on root0 for later
        // lookups.
        this.setRootTag(root0);
        // Marks the binding dirty so the first executeBindings pass runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single dirty bit is set, and requestRebind schedules executeBindings to clear
            // it.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until executeBindings has run after construction or invalidateAll.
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
            // With nothing bound, resetting the flag completes the pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observables exist, so no change triggers a rebind.
        return false;
    }
}
