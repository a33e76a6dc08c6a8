/*
 * Declares typed view fields and factory methods for the fragment_seller_refund_process layout,
 * which shows a RefundDetailInfo with two action buttons and four image views. The
 * RefundDetailInfo is kept in the @Bindable field mRefundDetail. Its setter is abstract, so
 * storing it and scheduling the rebind fall to the concrete subclass that DataBindingUtil returns.
 * Every inflate and bind overload ends in a DataBindingUtil call with
 * R.layout.fragment_seller_refund_process. The overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent().
 */
package com.midarel.trade.ui;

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
 * Views of fragment_seller_refund_process (seller audit of a refund).
 */
public abstract class FragmentSellerRefundProgressBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button btAgree;
    @NonNull
    public final android.widget.Button btDisagress;
    @NonNull
    public final android.widget.ImageView img1;
    @NonNull
    public final android.widget.ImageView img2;
    @NonNull
    public final android.widget.ImageView img3;
    @NonNull
    public final android.widget.ImageView img4;
    /**
     * Set through setRefundDetail and read by getRefundDetail; null until set.
     */
    @Bindable
    protected com.midarel.model.trade.RefundDetailInfo mRefundDetail;

    /**
     * The subclass passes the views it located. The order here, buttons first, then images 1 to 4,
     * must match its casts.
     */
    protected FragmentSellerRefundProgressBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btAgree
        , android.widget.Button btDisagress
        , android.widget.ImageView img1
        , android.widget.ImageView img2
        , android.widget.ImageView img3
        , android.widget.ImageView img4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btAgree = btAgree;
        this.btDisagress = btDisagress;
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
    }

    /**
     * Implementations are expected to store the value and request a rebind so the views follow it.
     */
    public abstract void setRefundDetail(@Nullable com.midarel.model.trade.RefundDetailInfo refundDetail);

    @Nullable
    public com.midarel.model.trade.RefundDetailInfo getRefundDetail() {
        return mRefundDetail;
    }

    @NonNull
    public static FragmentSellerRefundProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSellerRefundProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot decides whether the new tree is added to root or only takes its layout
        // parameters.
        return DataBindingUtil.<FragmentSellerRefundProgressBinding>inflate(inflater, R.layout.fragment_seller_refund_process, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentSellerRefundProgressBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentSellerRefundProgressBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent; the caller is responsible for attaching the root view.
        return DataBindingUtil.<FragmentSellerRefundProgressBinding>inflate(inflater, R.layout.fragment_seller_refund_process, null, false, component);
    }

    public static FragmentSellerRefundProgressBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentSellerRefundProgressBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds a view already inflated from fragment_seller_refund_process and casts the result
        // to this type.
        return (FragmentSellerRefundProgressBinding)bind(component, view, R.layout.fragment_seller_refund_process);
    }
}
