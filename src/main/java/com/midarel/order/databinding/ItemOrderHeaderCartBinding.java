/*
 * Exposes the company name text and the title row of item_order_header_cart and holds the
 * ConfirmOrderInfo.CartListInfo they display. setItem is left to a subclass, which pushes the
 * value into the views. The static inflate overloads create the view tree, and bind attaches to an
 * existing one; both go through DataBindingUtil. When no component is passed, they use
 * DataBindingUtil's default component.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.model.trade.ConfirmOrderInfo;
import com.midarel.order.R;

public abstract class ItemOrderHeaderCartBinding extends ViewDataBinding {
  @NonNull
  public final TextView companyName;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * The subclass stores the value here in setItem, and getItem returns it unchanged; it is null
   * until set.
   */
  @Bindable
  protected ConfirmOrderInfo.CartListInfo mItem;

  /**
   * The subclass supplies the two views it located and the number of observable objects it
   * watches, which is 1 in the shown subclass (the item).
   */
  protected ItemOrderHeaderCartBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView companyName, LinearLayout llTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyName = companyName;
    this.llTitle = llTitle;
  }

  public abstract void setItem(@Nullable ConfirmOrderInfo.CartListInfo item);

  @Nullable
  public ConfirmOrderInfo.CartListInfo getItem() {
    return mItem;
  }

  @NonNull
  public static ItemOrderHeaderCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot follow LayoutInflater: with attachToRoot false, root only provides
   * layout parameters and the caller adds the view.
   */
  @NonNull
  public static ItemOrderHeaderCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemOrderHeaderCartBinding)DataBindingUtil.<ItemOrderHeaderCartBinding>inflate(inflater, R.layout.item_order_header_cart, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderHeaderCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates detached, with no parent, so the caller must add binding.getRoot() to a container.
   */
  @NonNull
  public static ItemOrderHeaderCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemOrderHeaderCartBinding)DataBindingUtil.<ItemOrderHeaderCartBinding>inflate(inflater, R.layout.item_order_header_cart, null, false, component);
  }

  public static ItemOrderHeaderCartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated; the cast relies on the view coming from
   * item_order_header_cart.
   */
  public static ItemOrderHeaderCartBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemOrderHeaderCartBinding)bind(component, view, R.layout.item_order_header_cart);
  }
}
