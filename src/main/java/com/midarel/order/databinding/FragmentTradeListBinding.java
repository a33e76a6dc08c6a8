/*
 * Exposes the trade list layout's pull-to-refresh list and one bindable value, an ArrayList of
 * OrderInfo, along with static factories that inflate that layout or bind an existing view.
 * setList is left to the subclass, so it can mark its dirty flag and schedule a rebind. getList
 * returns the stored reference, which is null until a list is set. Factory overloads without a
 * component fill in DataBindingUtil's default one.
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
 * Views of fragment_trade_list and the order list it shows.
 */
public abstract class FragmentTradeListBinding extends ViewDataBinding {
    @NonNull
    public final com.midarel.lib.ui.widget.PullToRefreshRecycleView recycler;
    @Bindable
    protected java.util.ArrayList<com.midarel.model.trade.OrderInfo> mList;

    /**
     * The subclass passes 0 observable slots and the list view from slot 1.
     */
    protected FragmentTradeListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , com.midarel.lib.ui.widget.PullToRefreshRecycleView recycler) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recycler = recycler;
    }

    /**
     * Implementations store the list in mList; the subclass also raises a dirty bit, notifies
     * BR.list and requests a rebind.
     */
    public abstract void setList(@Nullable java.util.ArrayList<com.midarel.model.trade.OrderInfo> list);

    @Nullable
    public java.util.ArrayList<com.midarel.model.trade.OrderInfo> getList() {
        // Returns the same list object that was stored, not a copy, so callers see later changes
        // made to it.
        return mList;
    }

    @NonNull
    public static FragmentTradeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTradeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot chooses between adding the tree to root and using root only for layout
        // parameters.
        return DataBindingUtil.<FragmentTradeListBinding>inflate(inflater, R.layout.fragment_trade_list, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentTradeListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentTradeListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates detached, with a null parent.
        return DataBindingUtil.<FragmentTradeListBinding>inflate(inflater, R.layout.fragment_trade_list, null, false, component);
    }

    public static FragmentTradeListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentTradeListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Casts the binding the library returns for this layout id; view should be the root of
        // that layout.
        return (FragmentTradeListBinding)bind(component, view, R.layout.fragment_trade_list);
    }
}
