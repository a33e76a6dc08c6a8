/*
 * Holds typed references to the bank list screen's search field, search icon, confirm text and two
 * ListViews: one for the full list and one for search results. The static inflate overloads build
 * trade_activity_bind_bank_list through DataBindingUtil and use the default DataBindingComponent
 * when none is passed. The bind overloads wrap a view already inflated from that layout. The class
 * declares no bindable variable, so callers work with the view fields directly.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.order.R;

public abstract class TradeActivityBindBankListBinding extends ViewDataBinding {
  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final ListView lvBank;

  @NonNull
  public final ListView lvBankSearchResult;

  @NonNull
  public final TextView tvSearchOk;

  /**
   * Each view argument is stored as given and must come from this layout. _localFieldCount goes
   * unchanged to ViewDataBinding.
   */
  protected TradeActivityBindBankListBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, EditText etSearch, ImageView imgSearch, ListView lvBank,
      ListView lvBankSearchResult, TextView tvSearchOk) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etSearch = etSearch;
    this.imgSearch = imgSearch;
    this.lvBank = lvBank;
    this.lvBankSearchResult = lvBankSearchResult;
    this.tvSearchOk = tvSearchOk;
  }

  @NonNull
  public static TradeActivityBindBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form called with DataBindingUtil.getDefaultComponent().
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TradeActivityBindBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // root supplies layout parameters. With attachToRoot true the inflated view is also added to
    // root.
    return DataBindingUtil.<TradeActivityBindBankListBinding>inflate(inflater, R.layout.trade_activity_bind_bank_list, root, attachToRoot, component);
  }

  @NonNull
  public static TradeActivityBindBankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TradeActivityBindBankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent the view is not attached and gets no parent layout parameters.
    return DataBindingUtil.<TradeActivityBindBankListBinding>inflate(inflater, R.layout.trade_activity_bind_bank_list, null, false, component);
  }

  public static TradeActivityBindBankListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TradeActivityBindBankListBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // Casts the binding found for this layout id, so the view must be the root of
    // trade_activity_bind_bank_list.
    return (TradeActivityBindBankListBinding)bind(component, view, R.layout.trade_activity_bind_bank_list);
  }
}
