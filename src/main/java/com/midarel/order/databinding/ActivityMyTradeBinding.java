/*
 * Declares the typed view references and the bindable ProductInfo for the activity_my_trade
 * layout, a tab strip and a view pager inside an item container. The concrete subclass implements
 * setInfo, and getInfo returns the stored value. The inflate and bind overloads that take no
 * component use DataBindingUtil's default component and delegate to the overloads that take one.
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

public abstract class ActivityMyTradeBinding extends ViewDataBinding {
    @NonNull
    public final ViewPager pager;
    @NonNull
    public final LinearLayout rlItem;
    @NonNull
    public final PagerSlidingTabStrip tabs;
    /**
     * Set by the subclass's setInfo and read by getInfo; stays null if never set.
     */
    @Bindable
    protected ProductInfo mInfo;

    protected ActivityMyTradeBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , ViewPager pager
        , LinearLayout rlItem
        , PagerSlidingTabStrip tabs
        ) {
        // The count passed up sizes the base class's table of observable slots.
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
    public static ActivityMyTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // Adds the inflated view to root when attachToRoot is true; root may be null only when
        // attachToRoot is false.
        return DataBindingUtil.<ActivityMyTradeBinding>inflate(inflater, R.layout.activity_my_trade, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityMyTradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityMyTradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given and nothing is attached, so the caller places the returned root view.
        return DataBindingUtil.<ActivityMyTradeBinding>inflate(inflater, R.layout.activity_my_trade, null, false, component);
    }
    public static ActivityMyTradeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityMyTradeBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Binds an already-inflated view; the cast relies on that view coming from
        // activity_my_trade.
        return (ActivityMyTradeBinding)bind(component, view, R.layout.activity_my_trade);
    }
}
