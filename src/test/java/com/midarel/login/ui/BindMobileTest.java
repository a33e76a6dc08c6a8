/*
 * Binds a mobile number for the logged-in buyer through the route "/activity_login/bind_mobile".
 * `openAndAskCode` opens the screen, enters the number and requests a code. One test completes
 * binding with the SMS code the local server issued; the other sees a taken number and a missing
 * code refused.
 */
package com.midarel.login.ui;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.login.ui.LoginFlows.*;
import static org.junit.Assert.*;

import android.content.Context;
import android.widget.EditText;

import com.midarel.login.R;
import com.midarel.manager.login.LoginManager;
import com.midarel.route.arouter.ARouterHelper;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BindMobileTest {
    /**
     * A number no account uses, so the code request and the binding can succeed.
     */
    private static final String NEW = "13900000051";
    private LocalServer server;

    @Before
    public void setUp() {
        server = server();
        agreedStart();
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
    }

    private static BindMobileActivity openAndAskCode(String mobile) {
        ARouterHelper.build("/activity_login/bind_mobile").navigation();
        BindMobileActivity bind = follow(BindMobileActivity.class);
        ((EditText) bind.findViewById(R.id.replace_phone_editText)).setText(mobile);
        // Called before each tap that the screen's click guard might otherwise block.
        clearClickGuard();
        bind.findViewById(R.id.get_verification_code).performClick();
        settle();
        return bind;
    }

    @Test
    public void bindsNewNumberWithSmsCode() {
        // `commit` writes synchronously, so the "0" flag is in place before the bind state is read
        // on the next line.
        RuntimeEnvironment.getApplication().getSharedPreferences(".tnc", Context.MODE_PRIVATE).edit()
                .putString("checkMobileSign", "0").commit();
        assertFalse(LoginManager.getInstance().isBindMobile());
        BindMobileActivity bind = openAndAskCode(NEW);
        ((EditText) bind.findViewById(R.id.replace_identifyingcode_edt)).setText(server.getSmsCode(NEW));
        bind.findViewById(R.id.ok_btn).performClick();
        waitFor(bind::isFinishing);
        assertEquals("绑定手机号更新成功~", ShadowToast.getTextOfLatestToast());
        // The new number must reach both the server's record for user 2 and the cached personal
        // info.
        assertEquals(NEW, server.getRecord("users", "2").getString("mobile"));
        assertEquals(NEW, LoginManager.getInstance().getPersonalInfo().getMobile());
        assertTrue(LoginManager.getInstance().isBindMobile());
    }

    @Test
    public void takenNumberOrMissingCodeIsRefused() {
        BindMobileActivity bind = openAndAskCode(SELLER);
        // Checks that the toast was shown at any point, since a later toast may replace the latest
        // one.
        assertTrue(ShadowToast.showedToast("手机号已被绑定~"));
        bind.findViewById(R.id.ok_btn).performClick();
        assertEquals("请输入验证码~", ShadowToast.getTextOfLatestToast());
        // After both refusals the stored number is still the buyer's original one.
        assertEquals(BUYER, server.getRecord("users", "2").getString("mobile"));
    }
}
