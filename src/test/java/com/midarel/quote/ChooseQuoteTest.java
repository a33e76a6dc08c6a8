/*
 * Walks from a purchase detail to the quote screen and on to the product chooser, selects the
 * seller's only product and checks the quote record the server stores. The GIF shadow is installed
 * for this class, so loading a GIF on these screens fails in a way the app catches instead of
 * needing the native decoder.
 */
package com.midarel.quote;

import com.midarel.cloth.testing.AppHarness;
import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.midarel.purchase.PurchaseDetailTest;
import com.midarel.purchase.ShadowGifDrawable;
import com.midarel.purchase.Ui;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.quote.ui.ChooseQuoteActivity;
import com.midarel.quote.ui.QuoteActivity;
import com.midarel.trade.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Quote with one of my products, chosen from the quote screen. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class ChooseQuoteTest {
    @Test
    public void quoteWithMyProduct() {
        LocalServer server = Ui.start("13800000003", "seller456");
        PurchaseDetailActivity detail = PurchaseDetailTest.detail("401");
        AppHarness.tap(detail.findViewById(R.id.quote_linear));
        // follow returns the started activity itself, whereas nextStarted returns only its intent.
        QuoteActivity q = follow(QuoteActivity.class);
        settle();
        q.findViewById(R.id.right_text).performClick();
        ChooseQuoteActivity a = follow(ChooseQuoteActivity.class);
        // The chooser receives the purchase's quote type, and for purchase 401 that is fabric.
        assertEquals("fabric", a.getIntent().getStringExtra("quoteType"));
        ListView list = Ui.list(a.getWindow().getDecorView(), R.id.product_view);
        waitFor(() -> Ui.rows(list) == 1);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tv_select).performClick();
        waitFor(a::isFinishing);
        // Only member 3's quote is examined, since other quotes may already exist on the server;
        // it must point at product 203 and purchase 401.
        JSONObject quote = server.getRecords("quotes").stream().filter(x -> "3".equals(x.getString("fromMember"))).findFirst().get();
        assertEquals("203", quote.getString("productId"));
        assertEquals("401", quote.getString("infoId"));
        assertEquals("9.80", quote.getString("quotePrice"));
    }
}
