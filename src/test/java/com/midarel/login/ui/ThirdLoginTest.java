/*
 * Exercises sign-in through WeChat, Weibo and QQ against the local server, with each app faked as
 * an installed package. For WeChat the test acts as the app: it takes the auth code from the
 * intent that the login screen starts, registers an OAuth user for that code on the server, then
 * runs WXEntryActivity on that intent. A union id the server already ties to an account leads to
 * the main screen. An unknown one leads to the bind screen, where a registered phone is linked by
 * SMS code and a new phone is registered with a password. setUp marks both agreements read, so the
 * sign-in buttons act at once.
 */
package com.midarel.login.ui;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.login.ui.LoginFlows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.midarel.cloth.hi.wxapi.WXEntryActivity;
import com.midarel.cloth.ui.main.MainActivity;
import com.midarel.login.R;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.login.RegisterManager;
import com.midarel.wechat.WeChatManager;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThirdLoginTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = server();
        fresh(WeChatManager.class);
        agreedStart();
        RegisterManager.getInstance().readAgreement();
    }

    /** Taps WeChat on the login screen; WeChat hands its code to the app's WXEntryActivity, whose user is this one. */
    private void weChatSignsIn(String unionId) {
        // Without this package the WeChat button only toasts that WeChat is missing, as
        // weChatNotInstalledSaysSo shows.
        install("com.tencent.mm");
        open(LoginActivity.class, null).findViewById(R.id.login_wechat).performClick();
        Intent entry = nextStarted(WXEntryActivity.class);
        String code = entry.getStringExtra("_wxapi_sendauth_resp_token");
        // The server learns this code only now, after the login screen has produced it, so the
        // entry screen's exchange resolves to the given union id.
        server.addOAuthUser(code, "open-" + unionId, unionId, "微信用户", "http://127.0.0.1/a.png");
        // The entry screen must finish as soon as it has taken the code.
        assertTrue(Robolectric.buildActivity(WXEntryActivity.class, entry).setup().get().isFinishing());
    }

    @Test
    public void weChatOfBoundAccountOpensMain() {
        // The server ties "union-buyer" to BUYER, as the mobile assertion below shows.
        weChatSignsIn("union-buyer");
        waitStarted(MainActivity.class);
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals(BUYER, LoginManager.getInstance().getPersonalInfo().getMobile());
    }

    @Test
    public void weChatCodeRefusedByItsServerShowsError() {
        install("com.tencent.mm");
        open(LoginActivity.class, null).findViewById(R.id.login_wechat).performClick();
        // No OAuth user is added for this code, so the server refuses it and the toast shows its
        // error text.
        Robolectric.buildActivity(WXEntryActivity.class, nextStarted(WXEntryActivity.class)).setup();
        waitFor(() -> ShadowToast.showedToast("error:invalid code"));
        assertFalse(LoginManager.getInstance().isLogin());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void weChatNotInstalledSaysSo() {
        open(LoginActivity.class, null).findViewById(R.id.login_wechat).performClick();
        assertEquals("微信未安装", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void weChatOfNewUserBindsRegisteredPhone() {
        weChatSignsIn("union-new");
        Intent bind = waitStarted(BindThirdNewActivity.class);
        assertEquals("wechat", bind.getStringExtra("thirdChannelType"));
        assertEquals("微信用户", bind.getStringExtra("nickname"));
        BindThirdNewActivity screen = Robolectric.buildActivity(BindThirdNewActivity.class, bind).setup().get();
        step(screen, SELLER);
        waitForHint(screen, BindThirdNewActivity.STEP_TWO);
        step(screen, server.getSmsCode(SELLER));
        waitFor(screen::isFinishing);
        // The binding is stored on the seller's record ("1") under thirds.wechat.
        assertEquals("union-new", server.getRecord("users", "1").getJSONObject("thirds").getString("wechat"));
        waitStarted(MainActivity.class);
        assertEquals(SELLER, LoginManager.getInstance().getPersonalInfo().getMobile());
    }

    @Test
    public void newUserBindsNewPhoneByRegistering() {
        // Built directly instead of through a login button, with the extras a third-party sign-in
        // hands to the bind screen.
        Intent bind = new Intent(RuntimeEnvironment.getApplication(), BindThirdNewActivity.class)
                .putExtra("isFromThird", true).putExtra("thirdChannelType", "qq").putExtra("unionId", "union-q")
                .putExtra("nickname", "QQ用户");
        BindThirdNewActivity screen = Robolectric.buildActivity(BindThirdNewActivity.class, bind).setup().get();
        step(screen, "13900000011");
        waitForHint(screen, BindThirdNewActivity.STEP_TWO);
        step(screen, server.getSmsCode("13900000011"));
        // A number with no user goes on to the password step, so the bind becomes a registration;
        // the hint is checked at once, without waiting.
        assertEquals(BindThirdNewActivity.STEP_THREE, hint(screen));
        step(screen, "pass1234");
        waitFor(screen::isFinishing);
        assertTrue(LoginManager.getInstance().isLogin());
        assertEquals("13900000011", LoginManager.getInstance().getPersonalInfo().getMobile());
        waitStarted(MainActivity.class);
    }

    @Test
    public void weiboSignInOfNewUserAsksToBind() {
        install("com.sina.weibo");
        open(LoginActivity.class, null).findViewById(R.id.login_webo).performClick();
        Intent bind = waitStarted(BindThirdNewActivity.class);
        // The bind screen's unionId must be the uid saved in this preferences file.
        String uid = RuntimeEnvironment.getApplication().getSharedPreferences("weibo_stand_in", Context.MODE_PRIVATE)
                .getString("uid", null);
        assertEquals(uid, bind.getStringExtra("unionId"));
        assertEquals("weibo", bind.getStringExtra("thirdChannelType"));
    }

    @Test
    public void qqSignInOfNewUserAsksToBind() {
        install("com.tencent.mobileqq");
        LoginActivity login = open(LoginActivity.class, null);
        login.findViewById(R.id.login_qq).performClick();
        // Runs at most 50 main-looper tasks and stops as soon as the login screen holds a token;
        // only then can the OAuth user be added, because the server keys that user by the token.
        for (int i = 0; i < 50 && login.accessToken == null; i++) { // QQ hands its token over; its server knows the user by it
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        server.addOAuthUser(login.accessToken, "open-q", "union-qq", "QQ用户", "");
        Intent bind = waitStarted(BindThirdNewActivity.class);
        assertEquals("union-qq", bind.getStringExtra("unionId"));
        assertEquals("qq", bind.getStringExtra("thirdChannelType"));
    }
}
