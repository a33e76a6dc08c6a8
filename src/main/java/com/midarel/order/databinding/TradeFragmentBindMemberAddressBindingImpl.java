/*
 * Fills the member-address screen from an OpenTransactionInfo. One TextView shows a "province -
 * city-county" line built from three observable fields, and it is blanked when
 * memberProvinceRegionCode is empty; another TextView shows memberAddress. setInfo registers info
 * in slot 5, and each field read during a pass is registered in slots 0 to 4, so later set() calls
 * reach onFieldChange, mark a bit in mDirtyFlags and lead to executeBindings. executeBindings
 * clears the pending bits under the lock and reworks the region line (mask 0x6f), the address
 * (mask 0x70) or both, depending on which bits are set.
 */
package com.midarel.order.databinding;

import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.order.BR;
import com.midarel.order.R;

public class TradeFragmentBindMemberAddressBindingImpl extends TradeFragmentBindMemberAddressBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sViewsWithIds = new SparseIntArray();
        // The plain id views take slots 3 to 5 of the 6-entry bindings array; slots 0 to 2 hold
        // the root and the two text views that carry expressions.
        sViewsWithIds.put(R.id.ll_member_address_area, 3);
        sViewsWithIds.put(R.id.ll_member_address_detail, 4);
        sViewsWithIds.put(R.id.ok_btn, 5);
    }

    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public TradeFragmentBindMemberAddressBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private TradeFragmentBindMemberAddressBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 6 matches the slots 0 to 5 that updateRegistration and onFieldChange use.
        super(bindingComponent, root, 6
                , (android.widget.LinearLayout) bindings[3]
                , (android.widget.LinearLayout)
                bindings[4]
                , (android.widget.Button) bindings[5]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x40 lies in both the 0x6f and 0x70 masks, so the first pass and any invalidateAll
            // fill both text views.
            mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.info == variableId) {
            setInfo((OpenTransactionInfo) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable OpenTransactionInfo Info) {
        // Registering info in slot 5 lets a whole-object change on info set 0x20 through
        // onChangeInfo; passing null drops the listener on the previous info.
        updateRegistration(5, Info);
        this.mInfo = Info;
        synchronized (this) {
            // 0x20 is in both masks, so a new info rebuilds the region line and the address.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        // localFieldId is the slot used in executeBindings: 0 city, 1 county, 2 province, 3
        // province code, 4 address and 5 info.
        switch (localFieldId) {
            case 0:
                return onChangeInfoMemberCityRegion((androidx.databinding.ObservableField<String>) object, fieldId);
            case 1:
                return onChangeInfoMemberCountyRegion((androidx.databinding.ObservableField<String>) object, fieldId);
            case 2:
                return onChangeInfoMemberProvinceRegion((androidx.databinding.ObservableField<String>) object, fieldId);
            case 3:
                return onChangeInfoMemberProvinceRegionCode((androidx.databinding.ObservableField<String>) object, fieldId);
            case 4:
                return onChangeInfoMemberAddress((androidx.databinding.ObservableField<String>) object, fieldId);
            case 5:
                return onChangeInfo((OpenTransactionInfo) object, fieldId);
        }
        return false;
    }

    private boolean onChangeInfoMemberCityRegion(androidx.databinding.ObservableField<String> InfoMemberCityRegion, int fieldId) {
        // Only BR._all counts here, as in the other handlers. The city bit 0x1 is picked up only
        // by the 0x6f mask, so a city change does not redraw the address view.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoMemberCountyRegion(androidx.databinding.ObservableField<String> InfoMemberCountyRegion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoMemberProvinceRegion(androidx.databinding.ObservableField<String> InfoMemberProvinceRegion, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoMemberProvinceRegionCode(androidx.databinding.ObservableField<String> InfoMemberProvinceRegionCode, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfoMemberAddress(androidx.databinding.ObservableField<String> InfoMemberAddress, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                // 0x10 is only in the 0x70 mask, so an address change leaves the region line as it
                // is.
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeInfo(OpenTransactionInfo Info, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and zeroed under the lock, so a change that arrives during the view
        // updates sets new bits and schedules another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoMemberCountyRegionGet = null;
        boolean infoMemberProvinceRegionCodeJavaLangStringLength0 = false;
        java.lang.String infoMemberCityRegionGet = null;
        java.lang.String infoMemberProvinceRegionGet = null;
        com.midarel.model.trade.OpenTransactionInfo info = mInfo;
        java.lang.String infoMemberAddressGet = null;
        java.lang.String mboundView1Text = null;
        boolean infoMemberCityRegionJavaLangObjectNull = false;
        boolean infoMemberCountyRegionJavaLangObjectNull = false;
        boolean infoMemberProvinceRegionJavaLangObjectNull = false;
        androidx.databinding.ObservableField<java.lang.String> infoMemberProvinceRegionCode = null;
        androidx.databinding.ObservableField<java.lang.String> infoMemberAddress = null;
        androidx.databinding.ObservableField<java.lang.String> infoMemberCityRegion = null;
        androidx.databinding.ObservableField<java.lang.String> infoMemberCountyRegion = null;
        androidx.databinding.ObservableField<java.lang.String> infoMemberProvinceRegion = null;

        if ((dirtyFlags & 0x7fL) != 0) {


            // 0x6f leaves out 0x10, so an address-only change skips reading the region code and
            // the region fields.
            if ((dirtyFlags & 0x6fL) != 0) {

                    if (info != null) {
                        // read info.memberProvinceRegionCode
                        infoMemberProvinceRegionCode = info.memberProvinceRegionCode;
                    }
                    // A null info or a null field registers null in the slot, and isEmpty then
                    // sees null, which counts as empty.
                    updateRegistration(3, infoMemberProvinceRegionCode);

                    // read TextUtils.isEmpty(info.memberProvinceRegionCode.get())
                    infoMemberProvinceRegionCodeJavaLangStringLength0 = TextUtils.isEmpty((infoMemberProvinceRegionCode != null) ? infoMemberProvinceRegionCode.get() : null);
                // A non-empty code sets 0x800 on the local flags, and that bit gates reading the
                // province, city and county fields below. An empty code leaves those fields unread
                // and unregistered in this pass.
                if((dirtyFlags & 0x6fL) != 0) {
                    if(infoMemberProvinceRegionCodeJavaLangStringLength0) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }
                }
            // 0x70 means the address changed, info was replaced, or a full pass is running.
            if ((dirtyFlags & 0x70L) != 0) {

                    if (info != null) {
                        // read info.memberAddress
                        infoMemberAddress = info.memberAddress;
                    }
                    updateRegistration(4, infoMemberAddress);


                    if (infoMemberAddress != null) {
                        // read info.memberAddress.get()
                        infoMemberAddressGet = infoMemberAddress.get();
                    }
                }
        }
        // batch finished
        if ((dirtyFlags & 0x800L) != 0) {

            // The three region fields are read and registered together, so a change to any one of
            // them rebuilds the whole line from all three current values.
            if (info != null) {
                // read info.memberCityRegion
                infoMemberCityRegion = info.memberCityRegion;
                // read info.memberCountyRegion
                infoMemberCountyRegion = info.memberCountyRegion;
                // read info.memberProvinceRegion
                infoMemberProvinceRegion = info.memberProvinceRegion;
            }
            updateRegistration(0, infoMemberCityRegion);
            updateRegistration(1, infoMemberCountyRegion);
            updateRegistration(2, infoMemberProvinceRegion);


            if (infoMemberCityRegion != null) {
                // read info.memberCityRegion.get()
                infoMemberCityRegionGet = infoMemberCityRegion.get();
            }
            if (infoMemberCountyRegion != null) {
                // read info.memberCountyRegion.get()
                infoMemberCountyRegionGet = infoMemberCountyRegion.get();
            }
            if (infoMemberProvinceRegion != null) {
                // read info.memberProvinceRegion.get()
                infoMemberProvinceRegionGet = infoMemberProvinceRegion.get();
            }
            // read (info.memberCityRegion.get()) == (null)
            infoMemberCityRegionJavaLangObjectNull = (infoMemberCityRegionGet) == (null);
            // read (info.memberCountyRegion.get()) == (null)
            infoMemberCountyRegionJavaLangObjectNull = (infoMemberCountyRegionGet) == (null);
            // read (info.memberProvinceRegion.get()) == (null)
            infoMemberProvinceRegionJavaLangObjectNull = (infoMemberProvinceRegionGet) == (null);
        // Each null part becomes "" in the text below; without this, string concatenation would
        // insert the word "null".
        if((dirtyFlags & 0x800L) != 0) {
            if(infoMemberCityRegionJavaLangObjectNull) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        if((dirtyFlags & 0x800L) != 0) {
            if(infoMemberCountyRegionJavaLangObjectNull) {
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x200L;
            }
        }
        if((dirtyFlags & 0x800L) != 0) {
            if(infoMemberProvinceRegionJavaLangObjectNull) {
                    dirtyFlags |= 0x4000L;
            }
            else {
                    dirtyFlags |= 0x2000L;
            }
        }
        }
        // Example: province "P", city "C", county null and a non-empty code give "P - C-". The
        // separators always stay, so three null parts give " - -".
        if ((dirtyFlags & 0x800L) != 0) {
            // read province + " - " + city + "-" + county, null parts as ""
            mboundView1Text = ((infoMemberProvinceRegionJavaLangObjectNull) ? ("") : (infoMemberProvinceRegionGet)) + (" - ");
            mboundView1Text = mboundView1Text + ((infoMemberCityRegionJavaLangObjectNull) ? ("") : (infoMemberCityRegionGet));
            mboundView1Text = mboundView1Text + ("-");
            mboundView1Text = mboundView1Text + ((infoMemberCountyRegionJavaLangObjectNull) ? ("") : (infoMemberCountyRegionGet));
        }
        // An empty or null region code replaces any built text with "", so the TextView is blank
        // instead of showing bare separators.
        if ((dirtyFlags & 0x6fL) != 0) {
            // read TextUtils.isEmpty(info.memberProvinceRegionCode.get()) ? "" : region text
            if (infoMemberProvinceRegionCodeJavaLangStringLength0) {
                mboundView1Text = "";
            }
        } else {
            // This null is never shown, because the TextView is only set when a 0x6f bit is
            // present.
            mboundView1Text = null;
        }
        if ((dirtyFlags & 0x6fL) != 0) {

            // Runs on every 0x6f pass, including a change to a single region field; with a
            // non-empty code the text is the line rebuilt above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, mboundView1Text);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // A missing info or address field passes null here, which leaves this TextView empty.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, infoMemberAddressGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info.memberCityRegion
        flag 1 (0x2L): info.memberCountyRegion
        flag 2 (0x4L): info.memberProvinceRegion
        flag 3 (0x8L): info.memberProvinceRegionCode
        flag 4 (0x10L): info.memberAddress
        flag 5 (0x20L): info
        flag 6 (0x40L): null
    flag mapping end*/
}
