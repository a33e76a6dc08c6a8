/*
 * Declares the binding type for the item_point_header layout, holding one PointRechargeInfo
 * variable that a subclass applies through setInfo. The inflate overloads without a component fall
 * back to DataBindingUtil's default component, and all of them inflate the layout through
 * DataBindingUtil. The bind overloads attach the binding to a view that already exists.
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
 * Month header of the point recharge list.
 */
public abstract class ItemPointHeaderBinding extends ViewDataBinding {
    @Bindable
    protected com.midarel.model.trade.PointRechargeInfo mInfo;

    protected ItemPointHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setInfo(@Nullable com.midarel.model.trade.PointRechargeInfo info);

    @Nullable
    public com.midarel.model.trade.PointRechargeInfo getInfo() {
        return mInfo;
    }

    @NonNull
    public static ItemPointHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component, then continues as the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPointHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // root and attachToRoot behave as in LayoutInflater: with false, root only supplies layout
        // params.
        return DataBindingUtil.<ItemPointHeaderBinding>inflate(inflater, R.layout.item_point_header, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPointHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPointHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent is given, so the returned view is unattached.
        return DataBindingUtil.<ItemPointHeaderBinding>inflate(inflater, R.layout.item_point_header, null, false, component);
    }

    public static ItemPointHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPointHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes the view was inflated from item_point_header.
        return (ItemPointHeaderBinding)bind(component, view, R.layout.item_point_header);
    }
}
