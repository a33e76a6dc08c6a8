/*
 * Holds the six id-bearing views of the pro_activity_bind_coupon_list_my layout as public final
 * fields, set once by the protected constructor. Callers get an instance through the static
 * methods: inflate creates the views from the layout, and bind wraps a view already inflated from
 * it. Each shorter overload forwards to a longer one, adding the default component or a null,
 * unattached parent.
 */
package com.midarel.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.pro.R;

/**
 * Views of pro_activity_bind_coupon_list_my, one field per view id.
 */
public abstract class ProActivityBindCouponListMyBinding extends ViewDataBinding {
    @NonNull
    public final ListView lv;
    @NonNull
    public final Toolbar myToolbar;
    @NonNull
    public final TextView toolbarMidTv;
    @NonNull
    public final TextView tvOverdue;
    @NonNull
    public final TextView tvUnused;
    @NonNull
    public final TextView tvUsed;

    /**
     * The arguments arrive in field-name order, not layout order, so the subclass must choose each
     * bindings index to match.
     */
    protected ProActivityBindCouponListMyBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ListView lv, Toolbar myToolbar, TextView toolbarMidTv, TextView tvOverdue, TextView tvUnused, TextView tvUsed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.lv = lv;
        this.myToolbar = myToolbar;
        this.toolbarMidTv = toolbarMidTv;
        this.tvOverdue = tvOverdue;
        this.tvUnused = tvUnused;
        this.tvUsed = tvUsed;
    }

    @NonNull
    public static ProActivityBindCouponListMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component, which is null unless the app has set
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProActivityBindCouponListMyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // root supplies layout parameters, and it becomes the parent only when attachToRoot is
        // true.
        return DataBindingUtil.<ProActivityBindCouponListMyBinding>inflate(inflater, R.layout.pro_activity_bind_coupon_list_my, root, attachToRoot, component);
    }

    @NonNull
    public static ProActivityBindCouponListMyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProActivityBindCouponListMyBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // No parent is passed, so layout attributes that depend on one are not applied and the
        // caller attaches the view.
        return DataBindingUtil.<ProActivityBindCouponListMyBinding>inflate(inflater, R.layout.pro_activity_bind_coupon_list_my, null, false, component);
    }

    public static ProActivityBindCouponListMyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProActivityBindCouponListMyBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // The view must come from pro_activity_bind_coupon_list_my, and the library's result is
        // cast to this type.
        return (ProActivityBindCouponListMyBinding)bind(component, view, R.layout.pro_activity_bind_coupon_list_my);
    }
}
