/*
 * Exposes the views of the pro_activity_post layout as typed final fields and offers static
 * factories that either inflate that layout or attach to a view already inflated from it. Each
 * overload without a component argument forwards to its counterpart with
 * DataBindingUtil.getDefaultComponent(), and those pass the layout id to DataBindingUtil or to
 * ViewDataBinding.bind. The subclass ProActivityPostBindingImpl finds the views and passes them
 * into the protected constructor. Every field is set once there and never reassigned.
 */
package com.midarel.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.pro.R;

/**
 * Views of pro_activity_post, one field per view id.
 */
public abstract class ProActivityPostBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImg;
    @NonNull
    public final TextView confirm;
    @NonNull
    public final FrameLayout content;
    @NonNull
    public final EditText etDesc;
    @NonNull
    public final EditText etTitle;
    @NonNull
    public final GridView images;
    @NonNull
    public final ImageView iv01;
    @NonNull
    public final ImageView iv02;
    @NonNull
    public final ImageView iv03;
    @NonNull
    public final ImageView iv04;
    @NonNull
    public final LinearLayout ll01;
    @NonNull
    public final LinearLayout llCate;
    @NonNull
    public final LinearLayout llPrice;
    @NonNull
    public final LinearLayout llProps;
    @NonNull
    public final TextView sample;
    @NonNull
    public final Switch swPrivate;
    @NonNull
    public final TextView tutorial;
    @NonNull
    public final TextView tvCate;
    @NonNull
    public final TextView tvHint01;
    @NonNull
    public final TextView tvHint02;
    @NonNull
    public final TextView tvHint03;
    @NonNull
    public final TextView tvHint04;

    /**
     * Views arrive in parameter-list order, already located by the subclass. Several parameters
     * share a widget type, such as the four ImageView hints iv01 to iv04 and the TextView hints
     * tvHint01 to tvHint04. Swapping two of those would still compile but would wire the wrong
     * views, so the order must match the casts in ProActivityPostBindingImpl.
     */
    protected ProActivityPostBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ImageView backImg, TextView confirm, FrameLayout content, EditText etDesc, EditText etTitle, GridView images, ImageView iv01, ImageView iv02, ImageView iv03, ImageView iv04, LinearLayout ll01, LinearLayout llCate, LinearLayout llPrice, LinearLayout llProps, TextView sample, Switch swPrivate, TextView tutorial, TextView tvCate, TextView tvHint01, TextView tvHint02, TextView tvHint03, TextView tvHint04) {
        // _localFieldCount sizes the base class's table of observed fields;
        // ProActivityPostBindingImpl passes 0 because it observes nothing.
        super(_bindingComponent, _root, _localFieldCount);
        this.backImg = backImg;
        this.confirm = confirm;
        this.content = content;
        this.etDesc = etDesc;
        this.etTitle = etTitle;
        this.images = images;
        this.iv01 = iv01;
        this.iv02 = iv02;
        this.iv03 = iv03;
        this.iv04 = iv04;
        this.ll01 = ll01;
        this.llCate = llCate;
        this.llPrice = llPrice;
        this.llProps = llProps;
        this.sample = sample;
        this.swPrivate = swPrivate;
        this.tutorial = tutorial;
        this.tvCate = tvCate;
        this.tvHint01 = tvHint01;
        this.tvHint02 = tvHint02;
        this.tvHint03 = tvHint03;
        this.tvHint04 = tvHint04;
    }

    /**
     * Uses the default component. When attachToRoot is false, root only supplies layout
     * parameters, and the caller must add the returned binding's root view itself.
     */
    @NonNull
    public static ProActivityPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProActivityPostBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // DataBindingUtil inflates R.layout.pro_activity_post and returns its binding; the
        // explicit type argument only fixes the static return type.
        return DataBindingUtil.<ProActivityPostBinding>inflate(inflater, R.layout.pro_activity_post, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent, so the result must be placed by the caller, for example through
     * setContentView(binding.getRoot()).
     */
    @NonNull
    public static ProActivityPostBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProActivityPostBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // The null parent with attachToRoot false leaves the inflated view detached, and its
        // layout parameters are not resolved against any container.
        return DataBindingUtil.<ProActivityPostBinding>inflate(inflater, R.layout.pro_activity_post, null, false, component);
    }

    /**
     * Obtains the binding for a view inflated from pro_activity_post, using the default component.
     */
    public static ProActivityPostBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProActivityPostBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The base bind looks up a ViewDataBinding for this layout id, and the cast narrows it to
        // this type.
        return (ProActivityPostBinding)bind(component, view, R.layout.pro_activity_post);
    }
}
