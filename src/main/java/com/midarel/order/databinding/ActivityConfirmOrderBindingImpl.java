/*
 * Binds the receiver details of a confirm-order screen to its views. The constructor maps the
 * layout's fourteen views into the superclass fields, clears their tags and schedules a full
 * rebind. Changes are recorded as bits in mDirtyFlags: setAddressDataInfo and the onChange
 * handlers set bits, and executeBindings takes and clears them under the lock, then recomputes
 * only the text and visibility values whose bits are set. Every access to mDirtyFlags is guarded
 * by synchronized(this), because changes and rebinds may come from different threads.
 */
package com.midarel.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midarel.order.BR;
import com.midarel.order.R;

public class ActivityConfirmOrderBindingImpl extends ActivityConfirmOrderBinding  {

    /**
     * The layout includes no other layouts, so mapBindings gets no include table.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Maps view ids to slots in the bindings array; slots 6 to 13 are views found only by id,
        // while slots 0 to 5 are the root and the views that carry bindings, whose tags the
        // constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.arrow, 6);
        sViewsWithIds.put(R.id.cart_list, 7);
        sViewsWithIds.put(R.id.ll_message, 8);
        sViewsWithIds.put(R.id.message, 9);
        sViewsWithIds.put(R.id.ll_to_order, 10);
        sViewsWithIds.put(R.id.total_price, 11);
        sViewsWithIds.put(R.id.ship_fee, 12);
        sViewsWithIds.put(R.id.place_order, 13);
    }
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    @NonNull
    private final android.widget.TextView addressView;

    public ActivityConfirmOrderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the bindings array length, covering slots 0 to 13 used below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ActivityConfirmOrderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4
            , (android.widget.ImageView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[11]
            );
        // Tags on bound views are cleared once mapping has used them, so they don't stay attached
        // to the views.
        this.llChooseReceiver.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        // Slot 5 has no superclass field, so it is kept here for executeBindings to write the
        // address text.
        this.addressView = (android.widget.TextView) bindings[5];
        this.addressView.setTag(null);
        this.recMobile.setTag(null);
        this.receiver.setTag(null);
        this.rlReceiver.setTag(null);
        setRootTag(root);
        // Scheduling a full pass here makes the first executeBindings fill every bound view even
        // if no variable is ever set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is part of every mask tested in executeBindings (0xf4, 0xc4, 0xa4, 0x94),
                // so a full invalidation refreshes all bound views.
                mDirtyFlags = 0x80L;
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
        // Returns false for an id this layout does not declare, so the caller can tell the
        // variable was not accepted.
        if (BR.ProductListInfo == variableId) {
            setProductListInfo((com.midarel.model.trade.ConfirmOrderInfo.CartListInfo.ProductListInfo) variable);
        }
        else if (BR.ConfirmOrderInfo == variableId) {
            setConfirmOrderInfo((com.midarel.model.trade.ConfirmOrderInfo) variable);
        }
        else if (BR.AddressDataInfo == variableId) {
            setAddressDataInfo((com.midarel.model.trade.ConfirmOrderInfo.AddressDataInfo) variable);
        }
        else if (BR.CartListInfo == variableId) {
            setCartListInfo((com.midarel.model.trade.ConfirmOrderInfo.CartListInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProductListInfo(@Nullable com.midarel.model.trade.ConfirmOrderInfo.CartListInfo.ProductListInfo ProductListInfo) {
        this.mProductListInfo = ProductListInfo;
    }
    public void setConfirmOrderInfo(@Nullable com.midarel.model.trade.ConfirmOrderInfo ConfirmOrderInfo) {
        this.mConfirmOrderInfo = ConfirmOrderInfo;
    }
    public void setAddressDataInfo(@Nullable com.midarel.model.trade.ConfirmOrderInfo.AddressDataInfo AddressDataInfo) {
        // Registers the new object in observable slot 2 so its property changes reach
        // onFieldChange case 2; bit 0x4 is in every mask, so a new object recomputes address, name
        // and mobile together.
        updateRegistration(2, AddressDataInfo);
        this.mAddressDataInfo = AddressDataInfo;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.AddressDataInfo);
        super.requestRebind();
    }
    public void setCartListInfo(@Nullable com.midarel.model.trade.ConfirmOrderInfo.CartListInfo CartListInfo) {
        this.mCartListInfo = CartListInfo;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration; returning true tells the caller a
        // bit was set and a rebind is needed, false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeProductListInfo((com.midarel.model.trade.ConfirmOrderInfo.CartListInfo.ProductListInfo) object, fieldId);
            case 1 :
                return onChangeConfirmOrderInfo((com.midarel.model.trade.ConfirmOrderInfo) object, fieldId);
            case 2 :
                return onChangeAddressDataInfo((com.midarel.model.trade.ConfirmOrderInfo.AddressDataInfo) object, fieldId);
            case 3 :
                return onChangeCartListInfo((com.midarel.model.trade.ConfirmOrderInfo.CartListInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeProductListInfo(com.midarel.model.trade.ConfirmOrderInfo.CartListInfo.ProductListInfo ProductListInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeConfirmOrderInfo(com.midarel.model.trade.ConfirmOrderInfo ConfirmOrderInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeAddressDataInfo(com.midarel.model.trade.ConfirmOrderInfo.AddressDataInfo AddressDataInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        else if (fieldId == BR.address) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.realName) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.mobile) {
            synchronized(this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeCartListInfo(com.midarel.model.trade.ConfirmOrderInfo.CartListInfo CartListInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and zeroing under the lock means a change that arrives during this pass sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String addressDataInfoMobile = null;
        java.lang.String addressDataInfoRealName = null;
        java.lang.String addressDataInfoRealNameJavaLangStringReceiver = null;
        java.lang.String addressAndroidContentResourcesGetStringIdReceiverAddressAddress = null;
        boolean addressUtilsIsBlankAddress = false;
        int addressUtilsIsBlankAddressViewAndroidViewVisibilityGONEIntAndroidViewVisibilityVISIBLE = 0;
        int addressUtilsIsBlankAddressViewAndroidViewVisibilityVISIBLEIntAndroidViewVisibilityGONE = 0;
        com.midarel.model.trade.ConfirmOrderInfo.AddressDataInfo addressDataInfo = mAddressDataInfo;
        java.lang.String addressDataInfoAddress = null;
        java.lang.String androidContentResourcesGetStringIdReceiverAddressAddress = null;

        // 0xf4 is the union of the three group masks; bits 0x1, 0x2 and 0x8 on their own lead to
        // no view update.
        if ((dirtyFlags & 0xf4L) != 0) {


            // 0xc4 is 0x80 | 0x40 | 0x4: a full invalidation, a mobile change or a new address
            // object.
            if ((dirtyFlags & 0xc4L) != 0) {

                    // read addressDataInfo.mobile
                    addressDataInfoMobile = (addressDataInfo != null) ? addressDataInfo.getMobile() : null;
            }
            // 0xa4 is 0x80 | 0x20 | 0x4, the realName group; the receiver label comes from the
            // receiver view's resources.
            if ((dirtyFlags & 0xa4L) != 0) {

                    // read addressDataInfo.realName
                    addressDataInfoRealName = (addressDataInfo != null) ? addressDataInfo.getRealName() : null;

                    // read (@string/receiver) + (addressDataInfo.realName)
                    addressDataInfoRealNameJavaLangStringReceiver = (receiver.getResources().getString(R.string.receiver)) + (addressDataInfoRealName);
            }
            // 0x94 is 0x80 | 0x10 | 0x4; CommonUtils.isBlank on the address decides both
            // visibilities below as well as the address text.
            if ((dirtyFlags & 0x94L) != 0) {

                    // read addressDataInfo.address
                    addressDataInfoAddress = (addressDataInfo != null) ? addressDataInfo.getAddress() : null;
                    // read CommonUtils.isBlank(addressDataInfo.address)
                    addressUtilsIsBlankAddress = com.midarel.lib.utils.CommonUtils.isBlank(addressDataInfoAddress);

                    // read @string/receiver_address
                    androidContentResourcesGetStringIdReceiverAddressAddress = (addressView.getResources().getString(R.string.receiver_address));
                    // read (@string/receiver_address) + (addressDataInfo.address)
                    addressAndroidContentResourcesGetStringIdReceiverAddressAddress = (androidContentResourcesGetStringIdReceiverAddressAddress) + (addressDataInfoAddress);
                if((dirtyFlags & 0x94L) != 0) {
                    if(addressUtilsIsBlankAddress) {
                            dirtyFlags |= 0x200L;
                            dirtyFlags |= 0x800L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x400L;
                    }
                }
                    // without an address the chooser is shown and the receiver block is hidden
                    addressUtilsIsBlankAddressViewAndroidViewVisibilityGONEIntAndroidViewVisibilityVISIBLE = ((addressUtilsIsBlankAddress) ? (8) : (0));
                    // 8 and 0 are View.GONE and View.VISIBLE; the two values are always opposite,
                    // so exactly one of the chooser and the receiver block is visible.
                    addressUtilsIsBlankAddressViewAndroidViewVisibilityVISIBLEIntAndroidViewVisibilityGONE = ((addressUtilsIsBlankAddress) ? (0) : (8));
            }
        }
        // Uses the same mask as the computation above, so the values written here were computed in
        // this pass rather than left at their defaults.
        if ((dirtyFlags & 0x94L) != 0) {

            this.llChooseReceiver.setVisibility(addressUtilsIsBlankAddressViewAndroidViewVisibilityVISIBLEIntAndroidViewVisibilityGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressView, addressAndroidContentResourcesGetStringIdReceiverAddressAddress);
            this.rlReceiver.setVisibility(addressUtilsIsBlankAddressViewAndroidViewVisibilityGONEIntAndroidViewVisibilityVISIBLE);
        }
        if ((dirtyFlags & 0xc4L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recMobile, addressDataInfoMobile);
        }
        if ((dirtyFlags & 0xa4L) != 0) {

            // The receiver view gets the receiver label followed by the real name, computed in the
            // 0xa4 group.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.receiver, addressDataInfoRealNameJavaLangStringReceiver);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
