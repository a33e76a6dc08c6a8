/*
 * Drives the call button on a purchase's detail screen against the local server for three kinds of
 * viewer. It checks the pop-up each one gets and the server records the choice leaves behind. The
 * private call helper opens the detail through PurchaseDetailTest.detail, taps the button and
 * returns the window that is then on top, so each test reads its pop-up from that value. Each test
 * starts a fresh server through Ui.start, so the point and balance figures it asserts belong to
 * that run alone.
 */
package com.midarel.purchase;

import com.midarel.cloth.testing.AppHarness;
import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.view.View;

import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.quote.ui.QuoteActivity;
import com.midarel.trade.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The paid-contact rules behind the call button of a purchase (contact_need_pay, need_quote, ...). */
@RunWith(RobolectricTestRunner.class)
public class ContactRulesTest {
    /**
     * The top window is captured before the tap and the wait compares against it, so a dialog
     * already on screen is never mistaken for the new pop-up.
     */
    private static View call(String purchaseId) {
        PurchaseDetailActivity a = PurchaseDetailTest.detail(purchaseId);
        View before = Ui.topWindow();
        AppHarness.tap(a.findViewById(R.id.call_linear));
        waitFor(() -> Ui.topWindow() != before);
        return Ui.topWindow();
    }

    @Test
    public void freePointPaysForThePhoneNumber() {
        LocalServer server = Ui.start(SELLER, SELLER_PSD);
        View pop = call("401");
        assertNotNull(Ui.find(pop, "消耗奖励点10点"));
        Ui.click(pop, "查看电话");
        waitFor(() -> Ui.find(Ui.topWindow(), "13800000002") != null);
        // After the pop-up offered to spend 10 points and the number appeared, user 1's freePoint
        // must read 0.
        assertEquals(0, server.getRecord("users", "1").getIntValue("freePoint"));
    }

    @Test
    public void guestSeesThePurchaseButAsksNoContact() {
        // A null mobile makes Ui.start skip the login, so the detail is shown to a guest.
        LocalServer server = Ui.start(null, null);
        PurchaseDetailActivity a = PurchaseDetailTest.detail("401");
        assertEquals("需要白色真丝双绉500米", ((android.widget.TextView) a.findViewById(R.id.purchase_content)).getText().toString());
        AppHarness.tap(a.findViewById(R.id.call_linear));
        settle();
        // No users record has gained a contactViews key, so the guest's tap recorded no contact
        // view on the server.
        assertTrue(server.getRecords("users").stream().noneMatch(u -> u.containsKey("contactViews")));
    }

    @Test
    public void inquiryByQuoteAsksForAQuoteFirst() {
        Ui.start(SELLER, SELLER_PSD);
        View pop = call("402");
        assertNotNull(Ui.find(pop, "采购商进行了相关设置，你需要向采购商进行报价后，才能查看联系方式。"));
        Ui.click(pop, "我要报价");
        nextStarted(QuoteActivity.class);
    }

    @Test
    public void freeShopWithoutBalanceIsAskedToUpgrade() {
        LocalServer server = Ui.start("13800000003", "seller456");
        View pop = call("401");
        assertNotNull(Ui.find(pop, "余额不足，升级收费商铺才能查看，详询4000000000"));
        Ui.click(pop, "查看规则");
        assertEquals("采购规则", nextStarted(WebViewActivity.class).getStringExtra("title"));
        // User 3's balance still reads "0" after the rules page opened.
        assertEquals("0", server.getRecord("users", "3").getString("balance"));
    }
}
