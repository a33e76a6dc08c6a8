/*
 * Binds an OrderInfo to the trade edit screen. setInfo stores the order and sets a dirty bit, and
 * change notifications from the order set narrower bits; executeBindings later reads the order's
 * getters and writes company name, prices, discounts, shipping and the address into the views.
 * Dirty bits 0x1 (whole order), 0x2 (order discount), 0x4 (shipping) and 0x8 (invalidate all)
 * decide which groups of views are rewritten. The included address layout is held as a child
 * binding, and invalidation, pending checks, the lifecycle owner and binding execution are each
 * passed on to it so both stay in step.
 */
package com.midarel.order.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.midarel.order.BR;
import com.midarel.order.R;

public class ActivityTradeEditBindingImpl extends ActivityTradeEditBinding {

    /**
     * Describes the single include: inside the view at bindings index 1 sits item_order_address,
     * whose binding is stored at index 8 of the 13-slot bindings array.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps four view ids to bindings slots 9 to 12, so mapBindings can place those views by id.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        sIncludes.setIncludes(1, 
            new String[]{"item_order_address"},
            new int[]{8},
            new int[]{R.layout.item_order_address});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.list_pro, 9);
        sViewsWithIds.put(R.id.pro_coupon_title_tv, 10);
        sViewsWithIds.put(R.id.ship_title_tv, 11);
        sViewsWithIds.put(R.id.ok_btn, 12);
    }
    // views
    @NonNull
    private final LinearLayout mboundView1;
    /**
     * Child binding for the included address layout; executeBindings hands it the order's address
     * and then runs its pending bindings.
     */
    @Nullable
    private final com.midarel.order.databinding.ItemOrderAddressBinding mboundView11;

