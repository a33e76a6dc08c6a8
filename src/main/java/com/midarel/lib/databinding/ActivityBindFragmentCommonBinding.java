/*
 * Typed holder for the activity_bind_fragment_common layout that exposes its FrameLayout as
 * flMain. Every static inflate and bind overload ends in DataBindingUtil, which either inflates
 * the layout resource or wraps an existing view, and the result is cast to this type. Overloads
 * without a DataBindingComponent pass DataBindingUtil.getDefaultComponent().
 * ActivityBindFragmentCommonBindingImpl, below, is the subclass that supplies flMain from the
 * mapped views.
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

public abstract class ActivityBindFragmentCommonBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flMain;

  /**
   * _localFieldCount is the number of observable fields that ViewDataBinding tracks; the subclass
   * below passes 0.
   */
  protected ActivityBindFragmentCommonBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flMain) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flMain = flMain;
  }

  @NonNull
  public static ActivityBindFragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root provides layout params for the inflated view, and it becomes the parent only when
    // attachToRoot is true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBindFragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    return (ActivityBindFragmentCommonBinding)DataBindingUtil.inflate(inflater, R.layout.activity_bind_fragment_common, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBindFragmentCommonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityBindFragmentCommonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and no attachment, layout params declared on the XML root are not resolved
    // against a container until the caller adds the view somewhere.
    return (ActivityBindFragmentCommonBinding)DataBindingUtil.inflate(inflater, R.layout.activity_bind_fragment_common, null, false, component);
  }

  public static ActivityBindFragmentCommonBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityBindFragmentCommonBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // view must be the root of an inflated activity_bind_fragment_common layout. The layout id
    // passed along tells ViewDataBinding which binding to build for it.
    return (ActivityBindFragmentCommonBinding)bind(component, view, R.layout.activity_bind_fragment_common);
  }
}
