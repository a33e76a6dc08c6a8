/*
 * Exposes the ten views of the pro_fragment_price_spec layout as typed final fields, with static
 * factories to inflate that layout or bind an existing view of it. Each factory without a
 * component forwards to its counterpart with DataBindingUtil.getDefaultComponent(). Those pass
 * R.layout.pro_fragment_price_spec to DataBindingUtil or to ViewDataBinding.bind.
 * ProFragmentPriceSpecBindingImpl finds the views and passes them through the protected
 * constructor, where each field is set exactly once.
 */
package com.midarel.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.pro.R;

/**
 * Views of pro_fragment_price_spec, one field per view id.
 */
public abstract class ProFragmentPriceSpecBinding extends ViewDataBinding {
    @NonNull
    public final TextView allSameNum;
    @NonNull
    public final TextView allSamePrice;
    @NonNull
    public final TextView confirm;
    @NonNull
    public final FrameLayout contentSpec;
    @NonNull
    public final ImageView ivHint;
    @NonNull
    public final LinearLayout llNum;
    @NonNull
    public final LinearLayout llPrice;
    @NonNull
    public final LinearLayout selectSpec;
    @NonNull
    public final TextView titleNum;
    @NonNull
    public final TextView titlePrice;

    /**
     * Order matters. allSameNum, allSamePrice, confirm, titleNum and titlePrice are all TextView,
     * and llNum, llPrice and selectSpec are all LinearLayout. Arguments swapped within those
     * groups compile but bind the wrong views.
     */
    protected ProFragmentPriceSpecBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView allSameNum, TextView allSamePrice, TextView confirm, FrameLayout contentSpec, ImageView ivHint, LinearLayout llNum, LinearLayout llPrice, LinearLayout selectSpec, TextView titleNum, TextView titlePrice) {
        // The subclass passes 0 because it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.allSameNum = allSameNum;
        this.allSamePrice = allSamePrice;
        this.confirm = confirm;
        this.contentSpec = contentSpec;
        this.ivHint = ivHint;
        this.llNum = llNum;
        this.llPrice = llPrice;
        this.selectSpec = selectSpec;
        this.titleNum = titleNum;
        this.titlePrice = titlePrice;
    }

    /**
     * When attachToRoot is false, root lends only layout parameters, and the caller attaches the
     * returned root view.
     */
    @NonNull
    public static ProFragmentPriceSpecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentPriceSpecBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates the layout and returns its binding; the type argument fixes the
        // static type.
        return DataBindingUtil.<ProFragmentPriceSpecBinding>inflate(inflater, R.layout.pro_fragment_price_spec, root, attachToRoot, component);
    }

    /**
     * Inflates with the default component and no parent.
     */
    @NonNull
    public static ProFragmentPriceSpecBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentPriceSpecBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // With a null parent and false, the view comes back detached and its layout parameters are
        // unresolved until the caller places it.
        return DataBindingUtil.<ProFragmentPriceSpecBinding>inflate(inflater, R.layout.pro_fragment_price_spec, null, false, component);
    }

    /**
     * Gets the binding for a view inflated from pro_fragment_price_spec, using the default
     * component.
     */
    public static ProFragmentPriceSpecBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProFragmentPriceSpecBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The base lookup is keyed by this layout id, and the cast narrows the returned
        // ViewDataBinding.
        return (ProFragmentPriceSpecBinding)bind(component, view, R.layout.pro_fragment_price_spec);
    }
}