    /**
     * Walks the view tree once with mapBindings into a 13-entry array, then passes that array to
     * the private constructor, which casts each slot to its view type.
     */
    public ActivityTradeEditBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private ActivityTradeEditBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 gives the order one observable slot, id 0, which setInfo
        // registers. Each slot index cast below must match the indices used by mapBindings and the
        // static tables.
        super(bindingComponent, root, 1
            , (com.midarel.lib.ui.widget.ListViewForScrollView) bindings[9]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.Button) bindings[12]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.EditText) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.EditText) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            );
        // Clears the tags that marked bound views during lookup, since the views are now held in
        // fields.
        this.mainLl.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (com.midarel.order.databinding.ItemOrderAddressBinding) bindings[8];
        // Registers the address binding as contained in this one, so it takes part in this
        // binding's rebinds.
        setContainedBinding(this.mboundView11);
        this.tvDeliverPrice.setTag(null);
        this.tvOrderComp.setTag(null);
        this.tvOrderCouponPrice.setTag(null);
        this.tvProCouponPrice.setTag(null);
        this.tvRealPrice.setTag(null);
        this.tvTotalPrice.setTag(null);
        setRootTag(root);
        // Must come after mboundView11 is assigned, because invalidateAll forwards to it. It
        // replaces the all-ones initial mask with the invalidate bit and schedules a first pass,
        // so every view is filled even before setInfo is called.
        invalidateAll();
    }

    /**
     * Resets the mask to 0x8, which is part of every refresh mask tested in executeBindings (0x9,
     * 0xb, 0xd), so the next pass rewrites all groups. It then invalidates the child and schedules
     * a rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        mboundView11.invalidateAll();
        requestRebind();
    }

    /**
     * True while this binding or the included address binding still has uncleared dirty bits.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView11.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only the info variable; any other id returns false and changes nothing. An object of
     * the wrong type for info fails at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.info == variableId) {
            setInfo((com.midarel.model.trade.OrderInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Registers the new order at local field 0 so its property changes reach onFieldChange, stores
     * it, sets bit 0x1 and asks for a rebind. With null, every getter is skipped on the next pass
     * and the discount and shipping texts fall back to zero.
     */
    @Override
    public void setInfo(@Nullable com.midarel.model.trade.OrderInfo Info) {
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView11.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Routes change callbacks from observed objects; only slot 0, the order, is observed, and any
     * other slot reports no change.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((com.midarel.model.trade.OrderInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Turns an order property notification into a dirty bit and returns true to request a rebind.
     * _all sets 0x1 and redoes everything; orderDiscount sets 0x2, so only the order coupon text
     * is redone; shipping sets 0x4, so only the delivery price is redone. Any other field id
     * returns false and refreshes nothing until the order is set again.
     */
    private boolean onChangeInfo(com.midarel.model.trade.OrderInfo Info, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.orderDiscount) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.shipping) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Copies and clears the dirty mask under the lock, so a change that arrives during this pass
     * sets bits for the next pass instead of being lost. Each text is then computed only for
     * groups whose bits are set.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoTotalPrice = null;
        java.lang.String infoFinalPrice = null;
        java.lang.String tvDeliverPriceAndroidStringFloatTvDeliverPriceVa1 = null;
        boolean infoOrderDiscountEmpty = false;
        boolean infoShippingEmpty = false;
        java.lang.String infoShipping = null;
        com.midarel.model.trade.AddressInfo infoAddressData = null;
        java.lang.String infoProductDiscount = null;
        boolean infoProductDiscountEmpty = false;
        java.lang.String tvProCouponPriceAndroidStringFloatTvProCouponPriceVa1 = null;
        java.lang.String tvOrderCouponPriceAndroidStringFloatTvOrderCouponPriceVa1 = null;
        java.lang.String tvTotalPriceAndroidStringCurrencyTypeInfoTotalPrice = null;
        java.lang.String tvRealPriceAndroidStringCurrencyTypeInfoFinalPrice = null;
        java.lang.String infoOrderDiscount = null;
        java.lang.String infoCompName = null;

        // Reads the field once; if it is null, every getter below is skipped and the locals keep
        // their null defaults.
        com.midarel.model.trade.OrderInfo info = mInfo;

        if ((dirtyFlags & 0xfL) != 0) {


            // Bits 0x1 or 0x8: whole-order fields. Total and final price get the currency_type
            // string as a prefix. An empty or null product discount becomes 0.0 formatted with two
            // decimals in the default locale, and the result then gets the negative_currency_type
            // prefix, e.g. that prefix followed by 0.00.
            if ((dirtyFlags & 0x9L) != 0) {

                    if (info != null) {
                        // read info.addressData
                        infoAddressData = info.getAddressData();
                        // read info.compName
                        infoCompName = info.getCompName();
                        // read info.totalPrice
                        infoTotalPrice = info.getTotalPrice();
                        // read info.finalPrice
                        infoFinalPrice = info.getFinalPrice();
                        // read info.productDiscount
                        infoProductDiscount = info.getProductDiscount();
                    }


                    // read (@string/currency_type) + (info.totalPrice)
                    tvTotalPriceAndroidStringCurrencyTypeInfoTotalPrice = tvTotalPrice.getResources().getString(R.string.currency_type) + infoTotalPrice;
                    // read (@string/currency_type) + (info.finalPrice)
                    tvRealPriceAndroidStringCurrencyTypeInfoFinalPrice = tvRealPrice.getResources().getString(R.string.currency_type) + infoFinalPrice;
                    // read TextUtils.isEmpty(info.productDiscount)
                    infoProductDiscountEmpty = android.text.TextUtils.isEmpty(infoProductDiscount);
                if((dirtyFlags & 0x9L) != 0) {
                    if(infoProductDiscountEmpty) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }


                    // read TextUtils.isEmpty(info.productDiscount) ? String.format("%.2f", 0.0) : info.productDiscount
                    tvProCouponPriceAndroidStringFloatTvProCouponPriceVa1 = infoProductDiscountEmpty ? String.format("%.2f", 0.0) : infoProductDiscount;
                    // read (@string/negative_currency_type) + (TextUtils.isEmpty(info.productDiscount) ? String.format("%.2f", 0.0) : info.productDiscount)
                    tvProCouponPriceAndroidStringFloatTvProCouponPriceVa1 = tvProCouponPrice.getResources().getString(R.string.negative_currency_type) + tvProCouponPriceAndroidStringFloatTvProCouponPriceVa1;
            }
            // Bits 0x1, 0x4 or 0x8: the order, shipping or everything changed. An empty or null
            // shipping value shows the two-decimal zero, and unlike the prices no currency prefix
            // is added.
            if ((dirtyFlags & 0xdL) != 0) {


                    if (info != null) {
                        // read info.shipping
                        infoShipping = info.getShipping();
                    }


                    // read TextUtils.isEmpty(info.shipping)
                    infoShippingEmpty = android.text.TextUtils.isEmpty(infoShipping);
                if((dirtyFlags & 0xdL) != 0) {
                    if(infoShippingEmpty) {
                            dirtyFlags |= 0x200L;
                    }
                    else {
                            dirtyFlags |= 0x100L;
                    }
                }


                    // read TextUtils.isEmpty(info.shipping) ? String.format("%.2f", 0.0) : info.shipping
                    tvDeliverPriceAndroidStringFloatTvDeliverPriceVa1 = infoShippingEmpty ? String.format("%.2f", 0.0) : infoShipping;
            }
            // Bits 0x1, 0x2 or 0x8: the order coupon text is the order discount, or the
            // two-decimal zero when that is empty or null, also with no prefix.
            if ((dirtyFlags & 0xbL) != 0) {


                    if (info != null) {
                        // read info.orderDiscount
                        infoOrderDiscount = info.getOrderDiscount();
                    }


                    // read TextUtils.isEmpty(info.orderDiscount)
                    infoOrderDiscountEmpty = android.text.TextUtils.isEmpty(infoOrderDiscount);
                if((dirtyFlags & 0xbL) != 0) {
                    if(infoOrderDiscountEmpty) {
                            dirtyFlags |= 0x80L;
                    }
                    else {
                            dirtyFlags |= 0x40L;
                    }
                }


                    // read TextUtils.isEmpty(info.orderDiscount) ? String.format("%.2f", 0.0) : info.orderDiscount
                    tvOrderCouponPriceAndroidStringFloatTvOrderCouponPriceVa1 = (infoOrderDiscountEmpty ? String.format("%.2f", 0.0) : infoOrderDiscount);
            }
        }

        // Order-level views, including the address handed to the child binding, are written only
        // when the order itself changed or everything was invalidated.
        if ((dirtyFlags & 0x9L) != 0) {

                this.mboundView11.setAddressInfo(infoAddressData);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderComp, infoCompName);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProCouponPrice, tvProCouponPriceAndroidStringFloatTvProCouponPriceVa1);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRealPrice, tvRealPriceAndroidStringCurrencyTypeInfoFinalPrice);
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalPrice, tvTotalPriceAndroidStringCurrencyTypeInfoTotalPrice);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeliverPrice, tvDeliverPriceAndroidStringFloatTvDeliverPriceVa1);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderCouponPrice, tvOrderCouponPriceAndroidStringFloatTvOrderCouponPriceVa1);
        }
        // Runs the child's pending bindings after its address was set, so the address views update
        // in this same pass.
        executeBindingsOn(mboundView11);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): info
        flag 1 (0x2L): info.orderDiscount
        flag 2 (0x4L): info.shipping
        flag 3 (0x8L): null
    flag mapping end*/
}
