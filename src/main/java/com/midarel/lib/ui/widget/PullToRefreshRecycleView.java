/*
 * Adapts a RecyclerView to the pull-to-refresh base. The base gets the vertical RecyclerView from
 * createRefreshableView and asks the two readiness checks whether a pull may begin at either end.
 */
package com.midarel.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

/**
 * Pull-to-refresh wrapper of a vertical RecyclerView.
 */
public class PullToRefreshRecycleView extends PullToRefreshBase<RecyclerView> {

    public PullToRefreshRecycleView(Context context) {
        super(context);
    }

    public PullToRefreshRecycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Orientation getPullToRefreshScrollDirection() {
        return Orientation.VERTICAL;
    }

    @Override
    protected RecyclerView createRefreshableView(Context context, AttributeSet attrs) {
        RecyclerView recyclerView = new RecyclerView(context, attrs);
        // The inner list takes the attrs given to this view and the platform list id.
        recyclerView.setId(android.R.id.list);
        return recyclerView;
    }

    @Override
    protected boolean isReadyForPullStart() {
        // A pull from the top is allowed only when the list cannot scroll further up. The end
        // check mirrors this for the bottom.
        return !mRefreshableView().canScrollVertically(-1);
    }

    @Override
    protected boolean isReadyForPullEnd() {
        return !mRefreshableView().canScrollVertically(1);
    }

    private RecyclerView mRefreshableView() {
        return getRefreshableView();
    }
}
