/*
 * Shows the signed-in user's own purchase requests in a pull-to-refresh list, optionally filtered
 * by a cateCode argument, and offers republish, mark-found, edit, continue and delete actions from
 * a long-press menu. getMyPurchaseList loads pages through PurchaseManager into purchaseList, a
 * list the adapter shares. resetEmptyLinear then ends the refresh, allows pull-up only while
 * currentPage reports a next page, and switches between the empty view and the list. EventBus
 * events from other screens change the same rows by trade id, so the registration in initData must
 * be matched by the unregister in onDestroy.
 */
package com.midarel.purchase.ui.list;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;

import com.data.yb.event.DeletePurchaseEvent;
import com.data.yb.event.FoundPurchaseEvent;
import com.data.yb.event.RepubPurchaseEvent;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.eventbus.events.RefreshPurchaseEvent;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.LongClickAlertDialog;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.model.purchase.OldPurchaseInfo;
import com.midarel.purchase.ui.adapter.MyPurchaseAdapter;
import com.midarel.purchase.ui.detail.MyPurchaseDetailActivity;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Acts as its own item-click listener for opening a row's detail and its own click listener for
 * the publish button.
 */
public class MyPurchaseListFragment extends BaseFragment implements AdapterView.OnItemClickListener, View.OnClickListener {

    private final static String TAG = "MyPurchaseListFragment";

    /**
     * Paging state of the last successful load. It is replaced by a fresh MspPage on every
     * refresh, and its hasNext flag decides whether pull-up loading is offered.
     */
    private MspPage currentPage;

    private PullToRefreshListView mPullRefreshListView;
    private QfcLoadView loadView;
    /**
     * Shared by reference with the adapter, so every change here needs a following
     * notifyDataSetChanged before it shows on screen.
     */
    private ArrayList<OldPurchaseInfo> purchaseList;
    private MyPurchaseAdapter adapter;
    private String cateCode;//品类筛选

    @Override
    public void initData() {
        purchaseList = new ArrayList<>();
        currentPage = new MspPage();
        // Subscribers check purchaseList for null, but the list is already created on the line
        // above when events can first arrive.
        EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        if(arguments != null) {
            // A missing key gives an empty string. With no arguments at all, cateCode stays null
            // and is passed as null to the list request.
            cateCode = arguments.getString("cateCode", "");
        }
    }

