/*
 * Resolves layout ids and tag strings to view bindings, and binding property ids to names, for
 * this module, and lists the mappers of the modules it depends on. getDataBinder consults
 * INTERNAL_LAYOUT_ID_LOOKUP, getLayoutId consults InnerLayoutIdLookup and convertBrIdToString
 * consults InnerBrLookup; all three tables are static and filled once, when the class is loaded.
 * With both layout tables empty, the two getDataBinder overloads return null and getLayoutId
 * returns 0 for every input.
 */
package com.midarel.company;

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
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(0);

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // SparseIntArray.get yields 0 for a missing key, so an unknown layoutId skips the tag check
    // and returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before views[0] is read, which would otherwise throw.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new java.lang.RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Returns null for an id with no entry, such as 30 (BR.CartListInfo), since the table covers
    // only ids 0 to 25.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added: the base adapters, data_layer and lib.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.midarel.data_layer.DataBinderMapperImpl());
    result.add(new com.midarel.lib.DataBinderMapperImpl());
    return result;
  }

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

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(0);
  }
}
