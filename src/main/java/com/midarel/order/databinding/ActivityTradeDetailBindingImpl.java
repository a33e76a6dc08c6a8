/*
 * Binds an OrderInfo to the trade detail screen, showing order number, times, message, address and
 * currency-prefixed prices, and picking buyer or seller refund tips. setInfo subscribes to the
 * order, marks bits in mDirtyFlags and asks for a rebind, while onChangeInfo adds bits when the
 * order reports a whole-object, orderDiscount or shipping change. executeBindings takes and clears
 * those bits, recomputes only the texts their masks cover, and writes them to the views and to the
 * included address binding. That included binding shares this binding's invalidation,
 * pending-state check, lifecycle owner and execution pass.
 */
package com.midarel.order.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.midarel.order.BR;
import com.midarel.order.R;

/**
 * Every view reference comes from one flat array of 42 slots built by mapBindings: slot 13 holds
 * the included address binding, slots 14 to 41 hold the views found by id, and the lower slots
 * hold the views that carry binding expressions.
 */
public class ActivityTradeDetailBindingImpl extends ActivityTradeDetailBinding {

    /**
     * The view in slot 3 includes layout item_order_address, and its binding is stored in slot 13.
     * The count 42 must equal the count that the public constructor passes to mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(42);
        sIncludes.setIncludes(3, 
            new String[] {"item_order_address"},
            new int[] {13},
            new int[] {com.midarel.order.R.layout.item_order_address});
        // Maps each view that has an id but no binding expression to its slot, 14 through 41, so
        // mapBindings can place it in the array passed to the super constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.midarel.order.R.id.load_ll, 14);
        sViewsWithIds.put(com.midarel.order.R.id.order_status_tv, 15);
        sViewsWithIds.put(com.midarel.order.R.id.tips_tv, 16);
        sViewsWithIds.put(com.midarel.order.R.id.refund_tips_tv, 17);
        sViewsWithIds.put(com.midarel.order.R.id.tips_line, 18);
        sViewsWithIds.put(com.midarel.order.R.id.refund_tips_linear, 19);
        sViewsWithIds.put(com.midarel.order.R.id.scroll_v, 20);
        sViewsWithIds.put(com.midarel.order.R.id.tv_order_comp, 21);
        sViewsWithIds.put(com.midarel.order.R.id.list_pro, 22);
        sViewsWithIds.put(com.midarel.order.R.id.refund_btn_linear, 23);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_refund, 24);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_refunding, 25);
        sViewsWithIds.put(com.midarel.order.R.id.chat_linear, 26);
        sViewsWithIds.put(com.midarel.order.R.id.chat_tv, 27);
        sViewsWithIds.put(com.midarel.order.R.id.call_linear, 28);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_chat, 29);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_edit, 30);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_del, 31);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_cancel, 32);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_edit_agreement, 33);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_view_account, 34);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_deliver, 35);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_view, 36);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_confirm, 37);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_refund_cancel, 38);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_logistics_info, 39);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_confirm_rev, 40);
        sViewsWithIds.put(com.midarel.order.R.id.btn_order_pay, 41);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;
    /**
     * Binding of the included address layout. It receives info.addressData and is invalidated,
     * checked, given the lifecycle owner and executed together with this binding.
     */
    @Nullable
    private final com.midarel.order.databinding.ItemOrderAddressBinding mboundView31;
    @NonNull
    private final android.widget.TextView mboundView9;

