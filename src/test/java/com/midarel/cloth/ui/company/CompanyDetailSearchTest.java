/*
 * Searches the products of one company, 102, from its shop page. openSearch starts the company
 * server, logs the buyer in, waits for the page to load, taps its search entry and builds the
 * search screen that tap starts. The tests check that an empty keyword is refused with a toast and
 * that a keyword returns this company's single matching product. They also check that a search
 * whose reply has no list, for either the product or the pattern business code, ends on the empty
 * view and not on loading text. No @Before exists, so every test begins with openSearch.
 */
package com.midarel.cloth.ui.company;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.cloth.hi.R;
import com.midarel.company.CompanyTests;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Search one company's fabrics from its page; an empty keyword is refused. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailSearchTest {
    /**
     * Set inside openSearch; searchWithNoList needs it afterwards to change the server's replies.
     */
    private LocalServer server;

    /** Company 102's search screen, opened from its page by a logged-in buyer. */
    private CompanyDetailSearchActivity openSearch() {
        server = CompanyTests.start();
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        Bundle b = new Bundle();
        b.putString("id", "102");
        CompanyDetailActivity d = open(CompanyDetailActivity.class, b);
        // Waits for the company name so the page has loaded before its search entry is tapped.
        waitFor(() -> ((TextView) d.findViewById(R.id.company_name)).getText().length() > 0);
        d.findViewById(R.id.search_in_com).performClick();
        return follow(CompanyDetailSearchActivity.class);
    }

    @Test
    public void searchesOnlyThisCompanysProducts() {
        CompanyDetailSearchActivity a = openSearch();
        EditText et = a.findViewById(R.id.search_et);
        // With the field still empty, the search action only shows a toast and sends no request.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入关键词~", ShadowToast.getTextOfLatestToast());

        et.setText("棉");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result grid exists only after a search with a keyword has run.
        waitFor(() -> a.findViewById(R.id.pull_refresh_grid) != null);
        GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        // Only one product matches the keyword within company 102, so the grid settles at one
        // item.
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // getView with no recycled view inflates a fresh row, whose name field is then read.
        assertEquals("纯棉府绸", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.name)).getText().toString());
    }

    /** Company 102's search screen after a search for "棉", with the server sending no list for businessCode. */
    private CompanyDetailSearchActivity searchWithNoList(String businessCode) {
        CompanyDetailSearchActivity a = openSearch();
        // Set after the page has loaded, so only the search reply lacks its list.
        CompanyTests.noList(server, businessCode);
        EditText et = a.findViewById(R.id.search_et);
        et.setText("棉");
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> a.findViewById(R.id.pull_refresh_grid) != null);
        return a;
    }

    @Test
    public void productSearchWithNoListFromTheServerShowsTheEmptyView() {
        CompanyDetailSearchActivity a = searchWithNoList("openapi.product.solr.search");
        PullToRefreshGridView products = a.findViewById(R.id.pull_refresh_grid);
        // Waits for the empty view inside the grid's parent, then checks that no visible loading
        // text is left there.
        waitFor(() -> ((View) products.getParent()).findViewById(R.id.keyword_search_linear) != null);
        assertNull(shownText((View) products.getParent(), "加载中…"));
    }

    @Test
    public void patternSearchWithNoListFromTheServerShowsTheEmptyView() {
        CompanyDetailSearchActivity a = searchWithNoList("openapi.pattern.solr.search");
        PullToRefreshGridView products = a.findViewById(R.id.pull_refresh_grid);
        // Only the pattern reply has no list here, so the fabric tab still gets its one product.
        waitFor(() -> products.getRefreshableView().getAdapter().getCount() == 1);
        // The fabric tab found its product, so the empty view can only be the pattern tab's.
        waitFor(() -> a.findViewById(R.id.keyword_search_linear) != null);
        // The whole window is searched, because the pattern tab's view is not under the grid's
        // parent.
        assertNull(shownText(a.getWindow().getDecorView(), "加载中…"));
    }
}
