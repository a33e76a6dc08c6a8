/*
 * Maps layout resource ids to the generated binding classes for four layouts, checking the root
 * view's tag before building a binding. The other direction turns a tag string back into a layout
 * id, and a property id into its name. It also names the base adapters mapper as a dependency, so
 * lookups can reach bindings from that library too.
 */
package com.midarel.lib;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.lib.databinding.ActivityBindFragmentCommonBindingImpl;
import com.midarel.lib.databinding.ActivityBindFragmentToolbarBindingImpl;
import com.midarel.lib.databinding.ActivityBindOnlyListBindingImpl;
import com.midarel.lib.databinding.FragmentBindOnlyListBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

  private static final int LAYOUT_ACTIVITYBINDFRAGMENTCOMMON = 1;

  private static final int LAYOUT_ACTIVITYBINDFRAGMENTTOOLBAR = 2;

  private static final int LAYOUT_ACTIVITYBINDONLYLIST = 3;

  private static final int LAYOUT_FRAGMENTBINDONLYLIST = 4;

  /**
   * SparseIntArray.get returns 0 for a missing key, and the local constants start at 1, so 0 here
   * means the layout belongs to no binding in this module.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(4);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_fragment_common, LAYOUT_ACTIVITYBINDFRAGMENTCOMMON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_fragment_toolbar, LAYOUT_ACTIVITYBINDFRAGMENTTOOLBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_bind_only_list, LAYOUT_ACTIVITYBINDONLYLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_bind_only_list, LAYOUT_FRAGMENTBINDONLYLIST);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // An unknown layout skips the tag checks and returns null.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // The tag names the exact layout variant, so a view without one cannot be matched to any
      // binding.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case LAYOUT_ACTIVITYBINDFRAGMENTCOMMON: {
          // The tag must equal the layout path plus the _0 suffix; a view carrying any other tag
          // raises IllegalArgumentException instead of returning null.
          if ("layout/activity_bind_fragment_common_0".equals(tag)) {
            return new ActivityBindFragmentCommonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_fragment_common is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYBINDFRAGMENTTOOLBAR: {
          if ("layout/activity_bind_fragment_toolbar_0".equals(tag)) {
            return new ActivityBindFragmentToolbarBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_fragment_toolbar is invalid. Received: " + tag);
        }
        case LAYOUT_ACTIVITYBINDONLYLIST: {
          if ("layout/activity_bind_only_list_0".equals(tag)) {
            return new ActivityBindOnlyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_bind_only_list is invalid. Received: " + tag);
        }
        case LAYOUT_FRAGMENTBINDONLYLIST: {
          if ("layout/fragment_bind_only_list_0".equals(tag)) {
            return new FragmentBindOnlyListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_bind_only_list is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // No case exists here, so even a known layout id returns null from this overload once its
      // tag has been checked.
      switch(localizedLayoutId) {
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag maps to 0, the same value returned for any tag not in the table.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only id 0 has a name, so any other id gives null from SparseArray.get.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Adds the base adapters mapper so that its layouts and property ids resolve alongside this
    // module's own.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Reverse of INTERNAL_LAYOUT_ID_LOOKUP: each tag string in the getDataBinder checks maps to
     * its layout resource id.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(4);

    static {
      sKeys.put("layout/activity_bind_fragment_common_0", R.layout.activity_bind_fragment_common);
      sKeys.put("layout/activity_bind_fragment_toolbar_0", R.layout.activity_bind_fragment_toolbar);
      sKeys.put("layout/activity_bind_only_list_0", R.layout.activity_bind_only_list);
      sKeys.put("layout/fragment_bind_only_list_0", R.layout.fragment_bind_only_list);
    }
  }
}
