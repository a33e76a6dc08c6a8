/*
 * Builds the photo tutorial binding: one lookup pass finds the root LinearLayout and four
 * id-marked views. The parent receives the four views and the root is kept privately. A single
 * dirty flag is then the only state, set by invalidateAll, cleared by executeBindings and read by
 * hasPendingBindings. A pass writes nothing to the views.
 */
package com.midarel.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.pro.R;

public class ProFragmentPhotoTutorialBindingImpl extends ProFragmentPhotoTutorialBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts; map values below are bindings-array slots, and slot 0 belongs to
        // the root, so numbering starts at 1.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.my_toolbar, 1);
        ProFragmentPhotoTutorialBindingImpl.sViewsWithIds.put(R.id.search_title_layout, 2);
        ProFragmentPhotoTutorialBindingImpl.sViewsWithIds.put(R.id.back_img, 3);
        ProFragmentPhotoTutorialBindingImpl.sViewsWithIds.put(R.id.toolbar_mid_tv, 4);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    public ProFragmentPhotoTutorialBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Five slots: the root plus the four ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, ProFragmentPhotoTutorialBindingImpl.sIncludes, ProFragmentPhotoTutorialBindingImpl.sViewsWithIds));
    }

    private ProFragmentPhotoTutorialBindingImpl(final DataBindingComponent bindingComponent, final View root0, final Object[] bindings) {
        // Passed in the parent's parameter order: backImg comes from slot 3 although it is the
        // first argument.
        super(bindingComponent, root0, 0, (ImageView) bindings[3], (Toolbar) bindings[1], (RelativeLayout) bindings[2], (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        (this.mboundView0 = (LinearLayout) bindings[0]).setTag((Object) null);
        // The line above clears the root's layout marker tag; this one stores the binding on the
        // root so it can be retrieved from that view later.
        this.setRootTag(root0);
        // Sets the flag to 1 and requests the first pass, replacing the -1 set above.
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
            // True from construction until executeBindings has run.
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
