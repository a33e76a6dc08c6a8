/*
 * Checks what a supplier sees and can do on a purchase's detail screen: content, quantity, the
 * image pager, favouriting, quoting, and the label grid that leads to a topic's purchase list. The
 * public detail helper is also used by ContactRulesTest, FavPurchaseTest and ChooseQuoteTest to
 * open a detail and wait until it can be used.
 */
package com.midarel.purchase;

import com.midarel.cloth.testing.AppHarness;
import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.TextView;

import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.quote.ui.QuoteActivity;
import com.midarel.trade.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A supplier views a purchase, favourites it and starts a quote. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseDetailTest {
    /**
     * Opens the detail for the given tradeInfoId and returns only once the favourite view exists
     * and has a click listener. Callers can then click it without racing the screen's setup.
     */
    public static PurchaseDetailActivity detail(String id) {
        Bundle b = new Bundle();
        b.putString("tradeInfoId", id);
        PurchaseDetailActivity a = open(PurchaseDetailActivity.class, b);
        waitFor(() -> a.findViewById(R.id.fav_linear) != null && a.findViewById(R.id.fav_linear).hasOnClickListeners());
        return a;
    }

    @Test
    public void supplierSeesPurchaseFavouritesAndQuotes() {
        LocalServer server = Ui.start("13800000003", "seller456");
        PurchaseDetailActivity a = detail("401");
        assertEquals("需要白色真丝双绉500米", ((TextView) a.findViewById(R.id.purchase_content)).getText().toString());
        assertEquals("采购数量   500", ((TextView) a.findViewById(R.id.purchase_num)).getText().toString());
        a.findViewById(R.id.img_start).performClick();
        assertEquals(1, nextStarted(com.midarel.lib.ui.widget.photoview.ImagePagerActivity.class).getStringArrayListExtra("image_urls").size());
        a.findViewById(R.id.fav_linear).performClick();
        waitFor(() -> a.findViewById(R.id.fav_linear).isSelected());
        assertEquals("收藏成功~", ShadowToast.getTextOfLatestToast());
        // The new collects record must link purchase 401 to account 3, the account this test
        // logged in as.
        assertTrue(server.getRecords("collects").stream().anyMatch(c -> "401".equals(c.getString("fromId")) && "3".equals(c.getString("accountId"))));
        AppHarness.tap(a.findViewById(R.id.quote_linear));
        nextStarted(QuoteActivity.class);
    }

    @Test
    public void labelsOfAPurchaseOpenTheirTopic() {
        Ui.start("13800000003", "seller456");
        PurchaseDetailActivity a = detail("402");
        android.widget.GridView labels = a.findViewById(R.id.label_grid);
        // The grid is polled until it is shown with exactly one label, because it fills only after
        // the detail loads.
        waitFor(() -> labels.isShown() && labels.getAdapter() != null && labels.getAdapter().getCount() == 1);
        assertEquals("棉布", labels.getAdapter().getItem(0));
        labels.performItemClick(null, 0, 0);
        android.content.Intent topic = nextStarted(com.midarel.purchase.ui.list.PurchaseKeywordActivity.class);
        assertEquals("棉布", topic.getStringExtra("bookName"));
        // nextStarted yields only the intent, so the keyword activity is built from it here to
        // check that the topic's list loads two rows.
        com.midarel.purchase.ui.list.PurchaseKeywordActivity k = org.robolectric.Robolectric.buildActivity(
                com.midarel.purchase.ui.list.PurchaseKeywordActivity.class, topic).setup().get();
        android.widget.ListView list = Ui.list(k.getWindow().getDecorView(), R.id.cart_list);
        waitFor(() -> Ui.rows(list) == 2);
    }
}
