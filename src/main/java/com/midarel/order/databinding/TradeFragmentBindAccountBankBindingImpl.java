/*
 * Binds one OpenTransactionInfo to a bank-account layout: five TextViews show the head bank name,
 * the province and city, the bank name, bankAccountNumber and sureBankAccountNumber, and six views
 * with ids go to the base class. Each watched value has one bit in mDirtyFlags. setInfo, the
 * onChange handlers and invalidateAll set bits and request a rebind. executeBindings then takes
 * and clears the bits under the lock, re-reads only the affected fields, derives extra branch bits
 * from emptiness checks, and calls setText only on the views whose inputs changed. During each
 * pass updateRegistration moves the listeners to the current ObservableField objects.
 */
package com.midarel.order.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.order.BR;
import com.midarel.order.R;

public class TradeFragmentBindAccountBankBindingImpl extends TradeFragmentBindAccountBankBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // There are no included layouts, so mapBindings gets null here.
        sIncludes = null;
        // Only the six views with ids get fixed slots, 6 to 11. Slots 0 to 5 are the root and the
        // five bound TextViews, which mapBindings finds without an id.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.bank, 6);
        sViewsWithIds.put(R.id.area, 7);
        sViewsWithIds.put(R.id.branchBank, 8);
        sViewsWithIds.put(R.id.bankAccountNumber1, 9);
        sViewsWithIds.put(R.id.bankAccountNumber2, 10);
        sViewsWithIds.put(R.id.ok_btn, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public TradeFragmentBindAccountBankBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array: slots 0 to 11, the highest index in
        // sViewsWithIds being 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TradeFragmentBindAccountBankBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 10 is the number of watched local fields, ids 0 to 9 as dispatched in onFieldChange. The
        // views are passed in the order area, bank, bankAccountNumber1, bankAccountNumber2,
        // branchBank, ok_btn, which is not slot order.
        super(bindingComponent, root, 10
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.Button) bindings[11]
            );
        // Slot 0 is the root LinearLayout. setTag(null) on it and on each TextView clears the tag
        // that mapBindings used to locate the view once the view has been captured.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // Links the root view to this binding so the binding can be looked up from the root.
        setRootTag(root);
        // Forces the first pass to fill every view, and replaces the all-ones start value of
        // mDirtyFlags with 0x400.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is bit 10. It is part of 0x7ff and of every view mask (0x581, 0x4aa,
                // 0x684, 0x4c0, 0x490), so one pass re-reads all fields and sets all five texts.
                // Plain assignment drops other pending bits, which that full pass covers anyway.
                mDirtyFlags = 0x400L;
        }
        // requestRebind schedules executeBindings rather than running it at once.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending. The bits only return to zero at the start of
            // executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.info is accepted. Any other id leaves the binding unchanged and returns false,
        // so the caller can tell the variable does not belong to this layout.
        if (BR.info == variableId) {
            // The cast throws ClassCastException if the value is not an OpenTransactionInfo.
            setInfo((com.midarel.model.trade.OpenTransactionInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.midarel.model.trade.OpenTransactionInfo Info) {
        // Local field 7 watches the info object itself, so a later change notification on it
        // reaches onChangeInfo. Passing null drops the old listener.
        updateRegistration(7, Info);
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x80 is in every mask tested in executeBindings, so a new info re-reads all ten
            // fields and rewrites all five views.
            mDirtyFlags |= 0x80L;
        }
        // Observers of this binding's info property see the swap, and requestRebind then schedules
        // the pass.
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: ids 0 to 6, 8 and 9 are
        // ObservableField<String> members of info, and 7 is info itself. Each handler sets the bit
        // 1 << id; for example, id 3 sets 0x8. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeInfoHeadBankCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeInfoBankCity((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeInfoBankName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeInfoBankProvinceRegionCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeInfoSureBankAccountNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeInfoBankProvince((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeInfoBankAccountNumber((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeInfo((com.midarel.model.trade.OpenTransactionInfo) object, fieldId);
            case 8 :
                return onChangeInfoHeadBankName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 9 :
                return onChangeInfoBranchBankCode((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeInfoHeadBankCode(androidx.databinding.ObservableField<java.lang.String> InfoHeadBankCode, int fieldId) {
        // Only a BR._all notification marks the bit; that is what ObservableField sends when its
        // value is set. Other property ids return false and cause no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoBankCity(androidx.databinding.ObservableField<java.lang.String> InfoBankCity, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoBankName(androidx.databinding.ObservableField<java.lang.String> InfoBankName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoBankProvinceRegionCode(androidx.databinding.ObservableField<java.lang.String> InfoBankProvinceRegionCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoSureBankAccountNumber(androidx.databinding.ObservableField<java.lang.String> InfoSureBankAccountNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoBankProvince(androidx.databinding.ObservableField<java.lang.String> InfoBankProvince, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoBankAccountNumber(androidx.databinding.ObservableField<java.lang.String> InfoBankAccountNumber, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * A notification for one named property of info is ignored here. Its ObservableField members
     * report through their own ids instead.
     */
    private boolean onChangeInfo(com.midarel.model.trade.OpenTransactionInfo Info, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeInfoHeadBankName(androidx.databinding.ObservableField<java.lang.String> InfoHeadBankName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Id 9 sets 0x200, which falls inside 0x684, so a new branch bank code re-decides whether the
     * bank name shows.
     */
    private boolean onChangeInfoBranchBankCode(androidx.databinding.ObservableField<java.lang.String> InfoBranchBankCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing under the lock means a change that lands during this pass sets
        // fresh bits and requests another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // mInfo is read once so every branch of the pass works from the same object. With a null
        // info every field reference stays null: mboundView1 to mboundView3 get "" and mboundView4
        // and mboundView5 get null.
        com.midarel.model.trade.OpenTransactionInfo info = mInfo;
        java.lang.String infoSureBankAccountNumberGet = null;
        androidx.databinding.ObservableField<java.lang.String> infoHeadBankCode = null;
        java.lang.String infoHeadBankCodeGet = null;
        boolean infoHeadBankCodeIsEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> infoBankCity = null;
        java.lang.String infoBankProvinceRegionCodeInfoBankCityBankCityIsEmptyBankProvinceIsEmptyGet120000 = null;
        java.lang.String infoBankProvinceGet = null;
        java.lang.String infoHeadBankNameGet = null;
        java.lang.String infoBankCityGet = null;
        java.lang.String infoBankProvinceRegionCodeInfoBankCityBankCityIsEmptyBankProvinceIsEmptyGetInfoBankCityBankCityGetInfoBankProvinceBankProvinceGet = null;
        boolean infoBankProvinceRegionCodeIsEmpty = false;
        boolean infoBranchBankCodeIsEmpty = false;
        java.lang.String infoBankNameGetInfoBranchBankCodeIsEmpty = null;
        java.lang.String infoHeadBankNameGetInfoHeadBankCodeIsEmpty = null;
        androidx.databinding.ObservableField<java.lang.String> infoSureBankAccountNumber = null;
        androidx.databinding.ObservableField<java.lang.String> infoBankProvinceRegionCode = null;
        boolean infoBankCityIsEmpty = false;
        java.lang.String infoBankCityGetInfoBankCityIsEmpty = null;
        boolean infoBankProvinceIsEmpty = false;
        androidx.databinding.ObservableField<java.lang.String> infoBankAccountNumber = null;
        java.lang.String infoBankProvinceRegionCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> infoBankName = null;
        androidx.databinding.ObservableField<java.lang.String> infoHeadBankName = null;
        java.lang.String infoBankAccountNumberGet = null;
        androidx.databinding.ObservableField<java.lang.String> infoBranchBankCode = null;
        java.lang.String infoBranchBankCodeGet = null;
        androidx.databinding.ObservableField<java.lang.String> infoBankProvince1 = null;

        // 0x7ff covers bits 0 to 10, the ten watched fields plus the full-invalidate bit. Branch
        // bits 11 to 20 are only ever set in this local copy, never in mDirtyFlags.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // 0x581 is bits 0, 7, 8 and 10: headBankCode, info, headBankName and full invalidate.
            // A change to headBankName alone (0x100) still re-reads the code, because the code
            // decides whether the name is shown.
            if ((dirtyFlags & 0x581L) != 0) {

                    if (info != null) {
                        // read info.headBankCode
                        infoHeadBankCode = info.headBankCode;
                    }
                    // Moves the listener for local field 0 to the current headBankCode object, so
                    // a replaced ObservableField is watched. Null drops the listener.
                    updateRegistration(0, infoHeadBankCode);


                    if (infoHeadBankCode != null) {
                        // read info.headBankCode.get()
                        infoHeadBankCodeGet = infoHeadBankCode.get();
                    }
                    // read TextUtils.isEmpty(info.headBankCode.get())
                    infoHeadBankCodeIsEmpty = android.text.TextUtils.isEmpty(infoHeadBankCodeGet);
                if((dirtyFlags & 0x581L) != 0) {
                    // The result becomes a branch bit in the local copy: 0x4000 for empty and
                    // 0x2000 for non-empty. Only 0x2000 leads on to reading headBankName below.
                    if(infoHeadBankCodeIsEmpty) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
            }
            // 0x4aa is bits 1, 3, 5, 7 and 10: bankCity, bankProvinceRegionCode, bankProvince,
            // info and full invalidate. These are all the inputs of the region text in
            // mboundView2.
            if ((dirtyFlags & 0x4aaL) != 0) {

                    if (info != null) {
                        // read info.bankProvinceRegionCode
                        infoBankProvinceRegionCode = info.bankProvinceRegionCode;
                    }
                    updateRegistration(3, infoBankProvinceRegionCode);


                    if (infoBankProvinceRegionCode != null) {
                        // read info.bankProvinceRegionCode.get()
                        infoBankProvinceRegionCodeGet = infoBankProvinceRegionCode.get();
                    }
                    // read TextUtils.isEmpty(info.bankProvinceRegionCode.get())
                    infoBankProvinceRegionCodeIsEmpty = android.text.TextUtils.isEmpty(infoBankProvinceRegionCodeGet);
                if((dirtyFlags & 0x4aaL) != 0) {
                    // A non-empty region code sets 0x20000, the only path that reads bankCity and
                    // bankProvince below. An empty one sets 0x40000, and the region text becomes
                    // "".
                    if(infoBankProvinceRegionCodeIsEmpty) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
            }
            // 0x490 is bits 4, 7 and 10. sureBankAccountNumber feeds mboundView5 directly, with no
            // emptiness check.
            if ((dirtyFlags & 0x490L) != 0) {

                    if (info != null) {
                        // read info.sureBankAccountNumber
                        infoSureBankAccountNumber = info.sureBankAccountNumber;
                    }
                    updateRegistration(4, infoSureBankAccountNumber);


                    if (infoSureBankAccountNumber != null) {
                        // read info.sureBankAccountNumber.get()
                        infoSureBankAccountNumberGet = infoSureBankAccountNumber.get();
                    }
            }
            // 0x4c0 is bits 6, 7 and 10. bankAccountNumber goes straight to mboundView4, null
            // included.
            if ((dirtyFlags & 0x4c0L) != 0) {

                    if (info != null) {
                        // read info.bankAccountNumber
                        infoBankAccountNumber = info.bankAccountNumber;
                    }
                    updateRegistration(6, infoBankAccountNumber);


                    if (infoBankAccountNumber != null) {
                        // read info.bankAccountNumber.get()
                        infoBankAccountNumberGet = infoBankAccountNumber.get();
                    }
            }
            // 0x684 is bits 2, 7, 9 and 10: bankName, info, branchBankCode and full invalidate. A
            // bankName change alone (0x4) re-reads the code, because the code gates the name.
            if ((dirtyFlags & 0x684L) != 0) {

                    if (info != null) {
                        // read info.branchBankCode
                        infoBranchBankCode = info.branchBankCode;
                    }
                    updateRegistration(9, infoBranchBankCode);


                    if (infoBranchBankCode != null) {
                        // read info.branchBankCode.get()
                        infoBranchBankCodeGet = infoBranchBankCode.get();
                    }
                    // read TextUtils.isEmpty(info.branchBankCode.get())
                    infoBranchBankCodeIsEmpty = android.text.TextUtils.isEmpty(infoBranchBankCodeGet);
                if((dirtyFlags & 0x684L) != 0) {
                    // An empty branch code sets 0x1000 and bankName is not read. A non-empty one
                    // sets 0x800, so the 0x800 block below reads it.
                    if(infoBranchBankCodeIsEmpty) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
            }
        }
        // 0x22800 joins the three non-empty branch bits 0x20000, 0x2000 and 0x800. The gated
        // values are read, and their listeners registered, only when their gating code is
        // non-empty in this pass.
        if ((dirtyFlags & 0x22800L) != 0) {


            if ((dirtyFlags & 0x20000L) != 0) {

                    if (info != null) {
                        // read info.bankCity
                        infoBankCity = info.bankCity;
                        // read info.bankProvince
                        infoBankProvince1 = info.bankProvince;
                    }
                    // Local fields 1 and 5 are re-registered only when the region code is
                    // non-empty in this pass.
                    updateRegistration(1, infoBankCity);
                    updateRegistration(5, infoBankProvince1);


                    if (infoBankCity != null) {
                        // read info.bankCity.get()
                        infoBankCityGet = infoBankCity.get();
                    }
                    if (infoBankProvince1 != null) {
                        // read info.bankProvince.get()
                        infoBankProvinceGet = infoBankProvince1.get();
                    }


                    // read info.bankCity.get() == null
                    infoBankCityIsEmpty = infoBankCityGet == null;
                    // read info.bankProvince.get() == null
                    infoBankProvinceIsEmpty = infoBankProvinceGet == null;
                    // read info.bankCity.get() == null ? "" : info.bankCity.get()
                    infoBankCityGetInfoBankCityIsEmpty = ((infoBankCityIsEmpty) ? ("") : (infoBankCityGet));
                    // read (info.bankProvince.get() == null ? "" : info.bankProvince.get()) + " - "
                    infoBankProvinceRegionCodeInfoBankCityBankCityIsEmptyBankProvinceIsEmptyGetInfoBankCityBankCityGetInfoBankProvinceBankProvinceGet = ((infoBankProvinceIsEmpty) ? ("") : (infoBankProvinceGet)) + (" - ");
                if((dirtyFlags & 0x20000L) != 0) {
                    if(infoBankCityIsEmpty) {
                            dirtyFlags |= 0x100000L;
                    }
                    else {
                            dirtyFlags |= 0x80000L;
                    }
                }
                if((dirtyFlags & 0x20000L) != 0) {
                    if(infoBankProvinceIsEmpty) {
                            dirtyFlags |= 0x10000L;
                    }
                    else {
                            dirtyFlags |= 0x8000L;
                    }
                }
            }
            if ((dirtyFlags & 0x800L) != 0) {

                    if (info != null) {
                        // read info.bankName
                        infoBankName = info.bankName;
                    }
                    updateRegistration(2, infoBankName);


                    // bankName's value is stored in the variable that later holds the final text
                    // for mboundView3. The 0x684 step below replaces it with "" when the branch
                    // code is empty.
                    if (infoBankName != null) {
                        // read info.bankName.get()
                        infoBankNameGetInfoBranchBankCodeIsEmpty = infoBankName.get();
                    }
            }
            // Bit 0x2000, headBankCode non-empty, is the only path that reads headBankName. With
            // an empty code, infoHeadBankNameGet stays null.
            if ((dirtyFlags & 0x2000L) != 0) {

                    if (info != null) {
                        // read info.headBankName
                        infoHeadBankName = info.headBankName;
                    }
                    updateRegistration(8, infoHeadBankName);


                    if (infoHeadBankName != null) {
                        // read info.headBankName.get()
                        infoHeadBankNameGet = infoHeadBankName.get();
                    }
            }
        }
        // For example, branch code "" with bank name "Bank A" gives "", while code "0102" with the
        // same name gives "Bank A".
        if ((dirtyFlags & 0x684L) != 0) {

                // read TextUtils.isEmpty(info.branchBankCode.get()) ? "" : info.bankName.get()
                infoBankNameGetInfoBranchBankCodeIsEmpty = ((infoBranchBankCodeIsEmpty) ? ("") : (infoBankNameGetInfoBranchBankCodeIsEmpty));
        }
        // TextUtils.isEmpty treats both null and "" codes as empty, so either gives "" instead of
        // the head bank name.
        if ((dirtyFlags & 0x581L) != 0) {

                // read TextUtils.isEmpty(info.headBankCode.get()) ? "" : info.headBankName.get()
                infoHeadBankNameGetInfoHeadBankCodeIsEmpty = ((infoHeadBankCodeIsEmpty) ? ("") : (infoHeadBankNameGet));
        }
        // Runs only when the region code is non-empty. For example, province "P" and city "C" give
        // "P - C", a null city gives "P - ", and both null give " - ".
        if ((dirtyFlags & 0x20000L) != 0) {

                // read info.bankCity.get() == null ? "" : info.bankCity.get()
                infoBankProvinceRegionCodeInfoBankCityBankCityIsEmptyBankProvinceIsEmptyGet120000 = ((infoBankCityIsEmpty) ? ("") : (infoBankCityGetInfoBankCityIsEmpty));
                // read (info.bankProvince.get() == null ? "" : info.bankProvince.get()) + " - " + (info.bankCity.get() == null ? "" : info.bankCity.get())
                infoBankProvinceRegionCodeInfoBankCityBankCityIsEmptyBankProvinceIsEmptyGetInfoBankCityBankCityGetInfoBankProvinceBankProvinceGet = infoBankProvinceRegionCodeInfoBankCityBankCityIsEmptyBankProvinceIsEmptyGetInfoBankCityBankCityGetInfoBankProvinceBankProvinceGet + infoBankProvinceRegionCodeInfoBankCityBankCityIsEmptyBankProvinceIsEmptyGet120000;
        }
        // The region code decides last: an empty or null code yields "" for mboundView2 whatever
        // province and city hold, and a non-empty code keeps the string built above.
        if ((dirtyFlags & 0x4aaL) != 0) {

                // read TextUtils.isEmpty(info.bankProvinceRegionCode.get()) ? "" : (province) + " - " + (city)
                infoBankProvinceRegionCodeInfoBankCityBankCityIsEmptyBankProvinceIsEmptyGetInfoBankCityBankCityGetInfoBankProvinceBankProvinceGet = ((infoBankProvinceRegionCodeIsEmpty) ? ("") : (infoBankProvinceRegionCodeInfoBankCityBankCityIsEmptyBankProvinceIsEmptyGetInfoBankCityBankCityGetInfoBankProvinceBankProvinceGet));
        }
        // Each setText runs only when its view's mask meets a dirty bit, so one field's change
        // leaves the other views untouched. For example, bit 0x40 alone updates only mboundView4.
        if ((dirtyFlags & 0x581L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, infoHeadBankNameGetInfoHeadBankCodeIsEmpty);
        }
        if ((dirtyFlags & 0x4aaL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, infoBankProvinceRegionCodeInfoBankCityBankCityIsEmptyBankProvinceIsEmptyGetInfoBankCityBankCityGetInfoBankProvinceBankProvinceGet);
        }
        if ((dirtyFlags & 0x684L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, infoBankNameGetInfoBranchBankCodeIsEmpty);
        }
        if ((dirtyFlags & 0x4c0L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, infoBankAccountNumberGet);
        }
        // sureBankAccountNumber may be null here and is passed to setText unchanged.
        if ((dirtyFlags & 0x490L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, infoSureBankAccountNumberGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info.headBankCode
        flag 1 (0x2L): info.bankCity
        flag 2 (0x4L): info.bankName
        flag 3 (0x8L): info.bankProvinceRegionCode
        flag 4 (0x10L): info.sureBankAccountNumber
        flag 5 (0x20L): info.bankProvince
        flag 6 (0x40L): info.bankAccountNumber
        flag 7 (0x80L): info
        flag 8 (0x100L): info.headBankName
        flag 9 (0x200L): info.branchBankCode
        flag 10 (0x400L): null
        flag 11 (0x800L): info.branchBankCode not empty
        flag 12 (0x1000L): info.branchBankCode empty
        flag 13 (0x2000L): info.headBankCode not empty
        flag 14 (0x4000L): info.headBankCode empty
        flag 15 (0x8000L): info.bankProvince not null
        flag 16 (0x10000L): info.bankProvince null
        flag 17 (0x20000L): info.bankProvinceRegionCode not empty
        flag 18 (0x40000L): info.bankProvinceRegionCode empty
        flag 19 (0x80000L): info.bankCity not null
        flag 20 (0x100000L): info.bankCity null
    flag mapping end*/
}
