/*
 * Shows a paged, pull-to-refresh list of point-cost records. bindBaseUI uses the adapter and page
 * handler that initData builds, so initData must run first. bindBaseUI wires the recycler and
 * sends the first request, and each pull gesture calls getList for the first or the next page. The
 * callbacks change infoList, which is the same list the adapter holds: a page-1 response replaces
 * its rows and any other page appends to them. They then switch between the empty view and the
 * list.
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
import com.midarel.model.trade.PointCostInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.FragmentPointCostListBinding;
import com.midarel.trade.ui.adapter.PurchasePointCostAdapter;

import java.util.ArrayList;

/**
 * 积分明细-消耗界面
 * title: PurchasePointCostFragment
 */
public class PurchasePointCostFragment extends BaseBindFragment {

    private FragmentPointCostListBinding binding;
    private QfcLoadView loadView;
    private PurchasePointCostAdapter adapter;
    /**
     * The adapter holds this same list instance, so it is changed in place and never reassigned
     * after initData.
     */
    private ObservableArrayList<PointCostInfo> infoList;
    /**
     * Paging position for this list; the first load passes it as it is, while the pull handlers
     * call getFirstPage or getNextPage on it.
     */
    private TncPageHandler pageHandler;

    /**
     * The bundle is stored as the fragment's arguments; nothing in this class reads them.
     */
    public static Fragment newInstance(Bundle bundle){
        PurchasePointCostFragment fragment = new PurchasePointCostFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_point_cost_list;
    }

    @Override
    public void initData() {
        infoList = new ObservableArrayList<>();
        pageHandler = new TncPageHandler(1);
        adapter = new PurchasePointCostAdapter(context, infoList);
    }

    @Override
    public void bindBaseUI(ViewDataBinding viewDataBinding) {
        binding = (FragmentPointCostListBinding) viewDataBinding;

        loadView = new QfcLoadView(binding.recycler);
        RecyclerView recyclerView = binding.recycler.getRefreshableView();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
        ((DefaultItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        binding.recycler.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // Pull-down asks for the first page; when the response reports current page 1,
                // onSuccess clears the old rows before adding the new ones.
                getList(pageHandler.getFirstPage());
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<RecyclerView> refreshView) {
                // This gesture is offered only while the mode is BOTH, which onSuccess sets only
                // when the last response said another page exists.
                getList(pageHandler.getNextPage());
            }
        });
        // The loading view stays up until the first callback calls showEmpty or restore.
        loadView.showLoading();
        getList(pageHandler);
    }

    private void getList(TncPageHandler paramPageHandle) {
        FinancialDetailsManager.getInstance().getPointCostInfoList(context, paramPageHandle, new MspServerResponseListener<ArrayList<PointCostInfo>>() {
            @Override
            public void onSuccess(ArrayList<PointCostInfo> data, MspPage page) {
                // Null data leaves the rows and pull mode as they were, but the closing steps
                // below still run.
                if(data != null){
                    if(page.getCurrentPage() == 1){
                        infoList.clear();
                    }
                    infoList.addAll(data);
                    // For example, page 1 returns 20 rows with a next page, so the list holds 20
                    // and pull-up is enabled; page 2 then returns 5 with none left, so the list
                    // holds 25 and only pull-down remains.
                    if (page.isHasNext()) {
                        binding.recycler.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        binding.recycler.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                }
                // The same three closing steps run in every callback: refresh the adapter, run
                // FinishRefresh on the pull view, and pick the empty or content view.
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
                // A failure keeps any rows already shown; the empty view appears only if nothing
                // was loaded before.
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
                // Same handling as onFailed, with no error details available.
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
