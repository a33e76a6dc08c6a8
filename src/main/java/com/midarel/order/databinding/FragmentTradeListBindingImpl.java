/*
 * Binds the trade list layout to an order list. The constructor maps the root and the list view.
 * setList, called directly or through setVariable, stores the list, raises dirty bit 0x1, notifies
 * observers of the list property and schedules a rebind. Bit 0x2 is the invalidate-all bit.
 * executeBindings takes and clears both bits under the lock and reads the current list.
 */
package com.midarel.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midarel.order.BR;
import com.midarel.order.R;

public class FragmentTradeListBindingImpl extends FragmentTradeListBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // The root is slot 0 and the list is slot 1, hence the 2 passed to mapBindings.
        sViewsWithIds.put(R.id.recycler, 1);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentTradeListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private FragmentTradeListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.midarel.lib.ui.widget.PullToRefreshRecycleView) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Removes the tag that mapBindings used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks invalidate-all and is kept apart from 0x1, which setList raises, so a
                // pass can tell the two causes apart.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True while any bit, 0x1, 0x2 or the initial all-ones value, remains uncleared.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Example: setVariable(BR.list, orders) stores orders and returns true; any other id
        // returns false and leaves mList unchanged. A value that is not an ArrayList throws
        // ClassCastException.
        if (BR.list == variableId) {
            setList((java.util.ArrayList<com.midarel.model.trade.OrderInfo>) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setList(@Nullable java.util.ArrayList<com.midarel.model.trade.OrderInfo> list) {
        this.mList = list;
        synchronized(this) {
            // ORs in bit 0x1 so that a pending invalidate bit survives; for example, flags of 0x2
            // become 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells property-change callbacks registered on this binding that the list property
        // changed.
        notifyPropertyChanged(BR.list);
        // Schedules executeBindings instead of running it now, so several setter calls share one
        // pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing under the lock means a setList during the pass sets a fresh bit
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the field once, so the rest of the pass works with one list reference.
        java.util.ArrayList<com.midarel.model.trade.OrderInfo> list = mList;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
