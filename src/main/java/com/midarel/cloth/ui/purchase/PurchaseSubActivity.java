/*
 * Hosts PurchaseSubFragment for the /activity_main/purchase_sub route in a window without a title
 * bar, reusing the pur_activity_pub layout. The fragment is built from the intent's extras and
 * added to the main container, and activity results are forwarded to it. The page also declares
 * itself for tracking and supplies its tracker name.
 */
package com.midarel.cloth.ui.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.nim.R;

@Route(path = "/activity_main/purchase_sub")
public class PurchaseSubActivity extends BaseActivity {

    /**
     * Log tag holding the class name.
     */
    private static final String TAG = "PurchaseSubActivity";
    private FragmentManager fm;

    private PurchaseSubFragment purchaseSubFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view is set, so it comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (purchaseSubFragment != null) {
            // Results are forwarded only once the fragment exists, which is after initBaseUI.
            purchaseSubFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void initData() {
        fm = getSupportFragmentManager();
    }

    @Override
    public void initBaseUI() {
        // Relies on fm having been set in initData; the fragment is added under the tag
        // PurchaseSubFragment.
        purchaseSubFragment = (PurchaseSubFragment) PurchaseSubFragment.newInstance(getIntent().getExtras());
        FragmentMangerHelper.addFragment(fm, R.id.main, purchaseSubFragment, "PurchaseSubFragment");
    }

    @Override
    public int getActivityLayout() {
        return com.midarel.cloth.hi.R.layout.pur_activity_pub;
    }

    @Override
    public String getTrackerName() {
        return "查看采购页";
    }

    @Override
    public boolean isTracker() {
        // Opts this page into tracking under the name returned above.
        return true;
    }
}
