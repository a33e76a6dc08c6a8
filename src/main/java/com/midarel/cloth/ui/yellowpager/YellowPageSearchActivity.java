/*
 * Screen holding a single YellowPageSearchFragment, built from the launching intent's extras and
 * added to the layout's main container.
 */
package com.midarel.cloth.ui.yellowpager;

import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.nim.R;

public class YellowPageSearchActivity extends BaseActivity {
    private FragmentManager fm;
    private YellowPageSearchFragment yellowPageSearchFragment;

    @Override
    public void initData() {
        // fm is set here and used by initBaseUI, so this must run first.
        fm = getSupportFragmentManager();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before any content view is set, which is why it
        // comes before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initBaseUI() {
        yellowPageSearchFragment = (YellowPageSearchFragment) YellowPageSearchFragment.newInstance(getIntent().getExtras());
        // Added to fm under the tag CompanyNonePopFragment, which is the name it can be looked up
        // by later.
        FragmentMangerHelper.addFragment(fm, R.id.main, yellowPageSearchFragment, "CompanyNonePopFragment");
    }

    @Override
    public int getActivityLayout() {
        return com.midarel.lib.R.layout.activity_fragment_common;
    }

    @Override
    public String getTrackerName() {
        return "面料加工列表页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
