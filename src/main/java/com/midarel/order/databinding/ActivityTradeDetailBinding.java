/*
 * Declares the typed handle for the activity_trade_detail layout: a public final field for each
 * view exposed by id, plus an OrderInfo variable that a concrete subclass displays through
 * setInfo. Instances come from the static inflate and bind factories, which delegate to
 * DataBindingUtil with that layout's id. The library then builds the concrete subclass, which
 * hands every found view to the protected constructor. Callers reach views through the fields and
 * set the order through setInfo; getInfo reads back whatever was last stored.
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
 * Views of activity_trade_detail and the OrderInfo shown in them.
 */
public abstract class ActivityTradeDetailBinding extends ViewDataBinding {
    /**
     * Each view field is final and set once from the constructor, so it names the same view for
     * the binding's whole life.
     */
    @NonNull
    public final android.widget.Button btnOrderCancel;
    @NonNull
    public final android.widget.Button btnOrderChat;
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
    public final android.widget.Button btnOrderViewAccount;
    @NonNull
    public final android.widget.LinearLayout callLinear;
    @NonNull
    public final android.widget.LinearLayout chatLinear;
    @NonNull
    public final android.widget.TextView chatTv;
    /**
     * Typed with its own widget class, so callers can use its methods without casting.
     */
    @NonNull
    public final com.midarel.lib.ui.widget.ListViewForScrollView listPro;
    @NonNull
    public final android.widget.LinearLayout loadLl;
    @NonNull
    public final android.widget.TextView orderStatusTv;
    @NonNull
    public final android.widget.LinearLayout refundBtnLinear;
    @NonNull
    public final android.widget.LinearLayout refundTipsLinear;
    @NonNull
    public final android.widget.TextView refundTipsTv;
    @NonNull
    public final android.widget.TextView remainTimeTv;
    @NonNull
    public final android.widget.ScrollView scrollV;
    /**
     * Held as a plain View, so only View methods are reachable without a cast.
     */
    @NonNull
    public final android.view.View tipsLine;
    @NonNull
    public final android.widget.TextView tipsTv;
    @NonNull
    public final android.widget.TextView tvDeliverPrice;
    @NonNull
    public final android.widget.TextView tvOrderComp;
    @NonNull
    public final android.widget.TextView tvOrderCouponPrice;
    @NonNull
    public final android.widget.TextView tvProCouponPrice;
    @NonNull
    public final android.widget.TextView tvRealPrice;
    @NonNull
    public final android.widget.TextView tvTotalPrice;
    /**
     * Last OrderInfo stored by the subclass; it is null until the first setInfo call.
     */
    @Bindable
    protected com.midarel.model.trade.OrderInfo mInfo;

    /**
     * Receives the views found in the inflated layout, in parameter order, plus the count of
     * observed-field slots the parent keeps for listeners.
     */
    protected ActivityTradeDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button btnOrderCancel
        , android.widget.Button btnOrderChat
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
        , android.widget.Button btnOrderViewAccount
        , android.widget.LinearLayout callLinear
        , android.widget.LinearLayout chatLinear
        , android.widget.TextView chatTv
        , com.midarel.lib.ui.widget.ListViewForScrollView listPro
        , android.widget.LinearLayout loadLl
        , android.widget.TextView orderStatusTv
        , android.widget.LinearLayout refundBtnLinear
        , android.widget.LinearLayout refundTipsLinear
        , android.widget.TextView refundTipsTv
        , android.widget.TextView remainTimeTv
        , android.widget.ScrollView scrollV
        , android.view.View tipsLine
        , android.widget.TextView tipsTv
        , android.widget.TextView tvDeliverPrice
        , android.widget.TextView tvOrderComp
        , android.widget.TextView tvOrderCouponPrice
        , android.widget.TextView tvProCouponPrice
        , android.widget.TextView tvRealPrice
        , android.widget.TextView tvTotalPrice) {
        // The parent stores the component, the root and the slot count before any view field is
        // assigned.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnOrderCancel = btnOrderCancel;
        this.btnOrderChat = btnOrderChat;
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
        this.btnOrderViewAccount = btnOrderViewAccount;
        this.callLinear = callLinear;
        this.chatLinear = chatLinear;
        this.chatTv = chatTv;
        this.listPro = listPro;
        this.loadLl = loadLl;
        this.orderStatusTv = orderStatusTv;
        this.refundBtnLinear = refundBtnLinear;
        this.refundTipsLinear = refundTipsLinear;
        this.refundTipsTv = refundTipsTv;
        this.remainTimeTv = remainTimeTv;
        this.scrollV = scrollV;
        this.tipsLine = tipsLine;
        this.tipsTv = tipsTv;
        this.tvDeliverPrice = tvDeliverPrice;
        this.tvOrderComp = tvOrderComp;
        this.tvOrderCouponPrice = tvOrderCouponPrice;
        this.tvProCouponPrice = tvProCouponPrice;
        this.tvRealPrice = tvRealPrice;
        this.tvTotalPrice = tvTotalPrice;
    }

    /**
     * Left to the concrete subclass, which decides how the given OrderInfo, or null, reaches the
     * views.
     */
    public abstract void setInfo(@Nullable com.midarel.model.trade.OrderInfo info);

    /**
     * Returns the stored value without side effects; it reads null before any setInfo.
     */
    @Nullable
    public com.midarel.model.trade.OrderInfo getInfo() {
        return mInfo;
    }

    /**
     * Uses the app-wide default component, so any binding adapters it supplies apply to this
     * layout.
     */
    @NonNull
    public static ActivityTradeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    /**
     * With attachToRoot true the inflated tree is added to root; with false, root only supplies
     * layout parameters, the usual choice in a fragment's onCreateView or an adapter.
     */
    @NonNull
    public static ActivityTradeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ActivityTradeDetailBinding>inflate(inflater, R.layout.activity_trade_detail, root, attachToRoot, component);
    }

    /**
     * Shortcut for a standalone tree with no parent.
     */
    @NonNull
    public static ActivityTradeDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Passes a null parent, so the root view gets no layout parameters from a container until it
     * is added to one.
     */
    @NonNull
    public static ActivityTradeDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ActivityTradeDetailBinding>inflate(inflater, R.layout.activity_trade_detail, null, false, component);
    }

    /**
     * For a view tree already inflated from activity_trade_detail, such as one set through an
     * activity's setContentView.
     */
    public static ActivityTradeDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * The layout id passed here tells the library which binding to build for the view; the result
     * is then cast to this type.
     */
    public static ActivityTradeDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        return (ActivityTradeDetailBinding)bind(component, view, R.layout.activity_trade_detail);
    }
}
