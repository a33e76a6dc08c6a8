/*
 * Typed holder for the activity_bind_fragment_toolbar layout, exposing the FrameLayout flMain and
 * the toolbar view myToolbar. Each static inflate or bind overload goes through DataBindingUtil
 * with the layout resource, then casts the result to this type. Overloads without a component pass
 * DataBindingUtil.getDefaultComponent(). The subclass ActivityBindFragmentToolbarBindingImpl,
 * below, supplies both fields from the views it maps by id.
 */
package com.midarel.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.lib.R;

public abstract class ActivityBindFragmentToolbarBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flMain;

  /**
   * Typed only as View, so callers must cast it before using toolbar-specific methods.
   */
  @NonNull
  public final View myToolbar;

  /**
   * The arguments arrive in flMain, myToolbar order, and the subclass has to pass its mapped views
   * in that same order.
   */
  protected ActivityBindFragmentToolbarBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flMain, View myToolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMain = flMain;
    this.myToolbar = myToolbar;
  }

  @NonNull
  public static ActivityBindFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root provides layout params, and it becomes the parent of the inflated view only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBindFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ActivityBindFragmentToolbarBinding)DataBindingUtil.inflate(inflater, R.layout.activity_bind_fragment_toolbar, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBindFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBindFragmentToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attachment, leaving it to the caller to place the returned
    // root view.
    return (ActivityBindFragmentToolbarBinding)DataBindingUtil.inflate(inflater, R.layout.activity_bind_fragment_toolbar, null, false, component);
  }

  public static ActivityBindFragmentToolbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBindFragmentToolbarBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // view must be the root of an inflated activity_bind_fragment_toolbar layout, identified to
    // ViewDataBinding by this layout id.
    return (ActivityBindFragmentToolbarBinding)bind(component, view, R.layout.activity_bind_fragment_toolbar);
  }
}
