/*
 * Checks how the launcher screen routes each kind of start. The cases are a first start through
 * the agreement and guide, a logged-in start, a stored password that no longer works, a
 * notification tap with a goto target, and a cached start ad with its tap and with leaving and
 * returning during the ad. Each test stores its own state first (agreement, prefs, login), then
 * builds StartActivity, clicks the permission prompt away and checks which activity starts next.
 * The server field keeps the harness server so a test can change its seed data or read the counts
 * it recorded.
 */
package com.midarel.cloth;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.midarel.cloth.application.YBApplication;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.main.MainActivity;
import com.midarel.cloth.ui.start.ADWebViewActivity;
import com.midarel.cloth.ui.start.StartActivity;
import com.midarel.cloth.ui.start.StartPagerActivity;
import com.midarel.cloth.ui.start.StartPrivacyProtocolActivity;
import com.midarel.lib.utils.ui.SharedPrefsUtil;
import com.midarel.login.ui.LoginActivity;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.login.RegisterManager;
import com.midarel.trade.ui.MyTradeDetailActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * Kept from server() so tests can change the served data and read the counts it recorded.
     */
    private LocalServer server;

    @Before
    public void setUp() {
        server = server();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    private static void agreePermissionPrompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Clicks agree on the newest dialog only while it is showing; when there is no dialog,
        // nothing happens.
        if (d != null && d.isShowing()) {
            d.findViewById(com.midarel.lib.R.id.tv_agree).performClick();
        }
    }

    @Test
    public void firstStartAsksAgreementThenGuideThenLogin() {
        // No agreement has been read yet, so the start leads to the privacy screen.
        Robolectric.buildActivity(StartActivity.class).setup();
        settle();
        StartPrivacyProtocolActivity privacy = follow(StartPrivacyProtocolActivity.class);
        privacy.findViewById(R.id.tv_agree).performClick();
        // One click must both close the privacy screen and record the agreement.
        assertTrue(privacy.isFinishing());
        assertTrue(RegisterManager.getInstance().isReadStartAgreement());
        StartPagerActivity guide = follow(StartPagerActivity.class);
        ((androidx.viewpager.widget.ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2);
        guide.findViewById(R.id.tv_start).performClick();
        settle();
        follow(LoginActivity.class);
    }

    @Test
    public void loggedInStartGoesToMainScreen() {
        // The agreement is marked read before login, so this start goes past the privacy screen.
        RegisterManager.getInstance().readStartAgreement();
        ((YBApplication) RuntimeEnvironment.getApplication()).initAgreedSdks();
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        assertTrue(LoginManager.getInstance().isLogin());
        Robolectric.buildActivity(StartActivity.class).setup();
        agreePermissionPrompt();
        settle();
        MainActivity main = follow(MainActivity.class);
        settle();
        // The tab content view is found only once the main screen has set its layout.
        assertNotNull(main.findViewById(R.id.tabcontent));
    }

    /** A later start (agreement read, guide seen) of a logged-in user. */
    private static void laterStartOfSeller() {
        RegisterManager.getInstance().readStartAgreement();
        ((YBApplication) RuntimeEnvironment.getApplication()).initAgreedSdks();
        // These two prefs make the start count as a later start rather than a first run, as the
        // helper's description states.
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "isFirst", false);
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "appVersion", 7);
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
    }

    @Test
    public void failedAutoLoginGoesToLoginScreen() {
        laterStartOfSeller();
        // commit writes synchronously, so the changed password is in place before StartActivity
        // reads it and its automatic login fails.
        RuntimeEnvironment.getApplication().getSharedPreferences(".tnc", Context.MODE_PRIVATE).edit()
                .putString("password", "changed-elsewhere").commit();
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        agreePermissionPrompt();
        follow(LoginActivity.class);
        // Sending the user on to login must also finish the start screen.
        assertTrue(start.isFinishing());
    }

    @Test
    public void pushTapOpensItsScreenThroughStart() {
        laterStartOfSeller();
        Intent tap = new Intent(RuntimeEnvironment.getApplication(), StartActivity.class);
        // goto picks the target screen, and the asserts below check that orderId and userType
        // reach it unchanged.
        tap.putExtra("goto", "order");
        tap.putExtra("orderId", "701");
        tap.putExtra("userType", 2);
        // The tap intent is passed in so StartActivity reads its extras as a notification would
        // deliver them.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, tap).setup().get();
        agreePermissionPrompt();
        Intent order = nextStarted(MyTradeDetailActivity.class);
        assertEquals("701", order.getStringExtra("orderId"));
        assertEquals(2, order.getIntExtra("userType", 0));
        assertTrue(start.isFinishing());
    }

    @Test
    public void cachedAdShowsAndItsTapOpensTheAdPage() {
        laterStartOfSeller();
        // Stores the ad JSON under start_adv, the key StartActivity reads for a cached ad.
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "start_adv", "{\"id\":\"9\",\"title\":\"春季面料展\","
                + "\"url\":\"https://ad.example/spring\",\"img\":\"https://ad.example/a.png\",\"localImgPath\":\"\"}");
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        agreePermissionPrompt();
        TextView skip = start.findViewById(R.id.time_count);
        // Waits until the skip view shows and its text starts with the countdown label, which
        // means the ad is on screen.
        waitFor(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().startsWith("跳过广告"));
        start.findViewById(R.id.start_image).performClick();
        Intent ad = nextStarted(ADWebViewActivity.class);
        assertEquals("https://ad.example/spring", ad.getStringExtra("url"));
        assertEquals("春季面料展", ad.getStringExtra("title"));
        // Passes once any count the server recorded has a value equal to the ad's id, 9.
        waitFor(() -> server.getCounts().stream().anyMatch(c -> c.containsValue("9")));
    }

    @Test
    public void startLeftAndReturnedDuringTheAdOpensMainScreenOnce() {
        // the IM SDK unbinds a while after its login, and cannot take Robolectric's unbinding with no component name
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), "im"), null);
        // the server still offers the start ad, so it stays cached for the return
        com.midarel.company.CompanyTests.seed(server).getJSONObject("startAdv").put("img", "https://ad.example/a.png");
        // The server data is changed before this setup so that what the app fetches during startup
        // already includes the ad.
        laterStartOfSeller();
        SharedPrefsUtil.putValue(RuntimeEnvironment.getApplication(), "start_adv", "{\"id\":\"9\",\"title\":\"春季面料展\","
                + "\"url\":\"https://ad.example/spring\",\"img\":\"https://ad.example/a.png\",\"localImgPath\":\"\"}");
        ActivityController<StartActivity> start = Robolectric.buildActivity(StartActivity.class).setup();
        agreePermissionPrompt();
        TextView skip = start.get().findViewById(R.id.time_count);
        waitFor(() -> skip.getVisibility() == View.VISIBLE && skip.getText().toString().startsWith("跳过广告"));
        // Drives the lifecycle as if the user left and came back during the ad. The prompt may
        // show again on resume, so it is cleared again.
        start.pause().stop().restart().resume();
        agreePermissionPrompt();
        nextStarted(MainActivity.class);
        // Several settle rounds give any delayed second start of the main screen time to happen.
        for (int i = 0; i < 4; i++) {
            settle();
        }
        // getNextStartedActivity removes started intents one at a time, so after the one taken
        // above, none may remain.
        assertNull("the main screen starts once", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
