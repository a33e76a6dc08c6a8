/*
 * Shows a paged list of fund-detail order entries inside a pull-to-refresh RecyclerView. initData
 * creates the list, a page handler starting at page 1 and an adapter over that same list.
 * bindBaseUI then wires these up and uses them for the first load. Pulling down reloads from the
 * first page and pulling up asks for the next one. Each server reply either replaces or extends
 * the shared list before the adapter is told to redraw.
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
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.manager.trade.FinancialDetailsManager;
import com.midarel.model.trade.FinancialDetailsOrderInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.FragmentFundsDetailsBinding;
import com.midarel.trade.ui.adapter.FinancialDetailsOrderAdapter;

import java.util.ArrayList;

public class FinancialDetailsOrderFragment extends BaseBindFragment{
    private FragmentFundsDetailsBinding binding;
    /**
     * The adapter and the layout binding share this list, so changes made here are what the screen
     * shows.
     */
    private ObservableArrayList<FinancialDetailsOrderInfo> infoList;
    private FinancialDetailsOrderAdapter adapter;
    private TncPageHandler pageHandler;
    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_funds_details;
    }

    @Override
    public void bindBaseUI(ViewDataBinding binding) {
        this.binding=(FragmentFundsDetailsBinding)binding;
        this.binding.setList(infoList);
        RecyclerView refreshableView = this.binding.recycler.getRefreshableView();
        refreshableView.setLayoutManager(new LinearLayoutManager(context));
        refreshableView.setAdapter(adapter);
        ((DefaultItemAnimator) refreshableView.getItemAnimator())
                .setSupportsChangeAnimations(false);
        this.binding.recycler
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<RecyclerView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<RecyclerView> refreshView) {
                        getList(pageHandler.getFirstPage());
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<RecyclerView> refreshView) {
                        getList(pageHandler.getNextPage());
                    }
                });
        // The first load uses the handler as created, which starts at page 1.
        getList(pageHandler);
    }

    @Override
    public void initData() {
        infoList=new ObservableArrayList<>();
        pageHandler=new TncPageHandler(1);
        adapter=new FinancialDetailsOrderAdapter(infoList);
    }

    public static Fragment newInstance(Bundle bundle){
        Fragment fragment=new FinancialDetailsOrderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    private void getList(TncPageHandler pageHandler) {
        FinancialDetailsManager.getInstance().getFinancialDetailOrderList(context,pageHandler,
                new MspServerResponseListener<ArrayList<FinancialDetailsOrderInfo>>() {

                    @Override
                    public void onSuccess(ArrayList<FinancialDetailsOrderInfo> list, MspPage page) {
                        // This checks the handler passed to getList, not the field. A first-page
                        // request clears the old rows, and any other page appends after them.
                        if (pageHandler.isFirst())
                            infoList.clear();
                        infoList.addAll(list);
                        // Load-more stays on only while the server reports another page. For
                        // example, page 1 with more to come gives BOTH, while the last page leaves
                        // only pull-down.
                        if (page.isHasNext()) {
                            binding.recycler.setMode(PullToRefreshBase.Mode.BOTH);
                        } else {
                            binding.recycler.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        }
                        adapter.notifyDataSetChanged();
                        // Every outcome, success or failure, ends the refresh so the pull
                        // indicator does not keep spinning.
                        new FinishRefresh(binding.recycler, null).execute();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMessage) {
                        new FinishRefresh(binding.recycler, null).execute();
                    }

                    @Override
                    public void onError() {
                        new FinishRefresh(binding.recycler, null).execute();
                    }
                });
    }
}
