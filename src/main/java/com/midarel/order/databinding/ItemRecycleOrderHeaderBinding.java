/*
 * Declares the view fields and the order variable for the item_recycle_order_header layout, plus
 * static factories that either inflate that layout or wrap a view already inflated from it. Both
 * inflate paths end in DataBindingUtil.inflate with the same layout id, and both bind paths end in
 * the library's bind call. The one-argument forms just add the default component. A concrete
 * subclass fills the fields through the protected constructor and implements setInfo.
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
 * Header row of one order in the order list: company and status.
 */
public abstract class ItemRecycleOrderHeaderBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout rootLayout;
    @NonNull
    public final android.widget.TextView tvOrderComp;
    @NonNull
    public final android.widget.TextView tvOrderStatus;
    /**
     * Holds the order last passed to setInfo, which getInfo returns; it is null until then.
     */
    @Bindable
    protected com.midarel.model.trade.OrderInfo mInfo;

    protected ItemRecycleOrderHeaderBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.LinearLayout rootLayout
        , android.widget.TextView tvOrderComp
        , android.widget.TextView tvOrderStatus) {
        // _localFieldCount tells the base class how many observable fields the subclass tracks.
        super(_bindingComponent, _root, _localFieldCount);
        this.rootLayout = rootLayout;
        this.tvOrderComp = tvOrderComp;
        this.tvOrderStatus = tvOrderStatus;
    }

    public abstract void setInfo(@Nullable com.midarel.model.trade.OrderInfo info);

    @Nullable
    public com.midarel.model.trade.OrderInfo getInfo() {
        return mInfo;
    }

    @NonNull
    public static ItemRecycleOrderHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Forwards with DataBindingUtil's default component, which is null unless the app has set
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRecycleOrderHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ItemRecycleOrderHeaderBinding>inflate(inflater, R.layout.item_recycle_order_header, root, attachToRoot, component);
    }

    @NonNull
    public static ItemRecycleOrderHeaderBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemRecycleOrderHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates with no parent and without attaching, so layout attributes that depend on a
        // parent are not applied.
        return DataBindingUtil.<ItemRecycleOrderHeaderBinding>inflate(inflater, R.layout.item_recycle_order_header, null, false, component);
    }

    public static ItemRecycleOrderHeaderBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemRecycleOrderHeaderBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // The view must be the root of item_recycle_order_header, and the library's result is cast
        // to this type.
        return (ItemRecycleOrderHeaderBinding)bind(component, view, R.layout.item_recycle_order_header);
    }
}
