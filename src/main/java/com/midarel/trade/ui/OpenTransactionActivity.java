/*
 * Hosts the open-transaction fragment in the shared single-container layout and routes hardware
 * key presses to it. initBaseUI uses the fragment manager that initData stores, so initData has to
 * run first.
 */
package com.midarel.trade.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.base.callback.OnKeyDownCallBack;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.order.R;

@Route(path = "/activity_trade/open_transaction")
public class OpenTransactionActivity extends BaseActivity {

    private FragmentManager fm;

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
        // The launching intent's extras are passed through, or an empty Bundle when there are
        // none, so the fragment always gets non-null arguments.
        OpenTransactionFragment openTransactionFragment = (OpenTransactionFragment) OpenTransactionFragment.newInstance(getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle());
        FragmentMangerHelper.addFragment(fm, R.id.main, openTransactionFragment, "OpenTransactionFragment");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Whichever fragment sits in R.id.main at the moment of the key press decides the
        // handling. If it implements OnKeyDownCallBack, its return value replaces the default
        // behaviour, which lets it consume the back key.
        Fragment fragment = fm.findFragmentById(R.id.main);
        if (fragment instanceof OnKeyDownCallBack) {
            return ((OnKeyDownCallBack) fragment).onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
