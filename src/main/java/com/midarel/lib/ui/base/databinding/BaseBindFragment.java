/*
 * Base fragment that inflates a data-binding layout and hands the binding to subclasses. onCreate
 * caches the host activity, its resources and the fragment manager, then calls initData. Later,
 * onCreateView inflates getFragmentLayout and calls bindBaseUI, and the fragment lifecycle runs
 * onCreate first, so anything made in initData already exists when bindBaseUI runs.
 */
package com.midarel.lib.ui.base.databinding;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import com.midarel.lib.ui.base.UMTrackerFragment;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

public abstract class BaseBindFragment extends UMTrackerFragment {
    protected RxAppCompatActivity context;//所在的RxAppCompatActivity
    protected Resources resources;
    protected FragmentManager fm;
    private ViewDataBinding dataBinding;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast throws ClassCastException unless the host activity is an RxAppCompatActivity.
        context = (RxAppCompatActivity) getActivity();
        resources = context.getResources();
        fm = getFragmentManager();
        initData();
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned root to the
        // container itself.
        dataBinding = DataBindingUtil.inflate(inflater, getFragmentLayout(), container, false);
        bindBaseUI(dataBinding);
        return dataBinding.getRoot();
    }

    /**
     * 得到佈局
     */
    public abstract int getFragmentLayout();

    /**
     * 初始數據
     */
    public abstract void initData();

    /**
     * 綁定通用的UI
     */
    public abstract void bindBaseUI(ViewDataBinding dataBinding);
}
