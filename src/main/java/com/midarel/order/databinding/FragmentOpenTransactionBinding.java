/*
 * Declares the base binding for the fragment_open_transaction layout. It keeps a final reference
 * to each named view and a bindable OpenTransactionInfo, and leaves setInfo abstract for a
 * concrete subclass. Callers get an instance either by inflating the layout or by binding a view
 * that is already inflated. Every factory ends in DataBindingUtil.inflate or the base bind call
 * with this layout id, then casts the result. Overloads without a component pass DataBindingUtil's
 * default component.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.order.R;

public abstract class FragmentOpenTransactionBinding extends ViewDataBinding {
  @NonNull
  public final TextView agreement;
  @NonNull
  public final LinearLayout certifications;
  @NonNull
  public final LinearLayout choiceBank;
  @NonNull
  public final LinearLayout customerType;
  @NonNull
  public final LinearLayout enterpriseBusinessLicence;
  @NonNull
  public final LinearLayout enterpriseIdCard;
  @NonNull
  public final LinearLayout enterpriseLegalPerson;
  @NonNull
  public final LinearLayout enterpriseSignedName;
  @NonNull
  public final LinearLayout llAgreement;
  @NonNull
  public final LinearLayout llMemberAddress;
  @NonNull
  public final LinearLayout llPersonalEmail;
  @NonNull
  public final Button okBtn;
  @NonNull
  public final LinearLayout personIdCard;
  @NonNull
  public final LinearLayout personSignedName;
  @NonNull
  public final CheckBox read;
  @NonNull
  public final TextView tip;
  @NonNull
  public final TextView tvRejectReason;
  @Bindable
  protected OpenTransactionInfo mInfo;

  /**
   * Receives views already located in the inflated layout. _localFieldCount is the number of
   * observable fields the subclass watches and goes unchanged to ViewDataBinding.
   */
  protected FragmentOpenTransactionBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView agreement, LinearLayout certifications, LinearLayout choiceBank,
      LinearLayout customerType, LinearLayout enterpriseBusinessLicence,
      LinearLayout enterpriseIdCard, LinearLayout enterpriseLegalPerson,
      LinearLayout enterpriseSignedName, LinearLayout llAgreement, LinearLayout llMemberAddress,
      LinearLayout llPersonalEmail, Button okBtn, LinearLayout personIdCard,
      LinearLayout personSignedName, CheckBox read, TextView tip, TextView tvRejectReason) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreement = agreement;
    this.certifications = certifications;
    this.choiceBank = choiceBank;
    this.customerType = customerType;
    this.enterpriseBusinessLicence = enterpriseBusinessLicence;
    this.enterpriseIdCard = enterpriseIdCard;
    this.enterpriseLegalPerson = enterpriseLegalPerson;
    this.enterpriseSignedName = enterpriseSignedName;
    this.llAgreement = llAgreement;
    this.llMemberAddress = llMemberAddress;
    this.llPersonalEmail = llPersonalEmail;
    this.okBtn = okBtn;
    this.personIdCard = personIdCard;
    this.personSignedName = personSignedName;
    this.read = read;
    this.tip = tip;
    this.tvRejectReason = tvRejectReason;
  }

  /**
   * Abstract: the concrete subclass decides how a new info value, which may be null, reaches the
   * views.
   */
  public abstract void setInfo(@Nullable OpenTransactionInfo info);

  @Nullable
  public OpenTransactionInfo getInfo() {
    return mInfo;
  }

  @NonNull
  public static FragmentOpenTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot keeps its usual LayoutInflater meaning: when true, the inflated view is added
    // to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOpenTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast relies on DataBindingUtil returning this layout's binding subclass for
    // fragment_open_transaction.
    return (FragmentOpenTransactionBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_open_transaction, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentOpenTransactionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentOpenTransactionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and no attaching, so no parent layout params are applied to the root
    // view.
    return (FragmentOpenTransactionBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_open_transaction, null, false, component);
  }

  public static FragmentOpenTransactionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentOpenTransactionBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // Binds a view already inflated from fragment_open_transaction instead of inflating a new one.
    // The layout id tells the base bind which layout's binding to build.
    return (FragmentOpenTransactionBinding)bind(component, view, R.layout.fragment_open_transaction);
  }
}
