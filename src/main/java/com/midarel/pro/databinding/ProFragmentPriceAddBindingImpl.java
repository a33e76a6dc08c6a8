/*
 * Builds the price add binding: one lookup pass finds the root LinearLayout and seven id-marked
 * views. The parent receives all seven and the root is kept privately. The only state afterwards
 * is a dirty flag that invalidateAll sets, executeBindings clears and hasPendingBindings reads. A
 * pass writes nothing to the views.
 */
package com.midarel.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.widget.PagerSlidingTabStrip;
import com.midarel.lib.ui.widget.banner.BaseViewPager;
import com.midarel.pro.R;

public class ProFragmentPriceAddBindingImpl extends ProFragmentPriceAddBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        // No included layouts; each map value below is the slot the view gets in the bindings
        // array, and slot 0 is the root, so the ids run 1 to 7.
        sIncludes = null;
        (sViewsWithIds = new SparseIntArray()).put(R.id.my_toolbar, 1);
        ProFragmentPriceAddBindingImpl.sViewsWithIds.put(R.id.search_title_layout, 2);
        ProFragmentPriceAddBindingImpl.sViewsWithIds.put(R.id.back_img, 3);
        ProFragmentPriceAddBindingImpl.sViewsWithIds.put(R.id.toolbar_mid_tv, 4);
        ProFragmentPriceAddBindingImpl.sViewsWithIds.put(R.id.tabs, 5);
        ProFragmentPriceAddBindingImpl.sViewsWithIds.put(R.id.main, 6);
        ProFragmentPriceAddBindingImpl.sViewsWithIds.put(R.id.pager, 7);
    }

    @NonNull
    private final LinearLayout mboundView0;
    private long mDirtyFlags;

    public ProFragmentPriceAddBindingImpl(@Nullable final DataBindingComponent bindingComponent, @NonNull final View root) {
        // Eight slots: the root plus the seven ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, ProFragmentPriceAddBindingImpl.sIncludes, ProFragmentPriceAddBindingImpl.sViewsWithIds));
    }

    private ProFragmentPriceAddBindingImpl(final DataBindingComponent bindingComponent, final View root0, final Object[] bindings) {
        // Arguments follow the parent's parameter order, so slot 3 (backImg) comes first and slot
        // 7 (pager) fourth.
        super(bindingComponent, root0, 0, (ImageView) bindings[3], (FrameLayout) bindings[6], (Toolbar) bindings[1], (BaseViewPager) bindings[7], (RelativeLayout) bindings[2], (PagerSlidingTabStrip) bindings[5], (TextView) bindings[4]);
        this.mDirtyFlags = -1L;
        (this.mboundView0 = (LinearLayout) bindings[0]).setTag((Object) null);
        // The root's tag was just cleared of its layout marker; this stores the binding on the
        // root so it can be retrieved from that view.
        this.setRootTag(root0);
        // Replaces the -1 above with 1 and requests the first pass; both values are nonzero, so
        // the binding is pending either way.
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
            // Clearing to 0 is the whole pass, after which hasPendingBindings returns false.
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
