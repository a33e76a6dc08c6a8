/*
 * Declares a typed handle for the fragment_logistic_detail layout that holds no view fields, only
 * a LogisticInfo variable that a concrete subclass shows through setLogisticInfo. The static
 * factories inflate or bind that layout through DataBindingUtil, and the shorter forms fill in the
 * default component.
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
 * Views of fragment_logistic_detail and the LogisticInfo shown in them.
 */
public abstract class FragmentLogisticBinding extends ViewDataBinding {
    /**
     * Null until the first setLogisticInfo call; read back through getLogisticInfo.
     */
    @Bindable
    protected com.midarel.model.trade.LogisticInfo mLogisticInfo;

    /**
     * No views are passed in, so callers reach the layout's views only through getRoot.
     */
    protected FragmentLogisticBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    public abstract void setLogisticInfo(@Nullable com.midarel.model.trade.LogisticInfo logisticInfo);

    @Nullable
    public com.midarel.model.trade.LogisticInfo getLogisticInfo() {
        return mLogisticInfo;
    }

    @NonNull
    public static FragmentLogisticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLogisticBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<FragmentLogisticBinding>inflate(inflater, R.layout.fragment_logistic_detail, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentLogisticBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentLogisticBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Null parent and attachToRoot false: the tree is returned detached, for the caller to add
        // to a container.
        return DataBindingUtil.<FragmentLogisticBinding>inflate(inflater, R.layout.fragment_logistic_detail, null, false, component);
    }

    public static FragmentLogisticBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentLogisticBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view should come from fragment_logistic_detail, whose id is passed here so the
        // library picks the matching binding.
        return (FragmentLogisticBinding)bind(component, view, R.layout.fragment_logistic_detail);
    }
}
