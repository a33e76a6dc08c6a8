/*
 * Fills the address row from an AddressInfo. setAddressInfo stores the value, sets bit 0x1 in
 * mDirtyFlags and requests a rebind. executeBindings later takes the flags, clears them and writes
 * three TextViews: the mobile number, a receiver label plus the name, and an address label plus
 * the address. invalidateAll sets bit 0x2 so that the first pass writes every view even when no
 * AddressInfo has been set. Every access to mDirtyFlags is synchronized on the binding, so a
 * setter's marks and the pass's snapshot never interleave.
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

public class ItemOrderAddressBindingImpl extends ItemOrderAddressBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // Only the arrow is looked up by id, at index 4; the views at indexes 0 to 3 are found by
    // mapBindings through the tags that the constructor then clears.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.arrow, 4);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView3;

  public ItemOrderAddressBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings returns an array of 5 views, which the private constructor casts by index: 0 is
    // the root layout, 1 receiver, 2 recMobile, 3 the address text and 4 the arrow.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
  }
  private ItemOrderAddressBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // A local field count of 0 means no observable object is registered, so changes inside an
    // AddressInfo are not shown until setAddressInfo or invalidateAll is called again.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[1]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView3 = (android.widget.TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.recMobile.setTag(null);
    this.receiver.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the views receive their first values on the first rebind.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning instead of OR-ing replaces any pending bits; 0x2 lies inside the 0x3 mask that
      // executeBindings checks, so all three texts are rewritten.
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
    // Any other variable id returns false, which tells a caller setting variables by id that this
    // layout does not use that variable.
    if (BR.addressInfo == variableId) {
      setAddressInfo((com.midarel.model.trade.AddressInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setAddressInfo(@Nullable com.midarel.model.trade.AddressInfo AddressInfo) {
    this.mAddressInfo = AddressInfo;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    // notifyPropertyChanged informs listeners on the binding of the new addressInfo; requestRebind
    // then schedules executeBindings instead of updating the views here.
    notifyPropertyChanged(BR.addressInfo);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means that a setter which marks a bit during
    // the pass requests a new rebind, and its change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String addressInfoMobile = null;
    java.lang.String addressInfoRealName = null;
    java.lang.String addressInfoAddress = null;
    com.midarel.model.trade.AddressInfo addressInfo = mAddressInfo;
    java.lang.String androidStringStringReceiverAddAddressInfoRealName = null;
    java.lang.String androidStringStringReceiverAddressAddAddressInfoAddress = null;

    // Both bits (0x1 for a new value, 0x2 for a full refresh) lead to the same work, because all
    // three views depend only on addressInfo.
    if ((dirtyFlags & 0x3L) != 0) {


      if (addressInfo != null) {
        // read addressInfo.mobile
        addressInfoMobile = addressInfo.getMobile();
        // read addressInfo.realName
        addressInfoRealName = addressInfo.getRealName();
        // read addressInfo.address
        addressInfoAddress = addressInfo.getAddress();
      }


      // Java string concatenation turns a null name or address into the text "null"; with no
      // AddressInfo, each label is therefore followed by null, while recMobile is given null.
      if((dirtyFlags & 0x3L) != 0) {
        // read @string/receiver + addressInfo.realName
        androidStringStringReceiverAddAddressInfoRealName = receiver.getResources().getString(R.string.receiver) + addressInfoRealName;
        // read @string/receiver_address + addressInfo.address
        androidStringStringReceiverAddressAddAddressInfoAddress = mboundView3.getResources().getString(R.string.receiver_address) + addressInfoAddress;
      }
    }
    if ((dirtyFlags & 0x3L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, androidStringStringReceiverAddressAddAddressInfoAddress);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.recMobile, addressInfoMobile);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.receiver, androidStringStringReceiverAddAddressInfoRealName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): addressInfo
      flag 1 (0x2L): null
    flag mapping end*/
}
