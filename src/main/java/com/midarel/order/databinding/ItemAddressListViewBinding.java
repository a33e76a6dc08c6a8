/*
 * Exposes one address row's id-bearing views: the address and default text views, the row
 * RelativeLayout and the swipe layout. It also holds one bindable ContactInfo item and offers
 * static factories that inflate the row layout or bind an existing view. The subclass implements
 * setItem, writes the item's name and mobile into two private text views, and tracks the item for
 * changes. getItem returns the stored reference, which is null until an item is set.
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
 * One delivery address row: swipe layout with the name, mobile, default mark and address.
 */
public abstract class ItemAddressListViewBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView itemAddressListViewAddress;
    @NonNull
    public final android.widget.TextView itemAddressListViewDefault;
    @NonNull
    public final android.widget.RelativeLayout rlItem;
    /**
     * Taken from slot 3, the first id-mapped slot, by the subclass.
     */
    @NonNull
    public final com.midarel.trade.ui.view.SwipeLayout swipeLayout;
    @Bindable
    protected com.midarel.model.trade.ContactInfo mItem;

    /**
     * The subclass passes 2 observable slots and the views from slots 6, 5, 4 and 3 in this
     * parameter order.
     */
    protected ItemAddressListViewBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.TextView itemAddressListViewAddress
        , android.widget.TextView itemAddressListViewDefault
        , android.widget.RelativeLayout rlItem
        , com.midarel.trade.ui.view.SwipeLayout swipeLayout) {
        super(_bindingComponent, _root, _localFieldCount);
        this.itemAddressListViewAddress = itemAddressListViewAddress;
        this.itemAddressListViewDefault = itemAddressListViewDefault;
        this.rlItem = rlItem;
        this.swipeLayout = swipeLayout;
    }

    /**
     * Implementations store the item in mItem; the subclass also raises dirty bit 0x1 and requests
     * a rebind.
     */
    public abstract void setItem(@Nullable com.midarel.model.trade.ContactInfo item);

    @Nullable
    public com.midarel.model.trade.ContactInfo getItem() {
        // Returns the stored object itself, not a copy.
        return mItem;
    }

    @NonNull
    public static ItemAddressListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddressListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot decides whether the row is added to root or root only supplies layout
        // parameters.
        return DataBindingUtil.<ItemAddressListViewBinding>inflate(inflater, R.layout.item_address_list_view, root, attachToRoot, component);
    }

    @NonNull
    public static ItemAddressListViewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ItemAddressListViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // Inflates the row with no parent.
        return DataBindingUtil.<ItemAddressListViewBinding>inflate(inflater, R.layout.item_address_list_view, null, false, component);
    }

    public static ItemAddressListViewBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ItemAddressListViewBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // view should be the root of an inflated item_address_list_view, or the cast fails.
        return (ItemAddressListViewBinding)bind(component, view, R.layout.item_address_list_view);
    }
}
