/*
 * Checks a company's shop page against the company server that @Before starts. openDetail reaches
 * the page through its router path, builds the screen from the started intent and waits for the
 * company name. The tests cover the following cases: a certified shop showing its badge and
 * toggling follow, which adds or removes a server-side collect record; an uncertified shop hiding
 * the badge and dialing its contact; the owner coming from the my entrance and seeing the promote
 * bar and certification link; the more menu's home item; and an unknown id. Each test logs in
 * before opening the page.
 */
package com.midarel.cloth.ui.company;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.midarel.cloth.testing.AppHarness;
import com.midarel.company.CompanyTests;
import com.midarel.cloth.hi.R;
import com.midarel.route.arouter.ARouterHelper;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A company's shop page opened by its route; follow, unfollow and call. */
@RunWith(RobolectricTestRunner.class)
public class CompanyDetailTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = CompanyTests.start();
    }

    /**
     * Router navigation only records a screen start; follow then builds CompanyDetailActivity from
     * that intent, and the wait ensures the detail request has filled the page.
     */
    private CompanyDetailActivity openDetail(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        ARouterHelper.build("/activity_company/detail").with(b).navigation();
        CompanyDetailActivity a = follow(CompanyDetailActivity.class);
        waitFor(() -> ((TextView) a.findViewById(R.id.company_name)).getText().length() > 0);
        return a;
    }

    /**
     * Reads a TextView's current text by id for short assertions.
     */
    private static String text(FragmentActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsShopThenFollowsAndUnfollows() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        CompanyDetailActivity a = openDetail("101");
        assertEquals("柯桥锦绣纺织", text(a, R.id.company_name));
        assertEquals("企业", text(a, R.id.certification_tv));
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_linear).getVisibility());
        // The page opens on the pager's first tab.
        assertEquals(0, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
        assertEquals("关注商铺", text(a, R.id.collect_text));

        // The first click follows the shop; the test waits for the label to change because the
        // request is asynchronous.
        a.findViewById(R.id.collect_linear).performClick();
        waitFor(() -> text(a, R.id.collect_text).equals("已关注"));
        assertEquals("关注成功~", ShadowToast.getTextOfLatestToast());
        // Following stores a collect record whose fromId is the company id.
        assertEquals("101", server.getRecords("collects").get(0).getString("fromId"));

        a.findViewById(R.id.collect_linear).performClick();
        waitFor(() -> text(a, R.id.collect_text).equals("关注商铺"));
        // Unfollowing removes every collect record for company 101.
        assertTrue(server.getRecords("collects").stream().noneMatch(c -> "101".equals(c.getString("fromId"))));
    }

    @Test
    public void uncertifiedShopHidesBadgeAndCallDials() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        CompanyDetailActivity a = openDetail("102");
        assertEquals(View.GONE, a.findViewById(R.id.certification_layout).getVisibility());
        a.findViewById(R.id.contact_linear).performClick();
        // The contact tap starts the dial screen at once, so it is read straight from the queue
        // without waiting.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000003", dial.getData().toString());
    }

    @Test
    public void ownUncertifiedShopFromMyGoesToCertification() {
        // Logs in with the mobile that company 102's contact dials in the previous test.
        login(RuntimeEnvironment.getApplication(), "13800000003", "seller456");
        Bundle b = new Bundle();
        b.putString("id", "102");
        b.putString("entrance", "my");
        // Opened directly so that the entrance extra reaches the screen.
        CompanyDetailActivity a = open(CompanyDetailActivity.class, b);
        waitFor(() -> text(a, R.id.company_name).length() > 0);
        // From the my entrance the follow and contact bar is hidden and the promote bar shown.
        assertEquals(View.GONE, a.findViewById(R.id.bottom_linear).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.bottom_linear_promote).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.go_cert_tv).getVisibility());
        a.findViewById(R.id.go_cert_tv).performClick();
        // The certification screen receives the company id.
        assertEquals("102", nextStarted(com.midarel.company.ui.open.CertificateActivity.class).getStringExtra("id"));
    }

    @Test
    public void moreMenuHomeGoesToMainAndCloses() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        CompanyDetailActivity a = openDetail("101");
        a.findViewById(R.id.share).performClick();
        // The share button opens a popup, and the latest popup window is the one it showed.
        android.widget.PopupWindow pop = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppHarness.withText(pop.getContentView(), "首页").performClick();
        nextStarted(com.midarel.cloth.ui.main.MainActivity.class);
        // Choosing home starts MainActivity and finishes the shop page.
        assertTrue(a.isFinishing());
    }

    @Test
    public void unknownShopTellsAndHidesBars() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        Bundle b = new Bundle();
        b.putString("id", "999");
        CompanyDetailActivity a = open(CompanyDetailActivity.class, b);
        // An id with no company ends in a failure toast, which the test waits for since the reply
        // is asynchronous.
        waitFor(() -> "企业详情信息获取失败！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(View.GONE, a.findViewById(R.id.bottom_linear).getVisibility());
        // The search entry is hidden too, along with the bottom bar.
        assertEquals(View.GONE, a.findViewById(R.id.search_in_com).getVisibility());
    }
}
