/*
 * Settings host activity whose content is a single AccountSafeFragment added into the main_setting
 * container, with activity results forwarded to that fragment.
 */
package com.midarel.cloth.ui.set;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

import androidx.fragment.app.FragmentManager;

import com.midarel.cloth.hi.R;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;

public class SettingActivity extends BaseActivity {

    FragmentManager fm;
    private AccountSafeFragment settingFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, so this comes ahead of
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();

    }

    @Override
    public void initBaseUI() {
        settingFragment = (AccountSafeFragment) AccountSafeFragment.newInstance();
        // Relies on fm having been set by initData beforehand.
        FragmentMangerHelper.addFragment(fm, R.id.main_setting, settingFragment, AccountSafeFragment.class.getSimpleName());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded explicitly to the fragment held in settingFragment.
        settingFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_setting;
    }

}
