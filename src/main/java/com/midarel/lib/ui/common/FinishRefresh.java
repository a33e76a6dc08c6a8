/*
 * Ends a pull-to-refresh gesture after a fixed pause. The background step sleeps 600 ms, then on
 * the UI thread the widget is marked complete and the optional listener is called with null.
 */
package com.midarel.lib.ui.common;

import android.os.AsyncTask;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midarel.lib.ui.inter.DataResponseListener;

public class FinishRefresh extends AsyncTask<Void, Void, Void> {

    private DataResponseListener listener;
    private PullToRefreshBase<?> pullToRefresh;

    public FinishRefresh(PullToRefreshBase<?> pullToRefresh, DataResponseListener listener) {
        this.pullToRefresh = pullToRefresh;
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            // An interrupt is swallowed, so completion still runs, only sooner.
            Thread.sleep(600);
        } catch (InterruptedException e) {
        }

        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        pullToRefresh.onRefreshComplete();
        if (listener != null) {
            listener.response(null);
        }
    }
}
