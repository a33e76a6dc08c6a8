/*
 * Abstract fragment base that caches the host RxAppCompatActivity, its Resources and the
 * FragmentManager in onCreate, then calls the subclass hooks in a fixed order. initData runs in
 * onCreate before the superclass call. initUI runs in onCreateView once the layout from
 * getFragmentLayout has been inflated into rootView. Both hooks can therefore use context,
 * resources and fm, but only initUI can use rootView.
 */
package com.midarel.lib.ui.base;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;

/** fragment基类
 */

public abstract class BaseFragment extends UMTrackerFragment {

    protected RxAppCompatActivity context;
    protected String TAG=getClass().getName();
    protected ViewGroup rootView;
    protected Resources resources;
    protected FragmentManager fm;
    public abstract void initData();
    public abstract void initUI();
    public abstract int getFragmentLayout();
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The cast requires the host activity to extend RxAppCompatActivity; any other host throws
        // ClassCastException here.
        context=(RxAppCompatActivity) getActivity();
        resources = context.getResources();
        fm =getFragmentManager();
        initData();
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false so the container adds the view itself later; the cast requires the
        // layout's root element to be a ViewGroup.
        rootView = (ViewGroup) inflater.inflate(getFragmentLayout(), container, false);
        initUI();
        return rootView;
    }
}
