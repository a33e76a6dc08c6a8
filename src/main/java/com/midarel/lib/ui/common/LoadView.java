/*
 * Base for switching a host view between loading, empty and error states. The constructor inflates
 * each state's layout through ViewGroupHelper. The show methods pass one of those views to the
 * helper, and restore resets it. Subclasses supply the layout ids.
 */
package com.midarel.lib.ui.common;

import android.view.View;

/**
 * 数据加载视图状态(加载,空记录,加载错误)
 */
public abstract class LoadView {
    private ViewGroupHelper helper;
    protected View loadingView, emptyView, errorView;
    protected View.OnClickListener listener;

    public LoadView(View view) {
        helper = new ViewGroupHelper(view);

        // An id of 0 means that state is unused, so its view stays null.
        if (getLoadingLayout() != 0) {
            loadingView = helper.inflate(getLoadingLayout());
        }
        if (getEmptyLayout() != 0) {
            emptyView = helper.inflate(getEmptyLayout());
        }
        if (getErrorLayout() != 0) {
            errorView = helper.inflate(getErrorLayout());
        }
    }

    public abstract int getLoadingLayout();

    public abstract int getEmptyLayout();

    public abstract int getErrorLayout();

    public void showLoading() {
        helper.showLayout(loadingView);
    }

    public void showEmpty() {
        helper.showLayout(emptyView);
    }

    public void showError() {
        helper.showLayout(errorView);
    }

    public void restore() {
        helper.resetView();
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

}
