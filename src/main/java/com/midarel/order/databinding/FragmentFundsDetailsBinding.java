/*
 * Declares the views and the inflate and bind entry points for the funds details fragment layout:
 * a pull-to-refresh recycler view, a tip text and a bindable ObservableArrayList. The list is a
 * raw type, so a list of any element type can be passed. setList is left to a subclass, and
 * getList returns the last stored list.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.widget.PullToRefreshRecycleView;
import com.midarel.order.R;

public abstract class FragmentFundsDetailsBinding extends ViewDataBinding {
  @NonNull
  public final PullToRefreshRecycleView recycler;

  @NonNull
  public final TextView tip;

  @Bindable
  protected ObservableArrayList mList;

  /**
   * Stores the two views passed in after the layout lookup; _localFieldCount goes to
   * ViewDataBinding as the number of observable slots.
   */
  protected FragmentFundsDetailsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      PullToRefreshRecycleView recycler, TextView tip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recycler = recycler;
    this.tip = tip;
  }

  public abstract void setList(@Nullable ObservableArrayList List);

  @Nullable
  public ObservableArrayList getList() {
    return mList;
  }

  /**
   * Inflates with the default component into the optional parent.
   */
  @NonNull
  public static FragmentFundsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentFundsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentFundsDetailsBinding>inflate(inflater, R.layout.fragment_funds_details, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentFundsDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and no attach, so the view is returned detached.
   */
  @NonNull
  public static FragmentFundsDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentFundsDetailsBinding>inflate(inflater, R.layout.fragment_funds_details, null, false, component);
  }

  public static FragmentFundsDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Casts the binding found for the view, which must have been inflated from
   * fragment_funds_details.
   */
  public static FragmentFundsDetailsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentFundsDetailsBinding) bind(component, view, R.layout.fragment_funds_details);
  }
}
