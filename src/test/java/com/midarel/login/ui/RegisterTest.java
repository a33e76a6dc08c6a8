/*
 * Registers new numbers through the three-step sign-up screen opened from the login screen's
 * register link: mobile, then the SMS code read from the local server, then a password with the
 * agreement box. A completed run must store the password, log the user in, start the shop form for
 * the new mobile and then the main screen. The other tests check that a wrong code or an unticked
 * agreement leaves no user behind, that the password step masks its input, and that an already
 * registered number goes back to login with that number filled in.
 */
package com.midarel.login.ui;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.login.ui.LoginFlows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.InputType;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.midarel.cloth.ui.main.MainActivity;
import com.midarel.company.ui.open.OpenCompanyActivity;
import com.midarel.login.R;
import com.midarel.manager.login.LoginManager;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterTest {
    /**
     * A mobile expected to have no user yet; the unticked-agreement test relies on it still being
     * absent at the end.
     */
    private static final String NEW = "13900000031";
    private LocalServer server;

    @Before
    public void setUp() {
        server = server();
        agreedStart();
    }

    private static RegisterNewActivity openFromLogin() {
        open(LoginActivity.class, null).findViewById(R.id.immediately_register).performClick();
        return follow(RegisterNewActivity.class);
    }

    /**
     * Linear search of the server's users table by mobile, returning null when no record matches;
     * that null is how a stopped flow proves nothing was created.
     */
    private static JSONObject user(LocalServer server, String mobile) {
        for (JSONObject u : server.getRecords("users")) {
            if (mobile.equals(u.getString("mobile"))) {
                return u;
            }
        }
        return null;
    }

    @Test
    public void threeStepsRegisterLogInAndOpenTheShopForm() {
        RegisterNewActivity reg = openFromLogin();
        step(reg, NEW);
        waitForHint(reg, RegisterNewActivity.STEP_TWO);
        step(reg, server.getSmsCode(NEW));
        waitForHint(reg, RegisterNewActivity.STEP_THREE);
        // Ticks the agreement icon; without it the password step is refused, as the second test
        // shows.
        reg.findViewById(R.id.icon).performClick();
        step(reg, "abc12345");
        waitFor(reg::isFinishing);
        assertEquals("abc12345", user(server, NEW).getString("password"));
        assertTrue(LoginManager.getInstance().isLogin());
        // The shop form starts first, for a new shop (isEdit false) on the new mobile, and the
        // main screen is started after it.
        Intent shop = nextStarted(OpenCompanyActivity.class);
        assertEquals(NEW, shop.getStringExtra("mobile"));
        assertFalse(shop.getBooleanExtra("isEdit", true));
        waitStarted(MainActivity.class);
    }

    @Test
    public void wrongCodeOrUntickedAgreementStopsRegistering() {
        RegisterNewActivity reg = openFromLogin();
        step(reg, NEW);
        waitForHint(reg, RegisterNewActivity.STEP_TWO);
        // Any code but the one sent; the screen must stay on step two, so the right code can still
        // be entered next.
        step(reg, "000000".equals(server.getSmsCode(NEW)) ? "111111" : "000000");
        settle();
        assertEquals("验证码错误~", ShadowToast.getTextOfLatestToast());
        step(reg, server.getSmsCode(NEW));
        waitForHint(reg, RegisterNewActivity.STEP_THREE);
        step(reg, "abc12345");
        // No tick this time, so the toast is checked right after the tap, and afterwards the user
        // record must still be absent.
        assertEquals("您还未同意示例用户使用协议与隐私协议", ShadowToast.getTextOfLatestToast());
        settle();
        assertNull(user(server, NEW));
    }

    @Test
    public void passwordStepTakesTypedTextAsAPassword() {
        RegisterNewActivity reg = openFromLogin();
        step(reg, NEW);
        waitForHint(reg, RegisterNewActivity.STEP_TWO);
        step(reg, server.getSmsCode(NEW));
        waitForHint(reg, RegisterNewActivity.STEP_THREE);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((EditText) reg.findViewById(R.id.et_main)).getInputType());
    }

    @Test
    public void registeredNumberGoesBackToLoginWithIt() {
        RegisterNewActivity reg = openFromLogin();
        step(reg, SELLER);
        waitFor(reg::isFinishing);
        assertEquals("此手机已注册，您可以直接登录", ShadowToast.getTextOfLatestToast());
        LoginActivity login = follow(LoginActivity.class);
        assertEquals(SELLER, ((EditText) login.findViewById(R.id.account)).getText().toString());
    }
}
