/*
 * Declares the cart product row's view references, two bound inputs and static factories for
 * R.layout.item_item_cart. The inputs are a CartInfo.ProductListInfo for the product line, as
 * item, and the parent CartInfo, as itemExtra. Callers inflate or bind, then set both inputs
 * through the abstract setters. ItemItemCartBindingImpl turns those inputs into text and
 * visibility on these views.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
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
import com.midarel.order.R;

public abstract class ItemItemCartBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkerItem;

  @NonNull
  public final TextView checkerItemInvalide;

  @NonNull
  public final TextView color;

  @NonNull
  public final TextView currency;

  @NonNull
  public final ImageView image;

  @NonNull
  public final FrameLayout imgFrame;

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

  /**
   * Quantity field; the binding only writes productNumber into it, and nothing in this class reads
   * the user's edits back into the item.
   */
  @NonNull
  public final EditText skuAmount;

  @NonNull
  public final ImageButton skuPlus;

  @NonNull
  public final ImageButton skuSub;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView type;

  @NonNull
  public final TextView unit;

  /**
   * Product line whose name, unit and productNumber fill the row's texts; productNumber changes
   * are observed on their own.
   */
  @Bindable
  protected CartInfo.ProductListInfo mItem;

  /**
   * Parent cart entry; only its availability is read, and it decides which of checkerItem and
   * checkerItemInvalide is shown.
   */
  @Bindable
  protected CartInfo mItemExtra;

  /**
   * The view arguments must arrive in the same order the Impl casts its bindings slots, or fields
   * would get views of the wrong kind; the Impl passes 2 observable slots.
   */
  protected ItemItemCartBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView checkerItem, TextView checkerItemInvalide, TextView color,
      TextView currency, ImageView image, FrameLayout imgFrame, ImageView imgPri,
      LinearLayout llPrice, LinearLayout llSku, TextView price, RelativeLayout rlItem,
      EditText skuAmount, ImageButton skuPlus, ImageButton skuSub, TextView title, TextView type,
      TextView unit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkerItem = checkerItem;
    this.checkerItemInvalide = checkerItemInvalide;
    this.color = color;
    this.currency = currency;
    this.image = image;
    this.imgFrame = imgFrame;
    this.imgPri = imgPri;
    this.llPrice = llPrice;
    this.llSku = llSku;
    this.price = price;
    this.rlItem = rlItem;
    this.skuAmount = skuAmount;
    this.skuPlus = skuPlus;
    this.skuSub = skuSub;
    this.title = title;
    this.type = type;
    this.unit = unit;
  }

  /**
   * Each setter marks its own dirty bit in the Impl, so item and itemExtra can be set in either
   * order and each schedules its own rebind.
   */
  public abstract void setItem(@Nullable CartInfo.ProductListInfo item);

  @Nullable
  public CartInfo.ProductListInfo getItem() {
    return mItem;
  }

  public abstract void setItemExtra(@Nullable CartInfo itemExtra);

  @Nullable
  public CartInfo getItemExtra() {
    return mItemExtra;
  }

  @NonNull
  public static ItemItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null when none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // attachToRoot false leaves the view detached and uses root only for layout parameters.
    return (ItemItemCartBinding)DataBindingUtil.inflate(inflater, R.layout.item_item_cart, root, attachToRoot, component);
  }

  @NonNull
  public static ItemItemCartBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root view gets no parent layout parameters until it is added to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemItemCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Same layout, always inflated detached; the cast narrows the general binding that
    // DataBindingUtil returns.
    return (ItemItemCartBinding)DataBindingUtil.inflate(inflater, R.layout.item_item_cart, null, false, component);
  }

  public static ItemItemCartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemItemCartBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from item_item_cart instead of inflating a new one.
    return (ItemItemCartBinding)bind(component, view, R.layout.item_item_cart);
  }
}
