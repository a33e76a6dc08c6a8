/*
 * Locates the two views of pro_fragment_spec_select by id and passes them, cast to their widget
 * types, to ProFragmentSpecSelectBinding. mapBindings fills a 3-slot array with the root
 * LinearLayout in slot 0. The constructor then tags the root and marks the binding dirty. A rebind
 * only clears that flag.
 */
package com.midarel.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.GridView;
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
public class ProFragmentSpecSelectBindingImpl extends ProFragmentSpecSelectBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * R.id.spec_gv takes slot 1 and R.id.confirm takes slot 2; slot 0 is the root.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.spec_gv, 1);
        sViewsWithIds.put(R.id.confirm, 2);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    public ProFragmentSpecSelectBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots hold the root plus the two mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ProFragmentSpecSelectBindingImpl(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Slot 2 becomes confirm as a TextView and slot 1 becomes specGv as a GridView, matching
        // the superclass parameter order. A wrong widget type throws ClassCastException.
        super(bindingComponent, root0, 0, (TextView) bindings[2], (GridView) bindings[1]);
        (this.mboundView0 = (LinearLayout) bindings[0]).setTag(null);
        // Stores this binding on root0 after its plain tag is cleared, so later bind calls find
        // it.
        this.setRootTag(root0);
        // Starts dirty so that the first pass runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets the one dirty bit, which executeBindings clears.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true until executeBindings runs.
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
            // Resetting the flag is the entire pass.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no rebind is requested.
        return false;
    }
}
