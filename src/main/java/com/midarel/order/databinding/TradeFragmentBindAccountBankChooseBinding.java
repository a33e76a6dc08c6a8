/*
 * Declares the views and the two bindable variables of the bank-choose layout, plus the static
 * ways to create its binding. Every inflate and bind overload goes through DataBindingUtil with
 * layout trade_fragment_bind_account_bank_choose and casts the result to this type. The concrete
 * binding fills the view fields and implements setOperator and setInfo. The getters return
 * whatever those setters last stored.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.order.R;
import com.midarel.trade.ui.account.ChooseBranchFragment;

public abstract class TradeFragmentBindAccountBankChooseBinding extends ViewDataBinding {

  @NonNull
  public final TextView bankLabel;

  @NonNull
  public final ImageView delete;

  @NonNull
  public final TextView hiddenSearchLabel;

  @NonNull
  public final EditText keyword;

  @NonNull
  public final View label;

  @NonNull
  public final ListView listView;

  @NonNull
  public final LinearLayout searchLabel;

  /**
   * mOperator and mInfo both start null and are read back through getOperator and getInfo.
   */
  @Bindable
  protected ChooseBranchFragment.Operator mOperator;

  @Bindable
  protected OpenTransactionInfo mInfo;

  /**
   * _localFieldCount is forwarded to ViewDataBinding as the number of watched slots. The seven
   * views are stored exactly as given.
   */
  protected TradeFragmentBindAccountBankChooseBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView bankLabel, ImageView delete,
      TextView hiddenSearchLabel, EditText keyword, View label, ListView listView,
      LinearLayout searchLabel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bankLabel = bankLabel;
    this.delete = delete;
    this.hiddenSearchLabel = hiddenSearchLabel;
    this.keyword = keyword;
    this.label = label;
    this.listView = listView;
    this.searchLabel = searchLabel;
  }

  /**
   * Left to the concrete binding; this class only reads the value back through getOperator.
   */
  public abstract void setOperator(@Nullable ChooseBranchFragment.Operator Operator);

  @Nullable
  public ChooseBranchFragment.Operator getOperator() {
    return mOperator;
  }

  public abstract void setInfo(@Nullable OpenTransactionInfo Info);

  @Nullable
  public OpenTransactionInfo getInfo() {
    return mInfo;
  }

  @NonNull
  public static TradeFragmentBindAccountBankChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Overloads without a component use DataBindingUtil.getDefaultComponent(), which stays null
    // unless one was set for the whole app.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TradeFragmentBindAccountBankChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (TradeFragmentBindAccountBankChooseBinding) DataBindingUtil.inflate(inflater, R.layout.trade_fragment_bind_account_bank_choose, root, attachToRoot, component);
  }

  @NonNull
  public static TradeFragmentBindAccountBankChooseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TradeFragmentBindAccountBankChooseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and detached, so the caller must attach the returned root itself.
    return (TradeFragmentBindAccountBankChooseBinding) DataBindingUtil.inflate(inflater, R.layout.trade_fragment_bind_account_bank_choose, null, false, component);
  }

  public static TradeFragmentBindAccountBankChooseBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TradeFragmentBindAccountBankChooseBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Binds a view that is already inflated. The cast assumes the view was inflated from
    // trade_fragment_bind_account_bank_choose.
    return (TradeFragmentBindAccountBankChooseBinding)bind(component, view, R.layout.trade_fragment_bind_account_bank_choose);
  }
}
