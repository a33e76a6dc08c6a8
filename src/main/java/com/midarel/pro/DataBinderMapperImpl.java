/*
 * Maps this module's layout resource ids and view tags to binding classes, so data binding can
 * create the right ViewDataBinding for an inflated layout. Lookup takes two steps:
 * INTERNAL_LAYOUT_ID_LOOKUP turns an R.layout id into a small local constant, and a switch on that
 * constant checks the root view's tag to pick the implementation. pro_fragment_spec_select has one
 * class per qualifier variant. getLayoutId reverses a tag to its layout id, convertBrIdToString
 * turns a BR id into its name, and collectDependencies lists the mappers of the libraries this
 * module builds on.
 */
package com.midarel.pro;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.pro.databinding.ProActivityBindCouponListMyBindingImpl;
import com.midarel.pro.databinding.ProActivityBindHyhgMainBindingImpl;
import com.midarel.pro.databinding.ProActivityPostBindingImpl;
import com.midarel.pro.databinding.ProFragmentBindHyhgCategoryBindingImpl;
import com.midarel.pro.databinding.ProFragmentBindHyhgSearchBindingImpl;
import com.midarel.pro.databinding.ProFragmentPhotoTutorialBindingImpl;
import com.midarel.pro.databinding.ProFragmentPriceAddBindingImpl;
import com.midarel.pro.databinding.ProFragmentPriceNumberBindingImpl;
import com.midarel.pro.databinding.ProFragmentPriceSpecBindingImpl;
import com.midarel.pro.databinding.ProFragmentPropBindingImpl;
import com.midarel.pro.databinding.ProFragmentSpecSelectBindingImpl;
import com.midarel.pro.databinding.ProFragmentSpecSelectBindingSw400dpImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

