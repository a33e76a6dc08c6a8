/*
 * Gives typed access to the views of the activity_pattern_post layout. The layout declares no
 * binding variables, so the class has only final view fields, a constructor that fills them, and
 * static factories. inflate and bind pass the layout id to DataBindingUtil, which uses
 * DataBinderMapperImpl to check the root tag and build ActivityPatternPostBindingImpl before the
 * cast to this type.
 */
package com.midarel.pattern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.netease.nim.uikit.common.ui.widget.SwitchButton;
import com.midarel.lib.ui.widget.GridViewTouchBlank;

public abstract class ActivityPatternPostBinding extends ViewDataBinding {
  @NonNull
  public final TextView confirm;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final EditText endEt;

  @NonNull
  public final EditText etDesc;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final GridViewTouchBlank imageGrid;

  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final LinearLayout llPrice;

  @NonNull
  public final LinearLayout llPrivate;

  /**
   * Typed as a plain View, so callers must cast it to reach any toolbar-specific methods.
   */
  @NonNull
  public final View myToolbar;

  @NonNull
  public final EditText startEt;

  /**
   * SwitchButton comes from the NIM UIKit library, not from the platform widgets.
   */
  @NonNull
  public final SwitchButton swPrivate;

  @NonNull
  public final TextView tutorial;

  @NonNull
  public final TextView tvCate;

  /**
   * _localFieldCount counts observable fields. Each view argument is stored in the field of the
   * same name.
   */
  protected ActivityPatternPostBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView confirm, FrameLayout content, EditText endEt, EditText etDesc,
      EditText etTitle, GridViewTouchBlank imageGrid, LinearLayout llCategory, LinearLayout llPrice,
      LinearLayout llPrivate, View myToolbar, EditText startEt, SwitchButton swPrivate,
      TextView tutorial, TextView tvCate) {
    super(_bindingComponent, _root, _localFieldCount);
    this.confirm = confirm;
    this.content = content;
    this.endEt = endEt;
    this.etDesc = etDesc;
    this.etTitle = etTitle;
    this.imageGrid = imageGrid;
    this.llCategory = llCategory;
    this.llPrice = llPrice;
    this.llPrivate = llPrivate;
    this.myToolbar = myToolbar;
    this.startEt = startEt;
    this.swPrivate = swPrivate;
    this.tutorial = tutorial;
    this.tvCate = tvCate;
  }

  @NonNull
  public static ActivityPatternPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default DataBindingComponent held by DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPatternPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is true, the inflated view is added to root and takes layout params from
    // it.
    return (ActivityPatternPostBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.midarel.pattern.R.layout.activity_pattern_post, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityPatternPostBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityPatternPostBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates with no parent, so the view comes back detached and the caller must add it to a
    // hierarchy.
    return (ActivityPatternPostBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.midarel.pattern.R.layout.activity_pattern_post, null, false, bindingComponent);
  }

  public static ActivityPatternPostBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityPatternPostBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The mapper throws a RuntimeException when the view has no tag, and an
    // IllegalArgumentException when the tag is not "layout/activity_pattern_post_0".
    return (ActivityPatternPostBinding)bind(bindingComponent, view, com.midarel.pattern.R.layout.activity_pattern_post);
  }
}
