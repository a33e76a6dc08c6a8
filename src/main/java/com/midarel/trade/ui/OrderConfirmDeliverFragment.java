/*
 * Collects a logistics company and a tracking number for one order and submits them through
 * TradeManager.deliverTrade. The order id comes from the "orderId" argument read in initData. On
 * success the fragment posts a DeliverEvent carrying that id and finishes the host activity; on
 * failure it only shows a toast.
 */
package com.midarel.trade.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.midarel.eventbus.events.order.DeliverEvent;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.trade.TradeManager;
import com.midarel.order.R;

import org.greenrobot.eventbus.EventBus;

public class OrderConfirmDeliverFragment extends SimpleTitleFragment {


    private EditText mEd_com;
    private EditText mEd_num;
    private Button mBt_logistic_input;

    private String mOrderId;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the soft keyboard hidden when the page opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "确认发货");
    }

    @Override
    public void initFragmentUI() {

        mEd_com = rootView.findViewById(R.id.ed_logistic_com);
        mEd_num = rootView.findViewById(R.id.ed_logistic_num_input);
        mBt_logistic_input = rootView.findViewById(R.id.bt_commit_logistic_input);

        mBt_logistic_input.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Both inputs are trimmed, so entries made only of whitespace count as empty and
                // are rejected below.
                String logistics_com = mEd_com.getText().toString().trim();
                String logistics_num = mEd_num.getText().toString().trim();


                if (TextUtils.isEmpty(logistics_com)) {
                    Toast.makeText(context, "物流公司不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (TextUtils.isEmpty(logistics_num)) {
                    Toast.makeText(context, "物流单号不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }

                // Sends the trimmed values with the order id from the arguments.
                TradeManager.getInstance().deliverTrade(context, mOrderId, logistics_com, logistics_num, new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        // The event is posted before finishing so that subscribers learn which
                        // order was delivered.
                        EventBus.getDefault().post(new DeliverEvent(mOrderId));
                        ToastUtil.showToast(context, "签发成功！");
                        // The activity may already be gone when the callback arrives, hence the
                        // null check.
                        if (getActivity() != null) {
                            getActivity().finish();
                        }
                    }

                    @Override
                    public void onFailed(String resultCode, String msg) {
                        ToastUtil.showToast(context, "签发失败！");
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        });
    }

    public static OrderConfirmDeliverFragment newInstance(Bundle extras) {
        OrderConfirmDeliverFragment fragment = new OrderConfirmDeliverFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    @Override
    public void initData() {
        // If the key is missing this is null, and it goes straight to deliverTrade and
        // DeliverEvent.
        mOrderId = getArguments().getString("orderId");
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_logistic_input;
    }
}
