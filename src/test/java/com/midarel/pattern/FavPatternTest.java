/*
 * Exercises the buyer's favourite patterns tab: opening a private favourite through its password
 * dialog, showing the empty view when the server returns no list, and removing a favourite from
 * its long-press menu. The tests reach the tab from MyFavProductActivity by clicking the toolbar's
 * right-hand title. They then read the fragment's adapter and listView fields directly. setUp
 * starts the local server and logs in as the buyer before any screen opens.
 */
package com.midarel.pattern;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.company.CompanyTests.noList;
import static com.midarel.pattern.PatternTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ListView;

import com.midarel.cloth.ui.product.fav.MyFavProductActivity;
import com.midarel.pattern.ui.detail.PatternDetailActivity;
import com.midarel.pattern.ui.product.fav.MyFavPatternFragment;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavPatternTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = start();
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
    }

    /**
     * This returns only once the single seeded favourite has loaded; the fragment is looked up
     * under the "progress" tag.
     */
    private MyFavPatternFragment openFavPatterns() {
        MyFavProductActivity a = open(MyFavProductActivity.class, null);
        a.findViewById(R.id.toolbar_mid_tv_right).performClick();
        settle();
        MyFavPatternFragment f = (MyFavPatternFragment) a.getSupportFragmentManager().findFragmentByTag("progress");
        waitFor(() -> f.adapter.getCount() == 1);
        return f;
    }

    @Test
    public void privateFavouriteOpensOnlyWithOwnersPassword() {
        MyFavPatternFragment f = openFavPatterns();
        ListView list = f.listView;
        // Clearing started activities first makes the later next() call return the detail screen
        // opened by the password, not an earlier screen.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        list.performItemClick(null, 1, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText psd = d.findViewById(R.id.psd_edt);
        // The checks run in order and are asserted at once, with no wait: an empty value is
        // refused first, then "8888" fails the format rule.
        d.findViewById(R.id.btn_pos).performClick();
        assertEquals("密码不能为空~", ShadowToast.getTextOfLatestToast());
        psd.setText("8888");
        d.findViewById(R.id.btn_pos).performClick();
        assertEquals("密码格式不正确~", ShadowToast.getTextOfLatestToast());
        psd.setText("wrong123");
        d.findViewById(R.id.btn_pos).performClick();
        // A well-formed but wrong password is checked by the server, hence the waitFor, and the
        // dialog stays open afterwards.
        waitFor(() -> "私密密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        // Only the owner's password closes the dialog and starts the detail page, which must show
        // the number HX303.
        psd.setText("pass8888");
        d.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> !d.isShowing());
        PatternDetailActivity detail = org.robolectric.Robolectric.buildActivity(PatternDetailActivity.class, next(PatternDetailActivity.class)).setup().get();
        waitFor(() -> detail.findViewById(R.id.pro_name) != null
                && "编号：HX303".equals(((android.widget.TextView) detail.findViewById(R.id.pro_name)).getText().toString()));
    }

    @Test
    public void favouritePatternsWithNoListFromTheServerShowTheEmptyView() {
        // noList makes the server answer this method with no list; the fragment must then show
        // empty_tv and drop the loading text.
        noList(server, "openapi.member.collect.pattern.search");
        MyFavProductActivity a = open(MyFavProductActivity.class, null);
        a.findViewById(R.id.toolbar_mid_tv_right).performClick();
        settle();
        MyFavPatternFragment f = (MyFavPatternFragment) a.getSupportFragmentManager().findFragmentByTag("progress");
        waitFor(() -> f.getView().findViewById(R.id.empty_tv) != null);
        assertNull(findText(f.getView(), "加载中…"));
    }

    @Test
    public void removesFavouriteFromItsMenu() {
        MyFavPatternFragment f = openFavPatterns();
        ListView list = f.listView;
        // The listener is called directly with a null view at position 1, the same position the
        // item click uses.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 0);
        clickInDialog("删除");
        waitFor(() -> f.adapter.getCount() == 0);
        // The removal must reach the server: the collects table ends empty, not just the adapter.
        assertTrue(server.getRecords("collects").isEmpty());
    }
}
