/*
 * Declares the binding for the member-address layout. It holds the bound info variable and three
 * views with ids, and offers static factories that inflate
 * R.layout.trade_fragment_bind_member_address or bind an existing view, casting the result to this
 * type. setInfo is abstract, so the concrete binding decides how a new info triggers a rebind.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.order.R;

public abstract class TradeFragmentBindMemberAddressBinding extends ViewDataBinding {

    // variables
    @Bindable
    protected OpenTransactionInfo mInfo;
    // views
    @NonNull
    public final LinearLayout llMemberAddressArea;
    @NonNull
    public final LinearLayout llMemberAddressDetail;
    @NonNull
    public final Button okBtn;

    /**
     * localFieldCount is the number of observable slots the concrete binding registers; the three
     * views come from its mapped bindings array.
     */
    protected TradeFragmentBindMemberAddressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, int localFieldCount
            , LinearLayout llMemberAddressArea
            , LinearLayout llMemberAddressDetail
            , Button okBtn
    ) {
        super(bindingComponent, root, localFieldCount);
        this.llMemberAddressArea = llMemberAddressArea;
        this.llMemberAddressDetail = llMemberAddressDetail;
        this.okBtn = okBtn;
    }

    /**
     * getInfo returns mInfo, so an implementation has to store the argument there for the getter
     * to see it.
     */
    public abstract void setInfo(@Nullable OpenTransactionInfo Info);

    @Nullable
    public OpenTransactionInfo getInfo() {
        return mInfo;
    }

    @NonNull
    public static TradeFragmentBindMemberAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default DataBindingComponent; as with LayoutInflater, the inflated view is
        // added to root only when attachToRoot is true.
        return inflate(inflater, root, attachToRoot, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TradeFragmentBindMemberAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable androidx.databinding.DataBindingComponent component) {
        return (TradeFragmentBindMemberAddressBinding) androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.trade_fragment_bind_member_address, root, attachToRoot, component);
    }

    @NonNull
    public static TradeFragmentBindMemberAddressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static TradeFragmentBindMemberAddressBinding inflate(@NonNull LayoutInflater inflater, @Nullable androidx.databinding.DataBindingComponent component) {
        // Inflates with no parent and attachToRoot false, so the view is not attached and no
        // parent layout params are generated for its root.
        return (TradeFragmentBindMemberAddressBinding) androidx.databinding.DataBindingUtil.<ViewDataBinding>inflate(inflater, R.layout.trade_fragment_bind_member_address, null, false, component);
    }

    public static TradeFragmentBindMemberAddressBinding bind(@NonNull View view) {
        return bind(view, androidx.databinding.DataBindingUtil.getDefaultComponent());
    }

    public static TradeFragmentBindMemberAddressBinding bind(@NonNull View view, @Nullable androidx.databinding.DataBindingComponent component) {
        // The layout id passed in is trade_fragment_bind_member_address, so the view is expected
        // to be the root of that layout.
        return (TradeFragmentBindMemberAddressBinding) bind(component, view, R.layout.trade_fragment_bind_member_address);
    }
}
