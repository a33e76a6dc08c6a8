/*
 * Declares a typed handle for the fragment_point_cost_list layout, whose only public view field,
 * recycler, is a PullToRefreshRecycleView. Static inflate and bind factories create or attach the
 * binding through DataBindingUtil with that layout id, and the shorter forms fill in the default
 * component.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.order.R;

/**
 * Views of fragment_point_cost_list.
 */
public abstract class FragmentPointCostListBinding extends ViewDataBinding {
    /**
     * Final and set once in the constructor, so it refers to the same widget for the binding's
     * whole life.
     */
    @NonNull
    public final com.midarel.lib.ui.widget.PullToRefreshRecycleView recycler;

    /**
     * The concrete subclass passes the found widget here; no data variable is declared.
     */
    protected FragmentPointCostListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.midarel.lib.ui.widget.PullToRefreshRecycleView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
    }

    @NonNull
    public static FragmentPointCostListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPointCostListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot true adds the tree to root; false only uses root for layout parameters.
        return DataBindingUtil.<FragmentPointCostListBinding>inflate(inflater, R.layout.fragment_point_cost_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentPointCostListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentPointCostListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<FragmentPointCostListBinding>inflate(inflater, R.layout.fragment_point_cost_list, null, false, component);
    }

    public static FragmentPointCostListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentPointCostListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The layout id passed here picks the binding, so the view should come from
        // fragment_point_cost_list.
        return (FragmentPointCostListBinding)bind(component, view, R.layout.fragment_point_cost_list);
    }
}
