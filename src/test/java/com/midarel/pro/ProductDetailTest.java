/*
 * Drives ProductDetailActivity under Robolectric against a LocalServer. It checks what the product
 * page shows and what its buttons do: favouriting, claiming coupons, tiered prices, the cart and
 * buy-now sheets, dialling, chat, sharing, try-on and the nearby-search fallback. setUp gives each
 * test a fresh server, records the start agreement, sets up the agreed SDKs and grants location
 * and phone-state permissions; each test then logs in only where a step needs a user. openDetail
 * is the shared entry point, and the effects on the server side are read back from its record
 * collections such as "collects", "carts", "users" and "products".
 */
package com.midarel.pro;

import com.midarel.cloth.testing.AppHarness;
import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.LocationClient;
import com.midarel.cloth.application.YBApplication;
import com.midarel.cloth.ui.search.SearchResultActivity;
import com.midarel.fitting3d.ui.Fitting2DWebActivity;
import com.midarel.login.ui.LoginActivity;
import com.midarel.manager.login.RegisterManager;
import com.midarel.nim.ui.NimP2PChatActivity;
import com.midarel.manager.product.ProductDetailListener;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.company.CompanyInfo;
import com.midarel.model.coupon.CouponInfo;
import com.midarel.model.product.ProductOrderInfo;
import com.midarel.pro.ui.ProductDetailActivity;
import com.midarel.pro.ui.coupon.MyCouponListActivity;
import com.midarel.pro.ui.dialog.GetCouponDialog;
import com.midarel.trade.ui.cart.CartActivity;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The product detail page: show, favourite, cart / buy, contact, share, try-on, nearby. */
@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {
    /**
     * Replaced in every setUp, so records written by one test never reach the next; the tests read
     * it to see what the page sent.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        server = server();
        // Consent is recorded before initAgreedSdks runs, so the SDK set-up that follows already
        // has the agreement in place.
        RegisterManager.getInstance().readStartAgreement();
        ((YBApplication) RuntimeEnvironment.getApplication()).initAgreedSdks();
        // Granted up front so the page's location lookup, which the nearby test depends on, does
        // not stop at a system permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * Passes the product id under the "id" extra and returns only once pro_name has text, so
     * callers assert against a page whose detail response is already bound; package-private and
     * static so other tests in this package can reuse it.
     */
    static ProductDetailActivity openDetail(String id) {
        Bundle b = new Bundle();
        b.putString("id", id);
        ProductDetailActivity a = open(ProductDetailActivity.class, b);
        waitFor(() -> ((TextView) a.findViewById(R.id.pro_name)).getText().length() > 0);
        return a;
    }

    /**
     * Reads the list afresh on each call, so size checks made after a click see the server's
     * current favourites.
     */
    private List<JSONObject> collects() {
        return server.getRecords("collects");
    }

    /**
     * The server starts with one favourite (record 1001, pointing at product 303); favouriting 202
     * adds a second record placed first, carrying the product's id and title, and a second click
     * removes only that one, bringing the count from 2 back to 1.
     */
    @Test
    public void showsProductAndTogglesFavourite() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        ProductDetailActivity a = openDetail("202");
        assertEquals("雪纺印花", ((TextView) a.findViewById(R.id.pro_name)).getText().toString());
        assertEquals("柯桥锦绣纺织", ((TextView) a.findViewById(R.id.com_name)).getText().toString());
        TextView fav = a.findViewById(R.id.collect_text);
        a.findViewById(R.id.collect_linear).performClick();
        // Waiting on the label rather than on the server ties the check to the moment the page has
        // handled the response.
        waitFor(() -> "已收藏".equals(fav.getText().toString()));
        assertEquals(2, collects().size());
        assertEquals("202", collects().get(0).getString("fromId"));
        assertEquals("雪纺印花", collects().get(0).getString("title"));
        assertEquals("303", server.getRecord("collects", "1001").getString("fromId"));
        a.findViewById(R.id.collect_linear).performClick();
        waitFor(() -> "收藏".equals(fav.getText().toString()));
        assertEquals(1, collects().size());
    }

    /**
     * The coupon list comes straight from ProductManager.getProductDetail for product 202, and the
     * AtomicReference carries it out of the callback; onFailed and onError leave it null, so the
     * wait below only ends on success.
     */
    @Test
    public void couponIsClaimedFromItsSheetAndListed() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        ProductDetailActivity a = openDetail("202");
        AtomicReference<ArrayList<CouponInfo>> coupons = new AtomicReference<>();
        ProductManager.getInstance().getProductDetail(a, "202", new ProductDetailListener() {
            @Override
            public void onSuccess(ProductOrderInfo product, CompanyInfo company, ArrayList<CouponInfo> couponList, String im) {
                coupons.set(couponList);
            }

            @Override
            public void onFailed(String code, String message) {
            }

            @Override
            public void onError() {
            }
        });
        waitFor(() -> coupons.get() != null);
        // Both sheets are built from the same list before either is used, so stale still shows the
        // coupon as unclaimed after sheet claims it, and its click reaches the server's
        // already-claimed response.
        GetCouponDialog sheet = new GetCouponDialog(a, coupons.get()).builder();
        GetCouponDialog stale = new GetCouponDialog(a, coupons.get()).builder();
        sheet.show();
        // findViewById returns the first ll_get_coupon item in the sheet, which here is the 50 元
        // coupon with id 801.
        View item = ShadowDialog.getLatestDialog().findViewById(R.id.ll_get_coupon);
        assertEquals("50", ((TextView) item.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("元", ((TextView) item.findViewById(R.id.tv_unit)).getText().toString());
        assertEquals("有效期2026-01-01至2099-12-31", ((TextView) item.findViewById(R.id.tv_time)).getText().toString());
        item.findViewById(R.id.img_state).performClick();
        waitFor(() -> "领取成功~".equals(ShadowToast.getTextOfLatestToast()));
        // A claim is stored under the buyer's user record (id 2), in a coupons object keyed by
        // coupon id.
        assertNotNull(server.getRecord("users", "2").getJSONObject("coupons").getJSONObject("801"));
        stale.show();
        ShadowDialog.getLatestDialog().findViewById(R.id.img_state).performClick();
        waitFor(() -> "已领取过该优惠券".equals(ShadowToast.getTextOfLatestToast()));

        // The buyer's own coupon list shows the same single coupon, but with its validity dates
        // written with dots instead of the dashes used on the claim sheet.
        ListView mine = open(MyCouponListActivity.class, null).findViewById(R.id.lv);
        waitFor(() -> mine.getAdapter().getCount() == 1);
        View row = mine.getAdapter().getView(0, null, mine);
        assertEquals("50", ((TextView) row.findViewById(R.id.tv_amount)).getText().toString());
        assertEquals("元", ((TextView) row.findViewById(R.id.tv_unit)).getText().toString());
        assertEquals("有效期2026.01.01至2099.12.31", ((TextView) row.findViewById(R.id.tv_time)).getText().toString());
    }

    @Test
    public void tieredPriceShowsOneCurrencySign() {
        // Runs without logging in; price tiers are shown to anonymous viewers too.
        ProductDetailActivity a = openDetail("202");
        StringBuilder row = new StringBuilder();
        android.view.ViewGroup prices = a.findViewById(R.id.price_linear);
        collectShown(prices, row);
        // The first tier must lead the row as sign, price and unit, for example ￥12.50元/米.
        assertTrue(row.toString(), row.toString().startsWith("￥12.50元/米"));
        // replaceAll removes every character except the half-width and full-width yuan signs, so
        // the remaining length is the number of signs across all tiers and must be exactly 1.
        assertEquals(row.toString(), 1, row.toString().replaceAll("[^¥￥]", "").length());
    }

    /**
     * Depth-first, in child order, so text is appended in layout order; a view that is not VISIBLE
     * cuts off its whole subtree, because its children are not on screen even when they are
     * VISIBLE themselves.
     */
    private static void collectShown(android.view.View v, StringBuilder into) {
        if (v.getVisibility() != android.view.View.VISIBLE) {
            return;
        }
        if (v instanceof TextView) {
            into.append(((TextView) v).getText());
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectShown(((android.view.ViewGroup) v).getChildAt(i), into);
            }
        }
    }

    @Test
    public void favouriteNeedsLoginAndOwnProductIsBlocked() {
        ProductDetailActivity a = openDetail("202");
        a.findViewById(R.id.collect_linear).performClick();
        settle();
        // With no user logged in, the favourite click must start the login screen instead of
        // sending a request.
        nextStarted(LoginActivity.class);

        // The seller owns product 202, so favouriting it must add no record for 202 and must leave
        // a dialog on screen instead.
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        ProductDetailActivity own = openDetail("202");
        own.findViewById(R.id.collect_linear).performClick();
        settle();
        assertTrue(collects().stream().noneMatch(c -> "202".equals(c.getString("fromId"))));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void addToCartAndBuyNow() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        ProductDetailActivity a = openDetail("202");
        a.findViewById(R.id.add_cart_linear).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Cleared between the click that opens the sheet and the confirm click on it; every sheet
        // confirm in these tests follows the same pairing.
        AppHarness.clearClickGuard();
        sheet.findViewById(R.id.sku_ok).performClick();
        // The cart add shows up as a carts record for 202; its num is kept so the buy-now check
        // can compare quantities.
        waitFor(() -> !server.getRecords("carts").isEmpty());
        JSONObject cart = server.getRecords("carts").get(0);
        assertEquals("202", cart.getString("productId"));
        settle();
        nextStarted(CartActivity.class);
        // After the add, the page moves on to CartActivity and the cart sheet is dismissed.
        assertFalse(sheet.isShowing());

        a.findViewById(R.id.buy_now_linear).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        // Buy-now builds its own sheet rather than reopening the dismissed cart sheet.
        assertNotSame(sheet, order);
        AppHarness.clearClickGuard();
        order.findViewById(R.id.sku_ok).performClick();
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // ConfirmOrderActivity is matched by class-name string rather than by a class reference.
        assertEquals("com.midarel.trade.ui.placeOrder.ConfirmOrderActivity", confirm.getComponent().getClassName());
        // The skus extra starts with product id, then quantity, each followed by a hyphen, and the
        // default quantity must equal the one the cart add stored.
        assertTrue(confirm.getStringExtra("skus").startsWith("202-" + cart.getString("num") + "-"));
    }

    /**
     * For product 201, choosing the first colour and typing 12 must give skus "201-12-<first sku
     * id>-default", and the confirm page opened from that intent must show a total containing 816.
     */
    @Test
    public void buyNowSendsTheChosenColourAndQuantity() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        ProductDetailActivity a = openDetail("201");
        a.findViewById(R.id.buy_now_linear).performClick();
        Dialog order = ShadowDialog.getLatestDialog();
        android.widget.GridView colours = order.findViewById(R.id.list_type_01);
        // The view built by getView(0) is passed along with position 0, so the click selects the
        // first colour.
        colours.performItemClick(colours.getAdapter().getView(0, null, colours), 0, 0);
        ((android.widget.EditText) order.findViewById(R.id.sku_amount)).setText("12");
        AppHarness.clearClickGuard();
        order.findViewById(R.id.sku_ok).performClick();
        Intent confirm = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("201-12-" + server.getRecord("products", "201").getJSONArray("skus").getJSONObject(0).getString("skuId") + "-default",
                confirm.getStringExtra("skus"));
        // Built from the exact intent the detail page started, so the order it loads comes from
        // the skus extra alone.
        android.app.Activity c = org.robolectric.Robolectric.buildActivity(com.midarel.trade.ui.placeOrder.ConfirmOrderActivity.class, confirm).setup().get();
        waitFor(() -> ((TextView) c.findViewById(R.id.total_price)).getText().toString().contains("816"));
    }

    @Test
    public void contactSellerAndShare() {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        ProductDetailActivity a = openDetail("202");
        a.findViewById(R.id.contact_linear).performClick();
        // Contact dials the seller: an ACTION_DIAL intent with a tel: URI, checked without the
        // number itself.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertTrue(dial.getData().toString().startsWith("tel:"));

        a.findViewById(R.id.message_linear).performClick();
        settle();
        Intent chat = nextStarted(NimP2PChatActivity.class);
        assertNotNull(chat.getExtras());

        a.findViewById(R.id.pro_share).performClick();
        // The share chooser is read from the activity's shadow rather than the application's, and
        // its wrapped intent's EXTRA_TEXT must contain the product's detail-202 link.
        Intent share = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        String text = ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.contains("detail-202"));
    }

    @Test
    public void tryOnOpensTheFittingPage() {
        // Product 201 shows the try-on entry and 202 hides it; the click must open
        // Fitting2DWebActivity with a non-empty imgUrl.
        ProductDetailActivity a = openDetail("201");
        assertTrue(a.findViewById(R.id.fitting3d_enter).isShown());
        a.findViewById(R.id.fitting3d_enter).performClick();
        settle();
        assertTrue(nextStarted(Fitting2DWebActivity.class).getStringExtra("imgUrl").length() > 0);
        assertFalse(openDetail("202").findViewById(R.id.fitting3d_enter).isShown());
    }

    @Test
    public void nearbyWithoutSimilarOffersSearch() {
        // The fixed location is cleared in finally, so a failing assertion cannot leave it set for
        // later tests in the same run.
        LocationClient.setLocation(30.08, 120.49);
        try {
            ProductDetailActivity a = openDetail("202");
            settle();
            // Accepts the permission prompt only if it is the dialog showing; otherwise this is a
            // no-op.
            ProTesting.agreePermissionPrompt();
            TextView search = a.findViewById(R.id.search_nearly);
            TextView sign = a.findViewById(R.id.no_nearly_sign);
            waitFor(() -> "在附近未找到相似的面料".equals(sign.getText().toString()));
            assertEquals("去搜索", search.getText().toString());
            search.performClick();
            // getIntExtra defaults to 0, so asserting 1 also proves the extra was actually set.
            assertEquals(1, nextStarted(SearchResultActivity.class).getIntExtra("firstFragment", 0));
        } finally {
            LocationClient.clearLocation();
        }
    }
}
