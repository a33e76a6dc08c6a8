/*
 * Gives typed access to the views of the pro_fragment_bind_hyhg_category layout: a root
 * FrameLayout, four ScrollGridView grids and two text views. Static inflate methods build the view
 * tree from that layout, while bind methods wrap a tree built earlier. Both paths return a
 * concrete subclass that fills the final fields through the protected constructor. The fields are
 * set once and point at the same views for the life of the instance.
 */
package com.midarel.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.widget.ScrollGridView;
import com.midarel.pro.R;

public abstract class ProFragmentBindHyhgCategoryBinding extends ViewDataBinding {
    @NonNull
    public final FrameLayout flMain;
    @NonNull
    public final ScrollGridView gdCategory;
    @NonNull
    public final ScrollGridView gdContent;
    @NonNull
    public final ScrollGridView gdHh;
    @NonNull
    public final ScrollGridView gdType;
    @NonNull
    public final TextView tvOk;
    @NonNull
    public final TextView tvReset;

    /**
     * Only stores the views that the subclass looked up; the local field count goes to the base
     * class unchanged.
     */
    protected ProFragmentBindHyhgCategoryBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, FrameLayout flMain, ScrollGridView gdCategory, ScrollGridView gdContent,
            ScrollGridView gdHh, ScrollGridView gdType, TextView tvOk, TextView tvReset) {
        super(_bindingComponent, _root, _localFieldCount);
        this.flMain = flMain;
        this.gdCategory = gdCategory;
        this.gdContent = gdContent;
        this.gdHh = gdHh;
        this.gdType = gdType;
        this.tvOk = tvOk;
        this.tvReset = tvReset;
    }

    @NonNull
    public static ProFragmentBindHyhgCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component, which stays null unless DataBindingUtil.setDefaultComponent
        // was called.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentBindHyhgCategoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot true the new tree is added to root; with false, root only lends layout
        // parameters to the returned view.
        return DataBindingUtil.<ProFragmentBindHyhgCategoryBinding>inflate(inflater, R.layout.pro_fragment_bind_hyhg_category, root, attachToRoot, component);
    }

    @NonNull
    public static ProFragmentBindHyhgCategoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentBindHyhgCategoryBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // No parent is given, so the returned root is detached and has no container layout
        // parameters.
        return DataBindingUtil.<ProFragmentBindHyhgCategoryBinding>inflate(inflater, R.layout.pro_fragment_bind_hyhg_category, null, false, component);
    }

    public static ProFragmentBindHyhgCategoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProFragmentBindHyhgCategoryBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // Wraps an existing view from this layout instead of inflating a new one.
        return (ProFragmentBindHyhgCategoryBinding)bind(component, view, R.layout.pro_fragment_bind_hyhg_category);
    }
}
