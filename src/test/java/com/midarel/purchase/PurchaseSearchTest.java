/*
 * Searches purchases for a keyword through the history fragment's field and button, opens the
 * single result and checks that PurchaseManager's history now holds the keyword. The settle after
 * the search tap lets the result fragment appear before it is looked up.
 */
package com.midarel.purchase;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.widget.EditText;
import android.widget.ListView;

import com.midarel.manager.purchase.PurchaseManager;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.purchase.ui.list.PurchaseSearchActivity;
import com.midarel.purchase.ui.list.PurchaseSearchFragment;
import com.midarel.purchase.ui.list.PurchaseSearchHistoryFragment;
import com.midarel.trade.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Search purchases by keyword; the keyword goes into the history. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseSearchTest {
    @Test
    public void keywordFindsPurchasesAndIsRemembered() {
        Ui.start(SELLER, SELLER_PSD);
        PurchaseSearchActivity a = open(PurchaseSearchActivity.class, null);
        settle();
        PurchaseSearchHistoryFragment history = Ui.fragment(a, PurchaseSearchHistoryFragment.class, null, null);
        ((EditText) history.getView().findViewById(R.id.search_et)).setText("真丝");
        history.getView().findViewById(R.id.search_tv).performClick();
        settle();
        ListView list = Ui.list(Ui.fragment(a, PurchaseSearchFragment.class, null, null).getView(), R.id.product_list);
        waitFor(() -> Ui.rows(list) == 1);
        // Position 1 is the first result after the list's header, and its click must start the
        // detail for purchase 401.
        Ui.clickRow(list, 1);
        assertEquals("401", nextStarted(PurchaseDetailActivity.class).getStringExtra("tradeInfoId"));
        assertTrue(PurchaseManager.getInstance().getHistoryKeyword(a).contains("真丝"));
    }
}
