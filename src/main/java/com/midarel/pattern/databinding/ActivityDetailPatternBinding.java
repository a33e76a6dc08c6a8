/*
 * Gives typed access to the views of the activity_detail_pattern layout and to its single
 * variable, a PatternDetailActivity. The subclass constructor fills the final view fields once,
 * looking up each view by id after inflation. The variable is written only through the abstract
 * setPatternInfo and read back through getPatternInfo. The static inflate and bind factories pass
 * the layout resource id to DataBindingUtil, which asks DataBinderMapperImpl to check the root tag
 * and build ActivityDetailPatternBindingImpl, and then cast the result to this type.
 */
package com.midarel.pattern.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.midarel.lib.ui.widget.GridViewForScrollView;
import com.midarel.lib.ui.widget.TranslucentScrollView;
import com.midarel.pattern.ui.detail.PatternDetailActivity;

import pl.droidsonroids.gif.GifImageView;

public abstract class ActivityDetailPatternBinding extends ViewDataBinding {
  @NonNull
  public final ImageView back;

  @NonNull
  public final ImageView collectIcon;

  @NonNull
  public final LinearLayout collectLinear;

  @NonNull
  public final TextView collectText;

  @NonNull
  public final LinearLayout contactLinear;

  @NonNull
  public final TextView craft;

  @NonNull
  public final LinearLayout craftLl;

  @NonNull
  public final TextView desc;

  @NonNull
  public final LinearLayout descLl;

  @NonNull
  public final GridViewForScrollView detailList;

  @NonNull
  public final GifImageView fitting3dEnter;

  @NonNull
  public final RelativeLayout imageLayout;

  @NonNull
  public final LinearLayout llBottomBar;

  /**
   * This is the root view of the layout: the subclass passes binding slot 0 here, while every
   * other field comes from an id lookup.
   */
  @NonNull
  public final LinearLayout mainLinear;

  @NonNull
  public final ImageView messageIcon;

  @NonNull
  public final LinearLayout messageLinear;

  @NonNull
  public final TextView more;

  @NonNull
  public final LinearLayout morePatternLl;

  /**
   * Declared as the AppCompat Toolbar, so the view with id my_toolbar must be of that class, or
   * the cast in the subclass constructor fails.
   */
  @NonNull
  public final Toolbar myToolbar;

  @NonNull
  public final ImageView phoneIcon;

  @NonNull
  public final LinearLayout priceLinear;

  @NonNull
  public final RelativeLayout priceRelative;

  @NonNull
  public final TextView priceSign;

  @NonNull
  public final TextView priceUnit;

  @NonNull
  public final TextView proName;

  @NonNull
  public final TextView proPrice;

  @NonNull
  public final LinearLayout proShare;

  @NonNull
  public final TranslucentScrollView scrollView;

  @NonNull
  public final ImageView share;

  @NonNull
  public final LinearLayout startPointLinear;

  @NonNull
  public final TextView tbTitle;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Stored without observation, and this class reads it only in getPatternInfo.
   */
  @Bindable
  protected PatternDetailActivity mPatternInfo;

  /**
   * _localFieldCount is the number of observable fields the binding tracks, and the subclass
   * passes 0. Each view argument is assigned, in order, to the field of the same name.
   */
  protected ActivityDetailPatternBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView back, ImageView collectIcon, LinearLayout collectLinear,
      TextView collectText, LinearLayout contactLinear, TextView craft, LinearLayout craftLl,
      TextView desc, LinearLayout descLl, GridViewForScrollView detailList,
      GifImageView fitting3dEnter, RelativeLayout imageLayout, LinearLayout llBottomBar,
      LinearLayout mainLinear, ImageView messageIcon, LinearLayout messageLinear, TextView more,
      LinearLayout morePatternLl, Toolbar myToolbar, ImageView phoneIcon, LinearLayout priceLinear,
      RelativeLayout priceRelative, TextView priceSign, TextView priceUnit, TextView proName,
      TextView proPrice, LinearLayout proShare, TranslucentScrollView scrollView, ImageView share,
      LinearLayout startPointLinear, TextView tbTitle, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.back = back;
    this.collectIcon = collectIcon;
    this.collectLinear = collectLinear;
    this.collectText = collectText;
    this.contactLinear = contactLinear;
    this.craft = craft;
    this.craftLl = craftLl;
    this.desc = desc;
    this.descLl = descLl;
    this.detailList = detailList;
    this.fitting3dEnter = fitting3dEnter;
    this.imageLayout = imageLayout;
    this.llBottomBar = llBottomBar;
    this.mainLinear = mainLinear;
    this.messageIcon = messageIcon;
    this.messageLinear = messageLinear;
    this.more = more;
    this.morePatternLl = morePatternLl;
    this.myToolbar = myToolbar;
    this.phoneIcon = phoneIcon;
    this.priceLinear = priceLinear;
    this.priceRelative = priceRelative;
    this.priceSign = priceSign;
    this.priceUnit = priceUnit;
    this.proName = proName;
    this.proPrice = proPrice;
    this.proShare = proShare;
    this.scrollView = scrollView;
    this.share = share;
    this.startPointLinear = startPointLinear;
    this.tbTitle = tbTitle;
    this.viewpager = viewpager;
  }

  /**
   * The subclass decides what setting the variable does, and the shown implementation only stores
   * it.
   */
  public abstract void setPatternInfo(@Nullable PatternDetailActivity patternInfo);

  @Nullable
  public PatternDetailActivity getPatternInfo() {
    return mPatternInfo;
  }

  @NonNull
  public static ActivityDetailPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the application's default DataBindingComponent, which is null unless one was set
    // through DataBindingUtil.setDefaultComponent.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDetailPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast holds because the mapper returns ActivityDetailPatternBindingImpl for this layout
    // id. When attachToRoot is true, the new view is added to root.
    return (ActivityDetailPatternBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.midarel.pattern.R.layout.activity_detail_pattern, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ActivityDetailPatternBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ActivityDetailPatternBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent and attachToRoot false, the inflated view comes back detached and without
    // parent layout params.
    return (ActivityDetailPatternBinding)DataBindingUtil.<ViewDataBinding>inflate(inflater, com.midarel.pattern.R.layout.activity_detail_pattern, null, false, bindingComponent);
  }

  public static ActivityDetailPatternBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ActivityDetailPatternBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // Works only on a view inflated from activity_detail_pattern: the mapper throws if its root
    // tag is missing or names another layout.
    return (ActivityDetailPatternBinding)bind(bindingComponent, view, com.midarel.pattern.R.layout.activity_detail_pattern);
  }
}
