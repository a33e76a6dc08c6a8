/*
 * Lists quotes received by the current account as a paged pull-to-refresh list, loaded through
 * QuoteManager with the account id from LoginManager. getRevQuoteList reads the shared
 * currentPage. onResume and pull-down reset it to a fresh page, and each successful response
 * replaces it, so pull-up asks for the page after the last one loaded. resetEmptyLinear ends every
 * load, turning load-more off after the last page and toggling the empty view. Tapping a row opens
 * its purchase detail, and a long press offers deletion through PurchaseManager.
 */
package com.midarel.quote.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.manager.quote.QuoteManager;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.purchase.ui.detail.MyPurchaseDetailActivity;
import com.midarel.quote.ui.adapter.RevQuotaAdapter;
import com.midarel.trade.R;

import java.util.ArrayList;

/**
 * 收到的报价列表页面
 */
public class RecvQuoteListActivity extends SimpleTitleActivity implements AdapterView.OnItemClickListener {

    //收到的报价列表
    private PullToRefreshListView mPullRefreshListView;

    private RevQuotaAdapter adapter;

    private MspPage currentPage;

    /**
     * Backing list shared with the adapter. It is assigned once in initData and afterwards only
     * changed in place.
     */
    private ArrayList<NewPurchaseInfo> quatoList;

    private QuoteManager quoteManager;

    private QfcLoadView loadView;

    @Override
    public int getActivityLayout() {
        return R.layout.quote_fragment_list;
    }

    @Override
    public void initData() {
        quoteManager = QuoteManager.getInstance();
        quatoList = new ArrayList<>();
        currentPage = new MspPage();
    }

    @Override
    public void initUI() {
        mPullRefreshListView = (PullToRefreshListView) findViewById(R.id.quota_list);
        adapter = new RevQuotaAdapter(quatoList, context);
        mPullRefreshListView.setAdapter(adapter);
        // Wraps the list so resetEmptyLinear can swap it for an empty state and back.
        loadView = new QfcLoadView(mPullRefreshListView);
        mPullRefreshListView.setOnItemClickListener(this);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {

                // A fresh page makes getRevQuoteList treat the response as a reload and clear the
                // old rows.
                currentPage = new MspPage();
                getRevQuoteList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {

                // Keeps the cursor from the last response so the next page is appended.
                getRevQuoteList();
            }
        });
        mPullRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Deletion happens only after the user confirms in the dialog. The cancel button
                // just closes it.
                new AlertDialog(context).builder().setMsg("您确定要删除该报价吗？")
                        .setPositiveButton("确认", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The row is taken when OK is tapped. On success that row is
                                // removed locally without reloading, wherever it is by then.
                                final NewPurchaseInfo target = quatoList.get(position - 1);
                                // Sends the row's id together with the current account id.
                                PurchaseManager.getInstance().deletePurchaseInfo(context, target.getId(), LoginManager.getInstance().getUser().getAccountId(), new ServerResponseListener<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                        // The row is dropped without touching currentPage, so a
                                        // later pull-up continues from the same page cursor.
                                        quatoList.remove(target);
                                        adapter.notifyDataSetChanged();
                                        ToastUtil.showToast("删除成功~");
                                    }

                                    @Override
                                    public void onFailed(String code, String message) {
                                        ToastUtil.showToast(message);
                                    }

                                    @Override
                                    public void onError() {

                                    }
                                });
                            }
                        }).setNegativeButton("取消", null).show();

                return true;
            }
        });


    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "收到的报价");
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // Subtracting one skips the pull-to-refresh header row. The row's id goes to the detail
        // screen as tradeInfoId.
        bundle.putString("tradeInfoId", quatoList.get(position-1).getId());
        CommonUtils.jumpTo(context, MyPurchaseDetailActivity.class, bundle);
    }


    /**
     * Finishes the pull gesture, then allows pull-up only while currentPage has a next page. The
     * empty state shows when no rows remain.
     */
    private void resetEmptyLinear() {
        new FinishRefresh(mPullRefreshListView, new DataResponseListener() {
            @Override
            public void response(Object data) {
                if (!currentPage.isHasNext()) {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }).execute();

        if (quatoList.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume and reloads from the first page.
        currentPage = new MspPage();
        getRevQuoteList();
    }


    /**
     * Rows are cleared only when the cursor that was sent still reports page 0 at response time,
     * and any other page is appended. The check reads currentPage before it is replaced by the
     * returned page.
     */
    private void getRevQuoteList() {
        quoteManager.getRecQuatoList(context, LoginManager.getInstance().getUser().getAccountId(), currentPage
                , new MspServerResponseListener<ArrayList<NewPurchaseInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<NewPurchaseInfo> result, MspPage page) {
                        if (result != null) {
                            if (currentPage.getCurrentPage() == 0) {
                                quatoList.clear();
                            }
                            quatoList.addAll(result);
                            currentPage = page;
                            // resetEmptyLinear runs here before notifyDataSetChanged, and it also
                            // runs for null, failed and error responses, so every response ends
                            // the refresh.
                            resetEmptyLinear();
                            adapter.notifyDataSetChanged();
                        } else {
                            resetEmptyLinear();
                        }
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        resetEmptyLinear();
                    }

                    @Override
                    public void onError() {
                        resetEmptyLinear();
                    }
                });


    }

    @Override
    public String getTrackerName() {
        return "报价消息列表页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
