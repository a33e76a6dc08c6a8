/*
 * Drives the seller's order confirmation screen for seed order 702. confirm opens it in confirm
 * mode and waits for the product name; the tests then set prices through binding views reached by
 * reflection and tap OK. One test checks the discount validation, the recomputed total and the
 * saved fields. The other removes the shop's trade account and checks that the screen routes to
 * opening one while the order stays unconfirmed.
 */
package com.midarel.trade;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.trade.TradeTesting.*;
import static org.junit.Assert.*;

import android.os.Bundle;

import com.midarel.order.R;
import com.midarel.order.databinding.ActivityTradeEditBinding;
import com.midarel.trade.ui.MyTradeEditActivity;
import com.midarel.trade.ui.OpenTransactionActivity;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The seller confirms an order with discount and freight, as the order's confirm button opens it. */
@RunWith(RobolectricTestRunner.class)
public class OrderEditTest {
    private static MyTradeEditActivity confirm(String orderId) {
        Bundle b = new Bundle();
        b.putString("orderId", orderId);
        b.putString("isFrom", "confirm");
        MyTradeEditActivity a = open(MyTradeEditActivity.class, b);
        waitFor(() -> shows(a, "雪纺印花"));
        return a;
    }

    @Test
    public void sellerConfirmsOrderWithDiscountAndFreight() {
        // seed shop 101 has an open ("ok") trade account
        LocalServer s = as(SELLER, SELLER_PSD);
        MyTradeEditActivity a = confirm("702");
        // The price fields are reached through the binding object, which is read from the
        // activity's acBinding field.
        ActivityTradeEditBinding b = field(a, "acBinding");
        // A discount of 200 is larger than the order total, so OK only shows the
        // discount-too-large toast and saves nothing.
        b.tvOrderCouponPrice.setText("200");
        tap(a.findViewById(R.id.ok_btn));
        waitFor(() -> "订单优惠不能大于订单总价！".equals(ShadowToast.getTextOfLatestToast()));
        b.tvOrderCouponPrice.setText("5");
        b.tvDeliverPrice.setText("10");
        // The real price updates as soon as the fields change, with no tap needed; 130.00 is the
        // shown result for discount 5 and freight 10 on this order.
        assertEquals("130.00", b.tvRealPrice.getText().toString());
        tap(a.findViewById(R.id.ok_btn));
        waitFor(() -> "wait_for_pay".equals(s.getRecord("orders", "702").getString("orderStatus")));
        assertEquals(5.0, s.getRecord("orders", "702").getDoubleValue("orderDiscount"), 0);
        assertEquals(10.0, s.getRecord("orders", "702").getDoubleValue("shipFee"), 0);
        assertEquals("订单确认成功！", ShadowToast.getTextOfLatestToast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void sellerWithoutTradingAccountIsSentToOpenIt() {
        LocalServer s = as(SELLER, SELLER_PSD);
        // Clearing transaction on shop 101 makes the logged-in seller one without a trade account.
        put(s, "companies", "101", "transaction", null);
        MyTradeEditActivity a = confirm("702");
        tap(a.findViewById(R.id.ok_btn));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开通交易").performClick();
        nextStarted(OpenTransactionActivity.class);
        // Following the dialog's open-account route leaves order 702 at its seed status,
        // wait_for_confirm.
        assertEquals("wait_for_confirm", s.getRecord("orders", "702").getString("orderStatus"));
    }
}
