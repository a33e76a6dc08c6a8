/*
 * Hosts PurchasePubFragment, reached through the /activity_purchase/pub_edit route, in a window
 * without a title bar. The fragment is built from the launching intent's extras and added to the
 * main container, and activity results are passed on to it.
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

@Route(path = "/activity_purchase/pub_edit")
public class PurchasePubActivity extends BaseActivity {

    private FragmentManager fm;

    private PurchasePubFragment purchasePubFragment;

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
        if (purchasePubFragment != null) {
            // Forwards results that arrive at the activity, so the fragment can handle requests it
            // started.
            purchasePubFragment.onActivityResult(requestCode, resultCode, data);
        }
    }


    @Override
    public void initData() {
        fm = getSupportFragmentManager();
    }

    @Override
    public void initBaseUI() {
        // Relies on fm having been set in initData; the fragment is added under the tag
        // PurchasePubFragment.
        purchasePubFragment = (PurchasePubFragment) PurchasePubFragment.newInstance(getIntent().getExtras());
        FragmentMangerHelper.addFragment(fm, R.id.main, purchasePubFragment, "PurchasePubFragment");
    }

    @Override
    public int getActivityLayout() {
        return com.midarel.cloth.hi.R.layout.pur_activity_pub;
    }
}
