/*
 * Hosts exactly one search screen, chosen by an int extra and added as a fragment when the
 * activity starts. initData stores the support FragmentManager, and initBaseUI uses it to add the
 * fragment into R.id.main, so fm must be set before initBaseUI runs. The full intent extras bundle
 * is forwarded to the chosen fragment's newInstance, so each fragment reads the same extras the
 * activity received.
 */
package com.midarel.cloth.ui.search;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.pro.yb.ui.search.ProductSearchFragment;
import com.midarel.cloth.ui.pattern.search.PatternSearchFragment;
import com.midarel.company.ui.search.CompanySearchFragment;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.nim.R;

@Route(path = "/activity_company/search/result")
public class SearchResultActivity extends BaseActivity {


    /**
     * Extra key holding one of the TYPE_ constants below. If it is absent, the history screen is
     * used.
     */
    public static final String FIRST_LOAD_TYPE="firstFragment";
    public static final int TYPE_PRODUCT=1;
    public static final int TYPE_COMPANY=2;
    public static final int TYPE_HISTORY=3;
    public static final int TYPE_PATTERN=4;

    private CompanySearchFragment comFragment;
    private ProductSearchFragment proFragment;
    private SearchHistoryFragment historyFragement;
    private PatternSearchFragment patternFragment;

    private FragmentManager fm;

    @Override
    public void initData() {
        fm=getSupportFragmentManager();
    }

    @Override
    public void initBaseUI() {
        initFirstFragment();
    }

    private void initFirstFragment(){

        Bundle bundle=getIntent().getExtras();

        // getExtras must be non-null here. A type value outside the four constants adds no
        // fragment and leaves the container empty.
        int type=bundle.getInt(FIRST_LOAD_TYPE, TYPE_HISTORY);

        switch (type){
            case TYPE_PRODUCT:
                proFragment=(ProductSearchFragment)ProductSearchFragment.newInstance(bundle);
                // The tag string differs from the fragment's class name; any lookup by tag has to
                // use this exact string.
                FragmentMangerHelper.addFragment(fm, R.id.main, proFragment,"YBPicSearchFragment");
                break;
            case TYPE_COMPANY:
                comFragment=(CompanySearchFragment)CompanySearchFragment.newInstance(bundle);
                FragmentMangerHelper.addFragment(fm, R.id.main, comFragment,"CompanySearchFragment");
                break;
            case TYPE_HISTORY:
                historyFragement=(SearchHistoryFragment)SearchHistoryFragment.newInstance(bundle);
                FragmentMangerHelper.addFragment(fm, R.id.main, historyFragement,"SearchHistoryFragment");
                break;
            case TYPE_PATTERN:

                patternFragment=(PatternSearchFragment)PatternSearchFragment.newInstance(bundle);
                FragmentMangerHelper.addFragment(fm, R.id.main, patternFragment,"PatternSearchFragment");

                break;
        }

    }


    @Override
    public int getActivityLayout() {
        return com.midarel.lib.R.layout.activity_fragment_common;
    }
}
