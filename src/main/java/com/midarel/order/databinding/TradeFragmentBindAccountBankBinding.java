/*
 * Holds typed references to the bank account form's five LinearLayouts and its confirm Button,
 * along with the OpenTransactionInfo the form shows. setInfo is left to a subclass, and getInfo
 * returns the stored value. The inflate overloads build trade_fragment_bind_account_bank through
 * DataBindingUtil with either the given or the default DataBindingComponent. The bind overloads
 * wrap a view already inflated from that layout.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.order.R;

public abstract class TradeFragmentBindAccountBankBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout area;

  @NonNull
  public final LinearLayout bank;

  @NonNull
  public final LinearLayout bankAccountNumber1;

  @NonNull
  public final LinearLayout bankAccountNumber2;

  @NonNull
  public final LinearLayout branchBank;

  @NonNull
  public final Button okBtn;

  /**
   * Data shown by the form. It is written only through a subclass's setInfo and returned as is by
   * getInfo, so it is null until set.
   */
  @Bindable
  protected OpenTransactionInfo mInfo;

  /**
   * The view arguments are stored as given and must be the matching views of this layout.
   * _localFieldCount goes to ViewDataBinding.
   */
  protected TradeFragmentBindAccountBankBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout area, LinearLayout bank, LinearLayout bankAccountNumber1,
      LinearLayout bankAccountNumber2, LinearLayout branchBank, Button okBtn) {
    super(_bindingComponent, _root, _localFieldCount);
    this.area = area;
    this.bank = bank;
    this.bankAccountNumber1 = bankAccountNumber1;
    this.bankAccountNumber2 = bankAccountNumber2;
    this.branchBank = branchBank;
    this.okBtn = okBtn;
  }

  /**
   * An implementation must keep mInfo in step with what it binds so that getInfo matches the
   * displayed data.
   */
  public abstract void setInfo(@Nullable OpenTransactionInfo info);

  @Nullable
  public OpenTransactionInfo getInfo() {
    return mInfo;
  }

  @NonNull
  public static TradeFragmentBindAccountBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TradeFragmentBindAccountBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root supplies layout parameters. With attachToRoot true the inflated view is also added to
    // root.
    return DataBindingUtil.<TradeFragmentBindAccountBankBinding>inflate(inflater, R.layout.trade_fragment_bind_account_bank, root, attachToRoot, component);
  }

  @NonNull
  public static TradeFragmentBindAccountBankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TradeFragmentBindAccountBankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent the view is neither attached nor given parent layout parameters.
    return DataBindingUtil.<TradeFragmentBindAccountBankBinding>inflate(inflater, R.layout.trade_fragment_bind_account_bank, null, false, component);
  }

  public static TradeFragmentBindAccountBankBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TradeFragmentBindAccountBankBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Casts the binding found for this layout id, so the view must be the root of
    // trade_fragment_bind_account_bank.
    return (TradeFragmentBindAccountBankBinding)bind(component, view, R.layout.trade_fragment_bind_account_bank);
  }
}
