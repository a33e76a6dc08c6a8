/*
 * Declares the two text views of the activity_pay_failed layout, to_list and to_main; the layout
 * has no bindable variables. Each inflate or bind overload without a component passes
 * DataBindingUtil's default component, and the component-taking overloads call DataBindingUtil
 * with this layout's resource id.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.order.R;

public abstract class ActivityPayFailedBinding extends ViewDataBinding {
    @NonNull
    public final TextView toList;
    @NonNull
    public final TextView toMain;

    protected ActivityPayFailedBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , TextView toList
        , TextView toMain
        ) {
        // The subclass passes its observable slot count, which is zero for this layout.
        super(_bindingComponent, _root, _localFieldCount);
        this.toList = toList;
        this.toMain = toMain;
    }
    @NonNull
    public static ActivityPayFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPayFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // When attachToRoot is true the result is added to root, so root must not be null then.
        return DataBindingUtil.<ActivityPayFailedBinding>inflate(inflater, R.layout.activity_pay_failed, root, attachToRoot, component);
    }
    @NonNull
    public static ActivityPayFailedBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityPayFailedBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflated detached with no parent; the caller adds the returned root to a hierarchy.
        return DataBindingUtil.<ActivityPayFailedBinding>inflate(inflater, R.layout.activity_pay_failed, null, false, component);
    }
    public static ActivityPayFailedBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityPayFailedBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // For a view already inflated from activity_pay_failed; the cast depends on that.
        return (ActivityPayFailedBinding)bind(component, view, R.layout.activity_pay_failed);
    }
}
