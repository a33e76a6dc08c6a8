/*
 * Supplies the first registration step as a fragment created through newInstance. Its layout
 * method returns 0, and its title, data and UI hooks have empty bodies.
 */
package com.midarel.login.ui;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.midarel.lib.ui.base.BaseTitleFragment;

public class RegisterStepOneFragment extends BaseTitleFragment {

    public static Fragment newInstance() {
        return new RegisterStepOneFragment();
    }

    @Override
    public int getFragmentLayout() {
        return 0;
    }

    @Override
    public void initBaseTitle(Toolbar titleBar) {

    }

    @Override
    public void initData() {

    }

    @Override
    public void initFragmentUI() {

    }
}
