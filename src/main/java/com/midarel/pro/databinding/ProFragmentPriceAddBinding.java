/*
 * Exposes the views of the pro_fragment_price_add layout: toolbar views, a tab strip, a
 * FrameLayout and a pager. Static inflate methods build the tree from that layout and bind methods
 * attach to one built earlier. Both return a concrete subclass that fills the final fields through
 * the protected constructor. The root container has no field and is reached through getRoot().
 */
package com.midarel.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.widget.PagerSlidingTabStrip;
import com.midarel.lib.ui.widget.banner.BaseViewPager;
import com.midarel.pro.R;

public abstract class ProFragmentPriceAddBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImg;
    @NonNull
    public final FrameLayout main;
    @NonNull
    public final Toolbar myToolbar;
    @NonNull
    public final BaseViewPager pager;
    @NonNull
    public final RelativeLayout searchTitleLayout;
    @NonNull
    public final PagerSlidingTabStrip tabs;
    @NonNull
    public final TextView toolbarMidTv;

    /**
     * Keeps the views as given; the field count goes to the base class unchanged.
     */
    protected ProFragmentPriceAddBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView backImg, FrameLayout main, Toolbar myToolbar, BaseViewPager pager,
            RelativeLayout searchTitleLayout, PagerSlidingTabStrip tabs, TextView toolbarMidTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImg = backImg;
        this.main = main;
        this.myToolbar = myToolbar;
        this.pager = pager;
        this.searchTitleLayout = searchTitleLayout;
        this.tabs = tabs;
        this.toolbarMidTv = toolbarMidTv;
    }

    @NonNull
    public static ProFragmentPriceAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component, null unless DataBindingUtil.setDefaultComponent set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentPriceAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot chooses between adding the tree to root and only borrowing root's layout
        // parameters.
        return DataBindingUtil.<ProFragmentPriceAddBinding>inflate(inflater, R.layout.pro_fragment_price_add, root, attachToRoot, component);
    }

    @NonNull
    public static ProFragmentPriceAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentPriceAddBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Inflated without a parent, so the view is detached and has no container layout
        // parameters.
        return DataBindingUtil.<ProFragmentPriceAddBinding>inflate(inflater, R.layout.pro_fragment_price_add, null, false, component);
    }

    public static ProFragmentPriceAddBinding bind(@NonNull View view) {
        // Binds an existing view through the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProFragmentPriceAddBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // Wraps a view already inflated from this layout instead of creating one.
        return (ProFragmentPriceAddBinding)bind(component, view, R.layout.pro_fragment_price_add);
    }
}
