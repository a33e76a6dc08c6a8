/*
 * Hosts MyFavPurchaseFragment under a simple title bar, passing the intent extras on as fragment
 * arguments and forwarding activity results to the fragment.
 */
package com.midarel.purchase.ui.fav;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.trade.R;

/**
 * 收藏的采购列表页
 *
 */
public class MyFavPurchaseListActivity extends SimpleTitleActivity {
    private FragmentManager fm;
    private MyFavPurchaseFragment purchaseFavFragment;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (purchaseFavFragment != null) {
            // Forwarded by hand so the fragment can pass share results to its adapter's
            // ShareHelper.
            purchaseFavFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_fragment_toolbar;
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();
    }

    @Override
    public void initUI() {
        // Uses the fm set in initData, so initData must run before initUI.
        purchaseFavFragment = (MyFavPurchaseFragment) MyFavPurchaseFragment.newInstance(getIntent().getExtras());
        FragmentMangerHelper.addFragment(fm, R.id.main, purchaseFavFragment, "PurchaseSearchFragment");
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "收藏的采购");
    }


    @Override
    public String getTrackerName() {
        return "采购收藏列表页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
