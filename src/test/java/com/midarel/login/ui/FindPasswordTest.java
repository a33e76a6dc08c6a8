/*
 * Drives the password-reset screen, reached from the login screen's find-password link, through
 * its three steps: account, SMS code from the local server, then the new password. The step a
 * screen is at is read from its field's hint, so each test waits for the next hint before typing.
 * The cases cover a full reset that the server stores and a later login accepts, the input type of
 * the last step, going back during the resend countdown, and an unknown number that stays on step
 * one.
 */
package com.midarel.login.ui;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.login.ui.LoginFlows.*;
import static org.junit.Assert.*;

import android.text.InputType;
import android.widget.EditText;

import com.midarel.login.R;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = server();
        agreedStart();
    }

    /**
     * Whatever was typed into the login screen's account field is carried into the reset screen's
     * field, as the first test checks.
     */
    private static FindPasswordNewActivity openFromLogin(String account) {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.account)).setText(account);
        login.findViewById(R.id.find_password).performClick();
        return follow(FindPasswordNewActivity.class);
    }

    @Test
    public void resetsPasswordWithSmsCode() {
        FindPasswordNewActivity find = openFromLogin(BUYER);
        assertEquals(BUYER, ((EditText) find.findViewById(R.id.et_main)).getText().toString());
        step(find, BUYER);
        waitForHint(find, FindPasswordNewActivity.STEP_TWO_HINT);
        step(find, server.getSmsCode(BUYER));
        waitForHint(find, FindPasswordNewActivity.STEP_THREE_HINT);
        step(find, "newpass99");
        waitFor(find::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        // The buyer is record "2" in the server's users table; the new password must be what the
        // server keeps there.
        assertEquals("newpass99", server.getRecord("users", "2").getString("password"));
        login(find, BUYER, "newpass99");
    }

    @Test
    public void newPasswordStepTakesTypedTextAsAPassword() {
        FindPasswordNewActivity find = openFromLogin(BUYER);
        step(find, BUYER);
        waitForHint(find, FindPasswordNewActivity.STEP_TWO_HINT);
        step(find, server.getSmsCode(BUYER));
        waitForHint(find, FindPasswordNewActivity.STEP_THREE_HINT);
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD,
                ((EditText) find.findViewById(R.id.et_main)).getInputType());
    }

    @Test
    public void backToStepOneWhileCountingDownSendsNoSecondCode() {
        FindPasswordNewActivity find = openFromLogin(BUYER);
        step(find, BUYER);
        waitForHint(find, FindPasswordNewActivity.STEP_TWO_HINT);
        String code = server.getSmsCode(BUYER);
        // Returns to step one while the resend countdown is still running, then submits the same
        // account again.
        find.findViewById(R.id.tv_last).performClick();
        step(find, BUYER);
        settle();
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("S 后重新获取"));
        assertEquals(FindPasswordNewActivity.STEP_ONE_HINT, hint(find));
        // The server still holds the first code for BUYER, and the toast ends with the countdown
        // text, so the repeated step one sent nothing.
        assertEquals(code, server.getSmsCode(BUYER));
    }

    @Test
    public void unknownNumberGetsNoCode() {
        // Opened with an empty account, so the number is entered only on step one; the server has
        // no account for it, as the toast asserts.
        FindPasswordNewActivity find = openFromLogin("");
        step(find, "13900000041");
        settle();
        assertEquals("账号不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(FindPasswordNewActivity.STEP_ONE_HINT, hint(find));
    }
}