    public ActivityTradeDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Builds the slot array from the inflated root and hands it to the private constructor,
        // which casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 42, sIncludes, sViewsWithIds));
    }
    private ActivityTradeDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 tells the base class that one observable is tracked, matching local field id 0
        // used by setInfo and onFieldChange.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[32]
            , (android.widget.Button) bindings[29]
            , (android.widget.Button) bindings[37]
            , (android.widget.Button) bindings[40]
            , (android.widget.Button) bindings[31]
            , (android.widget.Button) bindings[35]
            , (android.widget.Button) bindings[30]
            , (android.widget.Button) bindings[33]
            , (android.widget.Button) bindings[39]
            , (android.widget.Button) bindings[41]
            , (android.widget.Button) bindings[24]
            , (android.widget.Button) bindings[38]
            , (android.widget.Button) bindings[25]
            , (android.widget.Button) bindings[36]
            , (android.widget.Button) bindings[34]
            , (android.widget.LinearLayout) bindings[28]
            , (android.widget.LinearLayout) bindings[26]
            , (android.widget.TextView) bindings[27]
            , (com.midarel.lib.ui.widget.ListViewForScrollView) bindings[22]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.TextView) bindings[15]
            , (android.widget.LinearLayout) bindings[23]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ScrollView) bindings[20]
            , (android.view.View) bindings[18]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Binding tags on the expression-bound views are cleared once mapping has located them.
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView31 = (com.midarel.order.databinding.ItemOrderAddressBinding) bindings[13];
        // Registers the included address binding as a child of this one.
        setContainedBinding(this.mboundView31);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.remainTimeTv.setTag(null);
        this.tvDeliverPrice.setTag(null);
        this.tvOrderCouponPrice.setTag(null);
        this.tvProCouponPrice.setTag(null);
        this.tvRealPrice.setTag(null);
        this.tvTotalPrice.setTag(null);
        // Stores this binding on the root view. invalidateAll then schedules the first full pass.
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all pending bits with 0x8, the full-refresh bit. Every mask tested in
     * executeBindings (0x9, 0xd, 0xb and 0x8) contains it, so the next pass recomputes every text,
     * including the refund tips that no other bit refreshes.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
        }
        // The included address binding is invalidated as well, so it redraws fully in the same
        // pass.
        mboundView31.invalidateAll();
        requestRebind();
    }

    /**
     * Work is pending when this binding has any bit set or when the included address binding
     * reports pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView31.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.info is accepted. Any other id returns false and leaves the binding unchanged.
        boolean variableSet = true;
            if (BR.info == variableId) {
                setInfo((com.midarel.model.trade.OrderInfo) variable);
            }
            else {
                variableSet = false;
            }
        return variableSet;
    }

    @Override
    public void setInfo(@Nullable com.midarel.model.trade.OrderInfo Info) {
        // Moves the change listener from the previous order to this one under local field id 0, so
        // the new order's property notices reach onFieldChange.
        updateRegistration(0, Info);
        this.mInfo = Info;
        synchronized(this) {
            // Bit 0x1 marks a new order object. It falls in the 0x9, 0xd and 0xb masks, so every
            // order-driven text is recomputed, but it does not reach the refund tips, which need
            // 0x8.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.info);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        mboundView31.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Routes notices by local field id. Id 0 is the order registered in setInfo, and returning
        // false means no rebind is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeInfo((com.midarel.model.trade.OrderInfo) object, fieldId);
        }
        return false;
    }
    /**
     * Turns a property id into a dirty bit: a whole-object change sets 0x1, orderDiscount sets 0x2
     * and shipping sets 0x4. Any other property returns false and sets nothing, so fields such as
     * message or finalPrice refresh only through setInfo or a BR._all notice. For example, a
     * shipping notice leaves the flags at 0x4, which only the 0xd mask matches, so only the
     * delivery price is rewritten.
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

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock. A change that arrives while this pass
        // runs therefore sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String infoCreateTimeString = null;
        java.lang.String productDiscount = null;
        java.lang.String message = null;
        java.lang.String infoOrderNo = null;
        java.lang.String infoPayTimeString = null;
        boolean isProductDiscountEmpty = false;
        boolean isOrderDiscountEmpty = false;
        // The order is read once into a local, so every read in this pass uses the same object
        // even if setInfo replaces mInfo meanwhile.
        com.midarel.model.trade.OrderInfo info = mInfo;
        java.lang.String tvDeliverPriceAndroidStringCurrencyTypeInfoShipping = null;
        java.lang.String tvTotalPriceAndroidStringCurrencyTypeInfoTotalPrice = null;
        boolean isMessageEmpty = false;
        java.lang.String infoShipping = null;
        java.lang.String orderTimeResourcesGetStringOrderTimeInfoCreateTimeString = null;
        java.lang.String infoFinalPrice = null;
        java.lang.String tvProCouponPriceAndroidStringCurrencyTypeProductDiscount = null;
        java.lang.String infoTipInvalidTimeintervalString = null;
        java.lang.String tvRealPriceAndroidStringCurrencyTypeInfoFinalPrice = null;
        com.midarel.model.trade.AddressInfo infoAddressData = null;
        java.lang.String infoTotalPrice = null;
        java.lang.String infoOrderDiscount = null;
        java.lang.String orderNoResourcesGetStringOrderNoInfoOrderNo = null;
        boolean isPayTimeStringEmptyItemOrderCall = false;
        boolean isTotalPriceEmpty = false;
        java.lang.String tvOrderCouponPriceAndroidStringCurrencyTypeInfoOrderDiscount = null;
        boolean isShippingEmpty = false;
        java.lang.String mboundView2AndroidStringBuyerRefundTipsSellerRefundTips = null;
        java.lang.String orderPayTimeResourcesGetStringOrderPayTimeInfoPayTimeString = null;
        int payTimeVisibility = 0;

        // Mask 0x9 matches a new order (0x1) or a full refresh (0x8). This block reads all the
        // order fields that have no notice bit of their own.
        if ((dirtyFlags & 0x9L) != 0) {



                // With a null order the reads are skipped and the locals stay null.
                // TextUtils.isEmpty counts null as empty, so the affected price texts fall back to
                // zero below.
                if (info != null) {
                    // read info.addressData
                    infoAddressData = info.getAddressData();
                    // read info.message
                    message = info.getMessage();
                    // read info.createTimeString
                    infoCreateTimeString = info.getCreateTimeString();
                    // read info.tipInvalidTimeintervalString
                    infoTipInvalidTimeintervalString = info.getTipInvalidTimeintervalString();
                    // read info.orderNo
                    infoOrderNo = info.getOrderNo();
                    // read info.payTimeString
                    infoPayTimeString = info.getPayTimeString();
                    // read info.totalPrice
                    infoTotalPrice = info.getTotalPrice();
                    // read info.finalPrice
                    infoFinalPrice = info.getFinalPrice();
                    // read info.productDiscount
                    productDiscount = info.getProductDiscount();
                }


                // read info.message.empty
                isMessageEmpty = message != null && message.isEmpty();
            // Here the message counts as empty only when it is a non-null empty string, so a null
            // message is not replaced by empty_message. The branch bits set here and below, 0x10
            // through 0x20000, record which side each choice takes, and only 0x800 is read again
            // later.
            if((dirtyFlags & 0x9L) != 0) {
                if(isMessageEmpty) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }


                // read ("order_time") + (info.createTimeString)
                orderTimeResourcesGetStringOrderTimeInfoCreateTimeString = mboundView11.getResources().getString(R.string.order_time) + infoCreateTimeString;


                // read ("order_no") + (info.orderNo)
                orderNoResourcesGetStringOrderNoInfoOrderNo = mboundView10.getResources().getString(R.string.order_no) + infoOrderNo;


                // read info.payTimeString.empty
                isPayTimeStringEmptyItemOrderCall = android.text.TextUtils.isEmpty(infoPayTimeString);


                // read ("order_pay_time") + (info.payTimeString)
                orderPayTimeResourcesGetStringOrderPayTimeInfoPayTimeString = mboundView12.getResources().getString(R.string.order_pay_time) + infoPayTimeString;


                // read info.totalPrice.empty
                isTotalPriceEmpty = android.text.TextUtils.isEmpty(infoTotalPrice);


                // read (@string/currency_type) + (info.finalPrice)
                tvRealPriceAndroidStringCurrencyTypeInfoFinalPrice = tvRealPrice.getResources().getString(R.string.currency_type) + infoFinalPrice;


                // read info.productDiscount.empty
                isProductDiscountEmpty = android.text.TextUtils.isEmpty(productDiscount);
            // 0x800 means the pay time is empty and 0x400 means it is present.
            if((dirtyFlags & 0x9L) != 0) {
                if(isPayTimeStringEmptyItemOrderCall) {
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(isTotalPriceEmpty) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(isProductDiscountEmpty) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Mask 0xd matches a new order, a shipping notice (0x4) or a full refresh. Shipping is
        // read only here, so a shipping change alone does not recompute any other field.
        if ((dirtyFlags & 0xdL) != 0) {



                if (info != null) {
                    // read info.shipping
                    infoShipping = info.getShipping();
                }


                // read info.shipping.empty
                isShippingEmpty = android.text.TextUtils.isEmpty(infoShipping);
            if((dirtyFlags & 0xdL) != 0) {
                if(isShippingEmpty) {
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x10000L;
                }
            }
        }
        // Mask 0xb matches a new order, an orderDiscount notice (0x2) or a full refresh, and
        // covers only the order coupon price.
        if ((dirtyFlags & 0xbL) != 0) {



                if (info != null) {
                    // read info.orderDiscount
                    infoOrderDiscount = info.getOrderDiscount();
                }


                // read info.orderDiscount.empty
                isOrderDiscountEmpty = android.text.TextUtils.isEmpty(infoOrderDiscount);
            if((dirtyFlags & 0xbL) != 0) {
                if(isOrderDiscountEmpty) {
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x4000L;
                }
            }
        }
        // The login role is read only on a full refresh (0x8), so setInfo and property notices
        // never change the refund tips. The tips are set on the first pass and again on each
        // invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

                // read com.midarel.manager.login.LoginManager.isBuyer()
                boolean androidMBooleanComQfcManagerLoginLoginManagerIsBuyer = com.midarel.manager.login.LoginManager.isBuyer();
            if((dirtyFlags & 0x8L) != 0) {
                if(androidMBooleanComQfcManagerLoginLoginManagerIsBuyer) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }

                // read com.midarel.manager.login.LoginManager.isBuyer() ? @string/buyer_refund_tips : @string/seller_refund_tips
                mboundView2AndroidStringBuyerRefundTipsSellerRefundTips = androidMBooleanComQfcManagerLoginLoginManagerIsBuyer ? mboundView2.getResources().getString(R.string.buyer_refund_tips) : mboundView2.getResources().getString(R.string.seller_refund_tips);
        }

        // The value 8 (View.GONE) hides the pay-time row when the pay time is empty, and otherwise
        // the default 0 (View.VISIBLE) is kept. Under the 0x9 mask one of 0x800 or 0x400 is always
        // set, so this value agrees with the setVisibility call below.
        if ((dirtyFlags & 0x800L) != 0) {

                // read info.payTimeString.empty ? 8 : 0
                payTimeVisibility = (isPayTimeStringEmptyItemOrderCall) ? 8 : 0;
        }

        // Empty values become zero before the currency string is prepended. An empty product
        // discount becomes a two-decimal zero from String.format in the default locale, while an
        // empty total becomes "0.0" from String.valueOf, so the two zero texts differ in digits.
        // The final price has no fallback, and its raw value is appended as read.
        if ((dirtyFlags & 0x9L) != 0) {


            // read info.productDiscount.empty ? String.format("%.2f", 0.0) : info.productDiscount
            productDiscount = (isProductDiscountEmpty) ? String.format("%.2f", 0.0) : productDiscount;


            // read info.totalPrice.empty ? String.valueOf(0.0) : info.totalPrice
            infoTotalPrice = (isTotalPriceEmpty) ? String.valueOf(0.0) : infoTotalPrice;


            // read info.message.empty ? @string/empty_message : info.message
            message = (isMessageEmpty) ? mboundView9.getResources().getString(R.string.empty_message) : message;


            // read (@string/currency_type) + (productDiscount)
            tvProCouponPriceAndroidStringCurrencyTypeProductDiscount = tvProCouponPrice.getResources().getString(R.string.currency_type) + productDiscount;


            // read (@string/currency_type) + (info.totalPrice.empty ? String.valueOf(0.0) : info.totalPrice)
            tvTotalPriceAndroidStringCurrencyTypeInfoTotalPrice = tvTotalPrice.getResources().getString(R.string.currency_type) + infoTotalPrice;
        }

        // An empty shipping value shows as the currency string followed by the two-decimal zero.
        // Otherwise the shipping text is appended unchanged.
        if ((dirtyFlags & 0xdL) != 0) {


            // read info.shipping.empty ? String.format("%.2f", 0.0) : info.shipping
            infoShipping = (isShippingEmpty) ? String.format("%.2f", 0.0) : infoShipping;


            // read (@string/currency_type) + (info.shipping.empty ? String.format("%.2f", 0.0) : info.shipping)
            tvDeliverPriceAndroidStringCurrencyTypeInfoShipping = tvDeliverPrice.getResources().getString(R.string.currency_type) + infoShipping;
        }

        // An empty order discount gets the same two-decimal zero fallback as shipping and the
        // product discount.
        if ((dirtyFlags & 0xbL) != 0) {


            // read info.orderDiscount.empty ? String.format("%.2f", 0.0) : info.orderDiscount
            infoOrderDiscount = (isOrderDiscountEmpty) ? String.format("%.2f", 0.0) : infoOrderDiscount;


            // read (@string/currency_type) + (info.orderDiscount.empty ? String.format("%.2f", 0.0) : info.orderDiscount)
            tvOrderCouponPriceAndroidStringCurrencyTypeInfoOrderDiscount = tvOrderCouponPrice.getResources().getString(R.string.currency_type) + infoOrderDiscount;
        }
        // Each view is written under the same mask as its computation, so it is set only when its
        // text was computed in this pass.
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, orderNoResourcesGetStringOrderNoInfoOrderNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, orderTimeResourcesGetStringOrderTimeInfoCreateTimeString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, orderPayTimeResourcesGetStringOrderPayTimeInfoPayTimeString);
            this.mboundView12.setVisibility(payTimeVisibility);
            // The address goes to the included binding, which draws it when executeBindingsOn runs
            // at the end of this pass.
            this.mboundView31.setAddressInfo(infoAddressData);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, message);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.remainTimeTv, infoTipInvalidTimeintervalString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProCouponPrice, tvProCouponPriceAndroidStringCurrencyTypeProductDiscount);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRealPrice, tvRealPriceAndroidStringCurrencyTypeInfoFinalPrice);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTotalPrice, tvTotalPriceAndroidStringCurrencyTypeInfoTotalPrice);
        }
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, mboundView2AndroidStringBuyerRefundTipsSellerRefundTips);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDeliverPrice, tvDeliverPriceAndroidStringCurrencyTypeInfoShipping);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderCouponPrice, tvOrderCouponPriceAndroidStringCurrencyTypeInfoOrderDiscount);
        }
        // Runs the included address binding's pending work in this same pass, after its address
        // has been set above.
        executeBindingsOn(mboundView31);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
