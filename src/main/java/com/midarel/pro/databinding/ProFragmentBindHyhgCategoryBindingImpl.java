/*
 * Builds the category binding by looking up the root and six id-marked views in one pass, passing
 * them to the parent's fields and scheduling a first binding pass. A single dirty flag drives the
 * cycle: invalidateAll sets it and asks for a rebind, executeBindings clears it, and
 * hasPendingBindings reports whether it is still set. executeBindings only clears the flag, so a
 * pass changes no view.
 */
package com.midarel.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.widget.ScrollGridView;
import com.midarel.pro.R;

public class ProFragmentBindHyhgCategoryBindingImpl extends ProFragmentBindHyhgCategoryBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts; in the id map below each value is the view's slot in the bindings
        // array, and slot 0 holds the root, so numbering starts at 1.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.gd_category, 1);
        ProFragmentBindHyhgCategoryBindingImpl.sViewsWithIds.put(R.id.gd_content, 2);
        ProFragmentBindHyhgCategoryBindingImpl.sViewsWithIds.put(R.id.gd_type, 3);
        ProFragmentBindHyhgCategoryBindingImpl.sViewsWithIds.put(R.id.gd_hh, 4);
        ProFragmentBindHyhgCategoryBindingImpl.sViewsWithIds.put(R.id.tv_reset, 5);
        ProFragmentBindHyhgCategoryBindingImpl.sViewsWithIds.put(R.id.tv_ok, 6);
    }

    private long mDirtyFlags;

    public ProFragmentBindHyhgCategoryBindingImpl(@Nullable final DataBindingComponent bindingComponent,
            @NonNull final View root) {
        // Seven slots: the root plus the six ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, ProFragmentBindHyhgCategoryBindingImpl.sIncludes, ProFragmentBindHyhgCategoryBindingImpl.sViewsWithIds));
    }

    private ProFragmentBindHyhgCategoryBindingImpl(final DataBindingComponent bindingComponent,
            final View root0, final Object[] bindings) {
        // Slots follow the parent constructor's parameter order, not numeric order: gdHh takes
        // slot 4, gdType 3, tvOk 6 and tvReset 5.
        super(bindingComponent, root0, 0, (android.widget.FrameLayout)bindings[0], (ScrollGridView)bindings[1], (ScrollGridView)bindings[2], (ScrollGridView)bindings[4], (ScrollGridView)bindings[3], (TextView)bindings[6], (TextView)bindings[5]);
        // invalidateAll replaces this with 1; both values are nonzero, so the binding counts as
        // pending either way.
        this.mDirtyFlags = -1L;
        this.flMain.setTag((Object)null);
        // Stores this binding on the root so it can later be retrieved from that view.
        this.setRootTag(root0);
        this.invalidateAll();
    }

    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    public boolean setVariable(final int variableId, @Nullable final Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            final long dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
        }
    }
}
