/*
 * A typed holder for the views of the activity_main_my_pro_list layout. It exposes seventeen views
 * as final fields and provides static methods to inflate the layout or to bind an already inflated
 * root view. Each overload without a DataBindingComponent passes
 * DataBindingUtil.getDefaultComponent() to its matching overload. DataBindingUtil then resolves
 * the layout through DataBinderMapperImpl, which constructs ActivityMainMyProListBindingImpl. The
 * fields are set once in the constructor and cannot be reassigned.
 */
package com.midarel.cloth.hi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.cloth.hi.R;

public abstract class ActivityMainMyProListBinding extends ViewDataBinding {
  @NonNull
  public final TextView addProduct;

  @NonNull
  public final ImageView backImg;

  @NonNull
  public final LinearLayout bottomBar;

  /**
   * Typed as plain View, like searchBackground, so only View methods are available on it without a
   * cast.
   */
  @NonNull
  public final View bottomLine;

  @NonNull
  public final TextView changePassword;

  @NonNull
  public final LinearLayout defaultToolbar;

  @NonNull
  public final TextView filter;

  /**
   * This is the layout's root FrameLayout; ActivityMainMyProListBindingImpl fills it from
   * bindings[0].
   */
  @NonNull
  public final FrameLayout main;

  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final View searchBackground;

  @NonNull
  public final FrameLayout searchContent;

  @NonNull
  public final TextView searchHint;

  @NonNull
  public final TextView searchProduct;

  @NonNull
  public final FrameLayout tabcontent;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView toolbarMidTvLeft;

  @NonNull
  public final TextView toolbarMidTvRight;

  /**
   * Only subclasses can construct this class. The view parameters are in alphabetical order, and
   * ActivityMainMyProListBindingImpl passes its casts in that same order, so inserting a view
   * means changing both lists together. _localFieldCount is the number of observable fields the
   * binding watches.
   */
  protected ActivityMainMyProListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView addProduct, ImageView backImg, LinearLayout bottomBar,
      View bottomLine, TextView changePassword, LinearLayout defaultToolbar, TextView filter,
      FrameLayout main, Toolbar myToolbar, View searchBackground, FrameLayout searchContent,
      TextView searchHint, TextView searchProduct, FrameLayout tabcontent, RelativeLayout toolbar,
      TextView toolbarMidTvLeft, TextView toolbarMidTvRight) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addProduct = addProduct;
    this.backImg = backImg;
    this.bottomBar = bottomBar;
    this.bottomLine = bottomLine;
    this.changePassword = changePassword;
    this.defaultToolbar = defaultToolbar;
    this.filter = filter;
    this.main = main;
    this.myToolbar = myToolbar;
    this.searchBackground = searchBackground;
    this.searchContent = searchContent;
    this.searchHint = searchHint;
    this.searchProduct = searchProduct;
    this.tabcontent = tabcontent;
    this.toolbar = toolbar;
    this.toolbarMidTvLeft = toolbarMidTvLeft;
    this.toolbarMidTvRight = toolbarMidTvRight;
  }

  @NonNull
  public static ActivityMainMyProListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With a non-null root and attachToRoot false, root only supplies layout parameters, and the
    // inflated view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainMyProListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    return DataBindingUtil.<ActivityMainMyProListBinding>inflate(inflater, R.layout.activity_main_my_pro_list, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityMainMyProListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityMainMyProListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, LayoutInflater ignores the layout_ attributes on the root element of the
    // XML.
    return DataBindingUtil.<ActivityMainMyProListBinding>inflate(inflater, R.layout.activity_main_my_pro_list, null, false, bindingComponent);
  }

  public static ActivityMainMyProListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityMainMyProListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be this layout's root and still carry the tag
    // "layout/activity_main_my_pro_list_0", otherwise DataBinderMapperImpl throws. The cast is
    // needed because ViewDataBinding.bind returns the base type.
    return (ActivityMainMyProListBinding)bind(bindingComponent, view, R.layout.activity_main_my_pro_list);
  }
}
