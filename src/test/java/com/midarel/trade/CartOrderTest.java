/*
 * Tests the buyer's cart and order placement against the local server. A cart line is added
 * through the cart manager, as the product page does, and the cart is opened by its route. The
 * test changes the quantity and selects the line, then passes the cart id to the confirm page and
 * places the order. Other cases cover a buyer with no delivery address and a cleared quantity
 * field. Assertions read the carts and orders records, and the intents the screens start.
 */
package com.midarel.trade;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.trade.TradeTesting.*;
import static org.junit.Assert.*;

import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.manager.trade.CartManager;
import com.midarel.order.R;
import com.midarel.route.arouter.PostMan;
import com.midarel.trade.ui.MyTradeListActivity;
import com.midarel.trade.ui.cart.CartActivity;
import com.midarel.trade.ui.placeOrder.ConfirmOrderActivity;

import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The cart (opened by its route, as the product page does) and confirming and placing the order. */
@RunWith(RobolectricTestRunner.class)
public class CartOrderTest {
    @Test
    public void buyerChangesCartThenPlacesOrder() {
        LocalServer s = as(BUYER, BUYER_PSD);
        CartActivity cart = openCartWithOneLine(s);
        String cartId = s.getRecords("carts").get(0).getString("id");
        // Ordering with nothing selected is refused before any request.
        cart.findViewById(R.id.to_order).performClick();
        assertEquals("请选择下单的商品", ShadowToast.getTextOfLatestToast());
        // Plus raises the quantity on the server from the 2 added by the helper to 3.
        cart.findViewById(R.id.sku_plus).performClick();
        waitFor(() -> "3".equals(s.getRecord("carts", cartId).getString("num")));
        cart.findViewById(R.id.checker_title).performClick();
        // With the line selected, the total shows 204.00, which is three units at 68.00.
        waitFor(() -> shows(cart, "204.00"));
        cart.findViewById(R.id.to_order).performClick();
        Intent next = nextStarted(ConfirmOrderActivity.class);
        // The confirm page gets the selected cart ids as an extra; with one line it is exactly
        // that id.
        assertEquals(cartId, next.getStringExtra("cartIds"));

        // Builds the confirm page from the captured intent, because starting it only records the
        // intent.
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, next).setup().get();
        waitFor(() -> ((TextView) confirm.findViewById(R.id.total_price)).getText().toString().contains("204"));
        assertTrue(shows(confirm, "南京西路100号"));
        tap(confirm.findViewById(R.id.place_order));
        // The seed holds two orders, so a third record means the order was placed.
        waitFor(() -> s.getRecords("orders").size() == 3);
        JSONObject placed = s.getRecords("orders").get(0);
        assertEquals("wait_for_confirm", placed.getString("orderStatus"));
        // The order uses seed address 601, the buyer's default, shown on the confirm page.
        assertEquals("601", placed.getJSONObject("address").getString("id"));
        // Placing the order removes the ordered cart line from the server.
        assertTrue(s.getRecords("carts").isEmpty());
        assertEquals(1, nextStarted(MyTradeListActivity.class).getIntExtra("searchType", 0));
    }

    @Test
    public void buyerWithoutAddressIsAskedForOne() {
        // Logs in as the seller account, which has no delivery address, to reach the empty-address
        // case.
        LocalServer s = as("13800000003", "seller456");
        Intent buyNow = new Intent(RuntimeEnvironment.getApplication(), ConfirmOrderActivity.class);
        // A buy-now order passes its items in the skus extra instead of cart ids.
        buyNow.putExtra("skus", "201-2-201000-default");
        ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class, buyNow).setup().get();
        waitFor(() -> ((TextView) confirm.findViewById(R.id.total_price)).getText().toString().contains("136"));
        // Without an address, the page shows the choose-receiver row.
        assertTrue(TradeTesting.<com.midarel.order.databinding.ActivityConfirmOrderBinding>field(confirm, "activityConfirmOrderBinding").llChooseReceiver.isShown());
        tap(confirm.findViewById(R.id.place_order));
        waitFor(() -> "收货地址不能为空".equals(ShadowToast.getTextOfLatestToast()));
        // Still two orders: the refused submit created none.
        assertEquals(2, s.getRecords("orders").size());
    }

    @Test
    public void clearedQuantityIsLeftAsItWas() {
        LocalServer s = as(BUYER, BUYER_PSD);
        CartActivity cart = openCartWithOneLine(s);
        String cartId = s.getRecords("carts").get(0).getString("id");
        // the row's quantity field sits beside its plus and minus buttons
        android.view.ViewGroup row = (android.view.ViewGroup) cart.findViewById(R.id.sku_plus).getParent();
        EditText amount = null;
        for (int i = 0; i < row.getChildCount(); i++) {
            // Keeps the last EditText among the siblings; if there is none, amount stays null.
            amount = row.getChildAt(i) instanceof EditText ? (EditText) row.getChildAt(i) : amount;
        }
        amount.setText("");
        // The done action commits the edit, which is what would send a quantity update.
        amount.onEditorAction(EditorInfo.IME_ACTION_DONE);
        settle();
        // An empty quantity is not sent, so the server keeps 2.
        assertEquals("2", s.getRecord("carts", cartId).getString("num"));
    }

    /** Puts two of product 201 (sku 201000) in the cart, as its product page does, and opens the cart. */
    private static CartActivity openCartWithOneLine(LocalServer s) {
        // Listener callbacks are left empty; the helper waits on the server record instead of the
        // callback.
        CartManager.getInstance().addCartItem(RuntimeEnvironment.getApplication(), "201", "201000", "2", new ServerResponseListener<Boolean>() {
            public void onSuccess(Boolean ok) {
            }

            public void onFailed(String code, String msg) {
            }

            public void onError() {
            }
        });
        waitFor(() -> s.getRecords("carts").size() == 1);
        // Opens the cart by its route path, as the product page would, and waits until the product
        // name shows.
        CartActivity cart = route(PostMan.Trade.CartListActivity, null, CartActivity.class);
        waitFor(() -> shows(cart, "真丝双绉"));
        return cart;
    }
}
