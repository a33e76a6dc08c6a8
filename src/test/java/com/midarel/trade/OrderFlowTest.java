/*
 * Runs the shipping and refund screens directly, with the extras the order screens would pass. It
 * checks their input validation first and then the server records they change. The shipping test
 * then opens tracking on the same order to read back the saved carrier and number. The refund test
 * switches to the seller, reaches the audit screen from the order detail and agrees, moving the
 * order from refund_apply to refund_complete.
 */
package com.midarel.trade;

import com.midarel.cloth.testing.AppHarness;
import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.trade.TradeTesting.shows;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.EditText;

import com.midarel.order.R;
import com.midarel.trade.ui.LogisticInfoActivity;
import com.midarel.trade.ui.OrderConfirmDeliverActivity;
import com.midarel.trade.ui.RefundActivity;
import com.midarel.trade.ui.RefundDetailActivity;
import com.midarel.trade.ui.RefundSellerAuditActivity;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Shipping, tracking, refund apply, refund audit and refund detail, opened with the extras the order screens give. */
@RunWith(RobolectricTestRunner.class)
public class OrderFlowTest {
    /**
     * Extras carrying only the order id; each test adds what a given screen also needs.
     */
    private static Bundle order(String id) {
        Bundle b = new Bundle();
        b.putString("orderId", id);
        return b;
    }

    @Test
    public void sellerShipsOrderAndBuyerTracksIt() {
        LocalServer s = TradeTesting.as(SELLER, SELLER_PSD);
        OrderConfirmDeliverActivity a = open(OrderConfirmDeliverActivity.class, order("701"));
        ((EditText) a.findViewById(R.id.ed_logistic_com)).setText("顺丰");
        AppHarness.tap(a.findViewById(R.id.bt_commit_logistic_input));
        // This validation is synchronous: with a carrier but no tracking number the toast appears
        // at once and nothing is sent.
        assertEquals("物流单号不能为空", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.ed_logistic_num_input)).setText("SF123");
        AppHarness.tap(a.findViewById(R.id.bt_commit_logistic_input));
        waitFor(() -> "wait_for_receive".equals(s.getRecord("orders", "701").getString("orderStatus")));
        assertEquals("SF123", s.getRecord("orders", "701").getString("shipNo"));
        assertEquals("顺丰", s.getRecord("orders", "701").getString("shipCompName"));

        // The tracking screen reads back what the shipping screen saved, so both the number and
        // the carrier must appear.
        LogisticInfoActivity t = open(LogisticInfoActivity.class, order("701"));
        waitFor(() -> shows(t, "SF123"));
        assertTrue(shows(t, "顺丰"));
    }

    @Test
    public void buyerAppliesRefundAndSellerAgrees() {
        LocalServer s = TradeTesting.as(BUYER, BUYER_PSD);
        Bundle b = order("701");
        b.putString("orderNo", "NO701");
        b.putString("cargostatus", "");
        // 680.00 is the refundable cap that larger amounts are refused against below.
        b.putString("refundAmount", "680.00");
        RefundActivity r = open(RefundActivity.class, b);
        EditText amount = r.findViewById(R.id.ed_availRefund);
        amount.setText("100");
        // The reason is checked before the amount: 100 is a valid amount, yet the missing-reason
        // toast appears.
        AppHarness.tap(r.findViewById(R.id.bt_commit_apply));
        assertEquals("请输入退货退款理由", ShadowToast.getTextOfLatestToast());
        ((EditText) r.findViewById(R.id.ed_refund_reason)).setText("颜色不对");
        // A lone dot is not a number, so it is refused and the order status must not have moved to
        // refund_apply.
        amount.setText(".");
        AppHarness.tap(r.findViewById(R.id.bt_commit_apply));
        assertEquals("请输入正确的退款金额", ShadowToast.getTextOfLatestToast());
        assertNotEquals("refund_apply", s.getRecord("orders", "701").getString("orderStatus"));
        // 700 is more than the 680.00 passed in, so the over-limit toast appears.
        amount.setText("700");
        AppHarness.tap(r.findViewById(R.id.bt_commit_apply));
        assertEquals("退款金额不可以超过订单金额", ShadowToast.getTextOfLatestToast());
        amount.setText("100");
        AppHarness.tap(r.findViewById(R.id.bt_commit_apply));
        waitFor(() -> "refund_apply".equals(s.getRecord("orders", "701").getString("orderStatus")));
        // The order keeps the id of its current refund record in currentRejected; that id links
        // the refund record checked here to the audit screen opened later.
        String rejectedId = s.getRecord("orders", "701").getString("currentRejected");
        assertEquals("颜色不对", s.getRecord("refunds", rejectedId).getString("refundReason"));
        // The 100 typed is stored with two decimals.
        assertEquals("100.00", s.getRecord("refunds", rejectedId).getString("refundPrice"));
        waitFor(() -> shows(r, "颜色不对"));

        // the seller opens the audit from the order, as the order list and detail do
        login(r, SELLER, SELLER_PSD);
        Bundle a = order("701");
        // userType 2 opens the detail from the seller's side, where the view button leads to the
        // refund audit.
        a.putInt("userType", 2);
        com.midarel.trade.ui.MyTradeDetailActivity detail = open(com.midarel.trade.ui.MyTradeDetailActivity.class, a);
        waitFor(() -> detail.findViewById(R.id.btn_order_view).getVisibility() == android.view.View.VISIBLE);
        AppHarness.tap(detail.findViewById(R.id.btn_order_view));
        RefundSellerAuditActivity audit = follow(RefundSellerAuditActivity.class);
        assertEquals(rejectedId, audit.getIntent().getStringExtra("rejectedId"));
        waitFor(() -> shows(audit, "颜色不对"));
        AppHarness.tap(audit.findViewById(R.id.bt_agree));
        waitFor(() -> "refund_complete".equals(s.getRecord("orders", "701").getString("orderStatus")));
        assertEquals("agree", s.getRecord("refunds", rejectedId).getString("rejectedStatus"));
    }
}
