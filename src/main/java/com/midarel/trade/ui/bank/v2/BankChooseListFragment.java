/*
 * Shows a searchable bank list for picking a bank and hands the picked bank to a listener set from
 * outside. Each load reads the search box and asks OpenTransactionManager for banks. It then
 * refills allList and hotList and builds a fresh BankListAdapter over them. The listener stored by
 * setOnBankChooseListener is passed to each adapter as that adapter is built.
 */
package com.midarel.trade.ui.bank.v2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.base.databinding.SimpleTitleBindFragment;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.manager.trade.OpenTransactionManager;
import com.midarel.order.R;
import com.midarel.order.databinding.TradeActivityBindBankListBinding;
import com.midarel.subject.trade.BankListSubject;

import java.util.ArrayList;

/**
 * 银行选择页面
 */
public class BankChooseListFragment extends SimpleTitleBindFragment {

    private TradeActivityBindBankListBinding binding;
    /**
     * These backing lists belong to this fragment. BankListAdapter receives allList itself and
     * inserts a blank header entry at index 0, which clear() removes on the next load.
     */
    private ArrayList<BankListSubject.BankInfo> allList;
    private ArrayList<BankListSubject.BankInfo> hotList;
    private BankListAdapter adapter;

    private BankListAdapter.OnBankClickListener listener;

    @Override
    public void initTitle() {
        setMiddleView(true, "银行账户");
        setLeftBackView(true);
    }

    @Override
    public void bindUI(ViewDataBinding viewDataBinding) {
        this.binding = (TradeActivityBindBankListBinding) viewDataBinding;
        // Loads once on bind, and again each time the search button is tapped, using whatever text
        // is in the search box.
        getBankList();
        binding.tvSearchOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getBankList();
            }
        });
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.trade_activity_bind_bank_list;
    }

    @Override
    public void initData() {
        allList = new ArrayList<>();
        hotList = new ArrayList<>();
    }

    private void getBankList() {
        String bankName = binding.etSearch.getText().toString();
        OpenTransactionManager.getInstance().getBankList(context, bankName, new ServerResponseListener<BankListSubject>() {
            @Override
            public void onSuccess(BankListSubject data) {
                // Only a response with both lists present replaces the data; otherwise the
                // previous lists and adapter stay as they were.
                if (data != null && data.getBankList() != null && data.getCommonBankList() != null) {
                    allList.clear();
                    hotList.clear();
                    allList.addAll(data.getBankList());
                    hotList.addAll(data.getCommonBankList());
                    adapter = new BankListAdapter(context, allList, hotList);
                    // The listener is copied in here, so setOnBankChooseListener only reaches
                    // adapters built after it is called.
                    adapter.setOnBankClickListener(listener);
                    binding.lvBank.setAdapter(adapter);
                }
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String statusCode, String error) {

            }

            @Override
            public void onError() {

            }
        });
    }


    public void setOnBankChooseListener(BankListAdapter.OnBankClickListener l) {
        this.listener = l;
    }

    public static BankChooseListFragment newInstance() {
        return new BankChooseListFragment();
    }
}
