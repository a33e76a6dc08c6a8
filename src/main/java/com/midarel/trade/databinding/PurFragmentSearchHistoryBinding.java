/*
 * Holds typed references to the views of pur_fragment_search_history, created by its static
 * factories. The views are a back icon, a search EditText with a clear icon, a search action text,
 * two MultipleTextViewGroup lists for top and history searches, and another clear icon. The
 * inflate and bind overloads without a component argument add
 * DataBindingUtil.getDefaultComponent() and delegate. The final call gives DataBindingUtil the
 * layout id, and DataBindingUtil returns the concrete subclass. That subclass finds each view by
 * id and passes it to the constructor.
 */
package com.midarel.trade.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.trade.R;

/**
 * Views of pur_fragment_search_history (purchase search start page).
 */
public abstract class PurFragmentSearchHistoryBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView backImg;
    @NonNull
    public final android.widget.ImageView cleanKeyword;
    @NonNull
    public final android.widget.ImageView clearImg;
    @NonNull
    public final com.midarel.lib.ui.widget.MultipleTextViewGroup historySearch;
    @NonNull
    public final android.widget.EditText searchEt;
    @NonNull
    public final android.widget.TextView searchTv;
    @NonNull
    public final com.midarel.lib.ui.widget.MultipleTextViewGroup topSearch;

    /**
     * Arguments come in alphabetical field order, so the subclass must map each slot to the right
     * parameter.
     */
    protected PurFragmentSearchHistoryBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.ImageView backImg
        , android.widget.ImageView cleanKeyword
        , android.widget.ImageView clearImg
        , com.midarel.lib.ui.widget.MultipleTextViewGroup historySearch
        , android.widget.EditText searchEt
        , android.widget.TextView searchTv
        , com.midarel.lib.ui.widget.MultipleTextViewGroup topSearch) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImg = backImg;
        this.cleanKeyword = cleanKeyword;
        this.clearImg = clearImg;
        this.historySearch = historySearch;
        this.searchEt = searchEt;
        this.searchTv = searchTv;
        this.topSearch = topSearch;
    }

    @NonNull
    public static PurFragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PurFragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot true inflates straight into root; false returns the tree unattached.
        return DataBindingUtil.<PurFragmentSearchHistoryBinding>inflate(inflater, R.layout.pur_fragment_search_history, root, attachToRoot, component);
    }

    @NonNull
    public static PurFragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static PurFragmentSearchHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent and no attachment; the caller places the returned root.
        return DataBindingUtil.<PurFragmentSearchHistoryBinding>inflate(inflater, R.layout.pur_fragment_search_history, null, false, component);
    }

    public static PurFragmentSearchHistoryBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static PurFragmentSearchHistoryBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // For a view already inflated from this layout; the generic result is cast to this type.
        return (PurFragmentSearchHistoryBinding)bind(component, view, R.layout.pur_fragment_search_history);
    }
}
