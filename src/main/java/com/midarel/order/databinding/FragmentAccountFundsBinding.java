/*
 * Declares the view fields and the inflate and bind entry points for the account funds fragment
 * layout, with an AccountBalanceInfo as its single bindable variable.
 * FragmentAccountFundsBindingImpl receives the views found in the layout through the constructor
 * and implements setInfo; getInfo returns whatever was last stored in mInfo.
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
import androidx.databinding.ViewDataBinding;

import com.midarel.model.trade.AccountBalanceInfo;
import com.midarel.order.R;

public abstract class FragmentAccountFundsBinding extends ViewDataBinding {
  @NonNull
  public final TextView balancePointTv;

  @NonNull
  public final TextView financialDetails;

  @NonNull
  public final TextView freePointTv;

  @NonNull
  public final TextView freeToastTv;

  @NonNull
  public final TextView goListTv;

  @NonNull
  public final TextView modify;

  @NonNull
  public final TextView telTv;

  @Bindable
  protected AccountBalanceInfo mInfo;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots to track. The view arguments
   * come from the bindings array and are kept as final public fields.
   */
  protected FragmentAccountFundsBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView balancePointTv, TextView financialDetails, TextView freePointTv,
      TextView freeToastTv, TextView goListTv, TextView modify, TextView telTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.balancePointTv = balancePointTv;
    this.financialDetails = financialDetails;
    this.freePointTv = freePointTv;
    this.freeToastTv = freeToastTv;
    this.goListTv = goListTv;
    this.modify = modify;
    this.telTv = telTv;
  }

  public abstract void setInfo(@Nullable AccountBalanceInfo Info);

  @Nullable
  public AccountBalanceInfo getInfo() {
    return mInfo;
  }

  /**
   * Inflates with the default binding component; when attachToRoot is true, the view is added to
   * root.
   */
  @NonNull
  public static FragmentAccountFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAccountFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentAccountFundsBinding>inflate(inflater, R.layout.fragment_account_funds, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and attachToRoot false, so the view is returned detached.
   */
  @NonNull
  public static FragmentAccountFundsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentAccountFundsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return DataBindingUtil.<FragmentAccountFundsBinding>inflate(inflater, R.layout.fragment_account_funds, null, false, component);
  }

  public static FragmentAccountFundsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Binds an already inflated view. The cast assumes the view came from fragment_account_funds.
   */
  public static FragmentAccountFundsBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (FragmentAccountFundsBinding) bind(component, view, R.layout.fragment_account_funds);
  }
}
