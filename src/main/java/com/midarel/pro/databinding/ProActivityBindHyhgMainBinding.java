/*
 * Holds the eleven id-bearing views of the pro_activity_bind_hyhg_main layout as public final
 * fields, set once in the protected constructor: a grid, an image cycle view, three linear
 * layouts, a toolbar and five text views. The static inflate methods build the views from the
 * layout and return the matching binding, while bind wraps a view already inflated from it.
 * Shorter overloads forward to longer ones, adding the default component or a null, unattached
 * parent.
 */
package com.midarel.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import com.midarel.lib.ui.widget.ImageCycleView;
import com.midarel.lib.ui.widget.ScrollGridView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.pro.R;

/**
 * Views of pro_activity_bind_hyhg_main, one field per view id.
 */
public abstract class ProActivityBindHyhgMainBinding extends ViewDataBinding {
    @NonNull
    public final ScrollGridView gvAllHyhg;
    @NonNull
    public final ImageCycleView imgCycle;
    @NonNull
    public final LinearLayout llHotRec;
    @NonNull
    public final LinearLayout llTheme;
    @NonNull
    public final LinearLayout llTrend;
    @NonNull
    public final Toolbar myToolbar;
    @NonNull
    public final TextView toolbarMidTv;
    @NonNull
    public final TextView tvMore;
    @NonNull
    public final TextView tvNewNum;
    @NonNull
    public final TextView tvSearch;
    @NonNull
    public final TextView tvTotalNum;

    /**
     * Parameters come in field-name order, and the subclass chooses which bindings slot feeds each
     * one; nothing here checks for null.
     */
    protected ProActivityBindHyhgMainBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
            ScrollGridView gvAllHyhg, ImageCycleView imgCycle, LinearLayout llHotRec, LinearLayout llTheme, LinearLayout llTrend, Toolbar myToolbar, TextView toolbarMidTv, TextView tvMore, TextView tvNewNum, TextView tvSearch, TextView tvTotalNum) {
        // _localFieldCount is the number of observable fields the subclass will watch.
        super(_bindingComponent, _root, _localFieldCount);
        this.gvAllHyhg = gvAllHyhg;
        this.imgCycle = imgCycle;
        this.llHotRec = llHotRec;
        this.llTheme = llTheme;
        this.llTrend = llTrend;
        this.myToolbar = myToolbar;
        this.toolbarMidTv = toolbarMidTv;
        this.tvMore = tvMore;
        this.tvNewNum = tvNewNum;
        this.tvSearch = tvSearch;
        this.tvTotalNum = tvTotalNum;
    }

    @NonNull
    public static ProActivityBindHyhgMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses DataBindingUtil's default component, which is null unless the app has set one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProActivityBindHyhgMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // root gives layout parameters, and it becomes the parent only when attachToRoot is true.
        return DataBindingUtil.<ProActivityBindHyhgMainBinding>inflate(inflater, R.layout.pro_activity_bind_hyhg_main, root, attachToRoot, component);
    }

    @NonNull
    public static ProActivityBindHyhgMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProActivityBindHyhgMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // Inflated without a parent, so layout attributes that depend on one are dropped and the
        // caller attaches the view.
        return DataBindingUtil.<ProActivityBindHyhgMainBinding>inflate(inflater, R.layout.pro_activity_bind_hyhg_main, null, false, component);
    }

    public static ProActivityBindHyhgMainBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProActivityBindHyhgMainBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // view must be the root of pro_activity_bind_hyhg_main, and the library's result is cast
        // to this type.
        return (ProActivityBindHyhgMainBinding)bind(component, view, R.layout.pro_activity_bind_hyhg_main);
    }
}
