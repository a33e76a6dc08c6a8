/*
 * Activity listing hot purchases for the category code passed in the intent extras. bindUI sets up
 * a pull-to-refresh list over purchaseInfoList, shows a loading view and fetches. Every fetch
 * reports to one shared dataResponseListener, which replaces the list contents and switches the
 * load view between empty and content. The activity listens on EventBus from initData until
 * onDestroy, and favourite and quote events update matching items in place. The toolbar menu opens
 * search or an action sheet of subscription and guide links.
 */
package com.midarel.purchase.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.ViewDataBinding;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midarel.eventbus.events.FavPurchaseEvent;
import com.midarel.eventbus.events.QuoteSuccessEvent;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindActivity;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.model.purchase.OldPurchaseInfo;
import com.midarel.purchase.ui.adapter.PurchaseSearchAdapter;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.R;
import com.midarel.trade.databinding.ActivityBindingListBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HotPurchaseListActivity extends SimpleTitleBindActivity implements AdapterView.OnItemClickListener {
    private QfcLoadView loadView;
    private PurchaseSearchAdapter adapter;
    /**
     * Shared with the adapter and only changed in place (clear/addAll), so the adapter always sees
     * the current items.
     */
    private ArrayList<OldPurchaseInfo> purchaseInfoList;
    private ActivityBindingListBinding listBinding;
    private String cateCode;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_binding_list;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        purchaseInfoList = new ArrayList<OldPurchaseInfo>();
        // Requires the activity to be started with extras; a missing "cateCode" key falls back to
        // an empty string.
        cateCode = getIntent().getExtras().getString("cateCode", "");
    }

    @Override
    public void bindUI(ViewDataBinding dataBinding) {
        listBinding = (ActivityBindingListBinding) dataBinding;

        loadView = new QfcLoadView(listBinding.list);
        // Only pull-down is enabled, and both refresh callbacks reload the whole list with no
        // paging.
        listBinding.list.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        listBinding.list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                searchList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                searchList();
            }
        });
        adapter = new PurchaseSearchAdapter(purchaseInfoList, context);
        listBinding.list.setAdapter(adapter);
        listBinding.list.setOnItemClickListener(this);
        // The loading view stays until the listener calls restore or showEmpty.
        loadView.showLoading();

        searchList();
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "热门采购");
    }

    /**
     * Shared by every fetch, so each response ends the refresh indicator and settles the load
     * view.
     */
    private MspServerResponseListener<ArrayList<OldPurchaseInfo>> dataResponseListener = new MspServerResponseListener<ArrayList<OldPurchaseInfo>>() {
        @Override
        public void onSuccess(ArrayList<OldPurchaseInfo> oldPurchaseInfos, MspPage page) {
            purchaseInfoList.clear();
            purchaseInfoList.addAll(oldPurchaseInfos);
            if (purchaseInfoList.isEmpty()) {
                loadView.showEmpty();
            } else {
                loadView.restore();
            }
            adapter.notifyDataSetChanged();
            // Ends the pull-to-refresh animation once the data is in.
            new FinishRefresh(listBinding.list, null).execute();
        }

        @Override
        public void onFailed(String resultCode, String resultMsg) {
            // A failed reload keeps the items already shown; the empty view appears only when
            // nothing was loaded before. Example: with 10 items shown, a failed refresh leaves all
            // 10 and restores the list.
            if (purchaseInfoList.isEmpty()) {
                loadView.showEmpty();
            } else {
                loadView.restore();
            }
            new FinishRefresh(listBinding.list, null).execute();
        }

        @Override
        public void onError() {
            if (purchaseInfoList.isEmpty()) {
                loadView.showEmpty();
            } else {
                loadView.restore();
            }
            new FinishRefresh(listBinding.list, null).execute();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // list positions are offset by the pull-to-refresh header
        position--;
        // Example: a tap at list position 1 maps to item 0; the upper-bound check skips any
        // position past the last item.
        if (position < purchaseInfoList.size()) {
            Bundle bundle = new Bundle();
            // The id is turned into a string by concatenation before being passed to the detail
            // screen.
            bundle.putString("tradeInfoId", "" + purchaseInfoList.get(position).getTradeInfoId());
            CommonUtils.jumpTo(this, PurchaseDetailActivity.class, bundle);
        }
    }

    private void searchList() {
        PurchaseManager.getInstance().getHotPurchaseList(this, cateCode, dataResponseListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards activity results to the adapter's share helper only when one has been set.
        if (adapter.shareHelper != null) {
            adapter.shareHelper.callback(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_search_more_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Both branches fall through to the superclass so other items are still handled there.
        if (id == R.id.action_search) {
            CommonUtils.jumpTo(this, PurchaseSearchActivity.class);
        } else if (id == R.id.action_more) {
            ActionSheetDialog dialog = new ActionSheetDialog(context).builder();
            dialog.addSheetItem("我的订阅", ActionSheetDialog.SheetItemColor.GREY, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    ARouterHelper.build("/activity_main/subscribe").navigation();
                }
            });
            dialog.addSheetItem("采购使用指南", ActionSheetDialog.SheetItemColor.GREY, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    ARouterHelper.build("/activity_main/guide").navigation();
                }
            });
            dialog.show();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initData so this activity stops receiving events once
        // destroyed.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(FavPurchaseEvent event) {
        // The null check covers events delivered before initData creates the list; only the first
        // item with a matching id is updated, then the whole list redraws.
        if (purchaseInfoList != null) {
            for (OldPurchaseInfo purchaseInfo : purchaseInfoList) {
                if (purchaseInfo.getTradeInfoId().equals(event.getId())) {
                    if (event.isFav()) {
                        purchaseInfo.setIsCollect("1");
                    } else {
                        purchaseInfo.setIsCollect("0");
                    }
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Subscribe
    public void onEventMainThread(QuoteSuccessEvent event) {
        // A quote event only marks the item as quoted ("1"); nothing here sets it back.
        if (purchaseInfoList != null) {
            for (OldPurchaseInfo purchaseInfo : purchaseInfoList) {
                if (purchaseInfo.getTradeInfoId().equals(event.getId())) {
                    purchaseInfo.setIsQuote("1");
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
}
