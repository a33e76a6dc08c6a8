/*
 * Template for data-binding screens. onCreate registers the screen in the shared
 * MyApplication.activitys list, inflates the layout from getActivityLayout() through
 * DataBindingUtil, shows its root, and then calls initData() before bindBaseUI() with the binding.
 * onDestroy removes the screen from that list again.
 */
package com.midarel.lib.ui.base.databinding;

import android.content.res.Resources;
import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.UMTrackerActivity;

/**
 * Base of the data-binding screens: binds the layout, then runs initData() and bindBaseUI().
 */
public abstract class BaseBindActivity extends UMTrackerActivity {
    protected BaseBindActivity context;
    protected String TAG = getClass().getName();
    /**
     * Cached in onCreate; null until it runs.
     */
    protected Resources resources;

    public abstract int getActivityLayout();

    public abstract void initData();

    public abstract void bindBaseUI(ViewDataBinding dataBinding);

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        resources = getResources();
        MyApplication.activitys.add(this);
        // Inflated with no parent, so setContentView receives a detached root; the binding is then
        // handed to the subclass.
        ViewDataBinding binding = DataBindingUtil.inflate(getLayoutInflater(), getActivityLayout(), null, false);
        setContentView(binding.getRoot());
        // Data is set up first so bindBaseUI can bind fields that already hold values.
        initData();
        bindBaseUI(binding);
    }

    @Override
    protected void onDestroy() {
        MyApplication.activitys.remove(this);
        super.onDestroy();
    }
}
