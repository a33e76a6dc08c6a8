/*
 * Paged list of quotes received by the logged-in account, loaded through QuoteManager into
 * quatoList, which the adapter shares. Pull-down and onResume restart from a fresh MspPage, and
 * pull-up sends the page returned by the last success. Every response path ends in
 * resetEmptyLinear, which stops the refresh spinner, enables pull-up only while more pages exist,
 * and switches between the list and the empty view. Tapping an item opens its purchase detail.
 */
package com.midarel.cloth.ui.push;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.cloth.hi.R;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.quote.QuoteManager;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.purchase.ui.detail.MyPurchaseDetailActivity;
import com.midarel.quote.ui.adapter.RevQuotaAdapter;

import java.util.ArrayList;

public class PushQuoteActivity extends SimpleTitleActivity implements AdapterView.OnItemClickListener {
    private PullToRefreshListView mPullRefreshListView;
    private RevQuotaAdapter adapter;
    /**
     * Shared by reference with the adapter, so it is changed in place and followed by
     * notifyDataSetChanged rather than replaced.
     */
    private ArrayList<NewPurchaseInfo> quatoList;
    private QfcLoadView loadView;
    private MspPage currentPage;

    @Override
    public int getActivityLayout() {
        return R.layout.quote_fragment_list;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        quatoList = new ArrayList<NewPurchaseInfo>();
        currentPage = new MspPage();
    }

    @Override
    public void initUI() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.quota_list);
        // The loading view stays up from initUI until the first response reaches resetEmptyLinear.
        loadView = new QfcLoadView(mPullRefreshListView);
        adapter = new RevQuotaAdapter(quatoList, context);
        mPullRefreshListView.setAdapter(adapter);
        mPullRefreshListView.setOnItemClickListener(this);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Resetting the page before the request makes onSuccess clear the old rows instead
                // of appending to them, as in onResume.
                currentPage = new MspPage();
                getRevQuoteList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Sends the MspPage stored by the previous success, so the request builds on that
                // response's paging state.
                getRevQuoteList();
            }
        });
        loadView.showLoading();
    }

    @Override
    public void initTitle() {
        setMiddleView(true, "收到的报价");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Logs an analytics event tagged as a quote message before navigating.
        UMTracker.sendEvent(context, "message_click", "message_type", "报价消息");
        Bundle bundle = new Bundle();
        // the pull-to-refresh header occupies position 0
        bundle.putString("tradeInfoId", quatoList.get(position - 1).getId() + "");
        CommonUtils.jumpTo(context, MyPurchaseDetailActivity.class, bundle);

    }

    private void resetEmptyLinear() {
        new FinishRefresh(mPullRefreshListView, new DataResponseListener() {

            @Override
            public void response(Object data) {
                // Runs in the FinishRefresh callback. With no next page only pull-down stays
                // enabled; otherwise pull-up is enabled too.
                if (!currentPage.isHasNext()) {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }

            }
        }).execute();
        // Decided from the list as it stands, so a failed reload over existing rows still shows
        // those rows.
        if (quatoList.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // This also does the first load; a fresh page makes onSuccess clear the list before
        // adding.
        currentPage = new MspPage();
        getRevQuoteList();
    }

    private void getRevQuoteList() {
        QuoteManager.getInstance().getRecQuatoList(context, LoginManager.getInstance().getUser().getAccountId(), currentPage,

                new MspServerResponseListener<ArrayList<NewPurchaseInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<NewPurchaseInfo> data, MspPage page) {
                        if (data != null) {
                            // The clear test reads the page the request was sent with, before it
                            // is replaced by the returned page below. Swapping those steps would
                            // base the decision on the response instead.
                            if (currentPage.getCurrentPage() == 0) {
                                quatoList.clear();
                            }
                            quatoList.addAll(data);
                            currentPage = page;
                            resetEmptyLinear();
                            adapter.notifyDataSetChanged();
                        } else {
                            resetEmptyLinear();
                        }
                    }

                    @Override
                    public void onFailed(String error, String errorcode) {
                        // Failures and errors only reset the UI; the list and paging state stay as
                        // they were.
                        resetEmptyLinear();
                    }

                    @Override
                    public void onError() {
                        resetEmptyLinear();
                    }
                }

        );
    }
}
