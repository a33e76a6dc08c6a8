/*
 * Holds typed references to the views of the order item layout and the ProductInfo it shows, and
 * leaves setProInfo to a subclass that also triggers the view update. The static inflate overloads
 * build item_recycle_order_item through DataBindingUtil, with or without a parent, and use the
 * default DataBindingComponent when none is passed. The bind overloads wrap a view already
 * inflated from that layout. Callers store a product with setProInfo and read it back through
 * getProInfo.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.model.trade.ProductInfo;
import com.midarel.order.R;

public abstract class ItemRecycleOrderItemBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout imgFrame;

  @NonNull
  public final ImageView imgPri;

  @NonNull
  public final ImageView ivOrderPic;

  @NonNull
  public final RelativeLayout rlItem;

  @NonNull
  public final TextView tvOrderAmount;

  @NonNull
  public final TextView tvOrderColor;

  @NonNull
  public final TextView tvOrderName;

  @NonNull
  public final TextView tvOrderSymbol;

  @NonNull
  public final TextView tvOrderUnitprice;

  /**
   * Product shown by this item. Only the subclass setter writes it, and getProInfo returns it
   * unchanged, so it stays null until setProInfo runs.
   */
  @Bindable
  protected ProductInfo mProInfo;

  /**
   * The view arguments are stored as given, and each must be the matching view of this layout.
   * _localFieldCount goes unchanged to ViewDataBinding.
   */
  protected ItemRecycleOrderItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      FrameLayout imgFrame, ImageView imgPri, ImageView ivOrderPic, RelativeLayout rlItem,
      TextView tvOrderAmount, TextView tvOrderColor, TextView tvOrderName,
      TextView tvOrderSymbol, TextView tvOrderUnitprice) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgFrame = imgFrame;
    this.imgPri = imgPri;
    this.ivOrderPic = ivOrderPic;
    this.rlItem = rlItem;
    this.tvOrderAmount = tvOrderAmount;
    this.tvOrderColor = tvOrderColor;
    this.tvOrderName = tvOrderName;
    this.tvOrderSymbol = tvOrderSymbol;
    this.tvOrderUnitprice = tvOrderUnitprice;
  }

  /**
   * Subclasses must store the value in mProInfo as well as schedule the rebind, or getProInfo
   * returns a stale product.
   */
  public abstract void setProInfo(@Nullable ProductInfo proInfo);

  @Nullable
  public ProductInfo getProInfo() {
    return mProInfo;
  }

  @NonNull
  public static ItemRecycleOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecycleOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root supplies layout parameters. With attachToRoot true the inflated view is also added to
    // root.
    return DataBindingUtil.<ItemRecycleOrderItemBinding>inflate(inflater, R.layout.item_recycle_order_item, root, attachToRoot, component);
  }

  @NonNull
  public static ItemRecycleOrderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemRecycleOrderItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent the view is not attached and gets no layout parameters from a parent.
    return DataBindingUtil.<ItemRecycleOrderItemBinding>inflate(inflater, R.layout.item_recycle_order_item, null, false, component);
  }

  public static ItemRecycleOrderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemRecycleOrderItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Looks up the binding for this layout id and casts it, so the view must be the root of
    // item_recycle_order_item.
    return (ItemRecycleOrderItemBinding)bind(component, view, R.layout.item_recycle_order_item);
  }
}
