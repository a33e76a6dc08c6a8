/*
 * Turns a layout resource id and its inflated root view into the matching generated binding for
 * the three layouts of this module. getDataBinder first translates the resource id into a small
 * local constant through INTERNAL_LAYOUT_ID_LOOKUP. It then checks the root view's tag against the
 * expected "layout/<name>_0" string before it builds the binding. getLayoutId runs the same
 * mapping backwards, from tag to resource id. Unknown layouts yield null or 0, and
 * collectDependencies lists the mappers of other modules that can handle them instead.
 */
package com.midarel.pattern;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.pattern.databinding.ActivityDetailPatternBindingImpl;
import com.midarel.pattern.databinding.ActivityPatternPostBindingImpl;
import com.midarel.pattern.databinding.FragmentMyProductPatternBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 means
   * the layout is not one of these three.
   */
  private static final int LAYOUT_ACTIVITYDETAILPATTERN = 1;

  private static final int LAYOUT_ACTIVITYPATTERNPOST = 2;

  private static final int LAYOUT_FRAGMENTMYPRODUCTPATTERN = 3;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(3);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.midarel.pattern.R.layout.activity_detail_pattern, LAYOUT_ACTIVITYDETAILPATTERN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.midarel.pattern.R.layout.activity_pattern_post, LAYOUT_ACTIVITYPATTERNPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(com.midarel.pattern.R.layout.fragment_my_product_pattern, LAYOUT_FRAGMENTMYPRODUCTPATTERN);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A root inflated from a data binding layout carries its layout tag, and a view without one
      // cannot be matched to a layout, so the call fails.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYDETAILPATTERN: {
          // The tag must also match, so a view from another layout file passed with this layout id
          // throws instead of being bound to the wrong views.
          if ("layout/activity_detail_pattern_0".equals(tag)) {
            return new ActivityDetailPatternBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_detail_pattern is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYPATTERNPOST: {
          if ("layout/activity_pattern_post_0".equals(tag)) {
            return new ActivityPatternPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_pattern_post is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMYPRODUCTPATTERN: {
          if ("layout/fragment_my_product_pattern_0".equals(tag)) {
            return new FragmentMyProductPatternBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_my_product_pattern is invalid. Received: " + tag);
        }
      }
    }
    // Null for a layout id outside this module leaves the request to the other mappers.
    return null;
  }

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
      // No case is listed here, so for a layout of this module the tag is checked and this
      // multi-view overload still returns null.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if(tag == null) {
      return 0;
    }
    // For example, "layout/activity_pattern_post_0" gives R.layout.activity_pattern_post, and an
    // unknown tag gives 0, the same result as a null tag.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 to 25, 44 and 45 are registered, so an id such as BR.confirmOrderInfo (26)
    // returns null.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.midarel.data_layer.DataBinderMapperImpl());
    result.add(new com.midarel.lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * A nested holder class, so the JVM builds this table only when convertBrIdToString first reads
   * it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(29);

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
      sKeys.put(BR.patternInfo, "patternInfo");
      sKeys.put(BR.PatternInfo, "PatternInfo");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(3);

    static {
      sKeys.put("layout/activity_detail_pattern_0", com.midarel.pattern.R.layout.activity_detail_pattern);
      sKeys.put("layout/activity_pattern_post_0", com.midarel.pattern.R.layout.activity_pattern_post);
      sKeys.put("layout/fragment_my_product_pattern_0", com.midarel.pattern.R.layout.fragment_my_product_pattern);
    }
  }
}
