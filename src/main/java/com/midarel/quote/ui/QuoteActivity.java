/*
 * Hosts a single QuoteFragment in R.id.main, created from the launching intent's extras, and
 * forwards activity results to it.
 */
package com.midarel.quote.ui;

import android.content.Intent;

import androidx.fragment.app.FragmentManager;

import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.trade.R;

public class QuoteActivity extends BaseActivity {

    private QuoteFragment quoteFragment;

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
        // Looks the fragment up by tag first, so a fragment restored after recreation is reused
        // instead of a second one being added. This depends on fm, which is assigned in initData.
        quoteFragment = (QuoteFragment) fm.findFragmentByTag("QuoteFragment");
        if (quoteFragment == null) {
            quoteFragment = (QuoteFragment) QuoteFragment.newInstance(getIntent().getExtras());
            FragmentMangerHelper.addFragment(fm, R.id.main, quoteFragment, "QuoteFragment");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes each result on so the fragment receives results for requests it started.
        quoteFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public String getTrackerName() {
        return "报价页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
