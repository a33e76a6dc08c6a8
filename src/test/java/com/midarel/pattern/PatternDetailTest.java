/*
 * Tests the pattern detail page, mostly for pattern 301: its text, toggling the favourite as a
 * buyer, the refusal on the seller's own pattern, and the login redirect when logged out. It also
 * tests the contact popup and dialing, sharing, the similar patterns list, the fitting entry, and
 * closing for an unknown id. openDetail opens the page through the router and returns once the
 * name has text. setUp only starts the server, so each test decides who is logged in.
 */
package com.midarel.pattern;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.pattern.PatternTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.midarel.fitting3d.ui.Fitting2DWebActivity;
import com.midarel.login.ui.LoginActivity;
import com.midarel.pattern.ui.detail.PatternDetailActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PatternDetailTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = start();
    }

    private PatternDetailActivity openDetail(String id) {
        Bundle b = new Bundle();
        b.putString("productId", id);
        PatternDetailActivity a = route("/activity_pattern/detail", b, PatternDetailActivity.class);
        // the page's load view stands in for its content until the detail arrives
        waitFor(() -> a.findViewById(R.id.pro_name) != null && ((TextView) a.findViewById(R.id.pro_name)).getText().length() > 0);
        return a;
    }

    @Test
    public void showsPatternAndTogglesFavourite() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        PatternDetailActivity a = openDetail("301");
        assertEquals("编号：HX301", ((TextView) a.findViewById(R.id.pro_name)).getText().toString());
        assertEquals("玫瑰花型", ((TextView) a.findViewById(R.id.desc)).getText().toString());
        TextView collect = a.findViewById(R.id.collect_text);
        assertEquals("收藏", collect.getText().toString());
        // The first click adds the favourite: the label changes, and the server must hold a
        // collect for pattern 301 under account id "2".
        a.findViewById(R.id.collect_linear).performClick();
        waitFor(() -> "已收藏".equals(collect.getText().toString()));
        assertTrue(server.getRecords("collects").stream().anyMatch(c -> "301".equals(c.getString("fromId")) && "2".equals(c.getString("accountId"))));
        // A second click removes it, and no collect for 301 may remain.
        a.findViewById(R.id.collect_linear).performClick();
        waitFor(() -> "收藏".equals(collect.getText().toString()));
        assertEquals("花型取消收藏成功~", ShadowToast.getTextOfLatestToast());
        assertTrue(server.getRecords("collects").stream().noneMatch(c -> "301".equals(c.getString("fromId"))));
    }

    @Test
    public void ownPatternRefusesFavourite() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        PatternDetailActivity a = openDetail("301");
        // On the seller's own pattern, the click shows a refusal dialog; after settle, no collect
        // exists under account id "1".
        a.findViewById(R.id.collect_linear).performClick();
        assertNotNull(findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "自己的产品无法进行这个操作！"));
        settle();
        assertTrue(server.getRecords("collects").stream().noneMatch(c -> "1".equals(c.getString("accountId"))));
    }

    @Test
    public void favouriteWhenLoggedOutAsksLogin() {
        PatternDetailActivity a = openDetail("301");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // When logged out, the favourite click starts LoginActivity, which next() waits for.
        a.findViewById(R.id.collect_linear).performClick();
        next(LoginActivity.class);
    }

    @Test
    public void contactPopupShowsCompanyAndDials() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        PatternDetailActivity a = openDetail("301");
        a.findViewById(R.id.contact_linear).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("柯桥锦绣纺织", ((TextView) popup.findViewById(R.id.value_01)).getText().toString());
        assertEquals("13800000001", ((TextView) popup.findViewById(R.id.value_03)).getText().toString());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        // The call button starts ACTION_DIAL with the popup's number as a tel: URI, so it opens
        // the dialer rather than placing the call.
        popup.findViewById(R.id.phone_call).performClick();
        Intent dial = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13800000001", dial.getData().toString());
    }

    @Test
    public void sharesPatternLink() {
        PatternDetailActivity a = openDetail("301");
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        a.findViewById(R.id.pro_share).performClick();
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The shared text sits inside the chooser's EXTRA_INTENT; it must begin with the pattern
        // number and contain the detail path for 301.
        String text = ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.startsWith("花型编号：HX301") && text.contains("/product/pattern/detail-301.html"));
    }

    @Test
    public void listsSimilarPatternsButNotItself() {
        PatternDetailActivity a = openDetail("301");
        GridView grid = a.findViewById(R.id.detail_list);
        waitFor(() -> grid.getAdapter().getCount() > 0);
        // The similar list leaves out 301 itself, so it holds only 302, and more_pattern_ll is
        // visible.
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(View.VISIBLE, a.findViewById(R.id.more_pattern_ll).getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        assertEquals("302", next(PatternDetailActivity.class).getStringExtra("productId"));
    }

    @Test
    public void fittingEntryOpensWebFittingWithPatternImage() {
        PatternDetailActivity a = openDetail("301");
        View enter = a.findViewById(R.id.fitting3d_enter);
        assertEquals(View.VISIBLE, enter.getVisibility());
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        enter.performClick();
        // settle lets the click's work finish before the test checks which screen started.
        settle();
        assertNotNull(next(Fitting2DWebActivity.class).getStringExtra("imgUrl"));
    }

    @Test
    public void missingPatternClosesPage() {
        Bundle b = new Bundle();
        b.putString("productId", "999");
        // For the unknown id 999 the page closes by itself.
        PatternDetailActivity a = route("/activity_pattern/detail", b, PatternDetailActivity.class);
        waitFor(a::isFinishing);
    }
}
