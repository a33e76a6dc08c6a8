/*
 * Robolectric tests of company 101's detail page: the introduction tab with contacts, certificates
 * and its link to the pattern tab, and the nearby tab. The nearby tab lists one same-trade shop,
 * opens a map and opens a search. Before opening, the tests edit the server's live records and fix
 * the device location. Helpers find tab fragments through nested fragment managers, wait until a
 * tab's view exists, and send down and up touches to the map. The map is checked for satellite
 * mode, for a marker tap followed by an info-window tap that opens the other shop, and for a tap
 * on the shop's own marker that keeps the map open.
 */
package com.midarel.company.ui.detail;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.company.CompanyTests.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.cloth.ui.company.CompanyDetailActivity;
import com.midarel.cloth.ui.search.SearchResultActivity;
import com.midarel.company.R;

import java.util.Arrays;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The introduction tab with certificates, the nearby tab and its map (satellite mode, tap a nearby shop's marker and its info window) and search links. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailTabsTest {
    /**
     * The server is kept so tests can edit company records before opening the page.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        server = start();
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
    }

    /**
     * Searches depth-first through each fragment's child manager. Only added fragments are
     * searched, because getChildFragmentManager throws for a fragment that is not attached.
     */
    private static Fragment find(FragmentManager fm, Class<?> cls) {
        for (Fragment f : fm.getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
            Fragment c = f.isAdded() ? find(f.getChildFragmentManager(), cls) : null;
            if (c != null) {
                return c;
            }
        }
        return null;
    }

    private static View tab(CompanyDetailActivity a, Class<?> cls) {
        // A tab fragment can exist before its view does, so the wait requires both.
        waitFor(() -> find(a.getSupportFragmentManager(), cls) != null && find(a.getSupportFragmentManager(), cls).getView() != null);
        return find(a.getSupportFragmentManager(), cls).getView();
    }

    /**
     * Sends a down and an up event 50 ms apart at one point, which the map reads as a single tap.
     */
    private static void tap(View v, int x, int y) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(android.view.MotionEvent.obtain(t, t + 50, android.view.MotionEvent.ACTION_UP, x, y, 0));
    }

    private static CompanyDetailActivity detail() {
        Bundle b = new Bundle();
        b.putString("id", "101");
        return open(CompanyDetailActivity.class, b);
    }

    @Test
    public void introductionShowsContactsCertificatesAndPatternLink() {
        // Two certificate URLs under the server base, so the certificate grid shows 2 items.
        live(server, "companies", "101").put("certifications", Arrays.asList(server.getBaseUrl() + "img/c1", server.getBaseUrl() + "img/c2"));
        CompanyDetailActivity a = detail();
        View intro = tab(a, CompanyIntroduceFragment.class);
        waitFor(() -> ((TextView) intro.findViewById(R.id.companyName_tv)).getText().length() > 0);
        assertEquals("13800000001", ((TextView) intro.findViewById(R.id.companyMobile_tv)).getText().toString());
        assertEquals("生产商", ((TextView) intro.findViewById(R.id.companyModel_tv)).getText().toString());

        intro.findViewById(R.id.companyMobile_call).performClick();
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13800000001", dial.getData().toString());

        intro.findViewById(R.id.certification_layout).performClick();
        CompanyCertificationActivity certs = follow(CompanyCertificationActivity.class);
        assertEquals(2, ((GridView) certs.findViewById(R.id.gridview)).getAdapter().getCount());

        intro.findViewById(R.id.go_pattern_btn).performClick();
        // The pattern button switches this activity's pager to page 1; no new activity starts.
        assertEquals(1, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
    }

    @Test
    public void nearbyTabListsSameTradeAndOpensMapAndSearch() {
        // Company 102 gets trade code 004001 and a position about 0.001 degrees from the device
        // location set below, so it is the only nearby shop listed.
        live(server, "companies", "102").put("cateCode", "004001");
        // fluentPut returns the same poi object, so both coordinates are set on the live record.
        live(server, "companies", "102").getJSONObject("poi").fluentPut("latitude", "30.081").put("longitude", "120.491");
        com.baidu.location.LocationClient.setLocation(30.08, 120.49);
        CompanyDetailActivity a = detail();
        View near = tab(a, NearlyCompanyFragment.class);
        ListView lv = ((PullToRefreshListView) near.findViewById(R.id.nearly_list)).getRefreshableView();
        // Headers and footers are subtracted from the count, so the wait ends when exactly one
        // company row is shown.
        waitFor(() -> lv.getAdapter() != null && lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount() == 1);
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        assertEquals("广州布艺坊", ((TextView) row.findViewById(R.id.company_name)).getText().toString());
        lv.performItemClick(row, 1, 0);
        assertEquals("102", nextStarted(CompanyDetailActivity.class).getStringExtra("id"));

        near.findViewById(R.id.go_to_map).performClick();
        Intent map = nextStarted(BaiduMapActivity.class);
        // compLoca joins the latitude and longitude with an underscore and matches the location
        // set above (30.08, 120.49).
        assertEquals("30.08_120.49", map.getStringExtra("compLoca"));
        assertEquals("柯桥锦绣纺织", map.getStringExtra("companyName"));
        BaiduMapActivity m = org.robolectric.Robolectric.buildActivity(BaiduMapActivity.class, map).setup().get();
        settle();
        com.baidu.mapapi.map.MapView mv = m.findViewById(R.id.bmapView);
        m.findViewById(R.id.mode_satellite).performClick();
        assertEquals(com.baidu.mapapi.map.BaiduMap.MAP_TYPE_SATELLITE, mv.getMap().getMapType());
        // Shop 102's coordinates are turned into a screen point. The first tap hits its marker,
        // and the second, one pixel higher, hits the info window that opens 102 and finishes the
        // map.
        android.graphics.Point p = mv.getMap().getProjection().toScreenLocation(new com.baidu.mapapi.model.LatLng(30.081, 120.491));
        tap(mv, p.x, p.y);
        tap(mv, p.x, p.y - 1);
        assertEquals("102", nextStarted(CompanyDetailActivity.class).getStringExtra("id"));
        assertTrue(m.isFinishing());

        near.findViewById(R.id.search_nearly).performClick();
        // Defaulting to 0 makes a missing extra fail the check, because the search must open with
        // firstFragment 2.
        assertEquals(2, nextStarted(SearchResultActivity.class).getIntExtra("firstFragment", 0));
    }

    @Test
    public void mapTapOnTheShopsOwnMarkerKeepsTheMapOpen() {
        // An empty compList leaves only the shop's own marker at compLoca, so the tap can only hit
        // that one.
        Intent map = new Intent(RuntimeEnvironment.getApplication(), BaiduMapActivity.class)
                .putExtra("compLoca", "30.08_120.49").putExtra("companyName", "柯桥锦绣纺织")
                .putParcelableArrayListExtra("compList", new java.util.ArrayList<com.midarel.model.product.LocaInfo>());
        BaiduMapActivity m = org.robolectric.Robolectric.buildActivity(BaiduMapActivity.class, map).setup().get();
        settle();
        com.baidu.mapapi.map.MapView mv = m.findViewById(R.id.bmapView);
        android.graphics.Point p = mv.getMap().getProjection().toScreenLocation(new com.baidu.mapapi.model.LatLng(30.08, 120.49));
        tap(mv, p.x, p.y);
        settle();
        assertFalse(m.isFinishing());
    }
}
