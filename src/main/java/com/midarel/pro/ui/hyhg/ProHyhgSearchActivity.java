/*
 * Hosts the pattern search screen as a single fragment added into the fl_main container of a
 * shared fragment-and-toolbar layout, under a fixed title with a back button.
 */
package com.midarel.pro.ui.hyhg;

import android.os.Bundle;

import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.base.databinding.SimpleTitleBindActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.pro.R;

public class ProHyhgSearchActivity extends SimpleTitleBindActivity {
    private ProHyhgSearchFragment searchFragment;
    @Override
    public void initTitle() {
        setMiddleView(true, "花型搜索");
        setLeftBackView(true);
    }

    @Override
    public void bindUI(ViewDataBinding rootBinding) {
        // A fresh fragment built from an empty Bundle is added under the tag
        // "ProHyhgSearchFragment"; the layout from getActivityLayout must contain fl_main.
        searchFragment = ProHyhgSearchFragment.newInstance(new Bundle());
        FragmentMangerHelper.addFragment(getSupportFragmentManager(),R.id.fl_main,searchFragment,"ProHyhgSearchFragment");
    }

    @Override
    public void initData() {}

    @Override
    public int getActivityLayout() {
        return R.layout.activity_bind_fragment_toolbar;
    }
    @Override
    public String getTrackerName() {
        // Matches the screen_name that the main page logs when its search box is tapped.
        return "花型设计关键词搜索列表页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
