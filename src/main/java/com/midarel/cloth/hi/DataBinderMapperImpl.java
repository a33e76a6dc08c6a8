/*
 * Connects this module's two binding layouts to their concrete binding classes, and turns tag
 * strings and property ids into layout ids and names. getDataBinder converts a resource layout id
 * into a local constant through INTERNAL_LAYOUT_ID_LOOKUP, checks the root view's tag against the
 * expected string, and then constructs the matching Impl class. Layouts it does not know produce
 * null rather than an error. collectDependencies returns the mappers of the base adapters library
 * and other app modules, so the data binding library can also consult them. The static tables are
 * filled once in static initializers and only read afterwards.
 */
package com.midarel.cloth.hi;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.cloth.hi.databinding.ActivityMainMyProListBindingImpl;
import com.midarel.cloth.hi.databinding.LoginActivityBindPrivacyStartBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean "not a layout of this module".
   */
  private static final int LAYOUT_ACTIVITYMAINMYPROLIST = 1;

  private static final int LAYOUT_LOGINACTIVITYBINDPRIVACYSTART = 2;

  /**
   * Keys are R.layout ids and values are the local constants above. It is sized for exactly the
   * two entries put in the static block.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(2);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main_my_pro_list, LAYOUT_ACTIVITYMAINMYPROLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity_bind_privacy_start, LAYOUT_LOGINACTIVITYBINDPRIVACYSTART);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, a layout id from another module is not a key, so this is 0, the branch is
    // skipped, and the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      Object tag = view.getTag();
      // A known layout's root view has to carry its layout tag, because that tag is the only proof
      // that the view came from the expected layout file.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch (localizedLayoutId) {
        case LAYOUT_ACTIVITYMAINMYPROLIST:
          // The tag must match this exact string, including the "_0" suffix. Any other tag, for
          // example another layout's tag, throws IllegalArgumentException instead of returning
          // null.
          if (!"layout/activity_main_my_pro_list_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for activity_main_my_pro_list is invalid. Received: " + tag);
          }
          return new ActivityMainMyProListBindingImpl(component, view);
        case LAYOUT_LOGINACTIVITYBINDPRIVACYSTART:
          if (!"layout/login_activity_bind_privacy_start_0".equals(tag)) {
            throw new IllegalArgumentException("The tag for login_activity_bind_privacy_start is invalid. Received: " + tag);
          }
          return new LoginActivityBindPrivacyStartBindingImpl(component, view);
        default:
          break;
      }
    }
    return null;
  }

  /**
   * The multi-root overload only checks that views[0] has a tag for a known layout, and then
   * returns null in every case. A null or empty array returns null without any check.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if (views == null || views.length == 0) {
      return null;
    }
    if (INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId) > 0 && views[0].getTag() == null) {
      throw new RuntimeException("view must have a tag");
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag gets the same result, 0, as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // For example, "layout/activity_main_my_pro_list_0" resolves to
    // R.layout.activity_main_my_pro_list, while a tag without the "_0" suffix is not a key and
    // yields 0.
    Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
    return layoutId != null ? layoutId.intValue() : 0;
  }

  @Override
  public String convertBrIdToString(int brId) {
    // SparseArray.get returns null for an id that is not in the table, for example 46.
    return InnerBrLookup.sKeys.get(brId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The initial capacity of 8 equals the number of mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<>(8);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.midarel.company.DataBinderMapperImpl());
    result.add(new com.midarel.data_layer.DataBinderMapperImpl());
    result.add(new com.midarel.lib.DataBinderMapperImpl());
    result.add(new com.midarel.order.DataBinderMapperImpl());
    result.add(new com.midarel.pattern.DataBinderMapperImpl());
    result.add(new com.midarel.pro.DataBinderMapperImpl());
    result.add(new com.midarel.trade.DataBinderMapperImpl());
    return result;
  }

  /**
   * Held in a nested class so the map is built the first time getLayoutId reads sKeys, not when
   * the outer class loads.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<>(2);

    static {
      sKeys.put("layout/activity_main_my_pro_list_0", R.layout.activity_main_my_pro_list);
      sKeys.put("layout/login_activity_bind_privacy_start_0", R.layout.login_activity_bind_privacy_start);
    }
  }

  private static class InnerBrLookup {
    /**
     * Keys 0 to 45 mirror the BR constants one to one, in the same order.
     */
    static final SparseArray<String> sKeys = new SparseArray<>(47);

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
      sKeys.put(26, "confirmOrderInfo");
      sKeys.put(27, "addressInfo");
      sKeys.put(28, "item");
      sKeys.put(29, "itemExtra");
      sKeys.put(30, "CartListInfo");
      sKeys.put(31, "list");
      sKeys.put(32, "operator");
      sKeys.put(33, "addressDataInfo");
      sKeys.put(34, "productListInfo");
      sKeys.put(35, "refundDetail");
      sKeys.put(36, "vm");
      sKeys.put(37, "cartListInfo");
      sKeys.put(38, "logisticInfo");
      sKeys.put(39, "ProductListInfo");
      sKeys.put(40, "proInfo");
      sKeys.put(41, "ConfirmOrderInfo");
      sKeys.put(42, "AddressDataInfo");
      sKeys.put(43, "info");
      sKeys.put(44, "patternInfo");
      sKeys.put(45, "PatternInfo");
    }
  }
}
