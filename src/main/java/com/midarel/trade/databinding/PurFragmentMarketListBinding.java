/*
 * Declares typed view fields and factory methods for pur_fragment_market_list. Its views are a
 * pull-to-refresh list plus an empty-state LinearLayout holding a button. Every factory ends in
 * DataBindingUtil with R.layout.pur_fragment_market_list. The overloads without a component
 * argument fill in DataBindingUtil.getDefaultComponent(). The concrete subclass finds the three
 * views and passes them to the constructor here.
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
 * Views of pur_fragment_market_list (purchase list with an empty state).
 */
public abstract class PurFragmentMarketListBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button emptyBtn;
    @NonNull
    public final android.widget.LinearLayout emptyLinear;
    @NonNull
    public final com.handmark.pulltorefresh.library.PullToRefreshListView list;

    /**
     * The views arrive in parameter order emptyBtn, emptyLinear, list, which is not their slot
     * order in the inflated tree.
     */
    protected PurFragmentMarketListBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button emptyBtn
        , android.widget.LinearLayout emptyLinear
        , com.handmark.pulltorefresh.library.PullToRefreshListView list) {
        super(_bindingComponent, _root, _localFieldCount);
        this.emptyBtn = emptyBtn;
        this.emptyLinear = emptyLinear;
        this.list = list;
    }

    @NonNull
    public static PurFragmentMarketListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PurFragmentMarketListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout parameters; with true, the new tree
        // is added to it.
        return DataBindingUtil.<PurFragmentMarketListBinding>inflate(inflater, R.layout.pur_fragment_market_list, root, attachToRoot, component);
    }

    @NonNull
    public static PurFragmentMarketListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PurFragmentMarketListBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent, so the caller adds the returned root to its own container.
        return DataBindingUtil.<PurFragmentMarketListBinding>inflate(inflater, R.layout.pur_fragment_market_list, null, false, component);
    }

    public static PurFragmentMarketListBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PurFragmentMarketListBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Wraps an already inflated pur_fragment_market_list view and casts the result to this
        // type.
        return (PurFragmentMarketListBinding)bind(component, view, R.layout.pur_fragment_market_list);
    }
}
