/*
 * Drives the favourite and quote controls on a row of the fabric purchase list inside the market
 * screen, once for a supplier and once for the purchase's own buyer. The row helper logs in, waits
 * for the list's two rows and builds the row view from the adapter. The tests therefore click a
 * freshly built view that is not attached to the list.
 */
package com.midarel.purchase;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.view.View;
import android.widget.ListView;

import com.midarel.cloth.ui.purchase.PurchaseSubActivity;
import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.purchase.ui.list.PurchaseListFragment;
import com.midarel.quote.ui.QuoteActivity;
import com.midarel.trade.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Favourite and quote from a row of a purchase list; one's own purchase cannot be favourited. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseRowTest {
    private static View row(String mobile, String psd, int index) {
        Ui.start(mobile, psd);
        PurchaseSubActivity market = open(PurchaseSubActivity.class, null);
        ListView list = Ui.list(Ui.fragment(market, PurchaseListFragment.class, "listType", "fabric").getView(), R.id.list);
        waitFor(() -> Ui.rows(list) == 2);
        // The index counts from the first data row, and adding the header count turns it into an
        // adapter position, so index 1 is the second row.
        return list.getAdapter().getView(list.getHeaderViewsCount() + index, null, list);
    }

    @Test
    public void favouriteAndQuoteFromARow() {
        View row = row("13800000003", "seller456", 1);
        row.findViewById(R.id.fav_linear).performClick();
        waitFor(() -> "收藏成功~".equals(ShadowToast.getTextOfLatestToast()));
        row.findViewById(R.id.gap_tv).performClick();
        nextStarted(QuoteActivity.class);
        // After the tap on the row's quote control, PurchaseManager's current purchase is that
        // row's 401.
        assertEquals("401", PurchaseManager.getInstance().getPurchaseInfo().getId());
    }

    @Test
    public void ownPurchaseCannotBeFavourited() {
        View row = row(BUYER, BUYER_PSD, 1);
        row.findViewById(R.id.fav_linear).performClick();
        // For the buyer's own purchase, the refusal toast is already there right after the click,
        // with no wait.
        assertEquals("不能收藏自己的采购~", ShadowToast.getTextOfLatestToast());
    }
}
