/*
 * Hosts the refund application screen: it builds a RefundApplyFragment from the launching intent's
 * extras, adds it to the container under a fixed tag, and passes activity results on to it.
 */
package com.midarel.trade.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.order.R;

/**
 * Desc: 申请退款退货 , 跳转逻辑处理界面
 */
public class RefundActivity extends BaseActivity {
    private FragmentManager mFm;
    private RefundApplyFragment mRefundApplyFragment;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_fragment_refund;
    }

    @Override
    public void initData() {
        mFm = getSupportFragmentManager();
    }

    @Override
    public void initBaseUI() {
        mRefundApplyFragment = RefundApplyFragment.newInstance(getIntent().getExtras());
        FragmentMangerHelper.addFragment(mFm, R.id.refund_fragment_container, mRefundApplyFragment, "refundApplyFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results delivered to the activity so the fragment can handle requests started
        // through it.
        mRefundApplyFragment.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public String getTrackerName() {
        // Fixed page label for tracking, which isTracker turns on.
        return "退款退货申请页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
