/*
 * Shows a paged, pull-to-refresh list of orders for the trade state and buyer-or-seller type
 * passed in the arguments. initData registers for EventBus and creates the list, cursor and
 * adapter. bindBaseUI then wires the adapter to the recycler, shows a loading view and fetches the
 * first page. Pull-down reloads from the top and pull-up appends the next page, both through
 * getMyTradeList, which updates the shared orderList and currentPage and chooses the refresh mode.
 * Each subscribed order or refund event reloads from the top, and onDestroy unregisters.
 */
package com.midarel.trade.ui;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midarel.eventbus.events.order.ApplyRefundSuccessEvent;
import com.midarel.eventbus.events.order.CancelOrderEvent;
import com.midarel.eventbus.events.order.CancelRefundEvent;
import com.midarel.eventbus.events.order.ConfirmOrderEvent;
import com.midarel.eventbus.events.order.ConfirmRefundEvent;
import com.midarel.eventbus.events.order.ConfirmRevEvent;
import com.midarel.eventbus.events.order.DeliverEvent;
import com.midarel.eventbus.events.order.EditOrderEvent;
import com.midarel.eventbus.events.order.PayOrderEvent;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.ui.base.databinding.BaseBindFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.trade.TradeManager;
import com.midarel.model.trade.OrderInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.FragmentTradeListBinding;
import com.midarel.trade.ui.adapter.OrderRecycleViewAdapter;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class TradeListFragment extends BaseBindFragment {

    /**
     * Read from "trade_type" and passed unchanged to TradeManager with each request.
     */
    private String tradeType;
    /**
     * Read from "searchType" with getInt, so a missing key gives 0. Passed to the adapter, and to
     * the detail screen as "userType".
     */
    private Integer searchType;

    private FragmentTradeListBinding fragBinding;
    /**
     * Paging cursor. It is replaced by the page returned from each successful request; a reload
     * from the top requests with a new MspPage instead.
     */
    private MspPage currentPage;
    /**
     * Wraps the recycler to switch between loading, empty and content states.
     */
    private QfcLoadView loadView;
    //orderlist
    private ArrayList<OrderInfo> orderList;
    /**
     * Built over orderList in initData; each change to that list is followed by
     * notifyDataSetChanged.
     */
    private OrderRecycleViewAdapter adapter;

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_trade_list;
    }

    @Override
    public void initData() {
        // Paired with unregister in onDestroy; until then every subscribed event triggers a
        // reload.
        EventBus.getDefault().register(this);
        //交易状态
        tradeType = getArguments().getString("trade_type");
        //订单类型，卖家还是买家
        searchType = getArguments().getInt("searchType");
        orderList = new ArrayList<>();
        currentPage = new MspPage();
        // All three must exist before bindBaseUI, which attaches the adapter and starts the first
        // request.
        adapter = new OrderRecycleViewAdapter(context,orderList,searchType);
    }


    @Override
    public void bindBaseUI(ViewDataBinding binding) {
        fragBinding = (FragmentTradeListBinding) binding;

        //recycleView的条目点击事件
        adapter.setOnItemClickListener(new OrderRecycleViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Bundle mBundle = new Bundle();
                // The position indexes orderList directly, so the adapter rows must match that
                // list's order.
                mBundle.putString("orderId", orderList.get(position).getOrderId());
                // 订单类型
                mBundle.putInt("userType", searchType);
                CommonUtils.jumpTo(context, MyTradeDetailActivity.class, mBundle);
            }
        });
        // Long press is accepted but does nothing.
        adapter.setOnItemLongClickListener(new OrderRecycleViewAdapter.OnItemLongClickListener() {
            @Override
            public void onItemLongClick(View view, int position) {

            }
        });

        loadView = new QfcLoadView(fragBinding.recycler);

        fragBinding.recycler.getRefreshableView().setAdapter(adapter);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        fragBinding.recycler.getRefreshableView().setLayoutManager(manager);
        // The loading view stays until the first callback calls showEmpty or restore.
        loadView.showLoading();
        getMyTradeList(true);

        // Pull-down passes true to replace the rows; pull-up passes false to append the next page.
        fragBinding.recycler.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getMyTradeList(true);
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                getMyTradeList(false);
            }
        });
    }

    /**
     * The bundle becomes the arguments; initData reads "trade_type" and "searchType" from it.
     */
    public static Fragment newInstance(Bundle bundle) {
        TradeListFragment tradeListFragment = new TradeListFragment();
        tradeListFragment.setArguments(bundle);
        return tradeListFragment;
    }

    /**
     *
     * @param clearListFlag
     *            :是否需要清空列表数据
     */
    private void getMyTradeList(final boolean clearListFlag) {
        // A reload sends a new cursor so the request asks for the first page. Pull-up sends the
        // cursor from the last success instead.
        // 第一次查的标志，当请求第一次时将可能存在的状态清除
        MspPage requestPage = clearListFlag ? new MspPage() : currentPage;
        // For example, after a first page whose cursor reports a next page, pull-up sends that
        // cursor, and the page returned with it becomes the cursor for the following pull-up.
        TradeManager.getInstance().getMyTradeList(context, tradeType, searchType, requestPage,
                new MspServerResponseListener<ArrayList<OrderInfo>>() {

                    @Override
                    public void onSuccess(ArrayList<OrderInfo> datum, MspPage page) {
                        // A null list leaves the rows and the cursor untouched and is handled
                        // like onError.
                        if (datum != null) {
                            // Rows are cleared only once a reload succeeds, so a failed reload
                            // leaves the old rows on screen.
                            if (clearListFlag) {
                                orderList.clear();
                            }
                            orderList.addAll(datum);
                            fragBinding.setList(orderList);
                            // Set before the FinishRefresh callback below reads currentPage, so
                            // the mode reflects this response.
                            currentPage = page;
                            adapter.notifyDataSetChanged();

                            new FinishRefresh(fragBinding.recycler,
                                    new DataResponseListener() {
                                        @Override
                                        public void response(Object result) {
                                            // With no next page only pull-down stays enabled;
                                            // otherwise pull-up is enabled too, so pull-up stops
                                            // being offered once the last page has loaded.
                                            if (!currentPage.isHasNext()) {
                                                fragBinding.recycler.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                            } else {
                                                fragBinding.recycler.setMode(PullToRefreshBase.Mode.BOTH);
                                            }
                                        }
                                    }).execute();

                            // Checked after the append, so a reload that returns zero orders shows
                            // the empty view.
                            if (orderList.isEmpty()) {
                                loadView.showEmpty();
                            } else {
                                loadView.restore();
                            }
                        } else {
                            onError();
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String message) {
                        // Failure leaves rows and cursor as they were. The mode comes from the
                        // last successful page, or from the initial MspPage if none has loaded.
                        adapter.notifyDataSetChanged();
                        new FinishRefresh(fragBinding.recycler,
                                new DataResponseListener() {
                                    @Override
                                    public void response(Object result) {
                                        if (!currentPage.isHasNext()) {
                                            fragBinding.recycler.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        } else {
                                            fragBinding.recycler.setMode(PullToRefreshBase.Mode.BOTH);
                                        }
                                    }
                                }).execute();
                        if (orderList.isEmpty()) {
                            loadView.showEmpty();
                        } else {
                            loadView.restore();
                        }
                    }

                    @Override
                    public void onError() {
                        // Same steps as onFailed: rows and cursor stay, and the empty view shows
                        // only if no rows remain.
                        adapter.notifyDataSetChanged();
                        new FinishRefresh(fragBinding.recycler,
                                new DataResponseListener() {
                                    @Override
                                    public void response(Object result) {
                                        if (!currentPage.isHasNext()) {
                                            fragBinding.recycler.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                                        } else {
                                            fragBinding.recycler.setMode(PullToRefreshBase.Mode.BOTH);
                                        }
                                    }
                                }).execute();
                        if (orderList.isEmpty()) {
                            loadView.showEmpty();
                        } else {
                            loadView.restore();
                        }

                    }
                });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here ends the event-driven reloads enabled by registration in initData.
        EventBus.getDefault().unregister(this);
    }

    /**
     * 编辑订单事件
     */
    @Subscribe
    public void onEventMainThread(EditOrderEvent event) {
      // This and every handler below reload from the top with a new cursor, replacing the rows
      // once the request succeeds.
      getMyTradeList(true);
    }

    /**
     * 取消订单事件处理
     * @param event
     */
    @Subscribe
    public void onEventMainThread(CancelOrderEvent event) {
        getMyTradeList(true);
    }

    /**
     * 支付订单处理事件
     * @param event
     */
    @Subscribe
    public void onEventMainThread(PayOrderEvent event) {
        getMyTradeList(true);
    }

    /**
     * 确认订单处理事件
     * @param event
     */
    @Subscribe
    public void onEventMainThread(ConfirmOrderEvent event) {
        getMyTradeList(true);
    }

    /**
     * 取消退款事件
     * @param event
     */
    @Subscribe
    public void onEventMainThread(CancelRefundEvent event) {
        getMyTradeList(true);
    }

    /**
     * 发货事件处理
     * @param event
     */
    @Subscribe
    public void onEventMainThread(DeliverEvent event) {
        getMyTradeList(true);
    }

    /**
     * 申请退款成功回调
     * @param event
     */
    @Subscribe
    public void onEventMainThread(ApplyRefundSuccessEvent event){
        getMyTradeList(true);
    }

    /**
     *
     * 确认退货退款
     * @param event
     */

    @Subscribe
    public void onEventMainThread(ConfirmRefundEvent event){
        getMyTradeList(true);
    }

    /**
     * 确认收货事件
     * @param event
     */
    @Subscribe
    public void onEventMainThread(ConfirmRevEvent event){
        getMyTradeList(true);
    }
}
