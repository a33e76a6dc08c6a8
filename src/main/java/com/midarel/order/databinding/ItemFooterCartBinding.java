/*
 * Declares the cart footer row binding. It exposes no views, only a bindable CartInfo item, and
 * offers static factories that inflate the footer layout or bind an existing view to it. setItem
 * is left to the subclass. getItem returns the stored reference, null before any item is set.
 * Overloads without a component pass DataBindingUtil's default component to the overload that
 * takes one.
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
 * Footer row of a supplier section in the cart.
 */
public abstract class ItemFooterCartBinding extends ViewDataBinding {
    @Bindable
    protected com.midarel.model.trade.CartInfo mItem;

    /**
     * Takes no view arguments, since the layout has no id-mapped views to expose.
     */
    protected ItemFooterCartBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the item and schedule a rebind.
     */
    public abstract void setItem(@Nullable com.midarel.model.trade.CartInfo item);

    @Nullable
    public com.midarel.model.trade.CartInfo getItem() {
        // Returns the stored object itself, not a copy.
        return mItem;
    }

    @NonNull
    public static ItemFooterCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFooterCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot decides whether the footer is added to root or root only supplies layout
        // parameters.
        return DataBindingUtil.<ItemFooterCartBinding>inflate(inflater, R.layout.item_footer_cart, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFooterCartBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFooterCartBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates without a parent.
        return DataBindingUtil.<ItemFooterCartBinding>inflate(inflater, R.layout.item_footer_cart, null, false, component);
    }

    public static ItemFooterCartBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFooterCartBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes view is the root of an inflated item_footer_cart.
        return (ItemFooterCartBinding)bind(component, view, R.layout.item_footer_cart);
    }
}
