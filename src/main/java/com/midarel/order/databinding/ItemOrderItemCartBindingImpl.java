/*
 * Fills a product row from a ProductListInfo. setItem registers the item as observed field 0,
 * stores it, sets bit 0x1 and requests a rebind. onChangeItem maps later property changes to one
 * bit each: 0x4 for isPrivate, 0x8 for productName, 0x10 for unit and 0x20 for productNumber.
 * executeBindings takes and clears the flags, then uses masks so that each view is rewritten only
 * when a value it reads has changed. The views are the private icon's visibility, the title, the
 * unit label and an "x"-prefixed quantity text. invalidateAll sets 0x40, which every mask
 * includes, to force a full pass.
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

public class ItemOrderItemCartBindingImpl extends ItemOrderItemCartBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    // Eight views are looked up by id at indexes 5 to 12; indexes 0 to 4 (the root, the private
    // icon, the title, the unit and the quantity text) are found by mapBindings through tags that
    // the constructor clears.
    sViewsWithIds.put(R.id.rl_item, 5);
    sViewsWithIds.put(R.id.image, 6);
    sViewsWithIds.put(R.id.ll_sku, 7);
    sViewsWithIds.put(R.id.type, 8);
    sViewsWithIds.put(R.id.color, 9);
    sViewsWithIds.put(R.id.ll_price, 10);
    sViewsWithIds.put(R.id.currency, 11);
    sViewsWithIds.put(R.id.price, 12);
  }
  @NonNull
  private final android.widget.RelativeLayout mboundView0;
  @NonNull
  private final android.widget.TextView mboundView4;

  public ItemOrderItemCartBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
  }
  private ItemOrderItemCartBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields, which match the two cases handled in onFieldChange.
    super(bindingComponent, root, 2
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[11]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.LinearLayout) bindings[10]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.TextView) bindings[12]
        , (android.widget.RelativeLayout) bindings[5]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[3]
        );
    this.imgPri.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView4 = (android.widget.TextView) bindings[4];
    this.mboundView4.setTag(null);
    this.title.setTag(null);
    this.unit.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Bit 0x40 is part of every mask in executeBindings, so all four bound views are rewritten.
      mDirtyFlags = 0x40L;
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
      setItem((com.midarel.model.trade.ConfirmOrderInfo.CartListInfo.ProductListInfo) variable);
    }
    else if (BR.itemExtra == variableId) {
      setItemExtra((com.midarel.model.trade.CartInfo) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.midarel.model.trade.ConfirmOrderInfo.CartListInfo.ProductListInfo Item) {
    updateRegistration(0, Item);
    this.mItem = Item;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }
  @Override
  public void setItemExtra(@Nullable com.midarel.model.trade.CartInfo ItemExtra) {
    // Only stores the value; it sets no dirty bit and requests no rebind, so the views keep their
    // current content.
    this.mItemExtra = ItemExtra;
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItem((com.midarel.model.trade.ConfirmOrderInfo.CartListInfo.ProductListInfo) object, fieldId);
      case 1 :
        return onChangeItemExtra((com.midarel.model.trade.CartInfo) object, fieldId);
    }
    return false;
  }
  /**
   * Each recognised property sets its own bit and returns true, so a rebind is scheduled; any
   * other property id returns false and triggers none.
   */
  private boolean onChangeItem(com.midarel.model.trade.ConfirmOrderInfo.CartListInfo.ProductListInfo Item, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    else if (fieldId == BR.isPrivate) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    else if (fieldId == BR.productName) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    else if (fieldId == BR.unit) {
      synchronized(this) {
          mDirtyFlags |= 0x10L;
      }
      return true;
    }
    else if (fieldId == BR.productNumber) {
      synchronized(this) {
          mDirtyFlags |= 0x20L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeItemExtra(com.midarel.model.trade.CartInfo ItemExtra, int fieldId) {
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
    // Copying and clearing the flags under the lock means that a setter which marks a bit during
    // this pass requests another rebind, and its change is not lost.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String androidStringFixUnitItemUnit = null;
    java.lang.String itemUnit = null;
    com.midarel.model.trade.ConfirmOrderInfo.CartListInfo.ProductListInfo item = mItem;
    int isPrivateViewVISIBLEViewGONE = 0;
    java.lang.String itemProductName = null;
    java.lang.String itemIsPrivate = null;
    java.lang.String itemProductNumber = null;
    java.lang.String xItemProductNumberItemUnit = null;
    boolean booleanItemIsPrivateItemIsPrivate1 = false;

    // 0x7d is the union of the four masks below; the only bit it leaves out is 0x2.
    if ((dirtyFlags & 0x7dL) != 0) {


      // The quantity text reads both unit and productNumber, so its mask 0x71 covers the item,
      // unit, productNumber and full-refresh bits.
      if ((dirtyFlags & 0x71L) != 0) {

        if (item != null) {
          // read item.unit
          itemUnit = item.getUnit();
          // read item.productNumber
          itemProductNumber = item.getProductNumber();
        }
        // The unit label depends on unit alone (mask 0x51), so a productNumber change skips this
        // step: flags of 0x20 pass the 0x71 mask, but 0x20 & 0x51 is 0.
        if ((dirtyFlags & 0x51L) != 0) {
          // read @string/fix_unit + item.unit
          androidStringFixUnitItemUnit = unit.getResources().getString(R.string.fix_unit) + itemUnit;
        }


        // read "x" + item.productNumber
        xItemProductNumberItemUnit = "x" + itemProductNumber;
        // read ("x" + item.productNumber) + item.unit
        xItemProductNumberItemUnit = xItemProductNumberItemUnit + itemUnit;
      }
      if ((dirtyFlags & 0x49L) != 0) {
        if (item != null) {
          // read item.productName
          itemProductName = item.getProductName();
        }
      }
      // isPrivate is a String, and only the exact value "1" counts as private; "true", " 1" and
      // null all give false.
      if ((dirtyFlags & 0x45L) != 0) {
        if (item != null) {
          // read item.isPrivate
          itemIsPrivate = item.getIsPrivate();
        }


        // read "1".equals(item.isPrivate)
        booleanItemIsPrivateItemIsPrivate1 = "1".equals(itemIsPrivate);



        // Bits 0x100 and 0x80 are set only in the local copy, to record which branch was taken;
        // nothing later in this method reads them.
        if((dirtyFlags & 0x45L) != 0) {
          if(booleanItemIsPrivateItemIsPrivate1) {
                dirtyFlags |= 0x100L;
          }
          else {
                dirtyFlags |= 0x80L;
          }
        }
        // read "1".equals(item.isPrivate) ? android.view.View.VISIBLE : android.view.View.GONE
        isPrivateViewVISIBLEViewGONE = booleanItemIsPrivateItemIsPrivate1 ? android.view.View.VISIBLE : android.view.View.GONE;
      }
    }
    // GONE rather than INVISIBLE, so a non-private row leaves no gap where the icon would be.
    if ((dirtyFlags & 0x45L) != 0) {
      this.imgPri.setVisibility(isPrivateViewVISIBLEViewGONE);
    }
    // For example, productNumber "3" and unit "pcs" give "x3pcs"; with no item, both parts are
    // null and the text reads "xnullnull".
    if ((dirtyFlags & 0x71L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, xItemProductNumberItemUnit);
    }
    if ((dirtyFlags & 0x49L) != 0) {
      // With a null item, itemProductName stays null and null is passed to setText.
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, itemProductName);
    }
    // The text is R.string.fix_unit followed by the unit, so a null item shows the label followed
    // by the word null.
    if ((dirtyFlags & 0x51L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.unit, androidStringFixUnitItemUnit);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): item
      flag 1 (0x2L): itemExtra
      flag 2 (0x4L): item.isPrivate
      flag 3 (0x8L): item.productName
      flag 4 (0x10L): item.unit
      flag 5 (0x20L): item.productNumber
      flag 6 (0x40L): null
      flag 7 (0x80L): "1".equals(item.isPrivate) ? android.view.View.VISIBLE : android.view.View.GONE
      flag 8 (0x100L): "1".equals(item.isPrivate) ? android.view.View.VISIBLE : android.view.View.GONE
    flag mapping end*/
}
