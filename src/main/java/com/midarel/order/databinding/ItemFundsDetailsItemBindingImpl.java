/*
 * Binds one funds-detail record and a view model into a row of six text views under a
 * LinearLayout. Either setter stores its value, ORs its own bit into mDirtyFlags and requests a
 * rebind. Later, executeBindings takes and clears the flags under the lock. If any of the three
 * low bits is set, it rewrites every text from the current info and vm. The constructor calls
 * invalidateAll, so the row is bound once even if no variable is ever set. The texts are the year
 * and month, a detail string from vm keyed by fund flow type, title, amount, order number and
 * creation time.
 */
package com.midarel.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midarel.order.BR;
import com.midarel.order.R;

public class ItemFundsDetailsItemBindingImpl extends ItemFundsDetailsItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The map stays empty, so mapBindings finds all seven views through their binding tags and
        // none by id alone.
        sViewsWithIds = new android.util.SparseIntArray();
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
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
    @NonNull
    private final android.widget.TextView mboundView6;

    public ItemFundsDetailsItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills seven slots: slot 0 is the root LinearLayout and slots 1 to 6 are the
        // TextViews, matching the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemFundsDetailsItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields are passed because neither variable is observed for field changes,
        // which is also why onFieldChange always returns false.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Once a view is stored, its binding tag has served its purpose in mapBindings, so it is
        // reset to null.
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
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Forces the first bind; with info and vm still null, the texts become null and the
        // year-month view is set to GONE.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 lies outside the info bit 0x1 and the vm bit 0x2 but inside the 0x7 mask in
                // executeBindings, so it alone is enough to trigger a full rebind.
                mDirtyFlags = 0x4L;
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

    /**
     * Returns false for an id other than info or vm. For a matching id, a value of the wrong type
     * fails with ClassCastException at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.info == variableId) {
            setInfo((com.midarel.model.trade.FinancialDetailsOrderInfo) variable);
        }
        else if (BR.vm == variableId) {
            setVm((com.midarel.trade.ui.viewmodel.FinancialDetailsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.midarel.model.trade.FinancialDetailsOrderInfo info) {
        this.mInfo = info;
        synchronized(this) {
            // Bit 0x1 marks info as changed; the lock keeps this OR from racing with the
            // read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    public void setVm(@Nullable com.midarel.trade.ui.viewmodel.FinancialDetailsViewModel vm) {
        this.mVm = vm;
        synchronized(this) {
            // Bit 0x2 marks vm as changed, under the same lock as the info bit.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.vm);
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
            // Copying and zeroing under the lock means a setter that runs mid-bind sets a fresh
            // bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midarel.model.trade.FinancialDetailsOrderInfo info = mInfo;
        com.midarel.trade.ui.viewmodel.FinancialDetailsViewModel vm = mVm;
        // Any dirty bit rewrites all six views. For example, setVm alone leaves 0x2, and 0x2 & 0x7
        // = 0x2 is nonzero, so the info-only texts are set again too.
        if ((dirtyFlags & 0x7L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, info != null ? info.getYearAndMonth() : null);
            // TextUtils.isEmpty counts null as empty, so a null or empty year-month hides the view
            // with GONE instead of leaving a blank gap.
            this.mboundView1.setVisibility((info == null || android.text.TextUtils.isEmpty(info.getYearAndMonth()) ? android.view.View.GONE : android.view.View.VISIBLE));
            // Needs both info and vm; if either is null, the text is cleared to null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, info != null && vm != null ? vm.getDetails(info.getFundFlowType()) : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, info != null ? info.getTitle() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, info != null ? info.getAmount() : null);
            // The fixed prefix is added only when the order number is non-null. A null order
            // number gives null text, not the prefix followed by "null".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, info != null && info.getOrderNo() != null ? "订单号：" + info.getOrderNo() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, info != null ? info.getCreateTime() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
