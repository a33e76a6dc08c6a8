/*
 * Drives the shared search result screen, opened by route with no extras, through the search-type
 * popup. The test switches the type to "企业" and searches for "锦绣", then answers the permission
 * prompt that follows. It waits until the company result fragment is attached, checks the keyword
 * was saved to history, and waits for that fragment's list to show one company. Views are looked
 * up with the R of the search module, since this screen lives there.
 */
package com.midarel.company.ui.search;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.company.CompanyTests.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.search.SearchResultActivity;
import com.midarel.manager.company.CompanyManager;
import com.midarel.route.arouter.ARouterHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The search guide, switched to companies, runs a company search and keeps the keyword in history. */
@RunWith(RobolectricTestRunner.class)
public class SearchGuideTest {
    @Test
    public void companyTypeSearchOpensCompanyResults() {
        start();
        // A fixed location and both location permissions are set up before the search that needs
        // them.
        LocationClient.setLocation(30.0, 120.5);
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                android.Manifest.permission.ACCESS_COARSE_LOCATION, android.Manifest.permission.ACCESS_FINE_LOCATION);
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        ARouterHelper.build("/activity_company/search/result").with(new Bundle()).navigation();
        SearchResultActivity a = follow(SearchResultActivity.class);
        a.findViewById(R.id.search_type_text).performClick();
        // The type menu is a PopupWindow, found as the application's latest one; its "企业" entry is
        // clicked by text.
        PopupWindow pop = org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        withText(pop.getContentView(), "企业").performClick();
        assertEquals("企业", ((TextView) a.findViewById(R.id.search_type_text)).getText().toString());
        EditText et = a.findViewById(R.id.search_et);
        et.setText("锦绣");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The search raises a permission prompt, which has to be agreed before the results
        // fragment appears.
        agreePermissionPrompt();
        waitFor(() -> a.getSupportFragmentManager().findFragmentByTag("ComSearchResultFragment") != null);
        assertTrue(CompanyManager.getInstance().getHistoryKeyword(a).contains("锦绣"));
        // The results fragment is found by its tag and cast to CompanySearchFragment to reach its
        // list.
        CompanySearchFragment f = (CompanySearchFragment) a.getSupportFragmentManager().findFragmentByTag("ComSearchResultFragment");
        waitFor(() -> f.getView() != null && f.getView().findViewById(R.id.company_list) != null);
        android.widget.ListView lv = ((com.handmark.pulltorefresh.library.PullToRefreshListView) f.getView().findViewById(R.id.company_list)).getRefreshableView();
        // The wrapped adapter's count leaves out the header row; one company matches "锦绣".
        waitFor(() -> ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 1);
    }
}
