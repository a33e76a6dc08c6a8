/*
 * Robolectric tests of company 101's products tab. In the first, product 202 is made private
 * behind the showroom password. Its grid cell shows the private mark, and the password dialog
 * rejects a badly formed entry, then a wrong one, and opens the product only for the right one. In
 * the second, the server's answer for this tab loses its "list" field, and the tab must then show
 * the empty hint, not the loading text. Each test starts its own server because the class has no
 * setUp.
 */
package com.midarel.company.ui.detail;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.company.CompanyTests.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.cloth.ui.company.CompanyDetailActivity;
import com.midarel.company.R;
import com.midarel.pro.ui.ProductDetailActivity;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A shop's products tab; a private one opens only after the showroom password. */
@RunWith(RobolectricTestRunner.class)
public class CompanyProductTest {
    /**
     * Builds row i through the adapter and reads its name, because the grid has no views laid out
     * under Robolectric.
     */
    private static String name(GridView grid, int i) {
        return ((android.widget.TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.name)).getText().toString();
    }

    @Test
    public void privateProductNeedsShowroomPassword() {
        LocalServer server = start();
        // Product 202 becomes private, and company 101's showroom password is set to abc123 on the
        // live records.
        live(server, "products", "202").put("isPrivate", "1");
        live(server, "companies", "101").put("privateHallPassword", "abc123");
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        Bundle b = new Bundle();
        b.putString("id", "101");
        CompanyDetailActivity a = open(CompanyDetailActivity.class, b);
        waitFor(() -> a.findViewById(R.id.pull_refresh_grid) != null);
        GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.pull_refresh_grid)).getRefreshableView();
        waitFor(() -> grid.getAdapter().getCount() == 2);
        // The grid's order is not fixed, so the private product, named 雪纺印花, is found by name. The
        // other one is at 1 - pos.
        int pos = "雪纺印花".equals(name(grid, 0)) ? 0 : 1;
        assertEquals(android.view.View.VISIBLE, grid.getAdapter().getView(pos, null, grid).findViewById(R.id.img_pri).getVisibility());

        // The public product opens directly, with no dialog.
        grid.performItemClick(null, 1 - pos, 0);
        assertNotNull(nextStarted(ProductDetailActivity.class));
        grid.performItemClick(null, pos, 0);
        Dialog d = ShadowDialog.getLatestDialog();
        EditText psd = d.findViewById(R.id.psd_edt);
        psd.setText("abc");
        d.findViewById(R.id.btn_pos).performClick();
        // This toast is checked without waiting, so the badly formed "abc" is refused before any
        // server answer.
        assertEquals("密码格式不正确~", ShadowToast.getTextOfLatestToast());
        psd.setText("abc999");
        d.findViewById(R.id.btn_pos).performClick();
        // A well-formed but wrong password is refused only after the server answers, and the
        // dialog stays open for another try.
        waitFor(() -> "私密密码错误！".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(d.isShowing());
        psd.setText("abc123");
        d.findViewById(R.id.btn_pos).performClick();
        waitFor(() -> !d.isShowing());
        assertEquals("202", nextStarted(ProductDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void productTabWithNoListFromTheServerShowsTheEmptyHint() {
        LocalServer server = start();
        // The server's usual page for this code is sent without its "list" field, so the tab gets
        // an answer with nothing to show.
        noList(server, "openapi.product.searchbycompid");
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        Bundle b = new Bundle();
        b.putString("id", "101");
        CompanyDetailActivity a = open(CompanyDetailActivity.class, b);
        waitFor(() -> a.findViewById(R.id.pull_refresh_grid) != null);
        PullToRefreshGridView p = a.findViewById(R.id.pull_refresh_grid);
        // Both texts are looked up in the grid's parent. The empty hint must appear, and the
        // loading text must be gone.
        waitFor(() -> shownText((android.view.View) p.getParent(), "该企业还未上传面料产品") != null);
        assertNull(shownText((android.view.View) p.getParent(), "加载中…"));
    }
}