@SuppressWarnings("unchecked")
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can stand
   * for a layout this mapper does not handle.
   */
  private static final int LAYOUT_PROACTIVITYBINDCOUPONLISTMY = 1;

  private static final int LAYOUT_PROACTIVITYBINDHYHGMAIN = 2;

  private static final int LAYOUT_PROACTIVITYPOST = 3;

  private static final int LAYOUT_PROFRAGMENTBINDHYHGCATEGORY = 4;

  private static final int LAYOUT_PROFRAGMENTBINDHYHGSEARCH = 5;

  private static final int LAYOUT_PROFRAGMENTPHOTOTUTORIAL = 6;

  private static final int LAYOUT_PROFRAGMENTPRICEADD = 7;

  private static final int LAYOUT_PROFRAGMENTPRICENUMBER = 8;

  private static final int LAYOUT_PROFRAGMENTPRICESPEC = 9;

  private static final int LAYOUT_PROFRAGMENTPROP = 10;

  private static final int LAYOUT_PROFRAGMENTSPECSELECT = 11;

  /**
   * Keyed by R.layout id and filled once in the static block below, with one entry per local
   * constant.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    // Each of this module's R.layout ids maps to its local constant, so getDataBinder needs only a
    // single SparseIntArray read.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_activity_bind_coupon_list_my, LAYOUT_PROACTIVITYBINDCOUPONLISTMY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_activity_bind_hyhg_main, LAYOUT_PROACTIVITYBINDHYHGMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_activity_post, LAYOUT_PROACTIVITYPOST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_fragment_bind_hyhg_category, LAYOUT_PROFRAGMENTBINDHYHGCATEGORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_fragment_bind_hyhg_search, LAYOUT_PROFRAGMENTBINDHYHGSEARCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_fragment_photo_tutorial, LAYOUT_PROFRAGMENTPHOTOTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_fragment_price_add, LAYOUT_PROFRAGMENTPRICEADD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_fragment_price_number, LAYOUT_PROFRAGMENTPRICENUMBER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_fragment_price_spec, LAYOUT_PROFRAGMENTPRICESPEC);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_fragment_prop, LAYOUT_PROFRAGMENTPROP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pro_fragment_spec_select, LAYOUT_PROFRAGMENTSPECSELECT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // A layout id from another module yields 0, skips the switch and ends in null, signalling that
    // this mapper has no binding for it.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // Every handled layout must carry a tag on its root view, because the tag selects the
      // implementation below.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // The switch covers all eleven local constants, and each case either returns a binding or
      // throws, so only unhandled layouts reach the final null.
      switch(localizedLayoutId) {
        case  LAYOUT_PROACTIVITYBINDCOUPONLISTMY: {
          // Tags have the form folder/name_0; a handled layout whose root carries any other tag
          // throws IllegalArgumentException naming the tag received.
          if ("layout/pro_activity_bind_coupon_list_my_0".equals(tag)) {
            return new ProActivityBindCouponListMyBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pro_activity_bind_coupon_list_my is invalid. Received: " + tag);
        }
        case  LAYOUT_PROACTIVITYBINDHYHGMAIN: {
          if ("layout/pro_activity_bind_hyhg_main_0".equals(tag)) {
            return new ProActivityBindHyhgMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pro_activity_bind_hyhg_main is invalid. Received: " + tag);
        }
        case  LAYOUT_PROACTIVITYPOST: {
          if ("layout/pro_activity_post_0".equals(tag)) {
            return new ProActivityPostBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pro_activity_post is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFRAGMENTBINDHYHGCATEGORY: {
          if ("layout/pro_fragment_bind_hyhg_category_0".equals(tag)) {
            return new ProFragmentBindHyhgCategoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pro_fragment_bind_hyhg_category is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFRAGMENTBINDHYHGSEARCH: {
          if ("layout/pro_fragment_bind_hyhg_search_0".equals(tag)) {
            return new ProFragmentBindHyhgSearchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pro_fragment_bind_hyhg_search is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFRAGMENTPHOTOTUTORIAL: {
          if ("layout/pro_fragment_photo_tutorial_0".equals(tag)) {
            return new ProFragmentPhotoTutorialBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pro_fragment_photo_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFRAGMENTPRICEADD: {
          if ("layout/pro_fragment_price_add_0".equals(tag)) {
            return new ProFragmentPriceAddBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pro_fragment_price_add is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFRAGMENTPRICENUMBER: {
          if ("layout/pro_fragment_price_number_0".equals(tag)) {
            return new ProFragmentPriceNumberBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pro_fragment_price_number is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFRAGMENTPRICESPEC: {
          if ("layout/pro_fragment_price_spec_0".equals(tag)) {
            return new ProFragmentPriceSpecBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pro_fragment_price_spec is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFRAGMENTPROP: {
          if ("layout/pro_fragment_prop_0".equals(tag)) {
            return new ProFragmentPropBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pro_fragment_prop is invalid. Received: " + tag);
        }
        case  LAYOUT_PROFRAGMENTSPECSELECT: {
          // pro_fragment_spec_select has a default variant and an sw400dp variant that share one
          // layout id, so only the tag tells them apart: a root tagged from layout-sw400dp gets
          // the Sw400dp binding, and one tagged from layout gets the plain binding.
          if ("layout-sw400dp/pro_fragment_spec_select_0".equals(tag)) {
            return new ProFragmentSpecSelectBindingSw400dpImpl(component, view);
          }
          if ("layout/pro_fragment_spec_select_0".equals(tag)) {
            return new ProFragmentSpecSelectBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pro_fragment_spec_select is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup, so views[0] below always exists.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a handled layout only the first view's tag is checked: a missing tag throws, and
    // otherwise the method ends in null.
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
    // A null tag gives 0, the same result as an unknown tag.
    if (tag == null) {
      return 0;
    }
    // HashMap.get returns null for an unknown tag; testing before unboxing turns that into 0
    // instead of a NullPointerException.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry in InnerBrLookup, and that null is
    // passed straight back.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Lists the mappers of the modules this one builds on; capacity 3 matches the three added: the
    // androidx base adapters, data_layer and lib.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(3);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.midarel.data_layer.DataBinderMapperImpl());
    result.add(new com.midarel.lib.DataBinderMapperImpl());
    return result;
  }

  /**
   * Nested so the table is built on first access, when convertBrIdToString first reads it.
   */
  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(27);

    static {
      // Each id here equals the BR constant of the same name, e.g. 2 maps to totalPrice, matching
      // BR.totalPrice = 2.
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

  /**
   * Holds twelve tags for eleven layouts because both spec_select variants map to the same layout
   * id; getLayoutId reads it.
   */
  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(12);

    static {
      // Keys are the same tag strings checked in getDataBinder, so every tag found here has a
      // matching switch case.
      sKeys.put("layout/pro_activity_bind_coupon_list_my_0", com.midarel.pattern.R.layout.pro_activity_bind_coupon_list_my);
      sKeys.put("layout/pro_activity_bind_hyhg_main_0", com.midarel.pattern.R.layout.pro_activity_bind_hyhg_main);
      sKeys.put("layout/pro_activity_post_0", com.midarel.pattern.R.layout.pro_activity_post);
      sKeys.put("layout/pro_fragment_bind_hyhg_category_0", com.midarel.pattern.R.layout.pro_fragment_bind_hyhg_category);
      sKeys.put("layout/pro_fragment_bind_hyhg_search_0", com.midarel.pattern.R.layout.pro_fragment_bind_hyhg_search);
      sKeys.put("layout/pro_fragment_photo_tutorial_0", com.midarel.pattern.R.layout.pro_fragment_photo_tutorial);
      sKeys.put("layout/pro_fragment_price_add_0", com.midarel.pattern.R.layout.pro_fragment_price_add);
      sKeys.put("layout/pro_fragment_price_number_0", com.midarel.pattern.R.layout.pro_fragment_price_number);
      sKeys.put("layout/pro_fragment_price_spec_0", com.midarel.pattern.R.layout.pro_fragment_price_spec);
      sKeys.put("layout/pro_fragment_prop_0", com.midarel.pattern.R.layout.pro_fragment_prop);
      sKeys.put("layout-sw400dp/pro_fragment_spec_select_0", com.midarel.pattern.R.layout.pro_fragment_spec_select);
      sKeys.put("layout/pro_fragment_spec_select_0", com.midarel.pattern.R.layout.pro_fragment_spec_select);
    }
  }
}
