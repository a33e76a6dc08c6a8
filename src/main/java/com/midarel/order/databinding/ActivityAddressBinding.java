/*
 * Gives typed access to four views of the address-list layout: the root, an empty-state container,
 * a RecyclerView and an add button. It declares no bindable variables, so it only locates views.
 * Callers create it through the inflate or bind overloads, all of which use the activity_address
 * layout id, and then fill the list and wire the button themselves.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.midarel.order.R;

public abstract class ActivityAddressBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout addressActivity;

  @NonNull
  public final Button addressAddButton;

  @NonNull
  public final RecyclerView addressListView;

  @NonNull
  public final LinearLayout emptyViewAddress;

  /**
   * Assigns each view argument once to a final field; _localFieldCount comes from the subclass.
   */
  protected ActivityAddressBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout addressActivity, Button addressAddButton,
      RecyclerView addressListView, LinearLayout emptyViewAddress) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressActivity = addressActivity;
    this.addressAddButton = addressAddButton;
    this.addressListView = addressListView;
    this.emptyViewAddress = emptyViewAddress;
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which may be null if none was set.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityAddressBinding>inflate(inflater, R.layout.activity_address, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Uses no parent and no attachment, so the caller decides where the root view goes.
    return DataBindingUtil.<ActivityAddressBinding>inflate(inflater, R.layout.activity_address, null, false, bindingComponent);
  }

  public static ActivityAddressBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAddressBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps an already inflated view; the layout id selects the binding to build.
    return (ActivityAddressBinding)bind(bindingComponent, view, R.layout.activity_address);
  }
}
