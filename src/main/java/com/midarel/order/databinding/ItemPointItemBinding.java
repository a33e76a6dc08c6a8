/*
 * Declares the binding type for the item_point_item layout. It exposes three TextViews as public
 * fields and holds one PointRechargeDetailInfo variable that a subclass applies through setInfo.
 * The subclass passes the three views up through the constructor. The inflate overloads without a
 * component use DataBindingUtil's default component, and all of them inflate the layout through
 * DataBindingUtil. The bind overloads wrap a view that was already inflated.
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
 * One point recharge record: date, pay type, money, bonus and state.
 */
public abstract class ItemPointItemBinding extends ViewDataBinding {
    /**
     * Public and final, so callers can reach these views directly without findViewById; they are
     * fixed at construction.
     */
    @NonNull
    public final android.widget.TextView largessTv;
    @NonNull
    public final android.widget.TextView moneyTv;
    @NonNull
    public final android.widget.TextView rechargeStateTv;
    @Bindable
    protected com.midarel.model.trade.PointRechargeDetailInfo mInfo;

    /**
     * All three parameters are TextViews, so the subclass must pass them in this exact order;
     * swapping two would compile but bind the wrong views.
     */
    protected ItemPointItemBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView largessTv
        , android.widget.TextView moneyTv
        , android.widget.TextView rechargeStateTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.largessTv = largessTv;
        this.moneyTv = moneyTv;
        this.rechargeStateTv = rechargeStateTv;
    }

    public abstract void setInfo(@Nullable com.midarel.model.trade.PointRechargeDetailInfo info);

    @Nullable
    public com.midarel.model.trade.PointRechargeDetailInfo getInfo() {
        return mInfo;
    }

    @NonNull
    public static ItemPointItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with the default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPointItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ItemPointItemBinding>inflate(inflater, R.layout.item_point_item, root, attachToRoot, component);
    }

    @NonNull
    public static ItemPointItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemPointItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, so the view is not attached.
        return DataBindingUtil.<ItemPointItemBinding>inflate(inflater, R.layout.item_point_item, null, false, component);
    }

    public static ItemPointItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemPointItemBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The cast relies on the view coming from item_point_item.
        return (ItemPointItemBinding)bind(component, view, R.layout.item_point_item);
    }
}
