/*
 * Exposes the views of the item_order_address layout (an arrow image, a mobile text and a receiver
 * text) and holds the AddressInfo they display. Moving that value into the views is left to a
 * subclass through setAddressInfo. The static inflate overloads create a new view tree, and bind
 * attaches to one that is already inflated; both go through DataBindingUtil. Overloads without a
 * component fall back to DataBindingUtil's default component.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.model.trade.AddressInfo;
import com.midarel.order.R;

public abstract class ItemOrderAddressBinding extends ViewDataBinding {
  @NonNull
  public final ImageView arrow;

  @NonNull
  public final TextView recMobile;

  @NonNull
  public final TextView receiver;

  /**
   * The subclass stores the value here in setAddressInfo, and getAddressInfo returns it unchanged;
   * it is null until a value is set.
   */
  @Bindable
  protected AddressInfo mAddressInfo;

  /**
   * The subclass passes in views it has already located, and they are kept in final fields;
   * _localFieldCount tells ViewDataBinding how many observable objects the subclass watches.
   */
  protected ItemOrderAddressBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView arrow, TextView recMobile, TextView receiver) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arrow = arrow;
    this.recMobile = recMobile;
    this.receiver = receiver;
  }

  /**
   * In the shown subclass this stores the value and schedules a rebind rather than writing to the
   * views at once.
   */
  public abstract void setAddressInfo(@Nullable AddressInfo addressInfo);

  @Nullable
  public AddressInfo getAddressInfo() {
    return mAddressInfo;
  }

  @NonNull
  public static ItemOrderAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * root and attachToRoot behave as in LayoutInflater: with attachToRoot false, root only supplies
   * layout parameters and the caller adds the view itself.
   */
  @NonNull
  public static ItemOrderAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (ItemOrderAddressBinding)DataBindingUtil.<ItemOrderAddressBinding>inflate(inflater, R.layout.item_order_address, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOrderAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and does not attach, so the caller must add binding.getRoot() to a
   * view tree.
   */
  @NonNull
  public static ItemOrderAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemOrderAddressBinding)DataBindingUtil.<ItemOrderAddressBinding>inflate(inflater, R.layout.item_order_address, null, false, component);
  }

  public static ItemOrderAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated instead of creating one; the cast relies on that view
   * coming from item_order_address.
   */
  public static ItemOrderAddressBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (ItemOrderAddressBinding)bind(component, view, R.layout.item_order_address);
  }
}
