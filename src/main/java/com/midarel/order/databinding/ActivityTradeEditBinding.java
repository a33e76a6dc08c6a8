/*
 * Declares the views and the order variable of the trade edit layout, and offers static ways to
 * inflate that layout or bind an existing view to it. The views arrive once through the protected
 * constructor, subclasses implement setInfo, and getInfo returns whatever is held in mInfo.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.widget.ListViewForScrollView;
import com.midarel.model.trade.OrderInfo;
import com.midarel.order.R;

/**
 * Each public view field is assigned once in the constructor. The delivery and order coupon prices
 * are EditText fields, and the other prices are TextViews.
 */
public abstract class ActivityTradeEditBinding extends ViewDataBinding {

  @Bindable
  protected OrderInfo mInfo;
  @NonNull
  public final ListViewForScrollView listPro;
  @NonNull
  public final LinearLayout mainLl;
  @NonNull
  public final Button okBtn;
  @NonNull
  public final TextView proCouponTitleTv;
  @NonNull
  public final TextView shipTitleTv;
  @NonNull
  public final EditText tvDeliverPrice;
  @NonNull
  public final TextView tvOrderComp;
  @NonNull
  public final EditText tvOrderCouponPrice;
  @NonNull
  public final TextView tvProCouponPrice;
  @NonNull
  public final TextView tvRealPrice;
  @NonNull
  public final TextView tvTotalPrice;

  protected ActivityTradeEditBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ListViewForScrollView listPro, LinearLayout mainLl, Button okBtn,
      TextView proCouponTitleTv, TextView shipTitleTv, EditText tvDeliverPrice,
      TextView tvOrderComp, EditText tvOrderCouponPrice, TextView tvProCouponPrice,
      TextView tvRealPrice, TextView tvTotalPrice) {
    // The local field count tells the base class how many observables the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.listPro = listPro;
    this.mainLl = mainLl;
    this.okBtn = okBtn;
    this.proCouponTitleTv = proCouponTitleTv;
    this.shipTitleTv = shipTitleTv;
    this.tvDeliverPrice = tvDeliverPrice;
    this.tvOrderComp = tvOrderComp;
    this.tvOrderCouponPrice = tvOrderCouponPrice;
    this.tvProCouponPrice = tvProCouponPrice;
    this.tvRealPrice = tvRealPrice;
    this.tvTotalPrice = tvTotalPrice;
  }

  public abstract void setInfo(@Nullable OrderInfo Info);

  @Nullable
  public OrderInfo getInfo() {
    return mInfo;
  }

  @NonNull
  public static ActivityTradeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot decides whether the new view is added to
    // root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityTradeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return (ActivityTradeEditBinding)DataBindingUtil.inflate(inflater, R.layout.activity_trade_edit, root, attachToRoot, bindingComponent);
  }
  @NonNull
  public static ActivityTradeEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
  @NonNull
  public static ActivityTradeEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent and without attaching, so the caller must place the returned root
    // view itself.
    return (ActivityTradeEditBinding)DataBindingUtil.inflate(inflater, R.layout.activity_trade_edit, null, false, bindingComponent);
  }
  public static ActivityTradeEditBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }
  public static ActivityTradeEditBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that is already inflated from activity_trade_edit, and casts the result to this
    // type.
    return (ActivityTradeEditBinding)bind(bindingComponent, view, R.layout.activity_trade_edit);
  }
}
