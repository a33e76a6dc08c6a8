/*
 * Holds typed references to three views of the cart header row plus the bound CartInfo, and offers
 * static factories that either inflate R.layout.item_header_cart or wrap an existing view through
 * DataBindingUtil. Callers get an instance from inflate or bind, then push data with setItem. The
 * rebinding logic behind setItem lives in ItemHeaderCartBindingImpl, and getItem only reads back
 * the stored field.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.model.trade.CartInfo;
import com.midarel.order.R;

public abstract class ItemHeaderCartBinding extends ViewDataBinding {
  @NonNull
  public final ImageView checkerTitle;

  @NonNull
  public final TextView companyName;

  @NonNull
  public final LinearLayout llTitle;

  /**
   * Last CartInfo passed to setItem; it is null until one is set, and only the subclass writes it.
   */
  @Bindable
  protected CartInfo mItem;

  /**
   * _localFieldCount tells the base class how many observable slots to track; the Impl passes 1,
   * for the item.
   */
  protected ItemHeaderCartBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView checkerTitle, TextView companyName, LinearLayout llTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.checkerTitle = checkerTitle;
    this.companyName = companyName;
    this.llTitle = llTitle;
  }

  public abstract void setItem(@Nullable CartInfo item);

  @Nullable
  public CartInfo getItem() {
    return mItem;
  }

  @NonNull
  public static ItemHeaderCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the process-wide default component, which may be null when none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHeaderCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the returned view stays
    // unattached; the cast narrows the general binding DataBindingUtil returns.
    return (ItemHeaderCartBinding)DataBindingUtil.inflate(inflater, R.layout.item_header_cart, root, attachToRoot, component);
  }

  @NonNull
  public static ItemHeaderCartBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent given, the root view gets no parent layout parameters until a caller adds it
    // somewhere.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemHeaderCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemHeaderCartBinding)DataBindingUtil.inflate(inflater, R.layout.item_header_cart, null, false, component);
  }

  public static ItemHeaderCartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemHeaderCartBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from item_header_cart instead of creating a new one.
    return (ItemHeaderCartBinding)bind(component, view, R.layout.item_header_cart);
  }
}
