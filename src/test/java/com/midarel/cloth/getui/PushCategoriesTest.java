/*
 * Sends push payload JSON to PushReceiverService.notifyData and checks the notification it posts,
 * the intent behind a tap, the flags and counts it stores, and the screen that intent opens. Most
 * payloads are sent twice. The first tap is replayed through StartActivity as a cold start, which
 * routes by the goto extra; the tap of the second notification is checked once the app is running,
 * when it names the target screen directly. setUp signs the seed seller in with the first-run
 * prefs already set, so StartActivity routes the tap instead of showing first-start screens.
 */
package com.midarel.cloth.getui;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.midarel.cloth.db.SystemMsgManager;
import com.midarel.cloth.getui.service.PushReceiverService;
import com.midarel.cloth.ui.company.CompanyDetailActivity;
import com.midarel.cloth.ui.main.ProWebViewActivity;
import com.midarel.cloth.ui.push.SysMsgWebViewActivity;
import com.midarel.cloth.ui.start.StartActivity;
import com.midarel.lib.db.manager.DBManager;
import com.midarel.lib.utils.ui.SharedPrefsUtil;
import com.midarel.pro.ui.ProductDetailActivity;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.quote.ui.RecvQuoteListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The Getui message categories besides system (1) and order (9): what each builds, stores and opens. */
@RunWith(RobolectricTestRunner.class)
public class PushCategoriesTest {
    private Application app;
    /**
     * Created per test with Robolectric.setupService, so notifyData runs on a service whose
     * onCreate has run.
     */
    private PushReceiverService service;

    @Before
    public void setUp() {
        server();
        app = RuntimeEnvironment.getApplication();
        agreed();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
        SharedPrefsUtil.putValue(app, "isFirst", false);
        SharedPrefsUtil.putValue(app, "appVersion", 7);
        login(app, SELLER, SELLER_PSD);
        // The login is done before the service is built, so the service starts with the seller
        // signed in.
        service = Robolectric.setupService(PushReceiverService.class);
    }

    private Notification notification(int id) {
        // In these tests the notification id equals the payload's sendId (81 for sendId "81"). A
        // missing notification fails with its id in the message.
        Notification n = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
        assertNotNull("no notification " + id, n);
        return n;
    }

    private Intent tapOf(int id) {
        // Returns the intent saved in the notification's pending intent, which is what a tap would
        // start.
        return shadowOf(notification(id).contentIntent).getSavedIntent();
    }

    /** The tap of a notification shown while the app was not running: StartActivity routes it by "goto". */
    private Intent coldStart(int id, String go, Class<?> target) {
        Intent tap = tapOf(id);
        // While the app is not running, the tap must target StartActivity and carry the expected
        // goto value.
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(go, tap.getStringExtra("goto"));
        Robolectric.buildActivity(StartActivity.class, tap).setup();
        Dialog d = ShadowDialog.getLatestDialog();
        // A showing dialog at this point is taken to be the permission prompt and is agreed to.
        if (d != null && d.isShowing()) {
            d.findViewById(com.midarel.lib.R.id.tv_agree).performClick();
        }
        return nextStarted(target);
    }

    /** A tap while the app runs opens the screen itself. */
    private Intent running(int id, Class<?> target) {
        Intent tap = tapOf(id);
        // By now a cold start has already run, so a repeated notification must open the target
        // screen itself.
        assertEquals(target.getName(), tap.getComponent().getClassName());
        return tap;
    }

    @Test
    public void webNoticeOpensItsPageAndIsNotStored() {
        String notice = "{\"mcsCategory\":7,\"sendId\":\"81\",\"content\":{\"mcsTitle\":\"面料展\",\"content\":\"春季展开幕\","
                + "\"url\":\"https://notice.example/81\"}}";
        service.notifyData(app, notice);
        // The notification title is taken from content.mcsTitle.
        assertEquals("面料展", shadowOf(notification(81)).getContentTitle().toString());
        Intent page = coldStart(81, "systemWebView", SysMsgWebViewActivity.class);
        assertEquals("https://notice.example/81", page.getStringExtra("url"));
        // The page is opened before the same notice is sent again; the second tap then goes
        // straight to a web page screen.
        Robolectric.buildActivity(SysMsgWebViewActivity.class, page).setup();

        service.notifyData(app, notice);
        Intent tap = running(81, ProWebViewActivity.class);
        assertEquals("https://notice.example/81", tap.getStringExtra("url"));
        assertEquals(3, tap.getIntExtra("shareType", 0));
        // The system message query returns no rows, so this web notice was not stored.
        assertEquals(0, ((SystemMsgManager) DBManager.getInstance().getTable("system_msg")).queryMessage(new String[]{"1"}).size());

        // The url is removed first, so the second replace only changes sendId to 82. A notice
        // without a url posts a notification with no tap action.
        service.notifyData(app, notice.replace("https://notice.example/81", "").replace("81", "82"));
        assertNull(notification(82).contentIntent);
    }

