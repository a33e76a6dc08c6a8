/*
 * Abstract data-binding class for the activity_binding_list layout, which exposes the layout's
 * pull-to-refresh list view as the final field list. The inflate overloads that take no component
 * pass DataBindingUtil.getDefaultComponent(), and the overloads without a parent inflate the
 * layout unattached. bind wraps a view of that layout that is already inflated.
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
 * Views of activity_binding_list (hot purchase list).
 */
public abstract class ActivityBindingListBinding extends ViewDataBinding {
    @NonNull
    public final com.handmark.pulltorefresh.library.PullToRefreshListView list;

    /**
     * Subclass constructors pass in the list view found in the inflated layout.
     */
    protected ActivityBindingListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.handmark.pulltorefresh.library.PullToRefreshListView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.list = list;
    }

    @NonNull
    public static ActivityBindingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ActivityBindingListBinding>inflate(inflater, R.layout.activity_binding_list, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityBindingListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityBindingListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with a null root and attachToRoot false, so the caller must add the returned
        // root view itself.
        return DataBindingUtil.<ActivityBindingListBinding>inflate(inflater, R.layout.activity_binding_list, null, false, component);
    }

    public static ActivityBindingListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityBindingListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view should be the root of an inflated activity_binding_list, since this layout id
        // is passed to the lookup before the cast.
        return (ActivityBindingListBinding)bind(component, view, R.layout.activity_binding_list);
    }
}
