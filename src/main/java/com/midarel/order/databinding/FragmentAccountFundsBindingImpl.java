/*
 * Binds an AccountBalanceInfo to the account funds screen. It shows the balance, shows the modify
 * button with its text only when btnText is non-empty, and decides which status panels are visible
 * by comparing auditStatus with string resources. setInfo sets dirty bit 0x1 and invalidateAll
 * sets 0x2, and executeBindings redraws every view when either is set. The info is not observed
 * for property changes, so new values reach the views only through another setInfo call.
 */
package com.midarel.order.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.midarel.model.trade.AccountBalanceInfo;
import com.midarel.order.BR;
import com.midarel.order.R;

public class FragmentAccountFundsBindingImpl extends FragmentAccountFundsBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  /**
   * Puts six views found by id into slots 7 to 12 of the 13-slot bindings array.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
      sIncludes = null;
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(R.id.financial_details, 7);
      sViewsWithIds.put(R.id.balance_point_tv, 8);
      sViewsWithIds.put(R.id.free_point_tv, 9);
      sViewsWithIds.put(R.id.free_toast_tv, 10);
      sViewsWithIds.put(R.id.go_list_tv, 11);
      sViewsWithIds.put(R.id.tel_tv, 12);
  }
  // views
  @NonNull
  private final LinearLayout mboundView0;
  /**
   * These views are bound only by visibility: view 1 for the no or error status, view 2 for none,
   * view 3 for un, in or inm, and view 4 for ok. mboundView5 holds the balance text.
   */
  @NonNull
  private final TextView mboundView1;
  @NonNull
  private final TextView mboundView2;
  @NonNull
  private final TextView mboundView3;
  @NonNull
  private final LinearLayout mboundView4;
  @NonNull
  private final TextView mboundView5;

  public FragmentAccountFundsBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private FragmentAccountFundsBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // A local field count of 0 means no observable slot is registered, which is why onFieldChange
    // has no cases.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[12]
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.TextView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView4 = (android.widget.LinearLayout) bindings[4];
    this.mboundView4.setTag(null);
    this.mboundView5 = (android.widget.TextView) bindings[5];
    this.mboundView5.setTag(null);
    this.modify.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  /**
   * Sets only bit 0x2. Every refresh test in executeBindings uses mask 0x3, so this redraws all
   * views from the current info.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  /**
   * There is no child binding, so only this binding's own dirty bits count.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Only the info variable is accepted; other ids return false.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.info == variableId) {
      setInfo((com.midarel.model.trade.AccountBalanceInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  /**
   * Stores the info without registering it for change callbacks, sets bit 0x1 and schedules a
   * rebind. With null, every status panel and the modify button are hidden.
   */
  @Override
  public void setInfo(@Nullable com.midarel.model.trade.AccountBalanceInfo Info) {
    this.mInfo = Info;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.info);
    super.requestRebind();
  }

  /**
   * Nothing is observed, so no field change ever triggers a rebind.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
    }
    return false;
  }

  /**
   * Snapshots and clears the dirty mask, then evaluates the visibility rules in stages, so a later
   * comparison runs only when an earlier one failed, as in an || chain. Example: a status equal to
   * account_audit_in fails none, no, ok and un, so bits 0x400 and 0x4 are set. The in test then
   * passes and error fails, so view 1 is gone; bit 0x10 stays clear, the inm test is skipped, and
   * view 3 is visible.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String infoBalance = null;
    java.lang.String infoAuditStatus = null;
    java.lang.String infoBtnText = null;
    boolean infoAuditStatusEqualsAccountAuditNone = false;
    boolean infoAuditStatusEqualsAccountAuditNo = false;
    boolean infoAuditStatusEqualsAccountAuditOk = false;
    boolean infoAuditStatusEqualsAccountAuditUn = false;
    boolean infoAuditStatusEqualsAccountAuditIn = false;
    boolean infoAuditStatusEqualsAccountAuditError = false;
    boolean infoAuditStatusEqualsAccountAuditInm = false;
    boolean infoAuditStatusNoOrError = false;
    boolean infoAuditStatusUnOrIn = false;
    boolean infoAuditStatusUnOrInOrInm = false;
    boolean infoBtnTextEmpty = false;
    int mboundView1Visibility = 0;
    int mboundView2Visibility = 0;
    int mboundView3Visibility = 0;
    int mboundView4Visibility = 0;
    int modifyVisibility = 0;

    // With null info, status, balance and btnText stay null, so every equality stays false and
    // TextUtils.isEmpty treats the null btnText as empty.
    AccountBalanceInfo info = mInfo;

    if ((dirtyFlags & 0x3L) != 0) {

            if (info != null) {
                // read info.auditStatus
                infoAuditStatus = info.getAuditStatus();
                // read info.balance
                infoBalance = info.getBalance();
                // read info.btnText
                infoBtnText = info.getBtnText();
            }
            // String.equals is exact and case-sensitive, so the status must match the resource
            // text in the current configuration character for character.
            if (infoAuditStatus != null) {
                // read info.auditStatus.equals(@string/account_audit_none)
                infoAuditStatusEqualsAccountAuditNone = infoAuditStatus.equals(mboundView2.getResources().getString(R.string.account_audit_none));
                // read info.auditStatus.equals(@string/account_audit_no)
                infoAuditStatusEqualsAccountAuditNo = infoAuditStatus.equals(mboundView1.getResources().getString(R.string.account_audit_no));
                // read info.auditStatus.equals(@string/account_audit_ok)
                infoAuditStatusEqualsAccountAuditOk = infoAuditStatus.equals(mboundView4.getResources().getString(R.string.account_audit_ok));
                // read info.auditStatus.equals(@string/account_audit_un)
                infoAuditStatusEqualsAccountAuditUn = infoAuditStatus.equals(mboundView3.getResources().getString(R.string.account_audit_un));
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(infoAuditStatusEqualsAccountAuditNone) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            // Bit 0x4, set when the status is not account_audit_no, enables the
            // account_audit_error comparison further down.
            if((dirtyFlags & 0x3L) != 0) {
                if(infoAuditStatusEqualsAccountAuditNo) {
                        dirtyFlags |= 0x8L;
                }
                else {
                        dirtyFlags |= 0x4L;
                }
            }
            if((dirtyFlags & 0x3L) != 0) {
                if(infoAuditStatusEqualsAccountAuditOk) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
            // Bit 0x400, set when the status is not account_audit_un, enables the account_audit_in
            // comparison further down.
            if((dirtyFlags & 0x3L) != 0) {
                if(infoAuditStatusEqualsAccountAuditUn) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }

                    // read TextUtils.isEmpty(info.btnText)
                    infoBtnTextEmpty = TextUtils.isEmpty(infoBtnText);
            if((dirtyFlags & 0x3L) != 0) {
                if(infoBtnTextEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                    // read info.auditStatus.equals(@string/account_audit_ok) ? View.VISIBLE : View.GONE
                    mboundView4Visibility = (infoAuditStatusEqualsAccountAuditOk) ? View.VISIBLE : View.GONE;
                    // read TextUtils.isEmpty(info.btnText) ? View.GONE : View.VISIBLE
                    modifyVisibility = (infoBtnTextEmpty) ? View.GONE : View.VISIBLE;
                    // read info.auditStatus.equals(@string/account_audit_none) ? View.VISIBLE : View.GONE
                    mboundView2Visibility = (infoAuditStatusEqualsAccountAuditNone) ? View.VISIBLE : View.GONE;
    }

    // only needed when the status is not account_audit_un
    if ((dirtyFlags & 0x400L) != 0) {

            if (infoAuditStatus != null) {
                // read info.auditStatus.equals(@string/account_audit_in)
                infoAuditStatusEqualsAccountAuditIn = infoAuditStatus.equals(mboundView3.getResources().getString(R.string.account_audit_in));
            }
    }

    // only needed when the status is not account_audit_no
    if ((dirtyFlags & 0x4L) != 0) {

            if (infoAuditStatus != null) {
                // read info.auditStatus.equals(@string/account_audit_error)
                infoAuditStatusEqualsAccountAuditError = infoAuditStatus.equals(mboundView1.getResources().getString(R.string.account_audit_error));
            }
    }

    if ((dirtyFlags & 0x3L) != 0) {

            // When the error test was skipped because the status matched no, it stays false, but
            // the || is already true from no.
            infoAuditStatusNoOrError = infoAuditStatusEqualsAccountAuditNo || infoAuditStatusEqualsAccountAuditError;
            infoAuditStatusUnOrIn = infoAuditStatusEqualsAccountAuditUn || infoAuditStatusEqualsAccountAuditIn;
            if((dirtyFlags & 0x3L) != 0) {
                if(infoAuditStatusNoOrError) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            // Bit 0x10, set when the status is neither un nor in, enables the account_audit_inm
            // comparison that follows.
            if((dirtyFlags & 0x3L) != 0) {
                if(infoAuditStatusUnOrIn) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }

            // read (account_audit_no || account_audit_error) ? View.VISIBLE : View.GONE
            mboundView1Visibility = (infoAuditStatusNoOrError) ? View.VISIBLE : View.GONE;
    }

    // only needed when the status is neither account_audit_un nor account_audit_in
    if ((dirtyFlags & 0x10L) != 0) {

            if (infoAuditStatus != null) {
                // read info.auditStatus.equals(@string/account_audit_inm)
                infoAuditStatusEqualsAccountAuditInm = infoAuditStatus.equals(mboundView3.getResources().getString(R.string.account_audit_inm));
            }
    }

    if ((dirtyFlags & 0x3L) != 0) {

            // If un or in already matched, inm was never tested and stays false, and the result is
            // still true.
            infoAuditStatusUnOrInOrInm = infoAuditStatusUnOrIn || infoAuditStatusEqualsAccountAuditInm;
            if((dirtyFlags & 0x3L) != 0) {
                if(infoAuditStatusUnOrInOrInm) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }

            // read (account_audit_un || account_audit_in || account_audit_inm) ? View.VISIBLE : View.GONE
            mboundView3Visibility = (infoAuditStatusUnOrInOrInm) ? View.VISIBLE : View.GONE;
    }

    // All views are written together; with an ok status, for example, view 4 is the only status
    // panel left visible.
    if ((dirtyFlags & 0x3L) != 0) {

        this.mboundView1.setVisibility(mboundView1Visibility);
        this.mboundView2.setVisibility(mboundView2Visibility);
        this.mboundView3.setVisibility(mboundView3Visibility);
        this.mboundView4.setVisibility(mboundView4Visibility);
        TextViewBindingAdapter.setText(this.mboundView5, infoBalance);
        TextViewBindingAdapter.setText(this.modify, infoBtnText);
        this.modify.setVisibility(modifyVisibility);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): info
      flag 1 (0x2L): null
  flag mapping end*/
}