    @Test
    public void shopLinkOnItsOwnHostOpensTheShop() {
        // the notice page, as a notice's tap opens it
        android.os.Bundle b = new android.os.Bundle();
        b.putString("url", "https://notice.example/86");
        ProWebViewActivity page = open(ProWebViewActivity.class, b);
        android.webkit.WebView web = page.findViewById(com.midarel.lib.R.id.webview);
        // the page's link to seed shop 101 on its own host
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://jinxiu.shop.example/index.htm"));
        // The shop link has to open the detail screen for id 101, the seed shop on that host.
        assertEquals("101", nextStarted(CompanyDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void productMessageOpensTheProduct() {
        String product = "{\"mcsCategory\":3,\"sendId\":\"83\",\"content\":{\"mcsRefId\":\"501\",\"mcsTitle\":\"新品上架\",\"content\":\"真丝\"}}";
        service.notifyData(app, product);
        assertEquals("501", coldStart(83, "product", ProductDetailActivity.class).getStringExtra("id"));
        service.notifyData(app, product);
        // After the cold start, the same product id is passed straight to the product screen.
        assertEquals("501", running(83, ProductDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void twoProductMessagesWithoutAnIdOpenTheNewerProduct() {
        String product = "{\"mcsCategory\":3,\"sendId\":\"\",\"content\":{\"mcsRefId\":\"501\",\"mcsTitle\":\"新品上架\",\"content\":\"真丝\"}}";
        service.notifyData(app, product);
        service.notifyData(app, product.replace("501", "502"));
        // Both notifications get id 0 from the empty sendId, so the second replaces the first and
        // its tap carries the newer product 502.
        assertEquals("502", coldStart(0, "product", ProductDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void companyMessageOpensTheCompany() {
        String company = "{\"mcsCategory\":6,\"sendId\":\"84\",\"content\":{\"mcsRefId\":\"102\",\"mcsTitle\":\"企业认证\",\"content\":\"已通过\"}}";
        service.notifyData(app, company);
        assertEquals("102", coldStart(84, "company", CompanyDetailActivity.class).getStringExtra("id"));
        service.notifyData(app, company);
        assertEquals("102", running(84, CompanyDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void quoteMessageFlagsAndOpensReceivedQuotes() {
        // Quote payloads put their fields at the top level instead of in a content object.
        String quote = "{\"mcsCategory\":4,\"topicType\":\"quote\",\"id\":\"85\",\"quoteTitle\":\"双绉报价\"}";
        service.notifyData(app, quote);
        // A quote topic sets the hasNewMsg flag to 1.
        assertEquals(1, app.getSharedPreferences(".tnc", Context.MODE_PRIVATE).getInt("hasNewMsg", 0));
        // The notification text is taken from quoteTitle.
        assertEquals("双绉报价", shadowOf(notification(85)).getContentText().toString());
        assertTrue(coldStart(85, "quote", RecvQuoteListActivity.class).getBooleanExtra("isMsg", false));
        service.notifyData(app, quote);
        assertTrue(running(85, RecvQuoteListActivity.class).getBooleanExtra("isMsg", false));
        // A different topicType leaves the flag still reading 1.
        service.notifyData(app, quote.replace("quote\",", "other\","));
        assertEquals(1, app.getSharedPreferences(".tnc", Context.MODE_PRIVATE).getInt("hasNewMsg", 0));
    }

    @Test
    public void purchaseMessageCountsAndItsDetailLowersTheCount() {
        String purchase = "{\"mcsCategory\":5,\"topicType\":\"trade\",\"tradeInfoId\":\"86\",\"tradeInfoName\":\"求购真丝\"}";
        service.notifyData(app, purchase);
        // The cold-start tap only returns the intent and does not build the detail screen, so the
        // count is not lowered yet.
        assertEquals("86", coldStart(86, "purchase", PurchaseDetailActivity.class).getStringExtra("tradeInfoId"));
        service.notifyData(app, purchase);
        // Each purchase notification adds one, and two have been sent, so the count is 2.
        assertEquals(2, app.getSharedPreferences(".tnc", Context.MODE_PRIVATE).getInt("hasNewPurchase", 0));
        Intent tap = running(86, PurchaseDetailActivity.class);
        assertTrue(tap.getBooleanExtra("isMsg", false));
        // create() alone runs onCreate, which lowers the count by one, from 2 to 1, when the
        // detail is opened from a message.
        Robolectric.buildActivity(PurchaseDetailActivity.class, tap).create();
        assertEquals(1, app.getSharedPreferences(".tnc", Context.MODE_PRIVATE).getInt("hasNewPurchase", 0));
    }
}
