/*
 * Maps layouts and binding ids for this module's data binding, and hands the library the mappers
 * of the modules it depends on. Its layout table and tag table hold no entries. As a result,
 * getDataBinder returns null and getLayoutId returns 0, and the binding of real layouts comes from
 * the mappers returned by collectDependencies. convertBrIdToString answers from a name table that
 * is filled the first time it is read.
 */
package com.midarel.data_layer;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  public DataBinderMapperImpl() {
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get gives 0 for a missing key, so a layout id with no entry skips the tag
    // check and falls through to null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before views[0] is read, so no index error can occur.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // Both a null tag and an unknown tag give 0, which tells the caller this mapper has no layout
    // for it.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // An id with no entry gives null; for example 5 gives "compName".
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The library asks both of these mappers for layouts that this one does not handle.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.midarel.lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * An initial capacity of 0 and no puts leave this table empty, so every lookup returns 0.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }

  /**
   * The names are kept in a nested holder class, so the static block runs only on the first
   * convertBrIdToString call.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "hasAddress");
      sKeys.put(2, "totalPrice");
      sKeys.put(3, "available");
      sKeys.put(4, "isPrivate");
      sKeys.put(5, "compName");
      sKeys.put(6, "productName");
      sKeys.put(7, "deliveryId");
      sKeys.put(8, "productImage");
      sKeys.put(9, "shipping");
      sKeys.put(10, "price");
      sKeys.put(11, "value");
      sKeys.put(12, "key");
      sKeys.put(13, "address");
      sKeys.put(14, "productId");
      sKeys.put(15, "cartId");
      sKeys.put(16, "mobile");
      sKeys.put(17, "productNumber");
      sKeys.put(18, "message");
      sKeys.put(19, "realName");
      sKeys.put(20, "normId");
      sKeys.put(21, "isDefault");
      sKeys.put(22, "unit");
      sKeys.put(23, "companyId");
      sKeys.put(24, "orderDiscount");
      sKeys.put(25, "minimum");
    }
  }
}
