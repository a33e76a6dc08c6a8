/*
 * Shows a LogisticInfo in two text views under a LinearLayout root: the shipping company name and
 * the shipment number. Two dirty bits drive updates: invalidateAll sets 0x2 for a full refresh,
 * and setLogisticInfo ORs in 0x1. executeBindings then copies both getter results into the text
 * views when either bit is set. setVariable routes the BR.logisticInfo id to the typed setter.
 */
package com.midarel.trade.ui;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midarel.order.BR;
import com.midarel.order.R;
import com.midarel.order.databinding.FragmentLogisticBinding;

public class FragmentLogisticBindingImpl extends FragmentLogisticBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Left empty: the two text views reach slots 1 and 2 through the layout's binding tags,
        // not through ids.
        sViewsWithIds = new android.util.SparseIntArray();
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public FragmentLogisticBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 3 slots: the root at 0 and the two text views at 1 and 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentLogisticBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each of the three views has its tag cleared after mapBindings has located it.
        this.mboundView0.setTag(null);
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
                // Assigns 0x2, which drops any pending 0x1; that bit is not needed because the 0x3
                // test in executeBindings covers both.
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
        // Any other id returns false, so the caller knows nothing was set. A value that is not a
        // LogisticInfo makes the cast throw ClassCastException.
        if (BR.logisticInfo == variableId) {
            setLogisticInfo((com.midarel.model.trade.LogisticInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setLogisticInfo(@Nullable com.midarel.model.trade.LogisticInfo logisticInfo) {
        // The field is written before the flag, so the pass that reads it sees the new value.
        this.mLogisticInfo = logisticInfo;
        synchronized(this) {
            // OR keeps a pending full refresh; for example 0x2 | 0x1 = 0x3.
            mDirtyFlags |= 0x1L;
        }
        // Tells property observers of logisticInfo that it changed, then queues the pass that
        // rewrites the texts.
        notifyPropertyChanged(BR.logisticInfo);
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
            // Take-and-clear under the lock; a setter call after this point sets a fresh bit and
            // queues another pass.
            mDirtyFlags = 0;
        }
        com.midarel.model.trade.LogisticInfo logisticInfo = mLogisticInfo;
        // Example: right after construction the flags are 0x2, and 0x2 & 0x3 = 0x2, so both texts
        // are written, as null if no info is set yet.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null logisticInfo gives both views null text instead of throwing.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, logisticInfo != null ? logisticInfo.getShipCompName() : null);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, logisticInfo != null ? logisticInfo.getShipNo() : null);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
