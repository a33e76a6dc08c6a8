/*
 * Binds the footer row of an order list item: the constructor maps the layout's views into fields
 * once, and the binding then writes a price summary from an OrderInfo into the one text view that
 * has an expression. setInfo stores the order, sets dirty bit 0x1 and requests a rebind, and
 * invalidateAll does the same with bit 0x2. executeBindings later takes and clears the bits under
 * the object lock and rewrites the text if either bit was set. The buttons and other views are
 * only handed to the parent class, and nothing here changes them.
 */
package com.midarel.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midarel.order.BR;
import com.midarel.order.R;

public class ItemRecycleOrderFooterBindingImpl extends ItemRecycleOrderFooterBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Each id maps to its slot in the bindings array; slot 0 is the root, and slot 1, the
        // bound text view, has no entry in this table.
        sViewsWithIds.put(R.id.root_layout, 2);
        sViewsWithIds.put(R.id.product_amount, 3);
        sViewsWithIds.put(R.id.is_trade_tv, 4);
        sViewsWithIds.put(R.id.btn_linear, 5);
        sViewsWithIds.put(R.id.btn_order_pay, 6);
        sViewsWithIds.put(R.id.btn_order_confirm_rev, 7);
        sViewsWithIds.put(R.id.btn_order_refund, 8);
        sViewsWithIds.put(R.id.btn_order_refund_cancel, 9);
        sViewsWithIds.put(R.id.btn_order_del, 10);
        sViewsWithIds.put(R.id.btn_order_cancel, 11);
        sViewsWithIds.put(R.id.btn_order_chat, 12);
        sViewsWithIds.put(R.id.btn_order_edit_agreement, 13);
        sViewsWithIds.put(R.id.btn_order_logistics_info, 14);
        sViewsWithIds.put(R.id.btn_order_confirm, 15);
        sViewsWithIds.put(R.id.btn_order_edit, 16);
        sViewsWithIds.put(R.id.btn_order_deliver, 17);
        sViewsWithIds.put(R.id.btn_order_view, 18);
        sViewsWithIds.put(R.id.btn_order_refunding, 19);
        sViewsWithIds.put(R.id.btn_order_chat_buyer, 20);
        sViewsWithIds.put(R.id.btn_order_chat_seller, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;

    public ItemRecycleOrderFooterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 slots cover indices 0 to 21, one more than the highest index in the id table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ItemRecycleOrderFooterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[12]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[15]
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[17]
            , (android.widget.Button) bindings[16]
            , (android.widget.Button) bindings[13]
            , (android.widget.Button) bindings[14]
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[8]
            , (android.widget.Button) bindings[9]
            , (android.widget.Button) bindings[19]
            , (android.widget.Button) bindings[18]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            );
        // The tags on the root and on the bound text view are cleared once mapBindings has located
        // them.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Forces a first pass, so the text gets set, to null if no order has been given yet.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs, so a pending 0x1 is dropped, but executeBindings
                // tests the mask 0x3, so 0x2 alone still updates the text.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.info == variableId) {
            // The cast throws ClassCastException if the value is not an OrderInfo; null passes
            // through and later clears the text.
            setInfo((com.midarel.model.trade.OrderInfo) variable);
        }
        else {
            // Any other id is reported as not handled.
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.midarel.model.trade.OrderInfo info) {
        this.mInfo = info;
        synchronized(this) {
            // Bit 0x1 records a new order, and it is ORed in so that an earlier 0x2 is kept.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and reset together under the lock, so a setInfo call made
            // during binding sets a fresh bit and gets another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midarel.model.trade.OrderInfo info = mInfo;
        if ((dirtyFlags & 0x3L) != 0) {
            // With a final price of 120 and shipping of 10, the text becomes 合计：￥120（含运费￥10）. A
            // null order sets the text to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, info != null ? "合计：￥" + info.getFinalPrice() + "（含运费￥" + info.getShipping() + "）" : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
