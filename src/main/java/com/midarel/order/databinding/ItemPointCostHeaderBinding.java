/*
 * Declares the binding type for the item_point_cost_header layout, holding one PointCostInfo
 * variable that a subclass applies through setInfo. The inflate overloads that take no component
 * pass DataBindingUtil's default component to the overloads that take one. Those in turn inflate
 * the layout through DataBindingUtil. The bind overloads attach the same binding to a view that
 * already exists.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.order.R;

/**
 * Month header of the point cost list.
 */
public abstract class ItemPointCostHeaderBinding extends ViewDataBinding {
    @Bindable
    protected com.midarel.model.trade.PointCostInfo mInfo;

    protected ItemPointCostHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setInfo(@Nullable com.midarel.model.trade.PointCostInfo info);

    @Nullable
    public com.midarel.model.trade.PointCostInfo getInfo() {
        return mInfo;
    }

    @NonNull
    public static ItemPointCostHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Same as the four-argument overload, with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPointCostHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is true the inflated layout is added to root; when it is false, root
        // is used only for layout params.
        return DataBindingUtil.<ItemPointCostHeaderBinding>inflate(inflater, R.layout.item_point_cost_header, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPointCostHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPointCostHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given, so the view is neither attached nor given layout params from a
        // parent.
        return DataBindingUtil.<ItemPointCostHeaderBinding>inflate(inflater, R.layout.item_point_cost_header, null, false, component);
    }

    public static ItemPointCostHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPointCostHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes the view came from the item_point_cost_header layout.
        return (ItemPointCostHeaderBinding)bind(component, view, R.layout.item_point_cost_header);
    }
}
