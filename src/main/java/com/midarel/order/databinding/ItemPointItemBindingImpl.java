/*
 * Shows one PointRechargeDetailInfo in a row: operation time, pay type text, money and a state
 * text. largessTv is exposed but receives no value here. setInfo stores the record, sets bit 0x1
 * and requests a rebind, and the constructor's invalidateAll sets bit 0x2 for the first bind.
 * executeBindings takes and clears the flags under the lock and rewrites the four bound texts if
 * either bit is set. Pay type and state strings come from static helpers on
 * PointRechargeDetailInfo.
 */
package com.midarel.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midarel.order.BR;
import com.midarel.order.R;

public class ItemPointItemBindingImpl extends ItemPointItemBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // largess_tv has no binding tag in this code, so it is located by id and stored in slot 5,
        // beyond the tagged views in slots 0 to 4.
        sViewsWithIds.put(R.id.largess_tv, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public ItemPointItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: slot 0 is the root, slots 1 and 2 hold time and pay type, slot 3 money, slot
        // 4 state and slot 5 largess.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemPointItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from the field order: slot 5 becomes largessTv, slot 3 moneyTv and
        // slot 4 rechargeStateTv, matching the parent constructor's parameters.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Only views found through binding tags have their tag reset; largessTv was found by id
        // and is left as it is.
        this.moneyTv.setTag(null);
        this.rechargeStateTv.setTag(null);
        setRootTag(root);
        // Forces the first bind; with info still null, all four texts become null.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is inside the 0x3 mask but separate from info's 0x1, so it alone triggers a
                // bind.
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
        // Only BR.info is accepted; any other id returns false.
        boolean variableSet = true;
        if (BR.info == variableId) {
            setInfo((com.midarel.model.trade.PointRechargeDetailInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.midarel.model.trade.PointRechargeDetailInfo info) {
        this.mInfo = info;
        synchronized(this) {
            // The lock keeps this OR from racing with the read-and-clear in executeBindings.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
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
            // Snapshot and clear together, so a setInfo made during binding sets a new bit and
            // another pass follows.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.midarel.model.trade.PointRechargeDetailInfo info = mInfo;
        if ((dirtyFlags & 0x3L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, info != null ? info.getOpTime() : null);
            // The helper is called only with a non-null pay type; if the pay type is null, the
            // text is cleared.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, info != null && info.getCPayType() != null ? com.midarel.model.trade.PointRechargeDetailInfo.getCPayTypeString(info.getCPayType()) : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.moneyTv, info != null ? info.getIMoney() : null);
            // The state text depends on both status and expiry, combined by the static helper;
            // largessTv is not set anywhere in this pass.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.rechargeStateTv, info != null ? com.midarel.model.trade.PointRechargeDetailInfo.getSuccessString(info.getIStatus(), info.getIsExpire()) : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
