/*
 * Exposes the pull-to-refresh list of the pur_activity_keyword layout as a typed field, plus
 * static factories that produce the binding. Each inflate or bind overload without a component
 * argument adds DataBindingUtil.getDefaultComponent() and delegates to the overload that takes
 * one. That overload passes R.layout.pur_activity_keyword to DataBindingUtil, and DataBindingUtil
 * builds the concrete subclass.
 */
package com.midarel.trade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.trade.R;

/**
 * Views of pur_activity_keyword (purchase search results).
 */
public abstract class PurActivityKeywordBinding extends ViewDataBinding {
    @NonNull
    public final com.handmark.pulltorefresh.library.PullToRefreshListView cartList;

    /**
     * Called by the concrete subclass with the list already found in the inflated tree;
     * _localFieldCount is the number of observed fields the base class tracks.
     */
    protected PurActivityKeywordBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.handmark.pulltorefresh.library.PullToRefreshListView cartList) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cartList = cartList;
    }

    @NonNull
    public static PurActivityKeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PurActivityKeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot true adds the new tree to root; false only uses root for layout parameters.
        return DataBindingUtil.<PurActivityKeywordBinding>inflate(inflater, R.layout.pur_activity_keyword, root, attachToRoot, component);
    }

    @NonNull
    public static PurActivityKeywordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PurActivityKeywordBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Passes a null parent and attachToRoot false, so the caller must add the returned root
        // view somewhere itself.
        return DataBindingUtil.<PurActivityKeywordBinding>inflate(inflater, R.layout.pur_activity_keyword, null, false, component);
    }

    public static PurActivityKeywordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PurActivityKeywordBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // For a view that is already inflated from pur_activity_keyword; the result is cast to
        // this type.
        return (PurActivityKeywordBinding)bind(component, view, R.layout.pur_activity_keyword);
    }
}