    @Override
    public void initUI() {

        ((Button) rootView.findViewById(R.id.pub_purchase)).setOnClickListener(this);
        mPullRefreshListView = (PullToRefreshListView) rootView.findViewById(R.id.purchase_list);
        adapter = new MyPurchaseAdapter(purchaseList, context);
        mPullRefreshListView.setAdapter(adapter);
        // The listener sits on the inner ListView, so positions count the header row that the
        // pull-to-refresh view adds; hence position - 1 in the handlers.
        mPullRefreshListView.getRefreshableView().setOnItemClickListener(this);
        mPullRefreshListView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-down starts again from the first page.
                getMyPurchaseList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Pull-up keeps currentPage, so the request asks for the page after the last one
                // loaded.
                getMyPurchaseList(false);
            }
        });

        mPullRefreshListView.getRefreshableView().setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, final int position, long id) {
                // Later server callbacks act on this row object, so a change of the list between
                // the press and the server reply does not touch another row.
                final OldPurchaseInfo info = purchaseList.get(position - 1);
                LongClickAlertDialog longClickAlertDialog = new LongClickAlertDialog(getActivity()).builder().setInitViewGone();
                // Only rows whose state equals "求购中" get the republish and mark-found entries.
                if (info.getPurchasePubState().equals("求购中")) {
                    longClickAlertDialog.addView("重发", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PurchaseManager.getInstance().purchaseRepub(context, LoginManager.getInstance().getUser().getAccountId(), info.getTradeInfoId(), new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    // A false result leaves the list as it is. On true the row
                                    // moves to index 0, so [A,B,C] with C republished becomes
                                    // [C,A,B].
                                    if (data) {
                                        info.setUpdateTimeString("刚刚");
                                        purchaseList.remove(info);
                                        purchaseList.add(0, info);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFailed(String code, String err) {
                                    ToastUtil.showToast(err);
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }
                    });
                    longClickAlertDialog.addView("已找到", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            PurchaseManager.getInstance().setPurchaseFind(context, info.getTradeInfoId(), new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    if (data) {
                                        purchaseList.get(position - 1).setFindStatus(1);
                                        adapter.notifyDataSetChanged();
                                    }
                                }

                                @Override
                                public void onFailed(String code, String err) {
                                    ToastUtil.showToast(err);
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        }
                    });
                }

                // Rows in state "已找到" get "继续找" instead of "编辑". Both open the same edit route,
                // but "继续找" also passes isNew=rePub.
                if (!info.getPurchasePubState().equals("已找到")) {
                    longClickAlertDialog.addView("编辑", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bun = new Bundle();
                            bun.putString("tradeInfoId", purchaseList.get(position - 1).getTradeInfoId());
                            ARouterHelper.build("/activity_purchase/pub_edit").with(bun).navigation();
                        }
                    });
                } else {
                    longClickAlertDialog.addView("继续找", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bun = new Bundle();
                            bun.putString("isNew", "rePub");
                            bun.putString("tradeInfoId", purchaseList.get(position - 1).getTradeInfoId());
                            ARouterHelper.build("/activity_purchase/pub_edit").with(bun).navigation();
                        }
                    });
                }
                longClickAlertDialog.addView("删除", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PurchaseManager.getInstance().deletePurchaseInfo(context, info.getTradeInfoId(), LoginManager.getInstance().getUser().getAccountId(), new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                if (data) {
                                    purchaseList.remove(info);
                                    adapter.notifyDataSetChanged();
                                    // Deleting the last row must switch to the empty view, which
                                    // resetEmptyLinear handles.
                                    resetEmptyLinear();
                                }
                            }

                            @Override
                            public void onFailed(String code, String err) {
                                ToastUtil.showToast(err);
                            }

                            @Override
                            public void onError() {

                            }
                        });
                    }
                });
                longClickAlertDialog.show();
                // Returning true consumes the long press, so onItemClick does not also fire for
                // it.
                return true;
            }
        });

        // The loading view stays up until the first response reaches resetEmptyLinear.
        loadView = new QfcLoadView(mPullRefreshListView);
        loadView.showLoading();
        getMyPurchaseList(true);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.pur_fragment_list;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws rows changed while the detail screen was open, such as the newQuote value
        // cleared in onItemClick.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // The header row shifts positions by one: position 3 maps to purchaseList index 2.
        bundle.putString("tradeInfoId", purchaseList.get(position - 1).getTradeInfoId());
        purchaseList.get(position - 1).setNewQuote("0");// 点进详情后清除最新报价
        CommonUtils.jumpTo(context, MyPurchaseDetailActivity.class, bundle);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.pub_purchase) {
            // Sends an analytics event with the object and screen name before opening the publish
            // screen.
            HashMap map = new HashMap<>();// 友盟统计
            map.put("object", "采购");
            map.put("screen_name", "我的采购页");
            UMTracker.sendEvent(context, "add_offer", map);
            ARouterHelper.build("/activity_purchase/pub_purchase").navigation();
        }
    }


    /**
     * @Description 删除采购
     */
    @Subscribe
    public void onEventMainThread(DeletePurchaseEvent event) {
        if (purchaseList != null) {
            // The explicit Iterator lets the matching row be removed mid-loop without a
            // ConcurrentModificationException. Only the first row with the id is removed, and with
            // no match the list is just redrawn.
            for (Iterator<OldPurchaseInfo> it = purchaseList.iterator(); it.hasNext(); ) {
                if (it.next().getTradeInfoId().equals(event.getId())) {
                    it.remove();
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * @Description 重发采购
     */
    @Subscribe
    public void onEventMainThread(RepubPurchaseEvent event) {
        if (purchaseList != null) {
            OldPurchaseInfo info = null;
            // A matching row moves to the top, the same as a republish from the long-press menu.
            for (OldPurchaseInfo item : purchaseList) {
                if (item.getTradeInfoId().equals(event.getId())) {
                    info = item;
                    break;
                }
            }
            if (info != null) {
                info.setUpdateTimeString("刚刚");
                purchaseList.remove(info);
                purchaseList.add(0, info);
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * @Description 已找到
     */
    @Subscribe
    public void onEventMainThread(FoundPurchaseEvent event) {
        if (purchaseList != null) {
            // Only the first row with the event's id is marked found.
            for (OldPurchaseInfo item : purchaseList) {
                if (item.getTradeInfoId().equals(event.getId())) {
                    item.setFindStatus(1);
                    break;
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * @Description 采购刷新后刷新我的采购列表
     */
    @Subscribe
    public void onEventMainThread(RefreshPurchaseEvent event) {
        // Another screen changed purchases, so the list is reloaded from the first page.
        getMyPurchaseList(true);
    }

    /**
     * With isRefresh true the page is reset, so the response replaces the rows. With false, the
     * current page is sent and the response is appended. Every outcome ends in resetEmptyLinear.
     */
    private void getMyPurchaseList(boolean isRefresh) {
        if (isRefresh) {
            currentPage = new MspPage();
        }
        PurchaseManager.getInstance().getMyPurchaseList(context, LoginManager.getInstance().getUser().getAccountId(),
                cateCode, currentPage, new MspServerResponseListener<ArrayList<OldPurchaseInfo>>() {
                    @Override
                    public void onSuccess(ArrayList<OldPurchaseInfo> data, MspPage page) {
                        if (data != null) {
                            // currentPage is still the page that was sent. When it reports index 0
                            // (a refresh or the first load), the old rows are dropped so new ones
                            // replace rather than append.
                            if (currentPage.getCurrentPage() == 0) {
                                purchaseList.clear();
                            }
                            purchaseList.addAll(data);
                            // Keeps the server's page so the next pull-up requests the following
                            // page and hasNext reflects the real data.
                            currentPage = page;
                            resetEmptyLinear();
                            adapter.notifyDataSetChanged();
                        } else {
                            // Null data keeps the existing rows but still stops the refresh
                            // spinner.
                            resetEmptyLinear();
                        }
                    }

                    @Override
                    public void onFailed(String code, String err) {
                        // On failure the rows already shown are kept and only the refresh and
                        // empty state are updated.
                        resetEmptyLinear();
                    }

                    @Override
                    public void onError() {
                        resetEmptyLinear();
                    }
                });
    }

    /**
     * Ends the pull-to-refresh animation and sets the pull mode from currentPage once it finishes.
     * It also shows the empty view when purchaseList has no rows and the list otherwise.
     */
    public void resetEmptyLinear() {
        new FinishRefresh(mPullRefreshListView, new DataResponseListener() {
            @Override
            public void response(Object response) {
                if (!currentPage.isHasNext()) {
                    // With no next page, only pull-down is allowed, so the user cannot ask for
                    // pages that do not exist.
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                }
            }
        }).execute();
        // Runs at once rather than inside the FinishRefresh callback, so the empty state does not
        // wait for the animation.
        if (purchaseList.isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

}
