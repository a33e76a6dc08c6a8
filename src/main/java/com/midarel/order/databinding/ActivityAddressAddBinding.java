/*
 * Gives typed access to the views of the address-entry layout and to one bindable ContactInfo
 * whose values fill its text fields. Callers get an instance from the static inflate or bind
 * overloads, all of which use the activity_address_add layout id. The concrete subclass supplies
 * setItem, which stores the item and schedules a rebind. The view fields are final and set once in
 * the constructor, so they stay the same for the binding's lifetime.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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

import com.midarel.model.trade.ContactInfo;
import com.midarel.order.R;

public abstract class ActivityAddressAddBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout addressAddActivity;

  @NonNull
  public final EditText addressAddAddress;

  @NonNull
  public final LinearLayout addressAddChange;

  @NonNull
  public final EditText addressAddConcater;

  @NonNull
  public final LinearLayout addressAddDefault;

  @NonNull
  public final ImageView addressAddDefaultImage;

  @NonNull
  public final EditText addressAddMobile;

  @NonNull
  public final TextView addressAddRegions;

  /**
   * Holds the last item passed to setItem. getItem returns it and the subclass's executeBindings
   * reads it when filling the text fields; it may be null.
   */
  @Bindable
  protected ContactInfo mItem;

  /**
   * Receives views the subclass has already located. _localFieldCount is the number of observed
   * objects the base class tracks, which is one here, for the item.
   */
  protected ActivityAddressAddBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout addressAddActivity, EditText addressAddAddress,
      LinearLayout addressAddChange, EditText addressAddConcater,
      LinearLayout addressAddDefault, ImageView addressAddDefaultImage,
      EditText addressAddMobile, TextView addressAddRegions) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addressAddActivity = addressAddActivity;
    this.addressAddAddress = addressAddAddress;
    this.addressAddChange = addressAddChange;
    this.addressAddConcater = addressAddConcater;
    this.addressAddDefault = addressAddDefault;
    this.addressAddDefaultImage = addressAddDefaultImage;
    this.addressAddMobile = addressAddMobile;
    this.addressAddRegions = addressAddRegions;
  }

  @Nullable
  public ContactInfo getItem() {
    return mItem;
  }

  /**
   * The implementation stores the item, watches it for property changes and schedules a rebind, so
   * no view changes until the bindings execute.
   */
  public abstract void setItem(@Nullable ContactInfo item);

  @NonNull
  public static ActivityAddressAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses whatever component was set as the default, which may be null if none was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddressAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityAddressAddBinding>inflate(inflater, R.layout.activity_address_add, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityAddressAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityAddressAddBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Passes a null parent and false, so the returned root view is not attached and the caller
    // must place it, for example with setContentView.
    return DataBindingUtil.<ActivityAddressAddBinding>inflate(inflater, R.layout.activity_address_add, null, false, bindingComponent);
  }

  public static ActivityAddressAddBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityAddressAddBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Wraps a view that was already inflated instead of creating a new one; the layout id tells
    // the base class which binding to build.
    return (ActivityAddressAddBinding)bind(bindingComponent, view, R.layout.activity_address_add);
  }
}
