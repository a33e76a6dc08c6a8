/*
 * Keeps the product row in step with two observed inputs, the product line in slot 0 and the
 * parent CartInfo in slot 1. Dirty bits are 0x1 for item replaced or fully changed, 0x2 for
 * itemExtra replaced or fully changed, 0x4 for item's productNumber alone, and 0x8 for a full
 * refresh from invalidateAll. executeBindings takes and clears them under the instance lock, then
 * redoes only the groups whose mask matches. The quantity text uses 0xd, availability visibility
 * uses 0xa, and the title and unit texts use 0x9.
 */
package com.midarel.order.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.midarel.model.trade.CartInfo;
import com.midarel.order.BR;
import com.midarel.order.R;

public class ItemItemCartBindingImpl extends ItemItemCartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views in slots 7 to 18 are located by id; slots 0 to 6 come from the layout's binding
        // markers and are the ones whose tags are cleared below.
        sViewsWithIds.put(R.id.rl_item, 7);
        sViewsWithIds.put(R.id.img_frame, 8);
        sViewsWithIds.put(R.id.image, 9);
        sViewsWithIds.put(R.id.img_pri, 10);
        sViewsWithIds.put(R.id.ll_sku, 11);
        sViewsWithIds.put(R.id.type, 12);
        sViewsWithIds.put(R.id.color, 13);
        sViewsWithIds.put(R.id.ll_price, 14);
        sViewsWithIds.put(R.id.currency, 15);
        sViewsWithIds.put(R.id.price, 16);
        sViewsWithIds.put(R.id.sku_sub, 17);
        sViewsWithIds.put(R.id.sku_plus, 18);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView5;

    public ItemItemCartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 19 is the bindings array size, indices 0 to 18, the highest being sku_plus at 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ItemItemCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 observable slots: 0 for item and 1 for itemExtra, matching the updateRegistration
        // calls in the setters.
        super(bindingComponent, root, 2
            , (android.widget.ImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[15]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.TextView) bindings[16]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.EditText) bindings[6]
            , (android.widget.ImageButton) bindings[18]
            , (android.widget.ImageButton) bindings[17]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            );
        this.checkerItem.setTag(null);
        this.checkerItemInvalide.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.skuAmount.setTag(null);
        this.title.setTag(null);
        this.unit.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-refresh bit; every mask in executeBindings includes it, so this
                // single bit redraws the whole row.
                mDirtyFlags = 0x8L;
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
        // Two ids are accepted; any other returns false without storing anything.
        if (BR.item == variableId) {
            setItem((CartInfo.ProductListInfo) variable);
        }
        else if (BR.itemExtra == variableId) {
            setItemExtra((CartInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CartInfo.ProductListInfo Item) {
        // Swaps the slot 0 listener to the new item, so its notifications reach onChangeItem.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    public void setItemExtra(@Nullable CartInfo ItemExtra) {
        // Swaps the slot 1 listener to the new parent entry, so its notifications reach
        // onChangeItemExtra.
        updateRegistration(1, ItemExtra);
        this.mItemExtra = ItemExtra;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemExtra);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((CartInfo.ProductListInfo) object, fieldId);
            case 1 :
                return onChangeItemExtra((CartInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(CartInfo.ProductListInfo Item, int fieldId) {
        // BR._all sets 0x1, which redoes the quantity, title and unit groups but not availability,
        // since availability comes from itemExtra.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.productNumber) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeItemExtra(CartInfo ItemExtra, int fieldId) {
        // Only the catch-all notification counts for the parent entry; a notification for a single
        // CartInfo property is ignored.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copy-and-zero happens inside one lock, so bits raised by another thread afterwards
        // survive for the next pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String androidStringFixUnitItemUnit = null;
        int itemAvailableVISIBLEVGONE = 0;
        int itemAvailableVGONEVVISIBLE = 0;
        com.midarel.model.trade.CartInfo.ProductListInfo item = mItem;
        com.midarel.model.trade.CartInfo itemExtra = mItemExtra;
        java.lang.String itemProductNumber = null;
        boolean itemAvailable = false;
        java.lang.String itemProductName = null;
        java.lang.String itemUnit = null;

        // 0xd is 0x1, 0x4 and 0x8 together. Example: a productNumber change sets 0x4; 0x4 & 0xd is
        // nonzero, so the quantity is re-read, but 0x4 & 0x9 is 0, so title and unit keep their
        // text.
        if ((dirtyFlags & 0xdL) != 0) {



                if (item != null) {
                    // read item.productNumber
                    itemProductNumber = item.getProductNumber();
                }


        }
        // 0xa is 0x2 and 0x8 together, so replacing only item (0x1) leaves the checker views as
        // they were.
        if ((dirtyFlags & 0xaL) != 0) {



                // A null itemExtra leaves availability false, which shows checkerItemInvalide and
                // hides checkerItem and mboundView5.
                if (itemExtra != null) {
                    // read itemExtra.available
                    itemAvailable = itemExtra.isAvailable();
                }
            if((dirtyFlags & 0xaL) != 0) {
                if(itemAvailable) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x40L;
                }
            }
            // read itemAvailable ? View.VISIBLE : View.GONE
            itemAvailableVISIBLEVGONE = (itemAvailable) ? View.VISIBLE : View.GONE;
            // read itemAvailable ? View.GONE : View.VISIBLE
            itemAvailableVGONEVVISIBLE = (itemAvailable) ? View.GONE : View.VISIBLE;
        }
        // 0x9 is 0x1 and 0x8 together; the label string is resolved through the unit view's own
        // resources.
        if ((dirtyFlags & 0x9L) != 0) {



                // If item is null, itemUnit stays null and Java string concatenation appends the
                // word null after the R.string.fix_unit text.
                if (item != null) {
                    // read item.unit
                    itemUnit = item.getUnit();
                    // read item.productName
                    itemProductName = item.getProductName();
                }

                // read @string/fix_unit + item.unit
                androidStringFixUnitItemUnit = this.unit.getResources().getString(R.string.fix_unit)+ itemUnit;
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Example: available true gives checkerItem and mboundView5 View.VISIBLE and
            // checkerItemInvalide View.GONE; false swaps all three.
            this.checkerItem.setVisibility(itemAvailableVISIBLEVGONE);
            this.checkerItemInvalide.setVisibility(itemAvailableVGONEVVISIBLE);
            this.mboundView5.setVisibility(itemAvailableVISIBLEVGONE);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // TextViewBindingAdapter.setText skips the write when the content already matches, so
            // an unchanged productNumber leaves the field untouched.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.skuAmount, itemProductNumber);
        }
        if ((dirtyFlags & 0x9L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemProductName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unit, androidStringFixUnitItemUnit);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
