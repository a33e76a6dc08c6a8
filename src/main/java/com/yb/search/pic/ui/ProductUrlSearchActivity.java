/*
 * Shows a YBPicSearchFragment built directly from the launching intent's extras, with no album
 * step, and forwards activity results to it.
 */
package com.yb.search.pic.ui;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.search.R;

@Route(path = "/activity_search/productssss")
public class ProductUrlSearchActivity extends BaseActivity {

    private FragmentManager fm;
    private YBPicSearchFragment picSearchFragment;

    @Override
    public int getActivityLayout() {
        return R.layout.activity_pic_search;
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();

    }

    @Override
    public void initBaseUI() {
        // The extras are passed unchanged, so the caller supplies the fragment's arguments.
        picSearchFragment = (YBPicSearchFragment) YBPicSearchFragment.newInstance(getIntent().getExtras());
        FragmentMangerHelper.addFragment(fm, R.id.main, picSearchFragment, "YBPicSearchFragment");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the result to the search fragment only; it passes it on to the pages it added
        // itself.
        for(Fragment fragment : fm.getFragments()){
            // Compared by identity, so nothing is forwarded if the manager no longer holds this
            // instance.
            if (fragment == picSearchFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}
