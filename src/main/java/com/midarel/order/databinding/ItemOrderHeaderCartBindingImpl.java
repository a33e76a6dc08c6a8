/*
 * Shows the company name of a CartListInfo and follows that object for changes. setItem registers
 * the item as observed field 0, stores it, sets bit 0x1 and requests a rebind. When the item
 * reports a change, onFieldChange routes it to onChangeItem. That method sets 0x1 for a
 * whole-object change or 0x2 for compName. executeBindings then takes and clears the flags and
 * writes compName into companyName. invalidateAll uses bit 0x4 to force a full pass.
 */
package com.midarel.order.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.order.BR;

public class ItemOrderHeaderCartBindingImpl extends ItemOrderHeaderCartBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    // No view needs an id lookup; mapBindings finds both bound views, the title row at index 0 and
    // the name at index 1.
    sViewsWithIds = null;
  }

  public ItemOrderHeaderCartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }
  private ItemOrderHeaderCartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // One local field, the item, which updateRegistration ties to slot 0.
    super(bindingComponent, root, 1
        , (android.widget.TextView) bindings[1]
        , (android.widget.LinearLayout) bindings[0]
        );
    this.companyName.setTag(null);
    this.llTitle.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      mDirtyFlags = 0x4L;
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
    if (BR.item == variableId) {
      setItem((com.midarel.model.trade.ConfirmOrderInfo.CartListInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.midarel.model.trade.ConfirmOrderInfo.CartListInfo Item) {
    // Registering before storing moves the change listener off any earlier item in slot 0, so
    // later changes to a replaced item no longer mark this binding dirty.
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
        return onChangeItem((com.midarel.model.trade.ConfirmOrderInfo.CartListInfo) object, fieldId);
    }
    return false;
  }
  private boolean onChangeItem(com.midarel.model.trade.ConfirmOrderInfo.CartListInfo Item, int fieldId) {
    // Returning true tells the base class the change matters, so it schedules a rebind; any field
    // other than _all and compName returns false and is ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.compName) {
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
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    com.midarel.model.trade.ConfirmOrderInfo.CartListInfo item = mItem;
    java.lang.String itemCompName = null;

    // The 0x7 mask covers all three bits because companyName is the only bound view and depends on
    // each of them; for example, a compName change sets 0x2, 0x2 & 0x7 is nonzero, and the name is
    // read again.
    if ((dirtyFlags & 0x7L) != 0) {


      // With a null item, itemCompName stays null and null is passed to setText.
      if (item != null) {
        // read item.compName
        itemCompName = item.getCompName();
      }
    }
    if ((dirtyFlags & 0x7L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.companyName, itemCompName);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): item.compName
      flag 2 (0x4L): null
    flag mapping end*/
}
