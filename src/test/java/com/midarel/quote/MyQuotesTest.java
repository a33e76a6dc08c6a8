/*
 * Exercises the seller's list of own quotes and the buyer's list of received quotes.
 * quotedFromMyQuotes starts the server, stores it in the server field, opens the one quote and
 * waits until the purchase screen's quote button reads 重新报价. The edit and delete tests then work
 * through the menu pop-up. The filter test switches the list between quote kinds. The refresh test
 * makes the server return no list on a pull-down and checks that refreshing still ends with the
 * old row kept.
 */
package com.midarel.quote;

import com.midarel.cloth.testing.AppHarness;
import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.company.CompanyTests;
import com.midarel.purchase.ShadowGifDrawable;
import com.midarel.purchase.Ui;
import com.midarel.purchase.ui.detail.MyPurchaseDetailActivity;
import com.midarel.purchase.ui.detail.QuotePurchaseDetailActivity;
import com.midarel.quote.ui.MyQuoteListActivity;
import com.midarel.quote.ui.QuoteActivity;
import com.midarel.quote.ui.RecvQuoteListActivity;
import com.midarel.trade.R;

import java.lang.reflect.Field;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** My quotes, a purchase I quoted (edit, delete my quote), received quotes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class MyQuotesTest {
    /**
     * Set by quotedFromMyQuotes, and read only by the tests that call it.
     */
    private LocalServer server;

    private QuotePurchaseDetailActivity quotedFromMyQuotes() {
        server = Ui.start(SELLER, SELLER_PSD);
        MyQuoteListActivity quotes = open(MyQuoteListActivity.class, null);
        ListView list = Ui.list(quotes.getWindow().getDecorView(), R.id.collection_list);
        waitFor(() -> Ui.rows(list) == 1);
        Ui.clickRow(list, 1);
        QuotePurchaseDetailActivity a = follow(QuotePurchaseDetailActivity.class);
        // The wait ends only once the quote button reads 重新报价, the label shown for a purchase this
        // seller has already quoted.
        waitFor(() -> a.findViewById(R.id.quote_linear) != null && "重新报价".equals(((TextView) a.findViewById(R.id.quote_linear)).getText().toString()));
        return a;
    }

    @Test
    public void myQuoteLeadsToThePurchaseWhereItIsEdited() {
        QuotePurchaseDetailActivity a = quotedFromMyQuotes();
        a.findViewById(R.id.menu_img).performClick();
        // Edit and delete live in the pop-up that the menu image opens, hence the top-window
        // lookup.
        Ui.topWindow().findViewById(R.id.edit_btn).performClick();
        QuoteActivity q = follow(QuoteActivity.class);
        settle();
        ((EditText) q.findViewById(R.id.content_edt)).setText("降价了");
        ((EditText) q.findViewById(R.id.price_edt)).setText("62");
        AppHarness.tap(q.findViewById(R.id.quote_btn));
        waitFor(q::isFinishing);
        assertEquals("62", server.getRecord("quotes", "501").getString("quotePrice"));
        // There is still one quote record, because editing updates quote 501 in place instead of
        // adding another.
        assertEquals(1, server.getRecords("quotes").size());
    }

    @Test
    public void deletingMyQuoteClosesThePurchase() {
        QuotePurchaseDetailActivity a = quotedFromMyQuotes();
        a.findViewById(R.id.menu_img).performClick();
        Ui.topWindow().findViewById(R.id.del_btn).performClick();
        waitFor(a::isFinishing);
        // Deleting removes quote 501 from the server and finishes the purchase screen.
        assertNull(server.getRecord("quotes", "501"));
    }

    @Test
    public void filterByQuoteKind() {
        Ui.start(SELLER, SELLER_PSD);
        MyQuoteListActivity quotes = open(MyQuoteListActivity.class, null);
        ListView list = Ui.list(quotes.getWindow().getDecorView(), R.id.collection_list);
        waitFor(() -> Ui.rows(list) == 1);
        quotes.findViewById(R.id.right_text).performClick();
        android.view.View pop = Ui.topWindow();
        Ui.click(pop, "选品报价");
        pop.findViewById(R.id.ok).performClick();
        // Filtering to 选品报价 empties the list, so the seller's one quote is not of that kind;
        // choosing 自由报价 and 全部 below restores it.
        waitFor(() -> Ui.rows(list) == 0);
        quotes.findViewById(R.id.right_text).performClick();
        pop = Ui.topWindow();
        Ui.click(pop, "自由报价");
        Ui.click(pop, "全部");
        pop.findViewById(R.id.ok).performClick();
        waitFor(() -> Ui.rows(list) == 1);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void pullingMyQuotesWithNoListFromTheServerStopsRefreshing() throws Exception {
        // This case runs past the IM SDK's late unbinding, which CompanyTests.start (not Ui.start) is set up for.
        LocalServer server = CompanyTests.start();
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        MyQuoteListActivity quotes = open(MyQuoteListActivity.class, null);
        ListView list = Ui.list(quotes.getWindow().getDecorView(), R.id.collection_list);
        PullToRefreshListView p = quotes.findViewById(R.id.collection_list);
        // The first load has ended its refresh once the single page turns pull-up off.
        waitFor(() -> Ui.rows(list) == 1 && p.getMode() == PullToRefreshBase.Mode.PULL_FROM_START);
        // From here on, the quote search call gets a response without a list, and the refresh must
        // cope with it.
        CompanyTests.noList(server, "openapi.trade.quote.seller.search");
        // A finished pull-down: the view turns to refreshing and calls the screen's listener.
        Field f = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        f.setAccessible(true);
        p.setRefreshing(false);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) f.get(p)).onPullDownToRefresh(p);
        waitFor(() -> !p.isRefreshing());
        // The row from the first load stays when the server sends no list.
        assertEquals(1, Ui.rows(list));
    }

    @Test
    public void buyerSeesReceivedQuotesByPurchase() {
        Ui.start(BUYER, BUYER_PSD);
        RecvQuoteListActivity a = open(RecvQuoteListActivity.class, new Bundle());
        ListView list = Ui.list(a.getWindow().getDecorView(), R.id.quota_list);
        waitFor(() -> Ui.rows(list) == 1);
        // Clicking the one received quote opens the buyer's purchase 401, passed as tradeInfoId.
        Ui.clickRow(list, 1);
        assertEquals("401", nextStarted(MyPurchaseDetailActivity.class).getStringExtra("tradeInfoId"));
    }
}
