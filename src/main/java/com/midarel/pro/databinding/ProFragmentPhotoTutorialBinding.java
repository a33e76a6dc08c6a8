/*
 * Exposes the views of the pro_fragment_photo_tutorial layout: a Toolbar, a title RelativeLayout,
 * a back image and a text view. Static inflate methods build the tree from that layout and bind
 * methods attach to one built earlier. Either way a concrete subclass fills the final fields
 * through the protected constructor. The root container has no field, so it is reached through
 * getRoot().
 */
package com.midarel.pro.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.pro.R;

public abstract class ProFragmentPhotoTutorialBinding extends ViewDataBinding {
    @NonNull
    public final ImageView backImg;
    @NonNull
    public final Toolbar myToolbar;
    @NonNull
    public final RelativeLayout searchTitleLayout;
    @NonNull
    public final TextView toolbarMidTv;

    /**
     * Only stores the views the subclass found; the field count passes unchanged to the base
     * class.
     */
    protected ProFragmentPhotoTutorialBinding(DataBindingComponent _bindingComponent, View _root,
            int _localFieldCount, ImageView backImg, Toolbar myToolbar, RelativeLayout searchTitleLayout,
            TextView toolbarMidTv) {
        super(_bindingComponent, _root, _localFieldCount);
        this.backImg = backImg;
        this.myToolbar = myToolbar;
        this.searchTitleLayout = searchTitleLayout;
        this.toolbarMidTv = toolbarMidTv;
    }

    @NonNull
    public static ProFragmentPhotoTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Uses the default component, which is null unless DataBindingUtil.setDefaultComponent set
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentPhotoTutorialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot, @Nullable DataBindingComponent component) {
        // With attachToRoot false, root only supplies layout parameters and the returned view
        // stays detached.
        return DataBindingUtil.<ProFragmentPhotoTutorialBinding>inflate(inflater, R.layout.pro_fragment_photo_tutorial, root, attachToRoot, component);
    }

    @NonNull
    public static ProFragmentPhotoTutorialBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ProFragmentPhotoTutorialBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent component) {
        // No parent, so the returned view is detached and lacks container layout parameters.
        return DataBindingUtil.<ProFragmentPhotoTutorialBinding>inflate(inflater, R.layout.pro_fragment_photo_tutorial, null, false, component);
    }

    public static ProFragmentPhotoTutorialBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ProFragmentPhotoTutorialBinding bind(@NonNull View view,
            @Nullable DataBindingComponent component) {
        // Wraps a view already inflated from this layout instead of inflating another.
        return (ProFragmentPhotoTutorialBinding)bind(component, view, R.layout.pro_fragment_photo_tutorial);
    }
}
