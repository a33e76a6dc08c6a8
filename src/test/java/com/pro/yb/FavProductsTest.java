/*
 * Checks the buyer's favourites list. setUp favourites product 202 from its detail page, and the
 * main test then opens, contacts and removes it through the list's click and long-press menus
 * before switching tabs. A second test checks the toolbar's two tabs in both selection states,
 * reading their colours and computing their contrast with the WCAG relative-luminance formula.
 */
package com.pro.yb;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.pro.ProTesting.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.TextView;

import com.midarel.cloth.application.YBApplication;
import com.midarel.cloth.ui.product.fav.MyFavProductActivity;
import com.midarel.manager.login.RegisterManager;
import com.midarel.nim.ui.NimP2PChatActivity;
import com.midarel.pro.R;
import com.midarel.pro.ui.ProductDetailActivity;
import com.pro.yb.ui.fav.MyFavProductFragment;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The favourite products list (a favourite made on the detail page shows there, opens, is removed). */
@RunWith(RobolectricTestRunner.class)
public class FavProductsTest {
    /**
     * Local server started by setUp before each test; the tests read its collects table.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        server = server();
        RegisterManager.getInstance().readStartAgreement();
        ((YBApplication) RuntimeEnvironment.getApplication()).initAgreedSdks();
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        Bundle b = new Bundle();
        b.putString("id", "202");
        ProductDetailActivity d = open(ProductDetailActivity.class, b);
        waitFor(() -> ((TextView) d.findViewById(R.id.pro_name)).getText().length() > 0);
        d.findViewById(R.id.collect_linear).performClick();
        // Waits for the favourite to reach the server, at which point the collects table holds two
        // records.
        waitFor(() -> server.getRecords("collects").size() == 2);
    }

    @Test
    public void listsOpensContactsAndRemovesAFavourite() {
        MyFavProductActivity a = open(MyFavProductActivity.class, null);
        // The favourite appears in the fragment tagged Fabric, whose adapter and listView fields
        // the test reads directly.
        MyFavProductFragment f = (MyFavProductFragment) a.getSupportFragmentManager().findFragmentByTag("Fabric");
        waitFor(() -> f.adapter.getCount() == 1);
        f.listView.performItemClick(null, 1, 0);
        assertEquals("202", nextStarted(ProductDetailActivity.class).getStringExtra("id"));

        // Calls the long-press listener directly for row 1, the row the click above used, then
        // answers the dialog it shows by entry text.
        f.listView.getOnItemLongClickListener().onItemLongClick(f.listView, null, 1, 0);
        clickInDialog("联系他");
        nextStarted(NimP2PChatActivity.class);

        f.listView.getOnItemLongClickListener().onItemLongClick(f.listView, null, 1, 0);
        clickInDialog("删除");
        waitFor(() -> f.adapter.getCount() == 0);
        // The record for 202 must be gone from the server, not only from the adapter.
        assertTrue(server.getRecords("collects").stream().noneMatch(c -> "202".equals(c.getString("fromId"))));

        a.findViewById(R.id.toolbar_mid_tv_right).performClick();
        a.getSupportFragmentManager().executePendingTransactions();
        // The right tab hides this fragment and adds the one tagged progress.
        assertTrue(f.isHidden());
        assertNotNull(a.getSupportFragmentManager().findFragmentByTag("progress"));
    }

    @Test
    public void toolbarTabsReadInBothStates() {
        MyFavProductActivity a = open(MyFavProductActivity.class, null);
        TextView left = a.findViewById(R.id.toolbar_mid_tv_left), right = a.findViewById(R.id.toolbar_mid_tv_right);
        int bar = ((android.graphics.drawable.ColorDrawable) a.findViewById(R.id.my_toolbar).getBackground()).getColor();
        // Two passes with a click between them check each tab while it is selected. The second
        // click restores the starting selection, so the final assertion means left starts
        // selected.
        for (int i = 0; i < 2; i++) {
            TextView on = left.isSelected() ? left : right, off = on == left ? right : left;
            assertTrue(on.isSelected() && !off.isSelected());
            assertNotEquals(tabColour(on, bar), tabColour(off, bar));
            // Both the selected and the unselected tab need a contrast of at least 3 against the
            // colour they sit on.
            assertTrue(contrast(on.getCurrentTextColor(), tabColour(on, bar)) >= 3);
            assertTrue(contrast(off.getCurrentTextColor(), tabColour(off, bar)) >= 3);
            off.performClick();
        }
        assertTrue(left.isSelected());
    }

    /** The colour a tab's text stands on: its background state's fill, or the toolbar where it has none. */
    private static int tabColour(TextView tab, int bar) {
        // getCurrent picks the drawable for the tab's present state; a null or fully transparent
        // fill means the toolbar colour shows through.
        android.content.res.ColorStateList fill = ((android.graphics.drawable.GradientDrawable) tab.getBackground().getCurrent()).getColor();
        return fill == null || android.graphics.Color.alpha(fill.getDefaultColor()) == 0 ? bar : fill.getDefaultColor();
    }

    private static double contrast(int a, int b) {
        double la = luminance(a), lb = luminance(b);
        // Ratio of the lighter to the darker luminance, with 0.05 added to each: white on black
        // gives 1.05 / 0.05 = 21, and equal colours give 1.
        return (Math.max(la, lb) + 0.05) / (Math.min(la, lb) + 0.05);
    }

    private static double luminance(int c) {
        double[] rgb = {android.graphics.Color.red(c), android.graphics.Color.green(c), android.graphics.Color.blue(c)};
        for (int i = 0; i < 3; i++) {
            // Each 0–255 channel is scaled to 0–1 and linearised: small values are divided by
            // 12.92, larger ones follow the 2.4 power curve, and 255 maps to exactly 1.
            double v = rgb[i] / 255;
            rgb[i] = v <= 0.03928 ? v / 12.92 : Math.pow((v + 0.055) / 1.055, 2.4);
        }
        // Weighted sum that favours green; white sums to 1 and black to 0.
        return 0.2126 * rgb[0] + 0.7152 * rgb[1] + 0.0722 * rgb[2];
    }
}
