/*
 * Builds the concrete binding for activity_detail_pattern. sViewsWithIds gives each view id a slot
 * from 1 to 31. mapBindings walks the inflated tree and fills a 32-slot array, with slot 0 for the
 * tagged root. The private constructor then casts each slot into the parent's view fields. The
 * layout has no binding expressions, so the PatternInfo variable is only stored and
 * executeBindings just clears the dirty flags.
 */
package com.midarel.pattern.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.pattern.BR;
import com.midarel.pattern.R;

public class ActivityDetailPatternBindingImpl extends ActivityDetailPatternBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds;

  static {
    // Slot numbers must match the indexes read in the private constructor: for example, R.id.back
    // is slot 21 and becomes the back field.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.scroll_view, 1);
    sViewsWithIds.put(R.id.image_layout, 2);
    sViewsWithIds.put(R.id.start_point_linear, 3);
    sViewsWithIds.put(R.id.viewpager, 4);
    sViewsWithIds.put(R.id.fitting3d_enter, 5);
    sViewsWithIds.put(R.id.pro_name, 6);
    sViewsWithIds.put(R.id.pro_share, 7);
    sViewsWithIds.put(R.id.price_linear, 8);
    sViewsWithIds.put(R.id.price_relative, 9);
    sViewsWithIds.put(R.id.price_sign, 10);
    sViewsWithIds.put(R.id.pro_price, 11);
    sViewsWithIds.put(R.id.price_unit, 12);
    sViewsWithIds.put(R.id.craft_ll, 13);
    sViewsWithIds.put(R.id.craft, 14);
    sViewsWithIds.put(R.id.desc_ll, 15);
    sViewsWithIds.put(R.id.desc, 16);
    sViewsWithIds.put(R.id.more_pattern_ll, 17);
    sViewsWithIds.put(R.id.more, 18);
    sViewsWithIds.put(R.id.detail_list, 19);
    sViewsWithIds.put(R.id.my_toolbar, 20);
    sViewsWithIds.put(R.id.back, 21);
    sViewsWithIds.put(R.id.tb_title, 22);
    sViewsWithIds.put(R.id.share, 23);
    sViewsWithIds.put(R.id.ll_bottom_bar, 24);
    sViewsWithIds.put(R.id.collect_linear, 25);
    sViewsWithIds.put(R.id.collect_icon, 26);
    sViewsWithIds.put(R.id.collect_text, 27);
    sViewsWithIds.put(R.id.message_linear, 28);
    sViewsWithIds.put(R.id.message_icon, 29);
    sViewsWithIds.put(R.id.contact_linear, 30);
    sViewsWithIds.put(R.id.phone_icon, 31);
  }

  public ActivityDetailPatternBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The 32 slots hold the 31 views with ids plus the root in slot 0, and there are no included
    // layouts, so sIncludes is null.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 32, sIncludes, sViewsWithIds));
  }
  private ActivityDetailPatternBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[21]
        , (android.widget.ImageView) bindings[26]
        , (android.widget.LinearLayout) bindings[25]
        , (android.widget.TextView) bindings[27]
        , (android.widget.LinearLayout) bindings[30]
        , (android.widget.TextView) bindings[14]
        , (android.widget.LinearLayout) bindings[13]
        , (android.widget.TextView) bindings[16]
        , (android.widget.LinearLayout) bindings[15]
        , (com.midarel.lib.ui.widget.GridViewForScrollView) bindings[19]
        , (pl.droidsonroids.gif.GifImageView) bindings[5]
        , (android.widget.RelativeLayout) bindings[2]
        , (android.widget.LinearLayout) bindings[24]
        , (android.widget.LinearLayout) bindings[0]
        , (android.widget.ImageView) bindings[29]
        , (android.widget.LinearLayout) bindings[28]
        , (android.widget.TextView) bindings[18]
        , (android.widget.LinearLayout) bindings[17]
        , (androidx.appcompat.widget.Toolbar) bindings[20]
        , (android.widget.ImageView) bindings[31]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.RelativeLayout) bindings[9]
        , (android.widget.TextView) bindings[10]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[11]
        , (android.widget.LinearLayout) bindings[7]
        , (com.midarel.lib.ui.widget.TranslucentScrollView) bindings[1]
        , (android.widget.ImageView) bindings[23]
        , (android.widget.LinearLayout) bindings[3]
        , (android.widget.TextView) bindings[22]
        , (androidx.viewpager.widget.ViewPager) bindings[4]
        );
    // Only mapBindings and the mapper need the root's layout tag, so it is cleared before
    // setRootTag stores this binding on the root.
    this.mainLinear.setTag(null);
    setRootTag(root);
    // Marks the binding dirty and schedules the first run of executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns rather than ORs, so bit 1 (0x2) is the only bit set; the mapping at the bottom
        // lists it as null rather than PatternInfo.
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
    // Only BR.PatternInfo (45) is accepted. Any other id, including BR.patternInfo (44), returns
    // false so the caller knows it was ignored.
    if (BR.PatternInfo == variableId) {
      setPatternInfo((com.midarel.pattern.ui.detail.PatternDetailActivity) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPatternInfo(@Nullable com.midarel.pattern.ui.detail.PatternDetailActivity PatternInfo) {
    // Only the field is set: no dirty bit is raised and no rebind is requested, since
    // executeBindings updates no view from it.
    this.mPatternInfo = PatternInfo;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Reads and clears the flags under the same lock as invalidateAll, so hasPendingBindings
    // becomes false, and no view is updated afterwards.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The binding observes no fields, so every change reports false and triggers no rebind.
    switch (localFieldId) {
    }
    return false;
  }

  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): PatternInfo
      flag 1 (0x2L): null
    The first bindable field is mDirtyFlags[0].
  flag mapping end*/
}
