/*
 * Declares the binding for a fund details row, which holds two bindable values: a
 * FinancialDetailsOrderInfo and a FinancialDetailsViewModel. No views are exposed as fields. The
 * setters are abstract and left to the subclass, while the getters return the reference last
 * stored, null until the matching setter runs. Static factories inflate the row layout or bind an
 * existing view, and the component-less overloads use DataBindingUtil's default component.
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
 * One row of the fund details list; rows that open a month show the month above.
 */
public abstract class ItemFundsDetailsItemBinding extends ViewDataBinding {
    @Bindable
    protected com.midarel.model.trade.FinancialDetailsOrderInfo mInfo;
    /**
     * The view model is a second, independent property, so info and vm can be set in either order.
     */
    @Bindable
    protected com.midarel.trade.ui.viewmodel.FinancialDetailsViewModel mVm;

    /**
     * No view arguments are taken because the row exposes no views as fields.
     */
    protected ItemFundsDetailsItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    /**
     * Implementations store the value in mInfo.
     */
    public abstract void setInfo(@Nullable com.midarel.model.trade.FinancialDetailsOrderInfo info);

    @Nullable
    public com.midarel.model.trade.FinancialDetailsOrderInfo getInfo() {
        // Returns the stored object itself, not a copy.
        return mInfo;
    }

    /**
     * Implementations store the value in mVm; setting it does not touch mInfo.
     */
    public abstract void setVm(@Nullable com.midarel.trade.ui.viewmodel.FinancialDetailsViewModel vm);

    @Nullable
    public com.midarel.trade.ui.viewmodel.FinancialDetailsViewModel getVm() {
        // Null until setVm has been called.
        return mVm;
    }

    @NonNull
    public static ItemFundsDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFundsDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot decides whether the row is added to root or root only supplies layout
        // parameters.
        return DataBindingUtil.<ItemFundsDetailsItemBinding>inflate(inflater, R.layout.item_funds_details_item, root, attachToRoot, component);
    }

    @NonNull
    public static ItemFundsDetailsItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemFundsDetailsItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates detached, with a null parent.
        return DataBindingUtil.<ItemFundsDetailsItemBinding>inflate(inflater, R.layout.item_funds_details_item, null, false, component);
    }

    public static ItemFundsDetailsItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemFundsDetailsItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // view should be the root of an inflated item_funds_details_item, or the cast fails.
        return (ItemFundsDetailsItemBinding)bind(component, view, R.layout.item_funds_details_item);
    }
}
