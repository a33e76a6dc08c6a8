/*
 * Covers the seller's own pattern management: the list with its status filter and keyword search,
 * and the long-press menu that takes a pattern offline, makes it private, edits it and deletes it.
 * It also covers the private-password dialog and the audit detail page. setUp grants storage
 * permissions, logs in as the seller and loads company 101 as the seller's company before any
 * my-products screen opens. The tests switch to the pattern tab by clicking the toolbar's
 * right-hand title, read MyPatternListFragment's adapter and list fields, and check outcomes
 * against server records.
 */
package com.midarel.pattern;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.pattern.PatternTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.midarel.cloth.ui.product.MyProductListActivity;
import com.midarel.pattern.ui.add.AddPatternActivity;
import com.midarel.pattern.ui.my.MyPatternListFragment;
import com.midarel.pattern.ui.product.MyPatternDetailActivity;
import com.data.yb.event.SearchEvent;

import localserver.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MyPatternTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE);
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        // This must follow login, because it fetches the company detail for the logged-in seller.
        loadMyCompany("101");
    }

    private MyProductListActivity openMyPatterns() {
        MyProductListActivity a = open(MyProductListActivity.class, null);
        a.findViewById(R.id.toolbar_mid_tv_right).performClick();
        settle();
        return a;
    }

    private static MyPatternListFragment fragment(MyProductListActivity a) {
        // The activity registers the pattern list fragment under the tag "Pattern".
        return (MyPatternListFragment) a.getSupportFragmentManager().findFragmentByTag("Pattern");
    }

    @Test
    public void listsFiltersAndSearchesMyPatterns() {
        MyProductListActivity a = openMyPatterns();
        MyPatternListFragment f = fragment(a);
        waitFor(() -> f.adapter.getCount() == 2);
        // Neither of the two patterns has the unlisted status, so the adapter drops to 0 and the
        // empty hint becomes visible.
        findText(f.getView(), "未上架").performClick();
        waitFor(() -> f.adapter.getCount() == 0);
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.empty_hint).getVisibility());
        // The lookup is limited to status_linear so it only matches the filter's "全部" item.
        findText(f.getView().findViewById(R.id.status_linear), "全部").performClick();
        waitFor(() -> f.adapter.getCount() == 2);
        // The keyword arrives over EventBus the way the search bar posts it; only HX-003 matches.
        EventBus.getDefault().post(new SearchEvent("SEARCH_KEYWORD", "HX-003"));
        waitFor(() -> f.adapter.getCount() == 1);
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        GridView grid = f.list.getRefreshableView();
        // The click must start MyPatternDetailActivity with id "303", the record behind HX-003.
        grid.performItemClick(null, 2, 0);
        assertEquals("303", next(MyPatternDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void changesMyPatternFromItsMenu() {
        MyProductListActivity a = openMyPatterns();
        MyPatternListFragment f = fragment(a);
        waitFor(() -> f.adapter.getCount() == 2);
        // doSearch is called directly here instead of through the event, narrowing the list to
        // pattern 301.
        f.doSearch("HX-001");
        waitFor(() -> f.adapter.getCount() == 1);
        GridView grid = f.list.getRefreshableView();
        // The menu is reopened with a fresh long-press before each action; productStatus "2" is
        // what the server stores once the pattern is taken offline.
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 0);
        clickInDialog("下架");
        waitFor(() -> "2".equals(server.getRecord("patterns", "301").getString("productStatus")));
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 0);
        clickInDialog("设为私密");
        waitFor(() -> "1".equals(server.getRecord("patterns", "301").getString("isPrivate")));
        assertEquals("设置花型私密成功~", ShadowToast.getTextOfLatestToast());
        // Clearing started activities makes next() return the edit screen opened from the menu.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 0);
        clickInDialog("编辑");
        assertNotNull(next(AddPatternActivity.class).getStringExtra("productId"));
        grid.getOnItemLongClickListener().onItemLongClick(grid, null, 2, 0);
        clickInDialog("删除");
        waitFor(() -> f.adapter.getCount() == 0);
        // The server must hold two patterns in all, while the list shows none because the HX-001
        // search still filters it.
        assertEquals(2, server.getRecords("patterns").size());
    }

    @Test
    public void setsPrivatePasswordAfterCheckingIt() {
        MyProductListActivity a = openMyPatterns();
        TextView label = a.findViewById(R.id.change_password);
        assertEquals("修改密码", label.getText().toString());
        // The checks run in order: an empty value is refused, then "ab#1" is too short for the 6
        // to 20 character rule, and finally a valid value is stored as company 101's
        // privateHallPassword.
        label.performClick();
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        EditText psd = d.findViewById(R.id.psd_edt);
        d.findViewById(R.id.btn_pos).performClick();
        assertEquals("密码不能为空~", ShadowToast.getTextOfLatestToast());
        psd.setText("ab#1");
        d.findViewById(R.id.btn_pos).performClick();
        assertEquals("密码必须在6-20个字符之间~", ShadowToast.getTextOfLatestToast());
        psd.setText("newpsd66");
        d.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> !d.isShowing());
        assertEquals("私密产品密码设置成功~", ShadowToast.getTextOfLatestToast());
        assertEquals("newpsd66", server.getRecord("companies", "101").getString("privateHallPassword"));
    }

    @Test
    public void auditDetailShowsStatusAndTakesPatternOffline() {
        Bundle b = new Bundle();
        b.putString("id", "301");
        // Pattern 301 is opened through the router; its page must show a passed audit, a listed
        // status and the number HX301.
        MyPatternDetailActivity a = route("/activity_pattern/my/detail", b, MyPatternDetailActivity.class);
        TextView check = a.findViewById(R.id.check_status_tv);
        waitFor(() -> check.getText().length() > 0);
        assertEquals("审核通过", check.getText().toString());
        assertEquals(" (已上架)", ((TextView) a.findViewById(R.id.up_status_tv)).getText().toString());
        assertEquals("HX301", ((TextView) a.findViewById(R.id.pattern_num_tv_value)).getText().toString());
        a.findViewById(R.id.menu_btn).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        // btn_02 in the popup menu takes the pattern offline; the label switches to unlisted and
        // the server's productStatus becomes "2".
        menu.findViewById(R.id.btn_02).performClick();
        TextView up = a.findViewById(R.id.up_status_tv);
        waitFor(() -> " (未上架)".equals(up.getText().toString()));
        assertEquals("2", server.getRecord("patterns", "301").getString("productStatus"));
    }

    @Test
    public void auditDetailOfAnotherSellersPatternCloses() {
        Bundle b = new Bundle();
        b.putString("id", "302");
        MyPatternDetailActivity a = route("/activity_pattern/my/detail", b, MyPatternDetailActivity.class);
        // For id 302 the page closes by itself instead of showing the audit detail.
        waitFor(a::isFinishing);
    }
}
