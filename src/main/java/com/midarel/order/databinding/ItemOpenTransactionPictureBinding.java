/*
 * Exposes five views of the open-transaction picture item: two images, a text and two linear
 * layouts. It has no bound variables, so it serves only as a typed view holder. Callers get one
 * from the inflate and bind factories for R.layout.item_open_transaction_picture and then work on
 * the views directly.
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
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.order.R;

public abstract class ItemOpenTransactionPictureBinding extends ViewDataBinding {
  @NonNull
  public final ImageView demoImage;

  @NonNull
  public final ImageView image;

  /**
   * Root layout of the item; the Impl fills it from slot 0 of its bindings array.
   */
  @NonNull
  public final LinearLayout layout_5;

  @NonNull
  public final TextView text;

  @NonNull
  public final LinearLayout textLiner;

  /**
   * The Impl passes 0 observable slots because nothing here is bound to data.
   */
  protected ItemOpenTransactionPictureBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView demoImage, ImageView image, LinearLayout layout_5,
      TextView text, LinearLayout textLiner) {
    super(_bindingComponent, _root, _localFieldCount);
    this.demoImage = demoImage;
    this.image = image;
    this.layout_5 = layout_5;
    this.text = text;
    this.textLiner = textLiner;
  }

  @NonNull
  public static ItemOpenTransactionPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the process-wide default component, which may be null when none was installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOpenTransactionPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // attachToRoot false keeps the view detached and uses root only for layout parameters; the
    // cast narrows the general binding that DataBindingUtil returns.
    return (ItemOpenTransactionPictureBinding)DataBindingUtil.inflate(inflater, R.layout.item_open_transaction_picture, root, attachToRoot, component);
  }

  @NonNull
  public static ItemOpenTransactionPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root view gets no parent layout parameters until it is added to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ItemOpenTransactionPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (ItemOpenTransactionPictureBinding)DataBindingUtil.inflate(inflater, R.layout.item_open_transaction_picture, null, false, component);
  }

  public static ItemOpenTransactionPictureBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ItemOpenTransactionPictureBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Wraps a view already inflated from item_open_transaction_picture instead of creating a new
    // one.
    return (ItemOpenTransactionPictureBinding)bind(component, view, R.layout.item_open_transaction_picture);
  }
}
