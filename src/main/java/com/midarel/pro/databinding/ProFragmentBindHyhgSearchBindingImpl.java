/*
 * Builds the search binding: one lookup pass finds the root FrameLayout and five id-marked views.
 * The parent receives the five views and the root is kept privately. After that the binding only
 * tracks one dirty flag, set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings. No view is written during a pass.
 */
package com.midarel.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.pro.R;

public class ProFragmentBindHyhgSearchBindingImpl extends ProFragmentBindHyhgSearchBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts; the map values below are slots in the bindings array, and slot 0 is
        // taken by the root, so the ids start at 1.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.rl_search, 1);
        ProFragmentBindHyhgSearchBindingImpl.sViewsWithIds.put(R.id.img_category, 2);
        ProFragmentBindHyhgSearchBindingImpl.sViewsWithIds.put(R.id.et_search, 3);
        ProFragmentBindHyhgSearchBindingImpl.sViewsWithIds.put(R.id.img_tv_del, 4);
        ProFragmentBindHyhgSearchBindingImpl.sViewsWithIds.put(R.id.list, 5);
    }

    /**
     * The root view, held so its tag can be cleared; it is not exposed through a field.
     */
    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;

    public ProFragmentBindHyhgSearchBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Six slots: the root plus the five ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, ProFragmentBindHyhgSearchBindingImpl.sIncludes, ProFragmentBindHyhgSearchBindingImpl.sViewsWithIds));
    }

    private ProFragmentBindHyhgSearchBindingImpl(final DataBindingComponent bindingComponent, final View root0, final Object[] bindings) {
        // Arguments follow the parent's parameter order, so etSearch comes from slot 3 while
        // rlSearch comes from slot 1.
        super(bindingComponent, root0, 0, (EditText) bindings[3], (ImageView) bindings[2], (ImageView) bindings[4], (PullToRefreshGridView) bindings[5], (RelativeLayout) bindings[1]);
        // Overwritten with 1 by invalidateAll below; either value is nonzero, so a pass is
        // pending.
        this.mDirtyFlags = -1L;
        (this.mboundView0 = (FrameLayout) bindings[0]).setTag((Object) null);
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
            // Resetting to 0 is all a pass does here, and it ends the pending state.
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
