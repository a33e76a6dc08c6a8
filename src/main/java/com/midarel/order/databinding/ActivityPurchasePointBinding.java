/*
 * Exposes the costTv and rechargeTv text views of the activity_purchase_point layout as final
 * fields of a binding object, filled once by the constructor. The four inflate overloads reduce to
 * two DataBindingUtil.inflate calls on that layout. The shorter overloads supply the default
 * binding component, and the parentless ones inflate with no parent and no attachment. The bind
 * pair wraps a view tree already inflated from this layout and casts the result to this type.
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
 * Views of activity_purchase_point: the cost and recharge tabs.
 */
public abstract class ActivityPurchasePointBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView costTv;
    @NonNull
    public final android.widget.TextView rechargeTv;

    /**
     * The view fields are final and set once here, so they cannot be swapped after construction.
     */
    protected ActivityPurchasePointBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView costTv
        , android.widget.TextView rechargeTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.costTv = costTv;
        this.rechargeTv = rechargeTv;
    }

    @NonNull
    public static ActivityPurchasePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component and forwards root and attachToRoot unchanged.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPurchasePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ActivityPurchasePointBinding>inflate(inflater, R.layout.activity_purchase_point, root, attachToRoot, component);
    }

    @NonNull
    public static ActivityPurchasePointBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, using the default binding component.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityPurchasePointBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // With a null parent, the XML layout params of the root are not resolved against any
        // container; whoever adds the root later supplies its own.
        return DataBindingUtil.<ActivityPurchasePointBinding>inflate(inflater, R.layout.activity_purchase_point, null, false, component);
    }

    public static ActivityPurchasePointBinding bind(@NonNull View view) {
        // Uses the default binding component for a view that is already inflated.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityPurchasePointBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // view must be the root of an activity_purchase_point tree for the cast to this type to
        // succeed.
        return (ActivityPurchasePointBinding)bind(component, view, R.layout.activity_purchase_point);
    }
}
