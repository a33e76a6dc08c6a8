/*
 * Hosts the product detail page registered under the router path "/activity_product/detail". It
 * hands its intent extras unchanged to a ProductDetailFragment placed in R.id.main, sends a count
 * event keyed by the extras' "id", and forwards activity results to that fragment. The fragment
 * manager is taken in initData, and initBaseUI uses it, so initData has to run first.
 */
package com.midarel.pro.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pro.ui.detail.ProductDetailFragment;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.pro.R;

@Route(path = "/activity_product/detail")
public class ProductDetailActivity extends BaseActivity {

    private ProductDetailFragment proFragment;
    private FragmentManager fm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Placed before super.onCreate because window features have to be requested before any
        // content is added to the window.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_fragment_common;
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();
    }

    @Override
    public void initBaseUI() {
        // The extras are expected to carry an "id" string; ProductListAdapter builds such a bundle
        // when it navigates here.
        Bundle args = getIntent().getExtras();
        proFragment = (ProductDetailFragment) ProductDetailFragment.newInstance(args);
        // The fragment is tagged with its class's simple name, and fm must already be set by
        // initData.
        FragmentMangerHelper.addFragment(fm, R.id.main, proFragment, ProductDetailFragment.class.getSimpleName());
        CountManager.getInstance().sendCountEvent(context, "002002001", args.getString("id"), "");
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded explicitly so that the hosted fragment receives results of activities started
        // from this screen.
        proFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        // Name under which this screen is reported by the tracker.
        return "产品详情页";
    }
}
