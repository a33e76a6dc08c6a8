/*
 * Maps this module's data-binding layouts to their binding classes. A layout id is first turned
 * into a small local code through INTERNAL_LAYOUT_ID_LOOKUP. The root view's tag is then checked
 * against the expected "layout/<name>_0" string before the matching binding is built.
 * InnerLayoutIdLookup turns tag strings back into layout ids, InnerBrLookup turns BR ids into
 * names, and collectDependencies returns the mappers of three other modules.
 */
package com.midarel.trade;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.trade.databinding.ActivityBindingListBindingImpl;
import com.midarel.trade.databinding.PurActivityKeywordBindingImpl;
import com.midarel.trade.databinding.PurFragmentMarketListBindingImpl;
import com.midarel.trade.databinding.PurFragmentSearchHistoryBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Keyed by R.layout id, with the local codes 1 to 4 as values, so a result of 0 means the layout
   * is not one of these four.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  private static final int LAYOUT_ACTIVITYBINDINGLIST = 1;

  private static final int LAYOUT_PURACTIVITYKEYWORD = 2;

  private static final int LAYOUT_PURFRAGMENTMARKETLIST = 3;

  private static final int LAYOUT_PURFRAGMENTSEARCHHISTORY = 4;

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_binding_list, LAYOUT_ACTIVITYBINDINGLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pur_activity_keyword, LAYOUT_PURACTIVITYKEYWORD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pur_fragment_market_list, LAYOUT_PURFRAGMENTMARKETLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pur_fragment_search_history, LAYOUT_PURFRAGMENTSEARCHHISTORY);
  }

  /**
   * Builds the binding for a single root view. It returns null if the layout is not one of the
   * four registered here, throws if the view has no tag or a tag that does not match the layout,
   * and otherwise constructs the binding.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // SparseIntArray.get returns 0 for a missing key, so a layout from another module gives 0 and
    // falls through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYBINDINGLIST: {
          // The constant is on the left, so equals also works for non-String tags. A tag that
          // names another registered layout is still rejected in this case.
          if ("layout/activity_binding_list_0".equals(tag)) {
            return new ActivityBindingListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_binding_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PURACTIVITYKEYWORD: {
          if ("layout/pur_activity_keyword_0".equals(tag)) {
            return new PurActivityKeywordBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pur_activity_keyword is invalid. Received: " + tag);
        }
        case  LAYOUT_PURFRAGMENTMARKETLIST: {
          if ("layout/pur_fragment_market_list_0".equals(tag)) {
            return new PurFragmentMarketListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pur_fragment_market_list is invalid. Received: " + tag);
        }
        case  LAYOUT_PURFRAGMENTSEARCHHISTORY: {
          if ("layout/pur_fragment_search_history_0".equals(tag)) {
            return new PurFragmentSearchHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pur_fragment_search_history is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  /**
   * Multi-root variant. A null or empty array returns null. For a registered layout the first
   * view's tag is still checked, but the switch has no cases, so every call that passes the tag
   * check returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag, or a tag missing from InnerLayoutIdLookup, yields 0 instead of an exception.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for a missing key. InnerBrLookup covers ids 0 to 25 only, so
    // BR.vm (36) gives null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Capacity 3 matches the three mappers added below, and each call returns a new list.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.midarel.data_layer.DataBinderMapperImpl());
    result.add(new com.midarel.lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * As a nested class, its static map is built on the first access to sKeys, not when
   * DataBinderMapperImpl loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_binding_list_0", R.layout.activity_binding_list);
      sKeys.put("layout/pur_activity_keyword_0", R.layout.pur_activity_keyword);
      sKeys.put("layout/pur_fragment_market_list_0", R.layout.pur_fragment_market_list);
      sKeys.put("layout/pur_fragment_search_history_0", R.layout.pur_fragment_search_history);
    }
  }

  /**
   * Built lazily in the same way; it has capacity 27 but holds 26 entries, naming BR ids 0 to 25
   * only.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      sKeys.put(0, "_all");
      sKeys.put(BR.hasAddress, "hasAddress");
      sKeys.put(BR.totalPrice, "totalPrice");
      sKeys.put(BR.available, "available");
      sKeys.put(BR.isPrivate, "isPrivate");
      sKeys.put(BR.compName, "compName");
      sKeys.put(BR.productName, "productName");
      sKeys.put(BR.deliveryId, "deliveryId");
      sKeys.put(BR.productImage, "productImage");
      sKeys.put(BR.shipping, "shipping");
      sKeys.put(BR.price, "price");
      sKeys.put(BR.value, "value");
      sKeys.put(BR.key, "key");
      sKeys.put(BR.address, "address");
      sKeys.put(BR.productId, "productId");
      sKeys.put(BR.cartId, "cartId");
      sKeys.put(BR.mobile, "mobile");
      sKeys.put(BR.productNumber, "productNumber");
      sKeys.put(BR.message, "message");
      sKeys.put(BR.realName, "realName");
      sKeys.put(BR.normId, "normId");
      sKeys.put(BR.isDefault, "isDefault");
      sKeys.put(BR.unit, "unit");
      sKeys.put(BR.companyId, "companyId");
      sKeys.put(BR.orderDiscount, "orderDiscount");
      sKeys.put(BR.minimum, "minimum");
    }
  }
}
