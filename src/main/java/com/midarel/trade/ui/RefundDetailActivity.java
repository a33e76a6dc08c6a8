/*
 * Hosts the refund and return detail screen. initData caches the support fragment manager, which
 * initBaseUI uses to add a RefundDetailFragment built from the launching intent's extras into the
 * layout's container under the tag "RefundDetailFragment". Tracking is on, with a fixed page name.
 */
package com.midarel.trade.ui;

import androidx.fragment.app.FragmentManager;

import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.order.R;

/**
 *
 * 退款退货详情页
 */
public class RefundDetailActivity extends BaseActivity {

    private FragmentManager mFm;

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
        RefundDetailFragment refundDetailFragment = RefundDetailFragment.newInstance(getIntent().getExtras());
        FragmentMangerHelper.addFragment(mFm, R.id.refund_fragment_container, refundDetailFragment,"RefundDetailFragment");

    }
    @Override
    public boolean isTracker(){
        return true;
    }

    @Override
    public String getTrackerName(){
        return "退款退货详情页";
    }
}
