/*
 * Exposes the five views of the pro_fragment_prop layout as typed final fields and offers static
 * factories that inflate the layout or bind an existing view of it. Factories without a component
 * forward with DataBindingUtil.getDefaultComponent() to those that take one. Those pass
 * R.layout.pro_fragment_prop to DataBindingUtil or to ViewDataBinding.bind.
 * ProFragmentPropBindingImpl locates the views and passes them into the protected constructor.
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
 * Views of pro_fragment_prop, one field per view id.
 */
public abstract class ProFragmentPropBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImg;
    @NonNull
    public final TextView confirm;
    @NonNull
    public final FrameLayout contentSpec;
    @NonNull
    public final LinearLayout llProp;
    @NonNull
    public final TextView toolbarMidTv;

    /**
     * confirm and toolbarMidTv are both TextView, so swapping them in this parameter order
     * compiles but wires the wrong views.
     */
    protected ProFragmentPropBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView backImg, TextView confirm, FrameLayout contentSpec, LinearLayout llProp, TextView toolbarMidTv) {
        // 0 is passed by the subclass because it has no observed fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.backImg = backImg;
        this.confirm = confirm;
        this.contentSpec = contentSpec;
        this.llProp = llProp;
        this.toolbarMidTv = toolbarMidTv;
    }

    /**
     * If attachToRoot is false, root only supplies layout parameters, and the caller adds the
     * view.
     */
    @NonNull
    public static ProFragmentPropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentPropBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates pro_fragment_prop and returns its binding.
        return DataBindingUtil.<ProFragmentPropBinding>inflate(inflater, R.layout.pro_fragment_prop, root, attachToRoot, component);
    }

    /**
     * Uses the default component and inflates without a parent.
     */
    @NonNull
    public static ProFragmentPropBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentPropBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // The view is returned detached and must be placed by the caller.
        return DataBindingUtil.<ProFragmentPropBinding>inflate(inflater, R.layout.pro_fragment_prop, null, false, component);
    }

    /**
     * Gets the binding for a view from pro_fragment_prop with the default component.
     */
    public static ProFragmentPropBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProFragmentPropBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The base lookup uses the layout id; the cast narrows its result.
        return (ProFragmentPropBinding)bind(component, view, R.layout.pro_fragment_prop);
    }
}
