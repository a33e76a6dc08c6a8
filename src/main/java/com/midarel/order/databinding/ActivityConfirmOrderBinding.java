/*
 * Gives typed access to the order-confirmation layout: twelve views, including a RecyclerView,
 * several LinearLayouts and TextViews, plus four nullable bindable values. Those values are typed
 * from ConfirmOrderInfo and its nested CartListInfo, ProductListInfo and AddressDataInfo classes.
 * Each value is set on its own through an abstract setter that the concrete subclass implements,
 * and each getter returns the field as last stored. Instances come from the inflate and bind
 * overloads, which all use the activity_confirm_order layout id.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.midarel.model.trade.ConfirmOrderInfo;
import com.midarel.order.R;

public abstract class ActivityConfirmOrderBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final RecyclerView cartList;

  @NonNull
  public final LinearLayout llChooseReceiver;

  @NonNull
  public final LinearLayout llMessage;

  @NonNull
  public final LinearLayout llToOrder;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView placeOrder;

  @NonNull
  public final TextView recMobile;

  @NonNull
  public final TextView receiver;

  @NonNull
  public final RelativeLayout rlReceiver;

  @NonNull
  public final TextView shipFee;

  @NonNull
  public final TextView totalPrice;

  /**
   * Held separately from the three values below; nothing in this class keeps them consistent with
   * one another.
   */
  @Bindable
  protected ConfirmOrderInfo mConfirmOrderInfo;

  @Bindable
  protected ConfirmOrderInfo.CartListInfo mCartListInfo;

  /**
   * Typed two levels deep inside ConfirmOrderInfo, but kept as its own field rather than read from
   * mCartListInfo.
   */
  @Bindable
  protected ConfirmOrderInfo.CartListInfo.ProductListInfo mProductListInfo;

  @Bindable
  protected ConfirmOrderInfo.AddressDataInfo mAddressDataInfo;

  /**
   * Twelve views arrive in the order of the parameter list, and each is stored in its final field
   * without checks.
   */
  protected ActivityConfirmOrderBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, RecyclerView cartList,
      LinearLayout llChooseReceiver, LinearLayout llMessage, LinearLayout llToOrder,
      TextView message, TextView placeOrder, TextView recMobile, TextView receiver,
      RelativeLayout rlReceiver, TextView shipFee, TextView totalPrice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.cartList = cartList;
    this.llChooseReceiver = llChooseReceiver;
    this.llMessage = llMessage;
    this.llToOrder = llToOrder;
    this.message = message;
    this.placeOrder = placeOrder;
    this.recMobile = recMobile;
    this.receiver = receiver;
    this.rlReceiver = rlReceiver;
    this.shipFee = shipFee;
    this.totalPrice = totalPrice;
  }

  @Nullable
  public ConfirmOrderInfo getConfirmOrderInfo() {
    return mConfirmOrderInfo;
  }

  /**
   * Abstract, so the subclass decides how the value is stored and when the views update; null is
   * accepted.
   */
  public abstract void setConfirmOrderInfo(@Nullable ConfirmOrderInfo confirmOrderInfo);

  @Nullable
  public ConfirmOrderInfo.CartListInfo getCartListInfo() {
    return mCartListInfo;
  }

  public abstract void setCartListInfo(@Nullable ConfirmOrderInfo.CartListInfo cartListInfo);

  @Nullable
  public ConfirmOrderInfo.CartListInfo.ProductListInfo getProductListInfo() {
    return mProductListInfo;
  }

  public abstract void setProductListInfo(
      @Nullable ConfirmOrderInfo.CartListInfo.ProductListInfo productListInfo);

  @Nullable
  public ConfirmOrderInfo.AddressDataInfo getAddressDataInfo() {
    return mAddressDataInfo;
  }

  public abstract void setAddressDataInfo(@Nullable ConfirmOrderInfo.AddressDataInfo addressDataInfo);

  @NonNull
  public static ActivityConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component, which may be null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityConfirmOrderBinding>inflate(inflater, R.layout.activity_confirm_order, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityConfirmOrderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityConfirmOrderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Leaves the root view unattached, so the caller must place it itself.
    return DataBindingUtil.<ActivityConfirmOrderBinding>inflate(inflater, R.layout.activity_confirm_order, null, false, bindingComponent);
  }

  public static ActivityConfirmOrderBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityConfirmOrderBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Binds a view that was already inflated rather than creating a new one; the layout id selects
    // the binding.
    return (ActivityConfirmOrderBinding)bind(bindingComponent, view, R.layout.activity_confirm_order);
  }
}
