/*
 * Wires the views of pro_activity_post into the fields of ProActivityPostBinding by mapping each
 * view id to a slot in an array and casting each slot to its widget type. The public constructor
 * runs mapBindings over the inflated root. The private constructor then hands slots 1 to 22 to the
 * superclass, keeps slot 0 as the root FrameLayout, tags the root and marks the binding dirty. A
 * rebind only clears the dirty flag, so what the views show comes from the layout and from caller
 * code.
 */
package com.midarel.pro.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.midarel.pro.R;

/**
 * Binds no variables or observed fields. The dirty flag is the only state kept.
 */
public class ProActivityPostBindingImpl extends ProActivityPostBinding {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each R.id value to its slot in the array that mapBindings fills. Slot 0 is reserved for
     * the root, so the ids use slots 1 to 22.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_img, 1);
        sViewsWithIds.put(R.id.tutorial, 2);
        sViewsWithIds.put(R.id.ll_01, 3);
        sViewsWithIds.put(R.id.sample, 4);
        sViewsWithIds.put(R.id.iv_01, 5);
        sViewsWithIds.put(R.id.iv_02, 6);
        sViewsWithIds.put(R.id.iv_03, 7);
        sViewsWithIds.put(R.id.iv_04, 8);
        sViewsWithIds.put(R.id.images, 9);
        sViewsWithIds.put(R.id.tv_hint_01, 10);
        sViewsWithIds.put(R.id.tv_hint_02, 11);
        sViewsWithIds.put(R.id.tv_hint_03, 12);
        sViewsWithIds.put(R.id.tv_hint_04, 13);
        sViewsWithIds.put(R.id.et_title, 14);
        sViewsWithIds.put(R.id.et_desc, 15);
        sViewsWithIds.put(R.id.ll_cate, 16);
        sViewsWithIds.put(R.id.tv_cate, 17);
        sViewsWithIds.put(R.id.ll_props, 18);
        sViewsWithIds.put(R.id.ll_price, 19);
        sViewsWithIds.put(R.id.sw_private, 20);
        sViewsWithIds.put(R.id.confirm, 21);
        sViewsWithIds.put(R.id.content, 22);
    }

    @NonNull
    private final FrameLayout mboundView0;
    private long mDirtyFlags;

    public ProActivityPostBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the array size: the root in slot 0 plus the 22 ids in sViewsWithIds. Mapping a new
        // view id needs a larger count and a matching cast below, or the new slot falls outside
        // the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }

    private ProActivityPostBindingImpl(DataBindingComponent bindingComponent, View root0, Object[] bindings) {
        // Each slot is cast to the type the superclass parameter expects. For example,
        // R.id.back_img maps to slot 1, so bindings[1] becomes backImg as an ImageView, and
        // R.id.confirm maps to slot 21, giving confirm as a TextView. A view whose actual widget
        // type differs from its cast throws ClassCastException here.
        super(bindingComponent, root0, 0, (ImageView) bindings[1], (TextView) bindings[21], (FrameLayout) bindings[22], (EditText) bindings[15], (EditText) bindings[14], (GridView) bindings[9], (ImageView) bindings[5], (ImageView) bindings[6], (ImageView) bindings[7], (ImageView) bindings[8], (LinearLayout) bindings[3], (LinearLayout) bindings[16], (LinearLayout) bindings[19], (LinearLayout) bindings[18], (TextView) bindings[4], (Switch) bindings[20], (TextView) bindings[2], (TextView) bindings[17], (TextView) bindings[10], (TextView) bindings[11], (TextView) bindings[12], (TextView) bindings[13]);
        (this.mboundView0 = (FrameLayout) bindings[0]).setTag(null);
        // The root's plain tag is cleared only after mapBindings has already read the views.
        // setRootTag then records this binding on root0 so that a later bind on the same view can
        // find it.
        this.setRootTag(root0);
        // Sets the dirty flag so that the first scheduled pass of executeBindings runs.
        this.invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 1 is the only dirty bit in use. requestRebind schedules executeBindings, which
            // resets it to 0.
            this.mDirtyFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Returns true from construction or from any invalidateAll call until executeBindings
            // has run.
            return this.mDirtyFlags != 0;
        }
    }

    /**
     * Stores nothing and returns true for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        return true;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // No expressions are bound, so clearing the flag under the same lock is the entire
            // rebind.
            this.mDirtyFlags = 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable is registered, so no field change ever asks for a rebind.
        return false;
    }
}
