/*
 * Declares the typed view references and the bindable ProductInfo for the
 * activity_financial_detail layout, a tab strip and a pager inside an item container. A concrete
 * subclass supplies setInfo; getInfo reads back the field it stores. Each static inflate or bind
 * overload without a component passes DataBindingUtil's default component to the overload that
 * takes one, and those reach DataBindingUtil with this layout's resource id.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.midarel.lib.ui.widget.PagerSlidingTabStrip;
import com.midarel.model.product.ProductInfo;
import com.midarel.order.R;

public abstract class ActivityFinancialDetailBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final LinearLayout rlItem;
    @NonNull
    public final PagerSlidingTabStrip tabs;
    /**
     * Written by the subclass's setInfo and returned by getInfo; null until a value is set.
     */
    @Bindable
    protected ProductInfo mInfo;

    protected ActivityFinancialDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ViewPager pager
        , LinearLayout rlItem
        , PagerSlidingTabStrip tabs
        ) {
        // _localFieldCount tells the base class how many observable slots the subclass uses.
        super(_bindingComponent, _root, _localFieldCount);
        this.pager = pager;
        this.rlItem = rlItem;
        this.tabs = tabs;
    }
    public abstract void setInfo(@Nullable ProductInfo info);
    @Nullable
    public ProductInfo getInfo() {
        return mInfo;
    }
    @NonNull
    public static ActivityFinancialDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFinancialDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ActivityFinancialDetailBinding>inflate(inflater, R.layout.activity_financial_detail, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityFinancialDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityFinancialDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, so the caller must add the returned root
        // view to a hierarchy itself.
        return DataBindingUtil.<ActivityFinancialDetailBinding>inflate(inflater, R.layout.activity_financial_detail, null, false, component);
    }
    public static ActivityFinancialDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityFinancialDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds a view that was already inflated from activity_financial_detail; the cast assumes
        // the view came from that layout.
        return (ActivityFinancialDetailBinding)bind(component, view, R.layout.activity_financial_detail);
    }
}
