/*
 * Exposes the confirm TextView and specGv GridView of the pro_fragment_spec_select layout as final
 * fields, with static factories to inflate the layout or bind an existing view of it. Factories
 * without a component forward with DataBindingUtil.getDefaultComponent(). The others pass
 * R.layout.pro_fragment_spec_select to DataBindingUtil or to ViewDataBinding.bind.
 * ProFragmentSpecSelectBindingImpl supplies both views through the protected constructor.
 */
package com.midarel.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.pro.R;

/**
 * Views of pro_fragment_spec_select, one field per view id.
 */
public abstract class ProFragmentSpecSelectBinding extends ViewDataBinding {
    @NonNull
    public final TextView confirm;
    @NonNull
    public final GridView specGv;

    /**
     * Takes the two views located by the subclass, in this order.
     */
    protected ProFragmentSpecSelectBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            TextView confirm, GridView specGv) {
        // The subclass passes 0 because it observes no fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.confirm = confirm;
        this.specGv = specGv;
    }

    /**
     * With attachToRoot false, root only provides layout parameters, and the caller adds the
     * returned view.
     */
    @NonNull
    public static ProFragmentSpecSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentSpecSelectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates the layout and returns its binding.
        return DataBindingUtil.<ProFragmentSpecSelectBinding>inflate(inflater, R.layout.pro_fragment_spec_select, root, attachToRoot, component);
    }

    @NonNull
    public static ProFragmentSpecSelectBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component and no parent.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentSpecSelectBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Returns a detached view that the caller must place.
        return DataBindingUtil.<ProFragmentSpecSelectBinding>inflate(inflater, R.layout.pro_fragment_spec_select, null, false, component);
    }

    /**
     * Gets the binding for a view from pro_fragment_spec_select.
     */
    public static ProFragmentSpecSelectBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProFragmentSpecSelectBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The lookup is keyed by layout id; the cast narrows the result.
        return (ProFragmentSpecSelectBinding)bind(component, view, R.layout.pro_fragment_spec_select);
    }
}
