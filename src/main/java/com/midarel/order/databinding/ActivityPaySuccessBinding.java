/*
 * Gives typed access to the two text views of the activity_pay_success layout, toList and toMain,
 * through a binding object. All four inflate overloads end in DataBindingUtil.inflate with that
 * layout. The overloads without a component fill in the default one, and those without a parent
 * inflate detached. The bind pair wraps a view tree that is already inflated and casts the result.
 */
package com.midarel.order.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.order.R;

/**
 * Views of activity_pay_success; no variables.
 */
public abstract class ActivityPaySuccessBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView toList;
    @NonNull
    public final android.widget.TextView toMain;

    /**
     * The view fields are final and set once here, so they cannot be swapped after construction.
     */
    protected ActivityPaySuccessBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView toList
        , android.widget.TextView toMain) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toList = toList;
        this.toMain = toMain;
    }

    @NonNull
    public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and forwards root and attachToRoot unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ActivityPaySuccessBinding>inflate(inflater, R.layout.activity_pay_success, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPaySuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With a null parent and attachToRoot false, the inflated tree is attached to nothing; the
        // caller adds binding.getRoot() where needed.
        return DataBindingUtil.<ActivityPaySuccessBinding>inflate(inflater, R.layout.activity_pay_success, null, false, component);
    }

    public static ActivityPaySuccessBinding bind(@NonNull View view) {
        // Uses the default binding component for a view that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPaySuccessBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // view must be the root of an activity_pay_success tree for this cast to this type to
        // succeed.
        return (ActivityPaySuccessBinding)bind(component, view, R.layout.activity_pay_success);
    }
}
