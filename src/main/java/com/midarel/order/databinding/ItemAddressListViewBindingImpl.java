/*
 * Binds one address row to a ContactInfo. setItem stores the item, raises dirty bit 0x1 and
 * schedules a rebind. executeBindings then writes the item's real name and mobile into two views
 * found by tag rather than id. During that pass the item is registered in observable slot 0, so a
 * change it reports reaches onFieldChange, which raises bit 0x2 and returns true so the library
 * schedules the same pass again.
 */
package com.midarel.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midarel.order.BR;
import com.midarel.order.R;

public class ItemAddressListViewBindingImpl extends ItemAddressListViewBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Id-mapped slots run from 3 to 6, and the root takes slot 0. Slots 1 and 2 are absent
        // because those text views are found by their binding tags, so mapBindings needs 7 slots.
        sViewsWithIds.put(R.id.swipe_layout, 3);
        sViewsWithIds.put(R.id.rl_item, 4);
        sViewsWithIds.put(R.id.item_address_list_view_default, 5);
        sViewsWithIds.put(R.id.item_address_list_view_address, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemAddressListViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemAddressListViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Reserves 2 observable slots, of which executeBindings registers the item in slot 0. For
        // example, the address view maps to 6, so bindings[6] becomes the first view argument.
        super(bindingComponent, root, 2
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[4]
            , (com.midarel.trade.ui.view.SwipeLayout) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The name and mobile views stay private because only executeBindings writes to them;
        // clearing their tags removes the markers that mapBindings located them by.
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the invalidate bit; together with 0x1 from setItem it makes up the 0x3
                // mask that executeBindings tests.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero flags mean the item or an invalidate is still waiting for a pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Example: setVariable(BR.item, contact) binds contact and returns true; any other id
        // returns false. A value of another type throws ClassCastException.
        if (BR.item == variableId) {
            setItem((com.midarel.model.trade.ContactInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItem(@Nullable com.midarel.model.trade.ContactInfo item) {
        this.mItem = item;
        synchronized(this) {
            // ORs in the item bit so that a pending invalidate bit 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        // Defers the text writes to the scheduled pass, so repeated setItem calls bind only the
        // last item.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // any change of an observed value redraws the whole layout
        synchronized(this) {
            // Raises the same bit that invalidateAll uses, so the 0x3 test below passes.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Swapping the flags out under the lock keeps a change made during binding for the
            // next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midarel.model.trade.ContactInfo item = mItem;
        // Runs when either bit is set: after setItem alone the flags are 0x1, and 0x1 & 0x3 is
        // nonzero, so both texts are rewritten.
        if ((dirtyFlags & 0x3L) != 0) {
            // Points observable slot 0 at the current item and drops the listener on any previous
            // one, so only the bound item's changes reach onFieldChange.
            updateRegistration(0, item);
            // A null item writes null to both text views, clearing them instead of leaving old
            // text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, item != null ? item.getRealName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, item != null ? item.getMobile() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
