/*
 * Favourites purchase 402 from its detail screen, then removes it from the favourites list by a
 * long press and a confirmed dialog. The test checks both the list and the server's collects
 * records. The detail must show the favourite as selected before the list opens, so the list's
 * first load already holds that one row.
 */
package com.midarel.purchase;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.purchase.ui.fav.MyFavPurchaseListActivity;
import com.midarel.trade.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Favourite purchases, removed by long press. */
@RunWith(RobolectricTestRunner.class)
public class FavPurchaseTest {
    @Test
    public void favouriteListsAndUnfavourites() {
        LocalServer server = Ui.start(SELLER, SELLER_PSD);
        PurchaseDetailActivity detail = PurchaseDetailTest.detail("402");
        detail.findViewById(R.id.fav_linear).performClick();
        waitFor(() -> detail.findViewById(R.id.fav_linear).isSelected());
        MyFavPurchaseListActivity a = open(MyFavPurchaseListActivity.class, null);
        ListView list = Ui.list(a.getWindow().getDecorView(), R.id.list);
        waitFor(() -> Ui.rows(list) == 1);
        // Position 1 is the first data row, because the list counts its header at 0.
        Ui.longClickRow(list, 1);
        Ui.click(Ui.dialog(), "确定");
        waitFor(() -> Ui.rows(list) == 0);
        assertTrue(server.getRecords("collects").stream().noneMatch(c -> "402".equals(c.getString("fromId"))));
    }
}
