/*
 * Tests the buyer's own purchases in the fragment for categories "004,005". fabricList() starts
 * the server as the buyer, opens the list and waits for its two rows. A long press opens a dialog:
 * one choice sets findStatus to 1 on record 402, the other deletes record 401 and the list falls
 * to one row. A plain row click opens MyPurchaseDetailActivity with the row's tradeInfoId.
 */
package com.midarel.cloth.ui.purchase;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import com.midarel.purchase.Ui;
import com.midarel.purchase.ui.detail.MyPurchaseDetailActivity;
import com.midarel.purchase.ui.list.MyPurchaseListFragment;
import com.midarel.trade.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The buyer's own purchases, managed by long press. */
@RunWith(RobolectricTestRunner.class)
public class MyPurchaseListTest {
    private LocalServer server;

    /**
     * The server field is assigned here, so each test must call this before reading server.
     */
    private ListView fabricList() {
        server = Ui.start(BUYER, BUYER_PSD);
        MyPurchaseListActivity a = open(MyPurchaseListActivity.class, null);
        settle();
        ListView list = Ui.list(Ui.fragment(a, MyPurchaseListFragment.class, "cateCode", "004,005").getView(), R.id.purchase_list);
        waitFor(() -> Ui.rows(list) == 2);
        return list;
    }

    @Test
    public void markFoundThenDeleteByLongPress() {
        ListView list = fabricList();
        // newest first: 402, 401
        Ui.longClickRow(list, 1);
        Ui.click(Ui.dialog(), "已找到");
        waitFor(() -> server.getRecord("purchases", "402").getIntValue("findStatus") == 1);
        // After marking 402 found, 401 is still row 2: marking keeps the purchase in the list.
        Ui.longClickRow(list, 2);
        Ui.click(Ui.dialog(), "删除");
        waitFor(() -> server.getRecord("purchases", "401") == null);
        // Only the delete makes the list drop from two rows to one.
        waitFor(() -> Ui.rows(list) == 1);
    }

    @Test
    public void rowOpensMyPurchaseDetail() {
        ListView list = fabricList();
        Ui.clickRow(list, 2);
        assertEquals("401", nextStarted(MyPurchaseDetailActivity.class).getStringExtra("tradeInfoId"));
    }
}
