/*
 * Drives the cart header row from one CartInfo. setItem, or an observed change, marks a dirty bit
 * and schedules a rebind; executeBindings later copies the company name into the text view and
 * toggles four views on availability. Bit 0x1 means the item reference or its observed content
 * changed, and 0x2 means everything must be redrawn. Both bits sit in mDirtyFlags under the
 * instance lock and are taken and cleared together at the start of executeBindings, so a change
 * arriving mid-pass waits for the next one. The constructor ends with invalidateAll so the first
 * pass runs.
 */
package com.midarel.order.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.midarel.model.trade.CartInfo;
import com.midarel.order.BR;
import com.midarel.order.R;

public class ItemHeaderCartBindingImpl extends ItemHeaderCartBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // No included layouts; checker_title is located by id into slot 6, while slots 0 to 5 are
        // filled from the layout's binding markers.
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.checker_title, 6);
    }
    // views
    @NonNull
    private final View mboundView1;
    @NonNull
    private final View mboundView2;
    @NonNull
    private final LinearLayout mboundView3;
    @NonNull
    private final View mboundView5;

    public ItemHeaderCartBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array, indices 0 to 6, matching the highest slot used
        // below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ItemHeaderCartBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 declares a single observable slot, slot 0, which setItem uses for the CartInfo.
        super(bindingComponent, root, 1
            , (android.widget.ImageView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[0]
            );
        // Clears the marker tags mapBindings used to find these views, so no leftover tags remain
        // on them.
        this.companyName.setTag(null);
        this.llTitle.setTag(null);
        this.mboundView1 = (View) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (View) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView5 = (View) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of OR-ing, so the all-ones starting value of mDirtyFlags becomes
                // the single full-refresh bit; hasPendingBindings then reports true until
                // executeBindings runs.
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
        // Only BR.item is accepted; any other id returns false so the caller knows this binding
        // has no such variable.
        if (BR.item == variableId) {
            setItem((CartInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setItem(@Nullable CartInfo Item) {
        // Stops listening to the previous item and listens to the new one in slot 0; its change
        // notifications then come back through onFieldChange.
        updateRegistration(0, Item);
        this.mItem = Item;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.item);
        super.requestRebind();
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItem((CartInfo) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItem(CartInfo Item, int fieldId) {
        // Only the catch-all BR._all notification marks the row dirty; a notification for any
        // single CartInfo property returns false and leaves the row as drawn.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are copied and zeroed inside one lock, so bits set by another thread right
        // after are kept for the next pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String itemCompName = null;
        int itemAvailableVFalseVVISIBLEVGONE = 0;
        com.midarel.model.trade.CartInfo item = mItem;
        int itemAvailableVISIBLEVGONE = 0;
        boolean itemAvailable = false;

        // 0x3 matches a new item (0x1) or a full refresh (0x2); when neither is set, nothing is
        // read or written.
        if ((dirtyFlags & 0x3L) != 0) {



                // A null item leaves the name null and availability false, so the row falls into
                // the unavailable layout.
                if (item != null) {
                    // read item.compName
                    itemCompName = item.getCompName();
                    // read item.available
                    itemAvailable = item.isAvailable();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(itemAvailable) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }
            // read item.available ? View.VISIBLE : View.GONE
            itemAvailableVISIBLEVGONE = (itemAvailable) ? View.VISIBLE : View.GONE;
            // read item.available == false ? View.VISIBLE : View.GONE
            itemAvailableVFalseVVISIBLEVGONE = (itemAvailable == false) ? View.VISIBLE : View.GONE;
        }
        // Example: available true gives View.VISIBLE to mboundView2, mboundView3 and mboundView5
        // and View.GONE to mboundView1; available false swaps each of them.
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyName, itemCompName);
            this.mboundView1.setVisibility(itemAvailableVFalseVVISIBLEVGONE);
            this.mboundView2.setVisibility(itemAvailableVISIBLEVGONE);
            this.mboundView3.setVisibility(itemAvailableVISIBLEVGONE);
            this.mboundView5.setVisibility(itemAvailableVISIBLEVGONE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
