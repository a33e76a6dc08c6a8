/*
 * Maps the fourteen id-bearing views of the post layout into the parent's fields and keeps one
 * dirty flag with no data behind it. invalidateAll sets the flag and requests a rebind, and
 * hasPendingBindings reports it. executeBindings only clears the flag, so a rebind changes no
 * view.
 */
package com.midarel.pattern.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.pattern.R;

/**
 * Concrete binding for activity_pattern_post: views only, no variables or observed fields.
 */
public class ActivityPatternPostBindingImpl extends ActivityPatternPostBinding {
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * View id to index in the bindings array; index 0 is the root.
   */
  private static final SparseIntArray sViewsWithIds;

  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.confirm, 1);
    sViewsWithIds.put(R.id.content, 2);
    sViewsWithIds.put(R.id.end_et, 3);
    sViewsWithIds.put(R.id.et_desc, 4);
    sViewsWithIds.put(R.id.et_title, 5);
    sViewsWithIds.put(R.id.image_grid, 6);
    sViewsWithIds.put(R.id.ll_category, 7);
    sViewsWithIds.put(R.id.ll_price, 8);
    sViewsWithIds.put(R.id.ll_private, 9);
    sViewsWithIds.put(R.id.my_toolbar, 10);
    sViewsWithIds.put(R.id.start_et, 11);
    sViewsWithIds.put(R.id.sw_private, 12);
    sViewsWithIds.put(R.id.tutorial, 13);
    sViewsWithIds.put(R.id.tv_cate, 14);
  }

  public ActivityPatternPostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 15 slots: index 0 for the root and 1 to 14 from the id table.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
  }

  private ActivityPatternPostBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Each slot is cast to the type the parent expects, so a view of another type at that id fails
    // here with ClassCastException; slot 10 is passed as a plain View.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.FrameLayout) bindings[2]
        , (android.widget.EditText) bindings[3]
        , (android.widget.EditText) bindings[4]
        , (android.widget.EditText) bindings[5]
        , (com.midarel.lib.ui.widget.GridViewTouchBlank) bindings[6]
        , (android.widget.LinearLayout) bindings[7]
        , (android.widget.LinearLayout) bindings[8]
        , (android.widget.LinearLayout) bindings[9]
        , (View) bindings[10]
        , (android.widget.EditText) bindings[11]
        , (com.netease.nim.uikit.common.ui.widget.SwitchButton) bindings[12]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[14]
        );
    ((View) bindings[0]).setTag(null);
    // Stores this binding on the root view so the library can find it from the view later.
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // There are no variables, so one bit is enough; it means a full rebind is pending.
        mDirtyFlags = 0x1L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // With no variables declared, every id is reported as not set.
    return false;
  }

  @Override
  protected void executeBindings() {
    synchronized(this) {
      // Clears the flag under the same lock that invalidateAll uses.
      mDirtyFlags = 0;
    }
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Nothing is observed, so this never asks for a rebind.
    return false;
  }

  private long mDirtyFlags = 0xffffffffffffffffL;
}
