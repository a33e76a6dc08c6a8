/*
 * Hosts the purchase search screen: it builds the history fragment from the launching intent's
 * extras, places it in R.id.main, and hands activity results on to it.
 */
package com.midarel.purchase.ui.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.trade.R;

public class PurchaseSearchActivity extends BaseActivity {

    private static final String TAG = "PurchaseSearchActivity";


    private FragmentManager fm;
    private PurchaseSearchHistoryFragment historyFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is added, so this runs ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.pur_activity_pub;
    }

    @Override
    public void initData() {
        // initBaseUI relies on this manager to add the history fragment.
        fm = getSupportFragmentManager();
    }

    @Override
    public void initBaseUI() {
        historyFragment = (PurchaseSearchHistoryFragment) PurchaseSearchHistoryFragment.newInstance(getIntent().getExtras());
        FragmentMangerHelper.addFragment(fm, R.id.main, historyFragment, "PurchaseSearchHistoryFragment");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (historyFragment != null) {
            // Every result is passed on to the history fragment once that fragment has been
            // created.
            historyFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

}
