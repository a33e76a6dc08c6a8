/*
 * Shows the logistics details of one order. The hosting code passes a Bundle holding "orderId"
 * through newInstance. bindUI sends that id to TradeManager and hands the returned LogisticInfo to
 * the data-binding layout.
 */
package com.midarel.trade.ui;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.base.databinding.SimpleTitleBindFragment;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.trade.TradeManager;
import com.midarel.model.trade.LogisticInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.FragmentLogisticBinding;

public class LogisticDetailFragment extends SimpleTitleBindFragment {
    public static LogisticDetailFragment newInstance(Bundle bundle){
        LogisticDetailFragment fragment = new LogisticDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_logistic_detail;
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "物流信息");
    }

    @Override
    public void initData() {

    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        final FragmentLogisticBinding logisticBinding = (FragmentLogisticBinding)binding;
        // Arguments must be set, since getArguments() is used without a null check; newInstance
        // always sets them from the Bundle it is given.
        String orderId = getArguments().getString("orderId");
        TradeManager.getInstance().getLogisticInfo(context, orderId, new ServerResponseListener<LogisticInfo>() {
            @Override
            public void onSuccess(LogisticInfo data) {
                logisticBinding.setLogisticInfo(data);
            }

            @Override
            public void onFailed(String stateCode, String message) {
                // A failure shows the server's message, and the layout keeps no LogisticInfo;
                // onError below shows nothing at all.
                ToastUtil.showToast(message);
            }

            @Override
            public void onError() {

            }
        });

    }
}
