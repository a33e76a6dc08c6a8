/*
 * Seeds 19 followed companies for the buyer, opens MyFavCompanyActivity and calls its refresh
 * listener directly. A pull-down after two more follows reloads from the server; a pull-up then
 * fetches what is left. The mode assertions show whether pull-up is offered. With 19 rows it is
 * not. With 21 follows the reload shows 20 rows and mode BOTH. The pull-up adds 1 row (21) and
 * mode returns to PULL_FROM_START.
 */
package com.midarel.lib.ui.common;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.company.CompanyTests.live;
import static com.midarel.company.CompanyTests.put;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.company.R;
import com.midarel.company.ui.fav.MyFavCompanyActivity;
import com.midarel.manager.company.CompanyManager;

import java.lang.reflect.Field;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A paged pull-to-refresh list (followed companies): pull down reloads from the server, pull up loads the next page. */
@RunWith(RobolectricTestRunner.class)
public class PullRefreshTest {
    /**
     * Creates a company by cloning record 102 with a new title, then adds a "collects" record
     * pointing at it. `put` assigns the id once the old one is removed.
     */
    private static void follow(LocalServer server, String name) {
        JSONObject c = live(server, "companies", "102").clone();
        c.remove("id");
        c.put("title", name);
        String id = put(server, "companies", c).getString("id");
        JSONObject f = new JSONObject();
        f.put("accountId", "2");
        f.put("type", 3);
        f.put("fromId", id);
        put(server, "collects", f);
    }

    /** What a finished pull does: the view turns to refreshing and calls the screen's listener. */
    @SuppressWarnings("unchecked")
    private static void pull(PullToRefreshListView p, boolean down) throws Exception {
        // Reads the listener the screen registered, so the test can invoke it without simulating
        // touch gestures.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        PullToRefreshBase.OnRefreshListener2<ListView> l = (PullToRefreshBase.OnRefreshListener2<ListView>) f.get(p);
        // Puts the view into the refreshing state, so the wait below ends only when the screen
        // completes the refresh.
        p.setRefreshing(false);
        if (down) {
            l.onPullDownToRefresh(p);
        } else {
            l.onPullUpToRefresh(p);
        }
        waitFor(() -> !p.isRefreshing());
    }

    private static String name(ListView lv, int row) {
        // Rows are adapter positions that include the list header, so row 1 is the first company.
        return ((TextView) lv.getAdapter().getView(row, null, lv).findViewById(R.id.company_name)).getText().toString();
    }

    @Test
    public void pullDownReloadsAndPullUpPages() throws Exception {
        LocalServer server = server();
        fresh(CompanyManager.class);
        agreed();
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        for (int i = 1; i <= 19; i++) {
            follow(server, "厂" + i);
        }
        MyFavCompanyActivity a = open(MyFavCompanyActivity.class, null);
        PullToRefreshListView p = a.findViewById(R.id.list);
        ListView lv = p.getRefreshableView();
        // The adapter is wrapped in a HeaderViewListAdapter, so the count of the wrapped adapter
        // excludes the header.
        waitFor(() -> ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 19);
        waitFor(() -> p.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);

        follow(server, "厂20");
        follow(server, "新厂");
        pull(p, true);
        assertEquals(20, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
        // The most recent follow comes first after reloading.
        assertEquals("新厂", name(lv, 1));
        assertEquals(PullToRefreshBase.Mode.BOTH, p.getMode());

        pull(p, false);
        assertEquals(21, ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount());
        // Row 21 is the last of the 21 companies; the oldest follow, "厂1", arrives with the second
        // page.
        assertEquals("厂1", name(lv, 21));
        assertEquals(PullToRefreshBase.Mode.PULL_FROM_START, p.getMode());
    }
}
