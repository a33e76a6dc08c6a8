/*
 * Declares a typed handle for the fragment_open_transaction_certificate layout, exposing its ok
 * button and its RecyclerView named pictures as final fields, with no data variables. The static
 * inflate and bind factories go through DataBindingUtil with that layout id. The library builds
 * the concrete subclass, which passes the two views to the constructor.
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
 * Views of fragment_open_transaction_certificate.
 */
public abstract class FragmentOpenTransactionCertificateBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button okBtn;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView pictures;

    /**
     * Views arrive in okBtn, pictures order and are stored unchanged.
     */
    protected FragmentOpenTransactionCertificateBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button okBtn
        , androidx.recyclerview.widget.RecyclerView pictures) {
        super(_bindingComponent, _root, _localFieldCount);
        this.okBtn = okBtn;
        this.pictures = pictures;
    }

    @NonNull
    public static FragmentOpenTransactionCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Falls back to the default component when none is given.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOpenTransactionCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        // attachToRoot true adds the inflated tree to root; false only borrows root's layout
        // parameters.
        return DataBindingUtil.<FragmentOpenTransactionCertificateBinding>inflate(inflater, R.layout.fragment_open_transaction_certificate, root, attachToRoot, component);
    }

    @NonNull
    public static FragmentOpenTransactionCertificateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static FragmentOpenTransactionCertificateBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent component) {
        // No parent, so the tree comes back detached and without container layout parameters.
        return DataBindingUtil.<FragmentOpenTransactionCertificateBinding>inflate(inflater, R.layout.fragment_open_transaction_certificate, null, false, component);
    }

    public static FragmentOpenTransactionCertificateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static FragmentOpenTransactionCertificateBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
        // Expects a view inflated from fragment_open_transaction_certificate, whose layout id is
        // passed so the library picks the matching binding.
        return (FragmentOpenTransactionCertificateBinding)bind(component, view, R.layout.fragment_open_transaction_certificate);
    }
}
