/*
 * Robolectric tests drive the followed-companies screen against a local server, each test starting
 * its own server and logging in as the buyer. The first test seeds one follow record before the
 * screen opens, then checks the row's name, opens the row and unfollows it through the long-press
 * dialog. The second opens a company page on top of the still-open list, follows from there, and
 * expects the list to grow without being reopened.
 */
package com.midarel.company.ui.fav;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.company.CompanyTests.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.cloth.ui.company.CompanyDetailActivity;
import com.midarel.company.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The followed companies list; open one, unfollow one by long press; a follow elsewhere joins it. */
@RunWith(RobolectricTestRunner.class)
public class MyFavCompanyTest {
    @Test
    public void listsOpensAndUnfollows() {
        // The returned server is kept so the test can seed the follow record and later read the
        // stored follows.
        LocalServer server = start();
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        // A follow record for account "2" pointing at company "101", stored before the screen
        // opens so its first load already has one row.
        JSONObject c = new JSONObject();
        c.put("accountId", "2");
        c.put("type", 3);
        c.put("fromId", "101");
        put(server, "collects", c);
        MyFavCompanyActivity a = open(MyFavCompanyActivity.class, null);
        waitFor(() -> a.findViewById(R.id.list) != null);
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
        // The list has a header view, so its adapter is a HeaderViewListAdapter; counting the
        // wrapped adapter gives data rows only, and data row 0 sits at list position 1.
        HeaderViewListAdapter ad = (HeaderViewListAdapter) lv.getAdapter();
        waitFor(() -> ad.getWrappedAdapter().getCount() == 1);
        assertEquals("柯桥锦绣纺织", ((TextView) lv.getAdapter().getView(1, null, lv).findViewById(R.id.company_name)).getText().toString());

        // Position 1 is the first company row, past the header.
        lv.performItemClick(lv.getAdapter().getView(1, null, lv), 1, 1);
        assertEquals("101", nextStarted(CompanyDetailActivity.class).getStringExtra("id"));

        // The long-click listener is called directly with the same row and position as the click
        // above.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getAdapter().getView(1, null, lv), 1, 1);
        // The unfollow is only sent once the "确认" button in the confirm dialog is pressed.
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确认").performClick();
        waitFor(() -> ad.getWrappedAdapter().getCount() == 0);
        // The server must no longer hold any follow whose fromId is "101".
        assertTrue(server.getRecords("collects").stream().noneMatch(k -> "101".equals(k.getString("fromId"))));
        assertEquals("取消关注成功~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void followOnShopPageJoinsTheOpenList() {
        start();
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        MyFavCompanyActivity a = open(MyFavCompanyActivity.class, null);
        // Lets the list screen finish its first, empty load before another screen opens.
        settle();
        Bundle b = new Bundle();
        b.putString("id", "102");
        CompanyDetailActivity d = open(CompanyDetailActivity.class, b);
        // Waits until the company page has loaded its name, so the follow click acts on a loaded
        // company.
        waitFor(() -> ((TextView) d.findViewById(R.id.company_name)).getText().length() > 0);
        d.findViewById(R.id.collect_linear).performClick();
        // The list screen opened earlier is still alive; its count must reach 1 without being
        // reopened.
        waitFor(() -> a.findViewById(R.id.list) != null);
        ListView lv = ((PullToRefreshListView) a.findViewById(R.id.list)).getRefreshableView();
        waitFor(() -> ((HeaderViewListAdapter) lv.getAdapter()).getWrappedAdapter().getCount() == 1);
    }
}
