/*
 * Hosts the registration flow in the shared fragment layout. initData obtains the support
 * FragmentManager, and initBaseUI adds a RegisterStepOneFragment into R.id.main under its
 * class-name tag, so fm must be set before initBaseUI runs.
 */
package com.midarel.login.ui;

import androidx.fragment.app.FragmentManager;

import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.login.R;

public class RegisterActivity extends BaseActivity {

    private FragmentManager fm;
    private RegisterStepOneFragment stepOneFragment;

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
        getIntent().getExtras();

        stepOneFragment = (RegisterStepOneFragment) RegisterStepOneFragment.newInstance();
        FragmentMangerHelper.addFragment(fm, R.id.main, stepOneFragment,"RegisterStepOneFragment");
    }
}
