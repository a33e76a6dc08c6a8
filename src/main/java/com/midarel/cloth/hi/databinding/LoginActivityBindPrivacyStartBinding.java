/*
 * A typed holder for the four TextViews of the login_activity_bind_privacy_start layout, with
 * static methods to inflate that layout or bind its existing root. The overloads without a
 * component pass DataBindingUtil.getDefaultComponent(). DataBindingUtil then goes through
 * DataBinderMapperImpl, which checks the root tag and constructs
 * LoginActivityBindPrivacyStartBindingImpl.
 */
package com.midarel.cloth.hi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.cloth.hi.R;

public abstract class LoginActivityBindPrivacyStartBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAgree;

  @NonNull
  public final TextView tvDisagree;

  @NonNull
  public final TextView tvPrivacyProtocol;

  @NonNull
  public final TextView tvUserProtocol;

  /**
   * The parameters are in alphabetical order. LoginActivityBindPrivacyStartBindingImpl supplies
   * them as bindings[4], [3], [2], [1], so the two lists must change together.
   */
  protected LoginActivityBindPrivacyStartBinding(DataBindingComponent _bindingComponent,
      View _root, int _localFieldCount, TextView tvAgree, TextView tvDisagree,
      TextView tvPrivacyProtocol, TextView tvUserProtocol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAgree = tvAgree;
    this.tvDisagree = tvDisagree;
    this.tvPrivacyProtocol = tvPrivacyProtocol;
    this.tvUserProtocol = tvUserProtocol;
  }

  @NonNull
  public static LoginActivityBindPrivacyStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginActivityBindPrivacyStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // With a non-null root and attachToRoot false, root only provides layout parameters, and the
    // inflated view is not added to it.
    return DataBindingUtil.<LoginActivityBindPrivacyStartBinding>inflate(inflater, R.layout.login_activity_bind_privacy_start, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static LoginActivityBindPrivacyStartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static LoginActivityBindPrivacyStartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // With no parent, the layout_ attributes on the XML root element are ignored.
    return DataBindingUtil.<LoginActivityBindPrivacyStartBinding>inflate(inflater, R.layout.login_activity_bind_privacy_start, null, false, bindingComponent);
  }

  public static LoginActivityBindPrivacyStartBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static LoginActivityBindPrivacyStartBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The view must be the layout root carrying "layout/login_activity_bind_privacy_start_0", or
    // DataBinderMapperImpl throws IllegalArgumentException.
    return (LoginActivityBindPrivacyStartBinding)bind(bindingComponent, view, R.layout.login_activity_bind_privacy_start);
  }
}
