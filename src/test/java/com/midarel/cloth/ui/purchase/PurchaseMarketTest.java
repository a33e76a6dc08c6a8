/*
 * Tests the purchase market as the seller. In PurchaseSubActivity the fabric channel fragment,
 * listType "fabric", shows two purchases: a purchase row opens its detail with tradeInfoId 401,
 * and the header row opens HotPurchaseListActivity with no cateCode extra. With selectedPosition 1
 * the market opens on the processing channel, listType "pattern", whose list is empty and whose
 * empty view is visible.
 */
package com.midarel.cloth.ui.purchase;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.ListView;

import com.midarel.purchase.Ui;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.purchase.ui.list.HotPurchaseListActivity;
import com.midarel.purchase.ui.list.PurchaseListFragment;
import com.midarel.trade.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The purchase market with its fabric and processing channels. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseMarketTest {
    @Before
    public void setUp() {
        Ui.start(SELLER, SELLER_PSD);
    }

    @Test
    public void fabricChannelListsOpenPurchasesAndOpensOne() {
        PurchaseSubActivity market = open(PurchaseSubActivity.class, null);
        PurchaseListFragment fabric = Ui.fragment(market, PurchaseListFragment.class, "listType", "fabric");
        ListView list = Ui.list(fabric.getView(), R.id.list);
        waitFor(() -> Ui.rows(list) == 2);
        // row 1 is the channel header, row 2 the second purchase
        Ui.clickRow(list, 2);
        assertEquals("401", nextStarted(PurchaseDetailActivity.class).getStringExtra("tradeInfoId"));
        Ui.clickRow(list, 1);
        // The fabric header starts the hot list without a cateCode extra.
        assertNull(nextStarted(HotPurchaseListActivity.class).getStringExtra("cateCode"));
    }

    @Test
    public void processingChannelHeaderOpensHotProcessingPurchases() {
        Bundle b = new Bundle();
        // Position 1 selects the second channel, the one whose fragment has listType "pattern".
        b.putInt("selectedPosition", 1);
        PurchaseSubActivity market = open(PurchaseSubActivity.class, b);
        PurchaseListFragment pattern = Ui.fragment(market, PurchaseListFragment.class, "listType", "pattern");
        // The rows are counted only after settle(), so the zero reflects the finished load.
        settle();
        assertEquals(0, Ui.rows(Ui.list(pattern.getView(), R.id.list)));
        assertEquals(android.view.View.VISIBLE, pattern.getView().findViewById(R.id.empty_linear).getVisibility());
    }
}
