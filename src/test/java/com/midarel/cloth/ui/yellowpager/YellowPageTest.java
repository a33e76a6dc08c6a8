/*
 * Robolectric tests of the yellow-page screens. The category page's WebView client catches URLs
 * under one web base and turns them into native screens: the company list, a web detail page, a
 * product, or a phone dial. The tests feed URLs directly to shouldOverrideUrlLoading on the client
 * that the shadow reports, instead of loading real pages. They also cover following a company from
 * the list, and show that a refused search ends in an empty list. setUp starts the server, fixes
 * the device location, grants location permission and logs the buyer in.
 */
package com.midarel.cloth.ui.yellowpager;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.company.CompanyTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.company.CompanyDetailActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Yellow-page category web, its company list with follow, and the web detail page. */
@RunWith(RobolectricTestRunner.class)
public class YellowPageTest {
    /**
     * All page and intercepted URLs in these tests sit under this base.
     */
    private static final String WEB = "https://m.fabric-portal.example/webapp/yellow-company/";
    private LocalServer server;

    @Before
    public void setUp() {
        server = start();
        LocationClient.setLocation(30.0, 120.5);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION);
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
    }

    /**
     * The WebViewClient the activity installed, read from the shadow so tests can hand it URLs.
     */
    private static WebViewClient client(WebView wv) {
        return shadowOf(wv).getWebViewClient();
    }

    @Test
    public void categoryLinkOpensCompanyListThatFollowsAndOpensDetail() {
        // live returns the server's own record, so this edit shows up in what the list search
        // returns for company 101.
        live(server, "companies", "101").put("compModel", "制造商、工厂");
        Bundle b = new Bundle();
        b.putString("entrans", "");
        YellowPageActivity page = open(YellowPageActivity.class, b);
        WebView wv = page.findViewById(R.id.wv_page_yellow);
        // On opening, the page loads the category page with an fc parameter.
        assertTrue(shadowOf(wv).getLastLoadedUrl().startsWith(WEB + "categoryPage.html?fc="));
        // The percent-encoded cateName arrives in the next intent decoded as 丝绸, and cateId is
        // passed on unchanged.
        client(wv).shouldOverrideUrlLoading(wv, WEB + "list.html?cateName=%E4%B8%9D%E7%BB%B8&cateId=004001");
        agreePermissionPrompt();
        Intent next = nextStarted(YellowPageSearchActivity.class);
        assertEquals("丝绸", next.getStringExtra("cateName"));
        assertEquals("004001", next.getStringExtra("cateId"));

        YellowPageSearchActivity a = org.robolectric.Robolectric.buildActivity(YellowPageSearchActivity.class, next).setup().get();
        assertEquals("丝绸", ((TextView) a.findViewById(R.id.cate_name)).getText().toString());
        waitFor(() -> a.findViewById(R.id.company_list) != null);
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.company_list)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter. Counting the
        // wrapped adapter counts only companies, not headers.
        waitFor(() -> ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 1);
        // The first company row comes after the headers, so the headers' count is its position in
        // the list adapter.
        int first = lv.getHeaderViewsCount();
        android.view.View row = lv.getAdapter().getView(first, null, lv);
        assertEquals("柯桥锦绣纺织", ((TextView) row.findViewById(R.id.company_name)).getText().toString());

        row.findViewById(R.id.fav_tv).performClick();
        // The follow is saved on the server asynchronously. The wait ends when collects holds two
        // records, and the first one's fromId is 101.
        waitFor(() -> server.getRecords("collects").size() == 2);
        assertEquals("101", server.getRecords("collects").get(0).getString("fromId"));
        lv.performItemClick(row, first, 0);
        assertEquals("101", nextStarted(CompanyDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void webDetailOpensFromCategoryPageAndNeedsUrl() {
        YellowPageActivity page = open(YellowPageActivity.class, new Bundle());
        WebView wv = page.findViewById(R.id.wv_page_yellow);
        // A compDetail URL opens the web detail activity, with the percent-encoded title passed on
        // as 锦绣.
        client(wv).shouldOverrideUrlLoading(wv, WEB + "compDetail.html?companyId=101&title=%E9%94%A6%E7%BB%A3");
        Intent next = nextStarted(YellowPageADActivity.class);
        assertEquals("锦绣", next.getStringExtra("title"));
        YellowPageADActivity ad = org.robolectric.Robolectric.buildActivity(YellowPageADActivity.class, next).setup().get();
        WebView adWv = ad.findViewById(R.id.wv_page_yellow);
        assertTrue(shadowOf(adWv).getLastLoadedUrl().startsWith(WEB + "compDetail.html?companyId=101"));
        client(adWv).shouldOverrideUrlLoading(adWv, "tel://057580000001");
        assertEquals("tel:057580000001", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getData().toString());

        // Started without any URL in its extras, the detail activity finishes at once and shows
        // the network-failure toast.
        YellowPageADActivity none = open(YellowPageADActivity.class, new Bundle());
        assertTrue(none.isFinishing());
        assertEquals("连接失败，请检查网络设置", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void productLinkWithOnlyItsAdIdOpensTheProduct() {
        YellowPageActivity page = open(YellowPageActivity.class, new Bundle());
        WebView wv = page.findViewById(R.id.wv_page_yellow);
        // A product URL carrying only advRefId is handled (the method returns true) and opens
        // product 202.
        assertTrue(client(wv).shouldOverrideUrlLoading(wv, WEB + "product.html?advRefId=202"));
        assertEquals("202", nextStarted(com.midarel.pro.ui.ProductDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void refusedCompanySearchShowsTheEmptyListNotTheLoadingView() {
        // the server no longer knows the yellow-page company search, so it refuses it
        handlers(server).remove("openapi.company.solr.search.yellow");
        Bundle b = new Bundle();
        b.putString("cateName", "丝绸");
        b.putString("cateId", "004001");
        YellowPageSearchActivity a = open(YellowPageSearchActivity.class, b);
        // Waits until the list itself is visible. A refused search must end by showing it with no
        // companies, not by staying on the loading view.
        waitFor(() -> a.findViewById(R.id.company_list) != null && a.findViewById(R.id.company_list).getVisibility() == android.view.View.VISIBLE);
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.company_list)).getRefreshableView();
        assertEquals(0, ((android.widget.HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
    }
}
