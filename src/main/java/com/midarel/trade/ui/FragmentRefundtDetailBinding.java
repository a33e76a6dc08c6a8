/*
 * Declares typed view fields for the fragment_seller_refund_finish layout and holds the
 * RefundDetailInfo it displays. The four image views are exposed as fields. The text views fed
 * from mRefundDetail stay inside the concrete subclass. setRefundDetail is abstract; the subclass
 * stores the value and schedules a rebind. getRefundDetail just returns the protected field.
 * Static inflate and bind overloads fill in DataBindingUtil.getDefaultComponent() when no
 * component is given and pass the layout id to DataBindingUtil.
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
 * Views of fragment_seller_refund_finish (refund detail) and the RefundDetailInfo shown in them.
 */
public abstract class FragmentRefundtDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView img1;
    @NonNull
    public final android.widget.ImageView img2;
    @NonNull
    public final android.widget.ImageView img3;
    @NonNull
    public final android.widget.ImageView img4;
    /**
     * Written by the subclass setter and read during executeBindings; null until a detail is set.
     */
    @Bindable
    protected com.midarel.model.trade.RefundDetailInfo mRefundDetail;

    /**
     * The subclass passes the image views it located; text views are not part of this signature.
     */
    protected FragmentRefundtDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView img1
        , android.widget.ImageView img2
        , android.widget.ImageView img3
        , android.widget.ImageView img4) {
        super(_bindingComponent, _root, _localFieldCount);
        this.img1 = img1;
        this.img2 = img2;
        this.img3 = img3;
        this.img4 = img4;
    }

    /**
     * The subclass implementation must also mark the binding dirty, or the views keep showing the
     * old detail.
     */
    public abstract void setRefundDetail(@Nullable com.midarel.model.trade.RefundDetailInfo refundDetail);

    @Nullable
    public com.midarel.model.trade.RefundDetailInfo getRefundDetail() {
        return mRefundDetail;
    }

    @NonNull
    public static FragmentRefundtDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRefundtDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout parameters.
        return DataBindingUtil.<FragmentRefundtDetailBinding>inflate(inflater, R.layout.fragment_seller_refund_finish, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentRefundtDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentRefundtDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent; the caller attaches the result.
        return DataBindingUtil.<FragmentRefundtDetailBinding>inflate(inflater, R.layout.fragment_seller_refund_finish, null, false, component);
    }

    public static FragmentRefundtDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentRefundtDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // For a view already inflated from fragment_seller_refund_finish; the result is cast to
        // this type.
        return (FragmentRefundtDetailBinding)bind(component, view, R.layout.fragment_seller_refund_finish);
    }
}
