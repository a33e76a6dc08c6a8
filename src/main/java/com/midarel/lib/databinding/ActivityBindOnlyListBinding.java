/*
 * Typed holder for the activity_bind_only_list layout, exposing a PullToRefreshListView as list
 * and a toolbar view as myToolbar. All static inflate and bind overloads route through
 * DataBindingUtil with the layout resource and cast the result to this type. Overloads without a
 * component use DataBindingUtil.getDefaultComponent(). ActivityBindOnlyListBindingImpl, shown
 * below, supplies the two fields from views mapped by id.
 */
package com.midarel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.lib.R;

public abstract class ActivityBindOnlyListBinding extends ViewDataBinding {
  @NonNull
  public final PullToRefreshListView list;

  /**
   * Declared as plain View, so toolbar methods need a cast by the caller.
   */
  @NonNull
  public final View myToolbar;

  /**
   * Fields are assigned in list, myToolbar order, which the subclass constructor must follow when
   * passing mapped views.
   */
  protected ActivityBindOnlyListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, PullToRefreshListView list, View myToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.list = list;
    this.myToolbar = myToolbar;
  }

  @NonNull
  public static ActivityBindOnlyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root provides layout params, and it becomes the parent only when attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBindOnlyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ActivityBindOnlyListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_bind_only_list, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBindOnlyListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBindOnlyListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates detached with no parent; the caller decides where the returned root goes.
    return (ActivityBindOnlyListBinding)DataBindingUtil.inflate(inflater, R.layout.activity_bind_only_list, null, false, component);
  }

  public static ActivityBindOnlyListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBindOnlyListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // view must be the root of an inflated activity_bind_only_list layout; the layout id tells
    // ViewDataBinding which binding to create.
    return (ActivityBindOnlyListBinding)bind(component, view, R.layout.activity_bind_only_list);
  }
}
