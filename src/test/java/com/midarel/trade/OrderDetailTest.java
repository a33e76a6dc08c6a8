/*
 * Drives the buyer's order detail screen against the local server. Each test logs in as the buyer
 * and may first rewrite the order's status with TradeTesting.put, because the buttons shown depend
 * on it. It then opens the screen through openAsBuyer, taps buttons with click, and waits until
 * the server record or the latest toast shows the result. Screens that follow are checked through
 * the intents that start them rather than by running them.
 */
package com.midarel.trade;

import com.midarel.cloth.testing.AppHarness;
import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.midarel.order.R;
import com.midarel.trade.ui.LogisticInfoActivity;
import com.midarel.trade.ui.MyTradeDetailActivity;
import com.midarel.trade.ui.RefundActivity;
import com.midarel.trade.ui.pay.PayWebActivity;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** One order seen by the buyer (as a push or a list row opens it) and the actions on it. */
@RunWith(RobolectricTestRunner.class)
public class OrderDetailTest {
    /**
     * Opens the detail as a buyer (userType 1; the seller path in OrderFlowTest passes 2). It
     * returns only once the status text is non-empty, so the order has loaded and each button's
     * visibility matches its state.
     */
    private static MyTradeDetailActivity openAsBuyer(String orderId) {
        Bundle b = new Bundle();
        b.putString("orderId", orderId);
        b.putInt("userType", 1);
        MyTradeDetailActivity a = open(MyTradeDetailActivity.class, b);
        waitFor(() -> ((TextView) a.findViewById(R.id.order_status_tv)).getText().length() > 0);
        return a;
    }

    /**
     * Fails on a hidden button instead of tapping it, so each tap also proves the button is
     * offered for the order's current status.
     */
    private static void click(MyTradeDetailActivity a, int id) {
        View v = a.findViewById(id);
        assertEquals(View.VISIBLE, v.getVisibility());
        AppHarness.tap(v);
    }

    @Test
    public void buyerCancelsThenDeletesOrder() {
        LocalServer s = TradeTesting.as(BUYER, BUYER_PSD);
        MyTradeDetailActivity a = openAsBuyer("702");
        // Before cancelling, delete is not offered; it appears only once the order is canceled,
        // hence the wait further down.
        assertEquals(View.GONE, a.findViewById(R.id.btn_order_del).getVisibility());
        click(a, R.id.btn_order_cancel);
        // Waits on the server record rather than the UI, since the cancel request finishes
        // asynchronously.
        waitFor(() -> "canceled".equals(s.getRecord("orders", "702").getString("orderStatus")));
        assertEquals("取消订单成功！", ShadowToast.getTextOfLatestToast());
        waitFor(() -> a.findViewById(R.id.btn_order_del).getVisibility() == View.VISIBLE);
        click(a, R.id.btn_order_del);
        waitFor(() -> "true".equals(s.getRecord("orders", "702").getString("buyerRemoved")));
        assertEquals("删除订单成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyerConfirmsReceiptAndTracksShipment() {
        LocalServer s = TradeTesting.as(BUYER, BUYER_PSD);
        TradeTesting.put(s, "orders", "701", "orderStatus", "wait_for_receive");
        MyTradeDetailActivity a = openAsBuyer("701");
        click(a, R.id.btn_order_logistics_info);
        // The tracking button only starts the tracking screen; its intent must carry the same
        // order id.
        assertEquals("701", nextStarted(LogisticInfoActivity.class).getStringExtra("orderId"));
        click(a, R.id.btn_order_confirm_rev);
        waitFor(() -> "complete".equals(s.getRecord("orders", "701").getString("orderStatus")));
        assertEquals("确认收货成功！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void buyerPaysInWebPageWhichLeavesOrderUnpaid() {
        LocalServer s = TradeTesting.as(BUYER, BUYER_PSD);
        TradeTesting.put(s, "orders", "702", "orderStatus", "wait_for_pay");
        MyTradeDetailActivity a = openAsBuyer("702");
        click(a, R.id.btn_order_pay);
        // The pay tap starts the web page asynchronously, so the test settles first to let follow
        // find it.
        settle();
        PayWebActivity pay = follow(PayWebActivity.class);
        String url = pay.getIntent().getStringExtra("url");
        assertTrue(url, url.contains("pay?orderId=702"));
        settle();
        // Opening the pay page does not change the order: on the server it is still wait_for_pay.
        assertEquals("wait_for_pay", s.getRecord("orders", "702").getString("orderStatus"));
        // the gateway's return link ends the page on the buyer's unpaid orders
        android.webkit.WebView web = TradeTesting.field(pay, "webView");
        // A true return means the web client intercepts the return link instead of loading it.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url + "&jumpUrl=back"));
        android.content.Intent list = nextStarted(com.midarel.trade.ui.MyTradeListActivity.class);
        // getIntExtra defaults to 0 here, so both values of 1 mean the list was opened explicitly
        // on tab 1, with the same 1 that the buyer's userType uses above.
        assertEquals(1, list.getIntExtra("position", 0));
        assertEquals(1, list.getIntExtra("searchType", 0));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void buyerAsksRefundForPaidOrder() {
        TradeTesting.as(BUYER, BUYER_PSD);
        MyTradeDetailActivity a = openAsBuyer("701");
        click(a, R.id.btn_order_refund);
        RefundActivity r = follow(RefundActivity.class);
        assertEquals("701", r.getIntent().getStringExtra("orderId"));
        // The refund screen receives the order amount as two-decimal text; in OrderFlowTest this
        // value is the cap that larger refunds are refused against.
        assertEquals("680.00", r.getIntent().getStringExtra("refundAmount"));
        // the goods are not received yet: no received choice, but the whole form
        assertFalse(r.findViewById(R.id.rg_logistic).isShown());
        for (int id : new int[]{R.id.ed_availRefund, R.id.ed_refund_reason, R.id.img_add, R.id.bt_commit_apply}) {
            assertTrue(r.findViewById(id).isShown());
        }
    }

    @Test
    public void canceledOrderShowsNoRefundTipNorInnerLabels() {
        LocalServer s = TradeTesting.as(BUYER, BUYER_PSD);
        TradeTesting.put(s, "orders", "702", "orderStatus", "canceled");
        MyTradeDetailActivity a = openAsBuyer("702");
        // shows only matches visible TextViews, so neither refund tip nor the two literal labels
        // may be visible on a canceled order.
        for (String text : new String[]{a.getString(R.string.buyer_refund_tips), a.getString(R.string.seller_refund_tips),
                "refund btn linear", "chat linear"}) {
            assertFalse(text, TradeTesting.shows(a, text));
        }
        // The contact text must still be visible, which also proves that shows finds visible text
        // on this screen.
        assertTrue(TradeTesting.shows(a, "联系卖家"));
    }
}
