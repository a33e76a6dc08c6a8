/*
 * Exposes the views of item_order_item_cart and holds two display values, a ProductListInfo item
 * and a CartInfo extra. The views are the product image, the private marker, the title, type,
 * color, currency, price and unit texts, and the layouts around them. The setters for both values
 * are left to a subclass. The static inflate overloads create the view tree, and bind wraps an
 * existing one; both go through DataBindingUtil with the given component or the default one.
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

import com.midarel.model.trade.CartInfo;
import com.midarel.model.trade.ConfirmOrderInfo;
import com.midarel.order.R;

public abstract class ItemOrderItemCartBinding extends ViewDataBinding {
  @NonNull
  public final TextView color;

  @NonNull
  public final TextView currency;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView imgPri;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llSku;

  @NonNull
  public final TextView price;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView unit;

  /**
   * The product shown in the row; the shown subclass observes it, so a change to one of its
   * observable properties refreshes the views that depend on it.
   */
  @Bindable
  protected ConfirmOrderInfo.CartListInfo.ProductListInfo mItem;

  /**
   * Held next to the item and returned by getItemExtra; it is null until set.
   */
  @Bindable
  protected CartInfo mItemExtra;

  /**
   * The eleven views arrive in alphabetical order of their field names, not in layout order; a
   * subclass must pass them in exactly this order, or the assignments below put views in the wrong
   * fields.
   */
  protected ItemOrderItemCartBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView color, TextView currency, ImageView image, ImageView imgPri,
      LinearLayout llPrice, LinearLayout llSku, TextView price, RelativeLayout rlItem,
      TextView title, TextView type, TextView unit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.color = color;
    this.currency = currency;
    this.image = image;
    this.imgPri = imgPri;
    this.llPrice = llPrice;
    this.llSku = llSku;
    this.price = price;
    this.rlItem = rlItem;
    this.title = title;
    this.type = type;
    this.unit = unit;
  }

  public abstract void setItem(@Nullable ConfirmOrderInfo.CartListInfo.ProductListInfo item);

  /**
   * The shown subclass only stores this value; it sets no dirty bit and requests no rebind.
   */
  public abstract void setItemExtra(@Nullable CartInfo itemExtra);

  @Nullable
  public ConfirmOrderInfo.CartListInfo.ProductListInfo getItem() {
    return mItem;
  }

  @Nullable
  public CartInfo getItemExtra() {
    return mItemExtra;
  }

  @NonNull
  public static ItemOrderItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot follow LayoutInflater: with attachToRoot false, root only provides
   * layout parameters.
   */
  @NonNull
  public static ItemOrderItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemOrderItemCartBinding)DataBindingUtil.<ItemOrderItemCartBinding>inflate(inflater, R.layout.item_order_item_cart, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent, so the caller must add binding.getRoot() to a container.
   */
  @NonNull
  public static ItemOrderItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemOrderItemCartBinding)DataBindingUtil.<ItemOrderItemCartBinding>inflate(inflater, R.layout.item_order_item_cart, null, false, component);
  }

  public static ItemOrderItemCartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated; the cast relies on the view coming from
   * item_order_item_cart.
   */
  public static ItemOrderItemCartBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemOrderItemCartBinding)bind(component, view, R.layout.item_order_item_cart);
  }
}
