/*
 * Binds a ProductInfo to the order item views. setProInfo stores the product and sets a dirty bit,
 * and requestRebind schedules executeBindings. executeBindings takes and clears the dirty bits
 * under the object's lock, then writes the name, quantity text and goods-type text into three
 * TextViews. The static table gives slots to views found by id, and the constructor passes every
 * slot to the parent's typed fields. mDirtyFlags is the shared state: 0x1 marks a changed product,
 * 0x2 a full refresh, and any set bit means bindings are pending.
 */
package com.midarel.order.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.model.trade.ProductInfo;
import com.midarel.order.BR;
import com.midarel.order.R;

public class ItemRecycleOrderItemBindingImpl extends ItemRecycleOrderItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views without expressions are found by id and get slots 4 to 8. Slots 0 to 3 go to the
        // tagged views that receive text, which gives the 9 slots passed to mapBindings.
        sViewsWithIds.put(R.id.img_frame, 4);
        sViewsWithIds.put(R.id.iv_order_pic, 5);
        sViewsWithIds.put(R.id.img_pri, 6);
        sViewsWithIds.put(R.id.tv_order_color, 7);
        sViewsWithIds.put(R.id.tv_order_symbol, 8);
    }

    public ItemRecycleOrderItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the length of the array mapBindings fills, and its indexes must match the casts in
        // the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ItemRecycleOrderItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent constructor's parameter order, not slot order. For
        // example, imgPri is slot 6 but comes before ivOrderPic, which is slot 5.
        super(bindingComponent, root, 0
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ImageView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[3]
            );
        // Tagged views have their tags cleared once mapped, and setRootTag then ties the root view
        // to this binding.
        this.rlItem.setTag(null);
        this.tvOrderAmount.setTag(null);
        this.tvOrderName.setTag(null);
        this.tvOrderUnitprice.setTag(null);
        setRootTag(root);
        // Starts with the full-refresh bit, so the first pass writes all three texts even if
        // setProInfo is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns rather than ORs, so a pending 0x1 becomes 0x2. Both fall inside the 0x3 mask, so
        // the outcome is the same full write.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, and the read takes the same lock as the writers.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.proInfo is handled. A non-ProductInfo object makes the cast throw
        // ClassCastException, null passes, and any other id returns false without touching state.
        if (BR.proInfo == variableId) {
            setProInfo((com.midarel.model.trade.ProductInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setProInfo(@Nullable ProductInfo ProInfo) {
        this.mProInfo = ProInfo;
        synchronized(this) {
            // ORing keeps a pending full-refresh bit. The bit is set before requestRebind so that
            // the scheduled pass sees the change.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.proInfo);
        // Schedules executeBindings rather than running it now, so several calls before the pass
        // lead to one write.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered because the local field count is 0, so this never
        // asks for a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are copied and cleared under the lock. A setProInfo arriving during the
            // pass sets a fresh bit and causes another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String proInfoGoodsType = null;
        java.lang.String tvOrderAmountAndroidStringMultipleTvOrderAmountGetResourcesGetStringR_stringMultipleProInfoProductNumber = null;
        java.lang.String proInfoUnit = null;
        java.lang.String proInfoProductName = null;
        // The field is read once, so all texts come from the same product even if it is replaced
        // during the pass.
        com.midarel.model.trade.ProductInfo proInfo = mProInfo;
        java.lang.String proInfoProductNumber = null;

        // 0x3 covers both the product bit and the full-refresh bit, so either one recomputes every
        // text.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null proInfo the getters are skipped; a null goodsType is not handed to
                // getOrderGoodsType and shows no type text.
                if (proInfo != null) {
                    // read proInfo.goodsType
                    proInfoGoodsType = proInfo.getGoodsType();
                    // read proInfo.unit
                    proInfoUnit = proInfo.getUnit();
                    // read proInfo.productName
                    proInfoProductName = proInfo.getProductName();
                    // read proInfo.productNumber
                    proInfoProductNumber = proInfo.getProductNumber();
                }


                // read TradeManager.getOrderGoodsType(proInfo.goodsType)
                proInfoGoodsType = proInfoGoodsType == null ? null : com.midarel.manager.trade.TradeManager.getOrderGoodsType(proInfoGoodsType);
                // read tvOrderAmount.getResources().getString(R.string.multiple) + proInfo.productNumber
                tvOrderAmountAndroidStringMultipleTvOrderAmountGetResourcesGetStringR_stringMultipleProInfoProductNumber = tvOrderAmount.getResources().getString(R.string.multiple) + proInfoProductNumber;
                // read (tvOrderAmount.getResources().getString(R.string.multiple) + proInfo.productNumber) + proInfo.unit
                tvOrderAmountAndroidStringMultipleTvOrderAmountGetResourcesGetStringR_stringMultipleProInfoProductNumber = tvOrderAmountAndroidStringMultipleTvOrderAmountGetResourcesGetStringR_stringMultipleProInfoProductNumber + proInfoUnit;


        }
        if ((dirtyFlags & 0x3L) != 0) {

            // The amount text is the multiple string followed by productNumber and unit. If
            // multiple were "x", productNumber "3" and unit "kg", the text would be "x3kg".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderAmount, tvOrderAmountAndroidStringMultipleTvOrderAmountGetResourcesGetStringR_stringMultipleProInfoProductNumber);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderName, proInfoProductName);
            // tvOrderUnitprice receives the goods-type text from TradeManager.getOrderGoodsType,
            // not a price.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvOrderUnitprice, proInfoGoodsType);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): proInfo
        flag 1 (0x2L): null
        flag mapping end*/
}
