/*
 * Declares the binding type for the item_recycle_order_footer layout. It exposes every button, the
 * two TextViews and two LinearLayouts of an order-list footer as public final fields, and holds
 * one OrderInfo variable that a subclass applies through setInfo. The subclass passes all twenty
 * views into the constructor in one fixed order. The inflate overloads without a component fall
 * back to DataBindingUtil's default component, and all of them inflate the layout through
 * DataBindingUtil. The bind overloads wrap a view that already exists.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.order.R;

/**
 * Footer row of one order in the order list: amount and the action buttons.
 */
public abstract class ItemRecycleOrderFooterBinding extends ViewDataBinding {
    /**
     * Each view field is public and final, so callers can reach every button directly, without
     * findViewById, for as long as the binding lives.
     */
    @NonNull
    public final android.widget.LinearLayout btnLinear;
    @NonNull
    public final android.widget.Button btnOrderCancel;
    @NonNull
    public final android.widget.Button btnOrderChat;
    @NonNull
    public final android.widget.Button btnOrderChatBuyer;
    @NonNull
    public final android.widget.Button btnOrderChatSeller;
    @NonNull
    public final android.widget.Button btnOrderConfirm;
    @NonNull
    public final android.widget.Button btnOrderConfirmRev;
    @NonNull
    public final android.widget.Button btnOrderDel;
    @NonNull
    public final android.widget.Button btnOrderDeliver;
    @NonNull
    public final android.widget.Button btnOrderEdit;
    @NonNull
    public final android.widget.Button btnOrderEditAgreement;
    @NonNull
    public final android.widget.Button btnOrderLogisticsInfo;
    @NonNull
    public final android.widget.Button btnOrderPay;
    @NonNull
    public final android.widget.Button btnOrderRefund;
    @NonNull
    public final android.widget.Button btnOrderRefundCancel;
    @NonNull
    public final android.widget.Button btnOrderRefunding;
    @NonNull
    public final android.widget.Button btnOrderView;
    @NonNull
    public final android.widget.TextView isTradeTv;
    @NonNull
    public final android.widget.TextView productAmount;
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @Bindable
    protected com.midarel.model.trade.OrderInfo mInfo;

    /**
     * Sixteen of these parameters are Buttons and positions decide which field gets which view.
     * The caller's argument order must match this list exactly; a swap would compile and silently
     * wire the wrong buttons.
     */
    protected ItemRecycleOrderFooterBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout btnLinear
        , android.widget.Button btnOrderCancel
        , android.widget.Button btnOrderChat
        , android.widget.Button btnOrderChatBuyer
        , android.widget.Button btnOrderChatSeller
        , android.widget.Button btnOrderConfirm
        , android.widget.Button btnOrderConfirmRev
        , android.widget.Button btnOrderDel
        , android.widget.Button btnOrderDeliver
        , android.widget.Button btnOrderEdit
        , android.widget.Button btnOrderEditAgreement
        , android.widget.Button btnOrderLogisticsInfo
        , android.widget.Button btnOrderPay
        , android.widget.Button btnOrderRefund
        , android.widget.Button btnOrderRefundCancel
        , android.widget.Button btnOrderRefunding
        , android.widget.Button btnOrderView
        , android.widget.TextView isTradeTv
        , android.widget.TextView productAmount
        , android.widget.LinearLayout rootLayout) {
        // The superclass is set up before the view fields are assigned; the fields are final and
        // are set only here.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnLinear = btnLinear;
        this.btnOrderCancel = btnOrderCancel;
        this.btnOrderChat = btnOrderChat;
        this.btnOrderChatBuyer = btnOrderChatBuyer;
        this.btnOrderChatSeller = btnOrderChatSeller;
        this.btnOrderConfirm = btnOrderConfirm;
        this.btnOrderConfirmRev = btnOrderConfirmRev;
        this.btnOrderDel = btnOrderDel;
        this.btnOrderDeliver = btnOrderDeliver;
        this.btnOrderEdit = btnOrderEdit;
        this.btnOrderEditAgreement = btnOrderEditAgreement;
        this.btnOrderLogisticsInfo = btnOrderLogisticsInfo;
        this.btnOrderPay = btnOrderPay;
        this.btnOrderRefund = btnOrderRefund;
        this.btnOrderRefundCancel = btnOrderRefundCancel;
        this.btnOrderRefunding = btnOrderRefunding;
        this.btnOrderView = btnOrderView;
        this.isTradeTv = isTradeTv;
        this.productAmount = productAmount;
        this.rootLayout = rootLayout;
    }

    /**
     * The subclass must store the value in mInfo so that getInfo reflects it.
     */
    public abstract void setInfo(@Nullable com.midarel.model.trade.OrderInfo info);

    @Nullable
    public com.midarel.model.trade.OrderInfo getInfo() {
        return mInfo;
    }

    @NonNull
    public static ItemRecycleOrderFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, using the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRecycleOrderFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false, root only provides layout params and the footer is not added to
        // it.
        return DataBindingUtil.<ItemRecycleOrderFooterBinding>inflate(inflater, R.layout.item_recycle_order_footer, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRecycleOrderFooterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRecycleOrderFooterBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given, so the footer view comes back detached.
        return DataBindingUtil.<ItemRecycleOrderFooterBinding>inflate(inflater, R.layout.item_recycle_order_footer, null, false, component);
    }

    public static ItemRecycleOrderFooterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRecycleOrderFooterBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes the view was inflated from item_recycle_order_footer.
        return (ItemRecycleOrderFooterBinding)bind(component, view, R.layout.item_recycle_order_footer);
    }
}
