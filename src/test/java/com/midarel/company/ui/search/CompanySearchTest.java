/*
 * Tests the company search results screen against a local server. Each test starts with a fixed
 * location (latitude 30.0, longitude 120.5) and a logged-in buyer. The results helper opens the
 * screen through its route and picks up the started activity. The row helpers read the first
 * company past the list header. The tests then run searches, apply the region, nearest and
 * business-mode filters, follow and open a company, and check the rows after each step.
 */
package com.midarel.company.ui.search;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.company.CompanyTests.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.cloth.ui.company.CompanyDetailActivity;
import com.midarel.cloth.ui.search.SearchResultActivity;
import com.midarel.company.R;
import com.midarel.route.arouter.ARouterHelper;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Company search by keyword after a location fix, with the region, nearest and business-mode filters, follow from a row. */
@RunWith(RobolectricTestRunner.class)
public class CompanySearchTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = start();
        // The location is set before any search so the nearest-distance filter has a position to
        // work from.
        LocationClient.setLocation(30.0, 120.5);
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
    }

    /**
     * Counts data rows only; the header view is not included.
     */
    private static int rows(ListView lv) {
        return ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount();
    }

    /**
     * Position 1 is the first company row, since the header takes position 0.
     */
    private static android.view.View row(ListView lv) {
        return lv.getAdapter().getView(1, null, lv);
    }

    private static String name(ListView lv) {
        return ((TextView) row(lv).findViewById(R.id.company_name)).getText().toString();
    }

    /** The company search results, opened by the route the search screens use. */
    private static SearchResultActivity results(String keyword) {
        Bundle b = new Bundle();
        b.putInt("firstFragment", 2);
        b.putString("keyword", keyword);
        // The screen is opened by route rather than by class; follow then returns the activity
        // this navigation started.
        ARouterHelper.build("/activity_company/search/result").with(b).navigation();
        SearchResultActivity a = follow(SearchResultActivity.class);
        waitFor(() -> a.findViewById(R.id.company_list) != null);
        return a;
    }

    private static ListView list(SearchResultActivity a) {
        return ((PullToRefreshListView) a.findViewById(R.id.company_list)).getRefreshableView();
    }

    @Test
    public void searchesFiltersFollowsAndOpens() {
        // Giving 102 the mode "贸易公司" makes the manufacturer filter drop it while the second mode
        // option keeps it.
        live(server, "companies", "102").put("compModel", "贸易公司");
        SearchResultActivity a = results("真丝");
        ListView lv = list(a);
        waitFor(() -> rows(lv) == 1);
        assertEquals("柯桥锦绣纺织", name(lv));

        EditText et = a.findViewById(R.id.search_et);
        et.setText("布");
        // The search action reruns the search with "布" and records the keyword in history.
        et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(lv) == 1 && name(lv).equals("广州布艺坊"));
        assertTrue(com.midarel.manager.company.CompanyManager.getInstance().getHistoryKeyword(a).contains("布"));

        a.findViewById(R.id.address).performClick();
        waitFor(() -> a.findViewById(R.id.near_tv) != null);
        // The nearest option renames the region label to "距离最近" and reloads; the one "布" match
        // stays.
        a.findViewById(R.id.near_tv).performClick();
        assertEquals("距离最近", ((TextView) a.findViewById(R.id.address_name)).getText().toString());
        waitFor(() -> rows(lv) == 1 && name(lv).equals("广州布艺坊"));

        a.findViewById(R.id.busi).performClick();
        waitFor(() -> a.findViewById(R.id.layout_1) != null);
        a.findViewById(R.id.layout_1).performClick();
        // layout_1 is "制造商、工厂"; company 102, set to "贸易公司", no longer matches, so the list
        // empties.
        waitFor(() -> rows(lv) == 0);
        assertEquals("制造商、工厂", ((TextView) a.findViewById(R.id.busi_name)).getText().toString());
        a.findViewById(R.id.busi).performClick();
        waitFor(() -> a.findViewById(R.id.layout_2) != null);
        a.findViewById(R.id.layout_2).performClick();
        waitFor(() -> rows(lv) == 1);

        row(lv).findViewById(R.id.fav_tv).performClick();
        // The seeded server already holds one follow, so the new one makes two, and it is the
        // first of the two returned.
        waitFor(() -> server.getRecords("collects").size() == 2);
        assertEquals("102", server.getRecords("collects").get(0).getString("fromId"));

        lv.performItemClick(row(lv), 1, 1);
        assertEquals("102", nextStarted(CompanyDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void manufacturerFilterFindsAFabricProcessor() {
        // "制造商、工厂" is sent as two modes, "制造商、工厂,面料加工"
        live(server, "companies", "101").put("compModel", "面料加工");
        // No keyword, so both seeded companies are listed.
        SearchResultActivity a = results(null);
        ListView lv = list(a);
        waitFor(() -> rows(lv) == 2);
        a.findViewById(R.id.busi).performClick();
        waitFor(() -> a.findViewById(R.id.layout_1) != null);
        a.findViewById(R.id.layout_1).performClick();
        // Only company 101, now "面料加工", passes the manufacturer filter.
        waitFor(() -> rows(lv) == 1 && name(lv).equals("柯桥锦绣纺织"));
    }

    @Test
    public void filtersByRegionPickedInThePanel() {
        SearchResultActivity a = results(null);
        ListView lv = list(a);
        waitFor(() -> rows(lv) == 2);

        a.findViewById(R.id.address).performClick();
        waitFor(() -> a.findViewById(R.id.province) != null);
        ListView provinces = a.findViewById(R.id.province);
        // Row 1 of the province list is "广东"; picking it fills the city list, whose row 0 is "广州".
        assertEquals("广东", ((TextView) provinces.getAdapter().getView(1, null, provinces).findViewById(R.id.text)).getText().toString());
        provinces.performItemClick(null, 1, 1);
        ListView cities = a.findViewById(R.id.citys);
        cities.performItemClick(null, 0, 0);
        assertEquals("广州", ((TextView) a.findViewById(R.id.address_name)).getText().toString());
        waitFor(() -> rows(lv) == 1 && name(lv).equals("广州布艺坊"));

        // a keyword search drops the region, and the label no longer names it
        ((EditText) a.findViewById(R.id.search_et)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> rows(lv) == 2);
        assertEquals("所在地区", ((TextView) a.findViewById(R.id.address_name)).getText().toString());
    }
}
