/*
 * Hosts OrderConfirmDeliverFragment in the order-confirm container and passes it the launching
 * intent's extras unchanged. It reports to tracking under a fixed page name. initBaseUI relies on
 * mFm having been set in initData.
 */
package com.midarel.trade.ui;

import androidx.fragment.app.FragmentManager;

import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.order.R;

public class OrderConfirmDeliverActivity extends BaseActivity {

    private FragmentManager mFm;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_order_confirm;
    }

    @Override
    public void initData() {
        mFm = getSupportFragmentManager();
    }

    @Override
    public void initBaseUI() {
        // The fragment reads the order id from these extras.
        OrderConfirmDeliverFragment fragment = OrderConfirmDeliverFragment.newInstance(getIntent().getExtras());

        FragmentMangerHelper.addFragment(mFm, R.id.order_confirm_container, fragment, "orderConfirmDeliverFragment");
    }

    @Override
    public String getTrackerName() {
        return "确认发货页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
