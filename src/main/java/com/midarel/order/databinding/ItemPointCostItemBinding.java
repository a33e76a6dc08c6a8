/*
 * Declares the binding type for the item_point_cost_item layout, holding one PointCostDetailInfo
 * variable that a subclass applies through setInfo. The inflate overloads without a component use
 * DataBindingUtil's default component, and all of them inflate the layout through DataBindingUtil.
 * The bind overloads wrap a view that was already inflated from this layout.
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
 * One point cost record.
 */
public abstract class ItemPointCostItemBinding extends ViewDataBinding {
    @Bindable
    protected com.midarel.model.trade.PointCostDetailInfo mInfo;

    protected ItemPointCostItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setInfo(@Nullable com.midarel.model.trade.PointCostDetailInfo info);

    @Nullable
    public com.midarel.model.trade.PointCostDetailInfo getInfo() {
        return mInfo;
    }

    @NonNull
    public static ItemPointCostItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPointCostItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false, root only provides layout params and the view is not added to
        // it.
        return DataBindingUtil.<ItemPointCostItemBinding>inflate(inflater, R.layout.item_point_cost_item, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPointCostItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPointCostItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, so the view is detached and gets no parent layout params.
        return DataBindingUtil.<ItemPointCostItemBinding>inflate(inflater, R.layout.item_point_cost_item, null, false, component);
    }

    public static ItemPointCostItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPointCostItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast relies on the view having been inflated from item_point_cost_item.
        return (ItemPointCostItemBinding)bind(component, view, R.layout.item_point_cost_item);
    }
}
