/*
 * Shows a paged purchase list from PurchaseManager.getTexturePurchaseList, with pull-down to
 * restart and pull-up to fetch the next page. currentPage carries the paging state: it is sent
 * with each request and replaced by the page the server returns. dataResponseListener merges each
 * result into purchaseInfoList, which the adapter shares, and finishRefresh then sets the empty
 * state and whether pull-up stays offered. EventBus events for favourites and quotes update
 * matching rows in place.
 */
package com.midarel.purchase.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.eventbus.events.FavPurchaseEvent;
import com.midarel.eventbus.events.QuoteSuccessEvent;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.purchase.ui.adapter.NewPurchaseSearchAdapter;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.trade.R;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 纺织订单专区：纺联申请商家的采购列表（PurchaseManager.getTexturePurchaseList）
 */
public class TexturePurchaseListActivity extends SimpleTitleActivity implements AdapterView.OnItemClickListener {

    private PullToRefreshListView listView;
    private QfcLoadView loadView;
    private NewPurchaseSearchAdapter adapter;
    private ArrayList<NewPurchaseInfo> purchaseInfoList;
    /**
     * Sent with each request and swapped for the server's page on success; a failed request leaves
     * it unchanged, so a retry asks for the same page.
     */
    private MspPage currentPage;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_binding_list;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        purchaseInfoList = new ArrayList<NewPurchaseInfo>();
        currentPage = new MspPage();
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "纺织订单专区");
    }

    @Override
    public void initUI() {
        listView = (PullToRefreshListView) findViewById(R.id.list);
        loadView = new QfcLoadView(listView);
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // A fresh page restarts paging; onSuccess clears the old rows only when the page
                // it sent reports current page 0.
                currentPage = new MspPage();
                searchList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                searchList();
            }
        });
        adapter = new NewPurchaseSearchAdapter(purchaseInfoList, context);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
        loadView.showLoading();
        searchList();
    }

    private void searchList() {
        PurchaseManager.getInstance().getTexturePurchaseList(this, currentPage, dataResponseListener);
    }

    private void finishRefresh() {
        if (purchaseInfoList.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
        new FinishRefresh(listView, new DataResponseListener() {
            @Override
            public void response(Object data) {
                // Once the server reports no next page, pull-up is removed; a later result that
                // has more pages, or a null page, restores BOTH.
                if (currentPage != null && !currentPage.isHasNext()) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }).execute();
    }

    private MspServerResponseListener<ArrayList<NewPurchaseInfo>> dataResponseListener = new MspServerResponseListener<ArrayList<NewPurchaseInfo>>() {
        @Override
        public void onSuccess(ArrayList<NewPurchaseInfo> newPurchaseInfos, MspPage page) {
            // Reads the page sent with the request, before it is replaced below, so a first-page
            // result replaces the rows and later pages are appended.
            if (currentPage.getCurrentPage() == 0) {
                purchaseInfoList.clear();
            }
            if (newPurchaseInfos != null) {
                purchaseInfoList.addAll(newPurchaseInfos);
            }
            // Only the success path advances the page.
            currentPage = page;
            adapter.notifyDataSetChanged();
            finishRefresh();
        }

        @Override
        public void onFailed(String code, String msg) {
            finishRefresh();
        }

        @Override
        public void onError() {
            finishRefresh();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // list positions are offset by the pull-to-refresh header
        position--;
        if (position >= 0 && position < purchaseInfoList.size()) {
            Bundle bundle = new Bundle();
            // The id is passed as a string under the key tradeInfoId.
            bundle.putString("tradeInfoId", purchaseInfoList.get(position).getId() + "");
            CommonUtils.jumpTo(this, PurchaseDetailActivity.class, bundle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every activity result to the adapter's shareHelper when one is set.
        if (adapter.shareHelper != null) {
            adapter.shareHelper.callback(requestCode, resultCode, data);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FavPurchaseEvent event) {
        for (NewPurchaseInfo info : purchaseInfoList) {
            // Only the first row with a matching id is updated; isCollect becomes "1" for a
            // favourite and "0" otherwise.
            if (info.getId().equals(event.getId())) {
                info.setIsCollect(event.isFav() ? "1" : "0");
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe
    public void onEventMainThread(QuoteSuccessEvent event) {
        for (NewPurchaseInfo info : purchaseInfoList) {
            if (info.getId().equals(event.getId())) {
                // A successful quote marks the first matching row as quoted.
                info.setIsQuote("1");
                break;
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getTrackerName() {
        return "纺织订单专区列表页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
