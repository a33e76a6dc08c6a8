/*
 * Hosts LogisticDetailFragment in a single container and forwards the launching intent's extras to
 * it. It also reports itself to tracking under a fixed page name.
 */
package com.midarel.trade.ui;

import androidx.fragment.app.FragmentManager;

import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.order.R;

public class LogisticInfoActivity extends BaseActivity {
    private FragmentManager mFm;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_logistic_info;
    }

    @Override
    public void initData() {
        // initBaseUI reads mFm, so it relies on initData having run first.
        mFm = getSupportFragmentManager();
    }

    @Override
    public void initBaseUI() {
        // The extras are forwarded as the fragment's arguments, so whoever starts this activity
        // must put "orderId" in the intent.
        LogisticDetailFragment fragment = LogisticDetailFragment.newInstance(getIntent().getExtras());
        FragmentMangerHelper.addFragment(mFm, R.id.logistic_info_container, fragment
                , "logisticDetailFragment");
    }

    @Override
    public String getTrackerName() {
        return "查看物流页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }


}
