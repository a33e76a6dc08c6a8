/*
 * Fills five text views of a refund detail layout from a RefundDetailInfo. The constructor maps
 * the inflated layout into twelve binding slots, keeps the root scroll view and five text views as
 * private fields, and hands two buttons and four images to the base class. Setting the detail,
 * through setRefundDetail or setVariable, stores it, raises a dirty bit and asks for a rebind.
 * executeBindings later reads and clears the bits under the instance lock, and writes all five
 * texts when a bit it checks is set.
 */
package com.midarel.trade.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midarel.order.BR;
import com.midarel.order.R;

public class FragmentSellerRefundProgressBindingImpl extends FragmentSellerRefundProgressBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Views that have an id but no expression sit in slots 6 to 11. Slots 0 to 5 hold the root
        // and the five text views that the constructor casts below.
        sViewsWithIds.put(R.id.img1, 6);
        sViewsWithIds.put(R.id.img2, 7);
        sViewsWithIds.put(R.id.img3, 8);
        sViewsWithIds.put(R.id.img4, 9);
        sViewsWithIds.put(R.id.bt_agree, 10);
        sViewsWithIds.put(R.id.bt_disagress, 11);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public FragmentSellerRefundProgressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 12 covers slots 0 through 11, the highest index read in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentSellerRefundProgressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the number of observed local fields, which matches onFieldChange watching none.
        // The buttons come from slots 10 and 11 and the images from 6 to 9, in the order the base
        // constructor takes them.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[10]
            , (android.widget.Button) bindings[11]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clearing the tag drops the marker mapBindings used to find this view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Tags the root with this binding, so a lookup from the root view finds this object.
        setRootTag(root);
        // Schedules a first pass that writes all five texts before any detail is set, so they
        // start as null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 (0x2) means rebind everything. Assigning instead of OR-ing replaces the
                // all-ones start value with a single bit that the 0x3 mask in executeBindings
                // reads.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the one from invalidateAll, means a pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only refundDetail is recognised. Any other id changes nothing and returns false, so the
        // caller can tell the variable was not taken.
        if (BR.refundDetail == variableId) {
            setRefundDetail((com.midarel.model.trade.RefundDetailInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setRefundDetail(@Nullable com.midarel.model.trade.RefundDetailInfo refundDetail) {
        this.mRefundDetail = refundDetail;
        synchronized(this) {
            // Bit 0 (0x1) marks a new detail. Together with bit 1 it forms the 0x3 mask that
            // executeBindings tests.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.refundDetail);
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
            dirtyFlags = mDirtyFlags;
            // Reading and clearing the flags under one lock means a detail set after this point
            // raises fresh bits and gets its own pass.
            mDirtyFlags = 0;
        }
        // The field is read once, so all five texts come from the same object even if a setter
        // runs during the pass.
        com.midarel.model.trade.RefundDetailInfo refundDetail = mRefundDetail;
        // Either bit rewrites all five texts. For example, flags of 0x2 right after construction,
        // with a null detail, set every text to null.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each of the first four texts is a fixed label prefix joined to one getter's value. A
            // null detail gives a null text instead of a bare prefix.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, refundDetail != null ? "订单号：" + refundDetail.getOrderNo() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, refundDetail != null ? "退款类型：" + refundDetail.getRefundType() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, refundDetail != null ? "退款金额：￥" + refundDetail.getRefundPrice() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, refundDetail != null ? "退款原因：" + refundDetail.getRefundReason() : null);
            // The progress text has no prefix and shows the getter's value as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, refundDetail != null ? refundDetail.getRefundProgress() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
