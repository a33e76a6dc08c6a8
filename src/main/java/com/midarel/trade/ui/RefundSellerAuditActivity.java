/*
 * Hosts the seller's review of a buyer's refund request. initData caches the support fragment
 * manager, and initBaseUI uses it to add a RefundAuditFragment, built from the launching intent's
 * extras, into the layout's container under the tag "refundAuditFragment". Tracking is on, with a
 * fixed page name.
 */
package com.midarel.trade.ui;

import androidx.fragment.app.FragmentManager;

import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.order.R;

/**
 *
 * 卖家审核买家退款申请页面
 */
public class RefundSellerAuditActivity extends BaseActivity {

    private FragmentManager mFm;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_reufnd_seller_audit;
    }

    @Override
    public void initData() {
        mFm = getSupportFragmentManager();

    }

    @Override
    public void initBaseUI() {
        RefundAuditFragment refundAuditFragment = RefundAuditFragment.newInstance(getIntent().getExtras());
        FragmentMangerHelper.addFragment(mFm, R.id.refund_seller_audit_container, refundAuditFragment,"refundAuditFragment");
    }

    @Override
    public String getTrackerName() {
        return "退款退货编辑页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
