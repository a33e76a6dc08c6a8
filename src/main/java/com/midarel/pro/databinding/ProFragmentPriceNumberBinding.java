/*
 * Exposes the six views of the pro_fragment_price_number layout as typed final fields and offers
 * static inflate and bind factories for that layout. Overloads that take no component forward to
 * the ones that do, using DataBindingUtil.getDefaultComponent(). Those then pass
 * R.layout.pro_fragment_price_number to DataBindingUtil or to ViewDataBinding.bind.
 * ProFragmentPriceNumberBindingImpl supplies the located views through the protected constructor.
 */
package com.midarel.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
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
 * Views of pro_fragment_price_number, one field per view id.
 */
public abstract class ProFragmentPriceNumberBinding extends ViewDataBinding {
    @NonNull
    public final TextView confirm;
    @NonNull
    public final EditText etStock;
    @NonNull
    public final ImageView ivUnit;
    @NonNull
    public final LinearLayout llAdd;
    @NonNull
    public final LinearLayout llPrice;
    @NonNull
    public final TextView tvUnit;

    /**
     * Arguments must follow this parameter order. confirm and tvUnit are both TextView, and llAdd
     * and llPrice are both LinearLayout, so a swap compiles but misassigns views.
     */
    protected ProFragmentPriceNumberBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView confirm, EditText etStock, ImageView ivUnit, LinearLayout llAdd, LinearLayout llPrice, TextView tvUnit) {
        // The subclass passes 0 here because it registers no observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirm = confirm;
        this.etStock = etStock;
        this.ivUnit = ivUnit;
        this.llAdd = llAdd;
        this.llPrice = llPrice;
        this.tvUnit = tvUnit;
    }

    /**
     * With attachToRoot false, root only provides layout parameters, and the caller adds the
     * returned root view.
     */
    @NonNull
    public static ProFragmentPriceNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentPriceNumberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates the layout and returns its binding, typed by the explicit
        // argument.
        return DataBindingUtil.<ProFragmentPriceNumberBinding>inflate(inflater, R.layout.pro_fragment_price_number, root, attachToRoot, component);
    }

    /**
     * Uses the default component and no parent container.
     */
    @NonNull
    public static ProFragmentPriceNumberBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentPriceNumberBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // A null parent with false leaves the view detached. A fragment would typically return
        // binding.getRoot() from its view creation.
        return DataBindingUtil.<ProFragmentPriceNumberBinding>inflate(inflater, R.layout.pro_fragment_price_number, null, false, component);
    }

    /**
     * Finds or creates the binding for a view inflated from pro_fragment_price_number.
     */
    public static ProFragmentPriceNumberBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProFragmentPriceNumberBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The base lookup is keyed by layout id; the cast narrows its ViewDataBinding result.
        return (ProFragmentPriceNumberBinding)bind(component, view, R.layout.pro_fragment_price_number);
    }
}
