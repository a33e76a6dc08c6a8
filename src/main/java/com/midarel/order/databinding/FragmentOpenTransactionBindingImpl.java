/*
 * Shows an OpenTransactionInfo in a form layout. setInfo or setVariable stores the value and marks
 * it dirty, and executeBindings later copies its observable fields into text views and shows
 * either the person rows or the enterprise rows according to customer type. executeBindings also
 * registers a listener on each observable field, so a later change to any of them goes through
 * onFieldChange and triggers a full rebind. mDirtyFlags, guarded by this object's lock, is the
 * state shared by the setter, the listener path and the binding pass.
 */
package com.midarel.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midarel.order.BR;
import com.midarel.order.R;

public class FragmentOpenTransactionBindingImpl extends FragmentOpenTransactionBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Id'd views with no expression take slots 18 to 28; slots 0 to 17 hold the views that
        // expressions write to.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tv_reject_reason, 18);
        sViewsWithIds.put(R.id.tip, 19);
        sViewsWithIds.put(R.id.customer_type, 20);
        sViewsWithIds.put(R.id.ll_personal_email, 21);
        sViewsWithIds.put(R.id.ll_member_address, 22);
        sViewsWithIds.put(R.id.choice_bank, 23);
        sViewsWithIds.put(R.id.certifications, 24);
        sViewsWithIds.put(R.id.ll_agreement, 25);
        sViewsWithIds.put(R.id.read, 26);
        sViewsWithIds.put(R.id.agreement, 27);
        sViewsWithIds.put(R.id.ok_btn, 28);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    @NonNull
    private final android.widget.TextView mboundView15;
    @NonNull
    private final android.widget.TextView mboundView16;
    @NonNull
    private final android.widget.TextView mboundView17;

    public FragmentOpenTransactionBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 slots cover views 0 to 17 and the id'd views 18 to 28.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentOpenTransactionBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 14 is the number of observed-field slots the parent reserves for updateRegistration.
        super(bindingComponent, root, 14
            , (android.widget.TextView) bindings[27]
            , (android.widget.LinearLayout) bindings[24]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[25]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.Button) bindings[28]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.CheckBox) bindings[26]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[18]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        // Each bound view's tag is cleared after mapping, so no view keeps a leftover binding tag.
        this.personSignedName.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.personIdCard.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.enterpriseSignedName.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.enterpriseLegalPerson.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.enterpriseIdCard.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.enterpriseBusinessLicence.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView15 = (android.widget.TextView) bindings[15];
        this.mboundView15.setTag(null);
        this.mboundView16 = (android.widget.TextView) bindings[16];
        this.mboundView16.setTag(null);
        this.mboundView17 = (android.widget.TextView) bindings[17];
        this.mboundView17.setTag(null);
        setRootTag(root);
        // Schedules the first pass, so the views show the null-info state (person rows, no text)
        // before any setInfo.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x2 stands for a full refresh; executeBindings tests 0x3, so this bit alone
                // reruns every expression.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the info variable belongs to this layout; any other id returns false. A non-null
        // value that is not an OpenTransactionInfo makes the cast throw ClassCastException.
        if (BR.info == variableId) {
            setInfo((com.midarel.model.trade.OpenTransactionInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setInfo(@Nullable com.midarel.model.trade.OpenTransactionInfo info) {
        this.mInfo = info;
        synchronized(this) {
            // The bit is set under the lock; if a pass is already pending, the bits merge and one
            // executeBindings handles both changes.
            mDirtyFlags |= 0x1L;
        }
        // Tells listeners on this binding that the info property changed, then schedules the pass.
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // any change of an observed value redraws the whole layout
        synchronized(this) {
            // The slot that fired is ignored and the same bit as invalidateAll is set; returning
            // true asks the parent to schedule the rebind.
            mDirtyFlags |= 0x2L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step, so a change that arrives during this pass
        // sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mInfo is read once, so every expression below sees the same object even if setInfo runs
        // meanwhile.
        com.midarel.model.trade.OpenTransactionInfo info = mInfo;
        // Example: setInfo followed by a field change leaves 0x3, and 0x3 & 0x3 is non-zero, so
        // one pass rebinds everything; with flags at 0 nothing is written.
        if ((dirtyFlags & 0x3L) != 0) {
            // Each call moves the listener in its slot to the new observable. A null argument, as
            // when info is null, only drops the old listener, so a replaced OpenTransactionInfo
            // stops updating these views.
            updateRegistration(0, info);
            updateRegistration(1, info != null ? info.customerType : null);
            updateRegistration(2, info != null ? info.signedName : null);
            updateRegistration(3, info != null ? info.idCard : null);
            updateRegistration(4, info != null ? info.legalPerson : null);
            updateRegistration(5, info != null ? info.businessLicence : null);
            updateRegistration(6, info != null ? info.email : null);
            updateRegistration(7, info != null ? info.memberProvinceRegion : null);
            updateRegistration(8, info != null ? info.memberCityRegion : null);
            updateRegistration(9, info != null ? info.memberCountyRegion : null);
            updateRegistration(10, info != null ? info.memberAddress : null);
            updateRegistration(11, info != null ? info.headBankName : null);
            updateRegistration(12, info != null ? info.bankAccountNumber : null);
            // Shows "企业" only for a non-null info whose customerType holds ENTERPRISE; a null info
            // falls to "个人".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, (info != null && info.customerType.get() == com.midarel.model.trade.OpenTransactionInfo.CustomerType.ENTERPRISE ? "企业" : "个人"));
            // Person rows use the negated test of the enterprise rows, so exactly one group is
            // visible: with info null the person rows show and the enterprise rows are GONE.
            this.personSignedName.setVisibility((info == null || info.customerType.get() != com.midarel.model.trade.OpenTransactionInfo.CustomerType.ENTERPRISE ? android.view.View.VISIBLE : android.view.View.GONE));
            // A null info or a null field gives null text, leaving the view empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, (info != null && info.signedName != null ? info.signedName.get() : null));
            this.personIdCard.setVisibility((info == null || info.customerType.get() != com.midarel.model.trade.OpenTransactionInfo.CustomerType.ENTERPRISE ? android.view.View.VISIBLE : android.view.View.GONE));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, (info != null && info.idCard != null ? info.idCard.get() : null));
            this.enterpriseSignedName.setVisibility((info != null && info.customerType.get() == com.midarel.model.trade.OpenTransactionInfo.CustomerType.ENTERPRISE ? android.view.View.VISIBLE : android.view.View.GONE));
            // signedName, and idCard below, each feed two views, one in the person group and one
            // in the enterprise group, so whichever group is visible shows the value.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, (info != null && info.signedName != null ? info.signedName.get() : null));
            this.enterpriseLegalPerson.setVisibility((info != null && info.customerType.get() == com.midarel.model.trade.OpenTransactionInfo.CustomerType.ENTERPRISE ? android.view.View.VISIBLE : android.view.View.GONE));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, (info != null && info.legalPerson != null ? info.legalPerson.get() : null));
            this.enterpriseIdCard.setVisibility((info != null && info.customerType.get() == com.midarel.model.trade.OpenTransactionInfo.CustomerType.ENTERPRISE ? android.view.View.VISIBLE : android.view.View.GONE));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, (info != null && info.idCard != null ? info.idCard.get() : null));
            this.enterpriseBusinessLicence.setVisibility((info != null && info.customerType.get() == com.midarel.model.trade.OpenTransactionInfo.CustomerType.ENTERPRISE ? android.view.View.VISIBLE : android.view.View.GONE));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, (info != null && info.businessLicence != null ? info.businessLicence.get() : null));
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, (info != null && info.email != null ? info.email.get() : null));
            // Joins province, city, county and address with no separator, and str turns each null
            // into an empty string. For example "A", null, "C", "D" gives "ACD". A null info gives
            // null text instead.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView15, (info == null ? null : str((info != null && info.memberProvinceRegion != null ? info.memberProvinceRegion.get() : null)) + str((info != null && info.memberCityRegion != null ? info.memberCityRegion.get() : null)) + str((info != null && info.memberCountyRegion != null ? info.memberCountyRegion.get() : null)) + str((info != null && info.memberAddress != null ? info.memberAddress.get() : null))));
            // Bank name and account are joined by one space, so a non-null info with both fields
            // null still shows a single space.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView16, (info == null ? null : str((info != null && info.headBankName != null ? info.headBankName.get() : null)) + " " + str((info != null && info.bankAccountNumber != null ? info.bankAccountNumber.get() : null))));
            // hasCertification chooses between "已上传" and an empty string; it is not called when
            // info is null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView17, (info != null && com.midarel.trade.ui.viewmodel.OpenTransactionViewModel.hasCertification(info) ? "已上传" : ""));
        }
    }
    /**
     * Maps null to an empty string, because Java string concatenation would otherwise write the
     * text "null" into the view.
     */
    private static String str(String s) {
        return s == null ? "" : s;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
