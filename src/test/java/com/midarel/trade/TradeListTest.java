/*
 * Opens the order list as the seller, on tab 1 and with the seller's own user type, and waits for
 * a known product to appear. It then checks that a row's deliver button and the row itself each
 * start a screen for order 701. rows locates the list by walking the view tree.
 */
package com.midarel.trade;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.trade.TradeTesting.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.midarel.manager.login.LoginManager;
import com.midarel.order.R;
import com.midarel.trade.ui.MyTradeDetailActivity;
import com.midarel.trade.ui.MyTradeListActivity;
import com.midarel.trade.ui.OrderConfirmDeliverActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My orders by status, opened as the company tab does, and the row actions. */
@RunWith(RobolectricTestRunner.class)
public class TradeListTest {
    /** The order list that holds rows. */
    private static RecyclerView rows(View v) {
        // Depth-first search that returns the first RecyclerView whose adapter has at least one
        // item; an empty one is still searched through as a ViewGroup, and null means none was
        // found.
        if (v instanceof RecyclerView && ((RecyclerView) v).getAdapter() != null && ((RecyclerView) v).getAdapter().getItemCount() > 0) {
            return (RecyclerView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                RecyclerView r = rows(((ViewGroup) v).getChildAt(i));
                if (r != null) {
                    return r;
                }
            }
        }
        return null;
    }

    @Test
    public void sellerSeesOrdersToShipAndOpensOne() {
        as(SELLER, SELLER_PSD);
        Bundle b = new Bundle();
        b.putInt("position", 1);
        b.putInt("searchType", LoginManager.getInstance().getUserType());
        MyTradeListActivity a = open(MyTradeListActivity.class, b);
        waitFor(() -> shows(a, "真丝双绉"));
        RecyclerView rows = rows(a.getWindow().getDecorView());
        // Scrolling to the end binds the rows there, so after the wait a deliver button exists;
        // findViewById returns the first one in the tree.
        rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
        waitFor(() -> a.findViewById(R.id.btn_order_deliver) != null);
        tap(a.findViewById(R.id.btn_order_deliver));
        assertEquals("701", nextStarted(OrderConfirmDeliverActivity.class).getStringExtra("orderId"));
        // Clicking the first root_layout found must open the detail for the same order 701.
        a.findViewById(R.id.root_layout).performClick();
        Intent detail = nextStarted(MyTradeDetailActivity.class);
        assertEquals("701", detail.getStringExtra("orderId"));
    }
}
