/*
 * Shows a paged, pull-to-refresh list of point-recharge records, built the same way as the cost
 * list but with recharge types. initData creates the shared list, the page handler and the
 * adapter, and bindBaseUI needs all three when it wires the recycler and sends the first request.
 * The pull handlers ask for the first or the next page. Each response either replaces the rows
 * (page 1) or appends to them, sets whether pull-up is allowed, and chooses between the empty view
 * and the list.
 */
package com.midarel.trade.ui;

import android.os.Bundle;

import androidx.databinding.ObservableArrayList;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.model.base.TncPageHandler;
import com.midarel.lib.ui.base.databinding.BaseBindFragment;
import com.midarel.lib.ui.common.FinishRefresh;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.manager.trade.FinancialDetailsManager;
import com.midarel.model.trade.PointRechargeInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.FragmentPointRechargeListBinding;
import com.midarel.trade.ui.adapter.PurchasePointRechargeAdapter;

import java.util.ArrayList;

/**
 * 积分明细-充值界面
 * title: PurchasePointRechargeFragment
 */
public class PurchasePointRechargeFragment extends BaseBindFragment {

    private FragmentPointRechargeListBinding binding;
    private QfcLoadView loadView;
    private PurchasePointRechargeAdapter adapter;
    /**
     * The adapter was given this exact list, so every change here shows up after
     * notifyDataSetChanged.
     */
    private ObservableArrayList<PointRechargeInfo> infoList;
    /**
     * Holds the paging state; getFirstPage and getNextPage on it produce the handler for each
     * request.
     */
    private TncPageHandler pageHandler;

    /**
     * Only stores the bundle as arguments; this class never reads them.
     */
    public static Fragment newInstance(Bundle bundle){
        PurchasePointRechargeFragment fragment = new PurchasePointRechargeFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_point_recharge_list;
    }

    @Override
    public void initData() {
        infoList = new ObservableArrayList<>();
        pageHandler = new TncPageHandler(1);
        adapter = new PurchasePointRechargeAdapter(context, infoList);
    }

    @Override
    public void bindBaseUI(ViewDataBinding viewDataBinding) {
        binding = (FragmentPointRechargeListBinding) viewDataBinding;

        loadView = new QfcLoadView(binding.recycler);
        RecyclerView recyclerView = binding.recycler.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        ((DefaultItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Loading is shown before the listener is attached and stays until a callback replaces it.
        loadView.showLoading();
        binding.recycler.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Reloads from the first page; a response with current page 1 clears the existing
                // rows.
                getList(pageHandler.getFirstPage());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Reachable only in mode BOTH, which is set after a response that reports a next
                // page.
                getList(pageHandler.getNextPage());
            }
        });
        // The first request uses the handler as initially built.
        getList(pageHandler);
    }

    private void getList(TncPageHandler paramPageHandle) {
        FinancialDetailsManager.getInstance().getPointRechargeInfoList(context, paramPageHandle, new MspServerResponseListener<ArrayList<PointRechargeInfo>>() {
            @Override
            public void onSuccess(ArrayList<PointRechargeInfo> data, MspPage page) {
                // A null body changes neither the rows nor the pull mode, yet the adapter refresh
                // and the view choice still happen.
                if(data != null){
                    // For example, a first page of 10 with more to come gives 10 rows and enables
                    // pull-up; a second page of 3 with nothing after gives 13 rows and leaves
                    // pull-down only.
                    if(page.getCurrentPage() == 1){
                        infoList.clear();
                    }
                    infoList.addAll(data);
                    if (page.isHasNext()) {
                        binding.recycler.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        binding.recycler.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                // These closing steps repeat in all three callbacks so the pull state and the
                // empty/content view stay in step whatever the outcome.
                adapter.notifyDataSetChanged();
                new FinishRefresh(binding.recycler,null).execute();
                if(infoList.isEmpty()){
                    loadView.showEmpty();
                }else{
                    loadView.restore();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // On failure the current rows stay, so the empty view shows only when no earlier
                // page has loaded.
                adapter.notifyDataSetChanged();
                new FinishRefresh(binding.recycler,null).execute();
                if(infoList.isEmpty()){
                    loadView.showEmpty();
                }else{
                    loadView.restore();
                }
            }

            @Override
            public void onError() {
                // Handled exactly like a failure.
                adapter.notifyDataSetChanged();
                new FinishRefresh(binding.recycler,null).execute();
                if(infoList.isEmpty()){
                    loadView.showEmpty();
                }else{
                    loadView.restore();
                }
            }
        });
    }
}
