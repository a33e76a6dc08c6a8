/*
 * Holds the cart screen's five views as public final fields: the pull-to-refresh cart list, the
 * clean-invalid text and its RelativeLayout, the price text and the to-order text. Static
 * factories inflate the cart layout or bind an existing root view. Overloads without a component
 * use DataBindingUtil's default component and delegate to those that take one. The subclass passes
 * the views in this constructor's parameter order, which differs from the order of their mapped
 * slots.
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
 * Views of fragment_tab_cart_binding (the cart screen).
 */
public abstract class FragmentTabCartBindingBinding extends ViewDataBinding {
    @NonNull
    public final com.midarel.lib.ui.widget.PullToRefreshRecycleView cartList;
    /**
     * A text view distinct from rlCleanInvalid below; the subclass takes it from slot 3.
     */
    @NonNull
    public final android.widget.TextView cleanInvalid;
    @NonNull
    public final android.widget.TextView price;
    /**
     * The RelativeLayout with id rl_clean_invalid, taken from slot 2.
     */
    @NonNull
    public final android.widget.RelativeLayout rlCleanInvalid;
    @NonNull
    public final android.widget.TextView toOrder;

    /**
     * Parameters are ordered cartList, cleanInvalid, price, rlCleanInvalid, toOrder; the subclass
     * passes slots 1, 3, 4, 2, 5 in that order, so adding a view means changing both lists
     * together.
     */
    protected FragmentTabCartBindingBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.midarel.lib.ui.widget.PullToRefreshRecycleView cartList
        , android.widget.TextView cleanInvalid
        , android.widget.TextView price
        , android.widget.RelativeLayout rlCleanInvalid
        , android.widget.TextView toOrder) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cartList = cartList;
        this.cleanInvalid = cleanInvalid;
        this.price = price;
        this.rlCleanInvalid = rlCleanInvalid;
        this.toOrder = toOrder;
    }

    @NonNull
    public static FragmentTabCartBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and defers to the four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabCartBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot decides whether the inflated cart tree is added to root or only sized by
        // it.
        return DataBindingUtil.<FragmentTabCartBindingBinding>inflate(inflater, R.layout.fragment_tab_cart_binding, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTabCartBindingBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTabCartBindingBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, so the caller must attach the returned root view itself.
        return DataBindingUtil.<FragmentTabCartBindingBinding>inflate(inflater, R.layout.fragment_tab_cart_binding, null, false, component);
    }

    public static FragmentTabCartBindingBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTabCartBindingBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast assumes view is the root of an inflated fragment_tab_cart_binding layout.
        return (FragmentTabCartBindingBinding)bind(component, view, R.layout.fragment_tab_cart_binding);
    }
}
