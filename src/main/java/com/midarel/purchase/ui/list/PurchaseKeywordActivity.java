/*
 * Lists purchase requests for one topic, bookName from the launching intent, in a paged
 * pull-to-refresh list. It keeps the title, adapter flags and row states in step with events from
 * other screens. searchList asks PurchaseManager for the page in currentPage, and
 * dataResponseListener merges the result into purchaseInfoList, which the adapter shares. It then
 * ends the refresh and allows pull-up only while the page reports more. The adapter's isBook and
 * isPush flags come from each successful response and can also change through BookEvent.
 */
package com.midarel.purchase.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;

import androidx.databinding.ViewDataBinding;

import com.data.yb.event.BookEvent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midarel.eventbus.events.FavPurchaseEvent;
import com.midarel.eventbus.events.QuoteSuccessEvent;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindActivity;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.purchase.PurchaseKeyListResponse;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.model.purchase.OldPurchaseInfo;
import com.midarel.purchase.ui.adapter.PurchaseKeywordAdapter;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.R;
import com.midarel.trade.databinding.PurActivityKeywordBinding;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PurchaseKeywordActivity extends SimpleTitleBindActivity {

    private PurActivityKeywordBinding binding;
    private QfcLoadView loadView;
    private MspPage currentPage;
    private String bookName;

    private PurchaseKeywordAdapter searchAdapter;
    private ArrayList<OldPurchaseInfo> purchaseInfoList;

    /**
     * Every outcome ends the refresh the same way, leaving pull-up on only while currentPage has a
     * next page. Only onSuccess with non-null data touches the rows or the adapter flags.
     */
    private PurchaseKeyListResponse dataResponseListener = new PurchaseKeyListResponse() {
        @Override
        public void onSuccess(boolean isBook, boolean isPush, ArrayList<OldPurchaseInfo> data, MspPage page) {
            if (data != null) {
                searchAdapter.isPush = isPush;
                searchAdapter.isBook = isBook;
                // currentPage is still the requested page here. Index 0 means a pull-down or the
                // first load, so the rows are replaced rather than appended.
                if (currentPage.getCurrentPage() == 0) {
                    purchaseInfoList.clear();
                }
                purchaseInfoList.addAll(data);
                // The server's page replaces the requested one, so the next pull-up asks for the
                // page after it.
                currentPage = page;
                if (purchaseInfoList.isEmpty()) {
                    loadView.showEmpty();
                } else {
                    loadView.restore();
                }
                searchAdapter.notifyDataSetChanged();
            }
            // Runs even when data is null, so the refresh spinner always stops after a success.
            new FinishRefresh(binding.cartList, new DataResponseListener() {
                @Override
                public void response(Object response) {
                    if (!currentPage.isHasNext()) {
                        binding.cartList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        binding.cartList.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            }).execute();
        }

        @Override
        public void onFailed(String code, String err) {
            new FinishRefresh(binding.cartList, new DataResponseListener() {
                @Override
                public void response(Object response) {
                    if (!currentPage.isHasNext()) {
                        binding.cartList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        binding.cartList.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            }).execute();
            // A failed request keeps any rows already loaded and shows the empty view only if none
            // exist.
            if (purchaseInfoList.isEmpty()) {
                loadView.showEmpty();
            } else {
                loadView.restore();
            }
        }

        @Override
        public void onError() {
            new FinishRefresh(binding.cartList, new DataResponseListener() {
                @Override
                public void response(Object response) {
                    if (!currentPage.isHasNext()) {
                        binding.cartList.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    } else {
                        binding.cartList.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                }
            }).execute();
            if (purchaseInfoList.isEmpty()) {
                loadView.showEmpty();
            } else {
                loadView.restore();
            }
        }
    };

    @Override
    public int getActivityLayout() {
        return R.layout.pur_activity_keyword;
    }

    @Override
    public void initData() {
        EventBus.getDefault().register(this);
        purchaseInfoList = new ArrayList<>();
        currentPage = new MspPage();
        // The activity must be started with extras, since getExtras() is dereferenced directly. A
        // missing bookName key yields an empty string.
        bookName = getIntent().getExtras().getString("bookName", "");
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "采购专题");
    }

    @Override
    public void bindUI(ViewDataBinding rootBinding) {
        binding = (PurActivityKeywordBinding) rootBinding;
        loadView = new QfcLoadView(binding.cartList);

        // The adapter starts with isBook and isPush false until the first successful response sets
        // them.
        searchAdapter = new PurchaseKeywordAdapter(purchaseInfoList, context, false, false, bookName);
        binding.cartList.setAdapter(searchAdapter);

        binding.cartList.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Once the first two list positions have scrolled off (firstVisibleItem of 2 or
                // more), the title switches from the topic title to bookName.
                if (firstVisibleItem > 1) {
                    setMiddleView(true, bookName);
                } else {
                    setMiddleView(true, "采购专题");
                }
            }
        });
        binding.cartList.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase refreshView) {
                // Pull-down resets the page so the response replaces the rows. Pull-up keeps it so
                // the next page is appended.
                currentPage = new MspPage();
                searchList();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase refreshView) {
                searchList();
            }
        });
        binding.cartList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Positions 0 and 1 are header rows and are ignored. Position 2 maps to
                // purchaseInfoList index 0.
                if (position >= 2) {
                    Bundle bundle = new Bundle();
                    bundle.putString("tradeInfoId", purchaseInfoList.get(position - 2).getTradeInfoId());
                    CommonUtils.jumpTo(context, PurchaseDetailActivity.class, bundle);
                }
            }
        });
        loadView.showLoading();
        // The loading view stays up until the first response restores the list or shows the empty
        // view.
        searchList();
    }

    private void searchList() {
        PurchaseManager.getInstance().getKeyPurchaseList(this, bookName, currentPage, dataResponseListener);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results from other activities are passed on to the adapter's share helper, but only
        // after the adapter has created one.
        if (searchAdapter.shareHelper != null) {
            searchAdapter.shareHelper.callback(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.toolbar_search_more_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int itemId = item.getItemId();
        // Both menu entries still fall through to the super call below.
        if (itemId == R.id.action_search) {
            CommonUtils.jumpTo(this, PurchaseSearchActivity.class);
        } else if (itemId == R.id.action_more) {
            ActionSheetDialog actionSheetDialog = new ActionSheetDialog(context).builder();
            actionSheetDialog.addSheetItem("我的订阅", ActionSheetDialog.SheetItemColor.GREY, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    ARouterHelper.build("/activity_main/subscribe").navigation();
                }
            });
            actionSheetDialog.addSheetItem("采购使用指南", ActionSheetDialog.SheetItemColor.GREY, new ActionSheetDialog.OnSheetItemClickListener() {
                @Override
                public void onClick(int which) {
                    ARouterHelper.build("/activity_main/guide").navigation();
                }
            });
            actionSheetDialog.show();
        }


        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * @Description 收藏采购
     */
    @Subscribe
    public void onEventMainThread(FavPurchaseEvent event) {
        if (purchaseInfoList != null) {
            for (OldPurchaseInfo item : purchaseInfoList) {
                if (item.getTradeInfoId().equals(event.getId())) {
                    // Collect state is stored as the string "1" or "0". Only the first row with
                    // the event's id is updated.
                    if (event.isFav()) {
                        item.setIsCollect("1");
                    } else {
                        item.setIsCollect("0");
                    }
                    break;
                }
            }
            // The list is redrawn even when no row matches the id.
            searchAdapter.notifyDataSetChanged();
        }
    }
    /**
     * @Description 采购报价成功改变状态的接收
     */

    @Subscribe
    public void onEventMainThread(QuoteSuccessEvent event) {
        if (purchaseInfoList != null) {
            for (OldPurchaseInfo item : purchaseInfoList) {
                if (item.getTradeInfoId().equals(event.getId())) {
                    // Marks the first row with the event's id as quoted, using the string "1".
                    item.setIsQuote("1");
                    break;
                }
            }
            searchAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BookEvent bookEvent) {
        // Only the adapter's isPush flag changes here; this handler does not redraw the list.
        if (BookEvent.Action.item_push_on.equals(bookEvent.getAction())) {
            // Events for other topics are ignored. getBookName() must not be null, since equals is
            // called on it.
            if (bookEvent.getBookName().equals(bookName)) {
                searchAdapter.isPush = true;
            }
        } else if (BookEvent.Action.item_push_off.equals(bookEvent.getAction())) {
            if (bookEvent.getBookName().equals(bookName)) {
                searchAdapter.isPush = false;
            }
        }
    }


}
