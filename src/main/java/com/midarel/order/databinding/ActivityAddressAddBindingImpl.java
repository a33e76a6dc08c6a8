/*
 * Connects a ContactInfo to the address-entry form: realName, mobile and address fill the contact,
 * mobile and address EditTexts. setItem and property-change callbacks only set bits in mDirtyFlags
 * and ask for a rebind. executeBindings later takes a snapshot of those bits, clears them, reads
 * only the properties whose bits are set and pushes those values into the views. Callers and the
 * rebind share the flag word, and it is only touched inside synchronized(this).
 */
package com.midarel.order.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.order.BR;
import com.midarel.order.R;

public class ActivityAddressAddBindingImpl extends ActivityAddressAddBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Slots 5 to 8 are found by resource id. Slots 0 to 4 are found through the view tags that the
    // constructor later clears.
    sViewsWithIds.put(R.id.address_add_change, 5);
    sViewsWithIds.put(R.id.address_add_regions, 6);
    sViewsWithIds.put(R.id.address_add_default, 7);
    sViewsWithIds.put(R.id.address_add_default_image, 8);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView1;

  public ActivityAddressAddBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // Uses nine slots, one per mapped view; their indexes decide the casts in the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private ActivityAddressAddBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The literal 1 is the single observable slot, index 0, which updateRegistration and
    // onFieldChange use for the item.
    super(bindingComponent, root, 1
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.EditText) bindings[4]
        , (android.widget.LinearLayout) bindings[5]
        , (android.widget.EditText) bindings[2]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.ImageView) bindings[8]
        , (android.widget.EditText) bindings[3]
        , (android.widget.TextView) bindings[6]
        );
    this.addressAddActivity.setTag(null);
    this.addressAddAddress.setTag(null);
    this.addressAddConcater.setTag(null);
    this.addressAddMobile.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    setRootTag(root);
    // Forces a full first pass, so the form shows mItem's values, or empty text while it is null,
    // before anything else is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Sets bit 0x10, the null flag. Every mask in executeBindings includes it, so all three
        // fields are rewritten.
        mDirtyFlags = 0x10L;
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
    // Accepts only id 28, BR.item. Any other id returns false, which tells the caller the variable
    // does not belong to this layout.
    if (BR.item == variableId) {
      setItem((com.midarel.model.trade.ContactInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  public void setItem(@Nullable com.midarel.model.trade.ContactInfo Item) {
    // Registers the new item in slot 0 in place of the previous one, so later changes to an old
    // item no longer mark this binding dirty.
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
    // A true result tells the base class the views are stale and need a rebind. Unknown slots or
    // property ids return false and cause no work.
    switch (localFieldId) {
      case 0 :
        return onChangeItem((com.midarel.model.trade.ContactInfo) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(com.midarel.model.trade.ContactInfo Item, int fieldId) {
    // BR._all marks the whole item, which makes every field reread, the same as replacing the
    // item.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.realName) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    else if (fieldId == BR.mobile) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.address) {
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
      // Copies and resets the flags under the lock, so changes arriving during the view updates
      // set fresh bits for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String itemAddress = null;
    java.lang.String itemMobile = null;
    java.lang.String itemRealName = null;
    com.midarel.model.trade.ContactInfo item = mItem;

    // 0x1f covers all five flags. If none is set, no property is read and no view is touched.
    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x15 matches item, mobile or the null flag. Example: a realName change sets only 0x2, so
        // 0x13 matches and the contact field updates, while 0x15 and 0x19 give zero and mobile and
        // address stay as they are.
        if ((dirtyFlags & 0x15L) != 0) {

            // With a null item the string stays null, and the field is later given null text.
            if (item != null) {
                // read item.mobile
                itemMobile = item.getMobile();
            }
        }
        if ((dirtyFlags & 0x13L) != 0) {

            if (item != null) {
                // read item.realName
                itemRealName = item.getRealName();
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {

            if (item != null) {
                // read item.address
                itemAddress = item.getAddress();
            }
        }
    }
    if ((dirtyFlags & 0x19L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressAddAddress, itemAddress);
    }
    if ((dirtyFlags & 0x13L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressAddConcater, itemRealName);
    }
    if ((dirtyFlags & 0x15L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.addressAddMobile, itemMobile);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): item.realName
      flag 2 (0x4L): item.mobile
      flag 3 (0x8L): item.address
      flag 4 (0x10L): null
    flag mapping end*/
}
