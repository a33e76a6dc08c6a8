/*
 * Exposes the views of the pro_fragment_bind_hyhg_search layout: a search row with an edit field
 * and two images, and a pull-to-refresh grid. Static inflate methods build the tree from that
 * layout and bind methods attach to a tree built earlier. Either way a concrete subclass fills the
 * final fields through the protected constructor. The root container has no field here, so callers
 * reach it through getRoot().
 */
package com.midarel.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.pro.R;

public abstract class ProFragmentBindHyhgSearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final ImageView imgCategory;
    @NonNull
    public final ImageView imgTvDel;
    @NonNull
    public final PullToRefreshGridView list;
    @NonNull
    public final RelativeLayout rlSearch;

    /**
     * Stores the looked-up views as given; the field count passes to the base class unchanged.
     */
    protected ProFragmentBindHyhgSearchBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, EditText etSearch, ImageView imgCategory, ImageView imgTvDel,
            PullToRefreshGridView list, RelativeLayout rlSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.imgCategory = imgCategory;
        this.imgTvDel = imgTvDel;
        this.list = list;
        this.rlSearch = rlSearch;
    }

    @NonNull
    public static ProFragmentBindHyhgSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Falls back to the default component, null unless one was set through
        // DataBindingUtil.setDefaultComponent.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentBindHyhgSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot decides whether the new tree joins root or only takes its layout
        // parameters.
        return DataBindingUtil.<ProFragmentBindHyhgSearchBinding>inflate(inflater, R.layout.pro_fragment_bind_hyhg_search, root, attachToRoot, component);
    }

    @NonNull
    public static ProFragmentBindHyhgSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentBindHyhgSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Inflates without a parent, so the view is neither attached nor given container layout
        // parameters.
        return DataBindingUtil.<ProFragmentBindHyhgSearchBinding>inflate(inflater, R.layout.pro_fragment_bind_hyhg_search, null, false, component);
    }

    public static ProFragmentBindHyhgSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProFragmentBindHyhgSearchBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // Reuses a view already inflated from this layout rather than creating one.
        return (ProFragmentBindHyhgSearchBinding)bind(component, view, R.layout.pro_fragment_bind_hyhg_search);
    }
}
