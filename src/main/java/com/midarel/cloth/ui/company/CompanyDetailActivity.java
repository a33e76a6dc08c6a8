/*
 * Hosts CompanyDetailFragment for the company given by the "id" extra. initData chooses the
 * tracker name by comparing that id with the logged-in user's company id. initBaseUI adds the
 * fragment with the full intent extras and sends a count event for the company. Activity results
 * are forwarded to the fragment, and the back key closes the screen.
 */
package com.midarel.cloth.ui.company;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.manager.login.LoginManager;
import com.midarel.nim.R;

@Route(path = "/activity_company/detail")
public class CompanyDetailActivity extends BaseActivity {

    private FragmentManager fm;

    private CompanyDetailFragment comFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        if (getIntent() != null && getIntent().getExtras() != null) {
            String id = getIntent().getExtras().getString("id", "");
            // The logged-in user's own company is tracked as its shop promotion page; any other
            // company is tracked as a company detail page.
            if (id.equals(LoginManager.getInstance().getUser().getCompanyId())) {
                trackerName = "商铺推广页";
            } else {
                trackerName = "企业详情页";
            }
        }
    }

    @Override
    public void initBaseUI() {
        fm = getSupportFragmentManager();
        Bundle extras = getIntent().getExtras();
        comFragment = (CompanyDetailFragment) CompanyDetailFragment.newInstance(extras);
        // The fragment receives the whole intent extras bundle as its arguments, including "id".
        FragmentMangerHelper.addFragment(fm, R.id.main, comFragment,
                "CompanyDetailFragment");
        CountManager.getInstance().sendCountEvent(context, "006001001", extras.getString("id"), extras.getString("id"));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result to the detail fragment; the null check skips forwarding while no
        // fragment has been created.
        if (comFragment != null) {
            comFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public int getActivityLayout() {
        return com.midarel.lib.R.layout.activity_fragment_common;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Back is consumed on key down and closes the activity, so super never sees it.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public String getTrackerName() {
        return trackerName;
    }


    /**
     * Stays empty when the intent carries no extras, because initData only sets it inside that
     * check.
     */
    private String trackerName = "";

    @Override
    public boolean isTracker() {
        return true;
    }
}
