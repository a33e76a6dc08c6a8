/*
 * Tests the account-and-password login screen against the local server. setUp reads only the start
 * agreement and not the user agreement, so the first test meets the agreement popup before any
 * login happens and confirms it. The other tests mark the agreement read first. They check that a
 * wrong password brings back the button label and toasts the server's message, and that an empty
 * password is refused before any screen starts.
 */
package com.midarel.login.ui;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.midarel.cloth.ui.main.MainActivity;
import com.midarel.login.R;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.login.RegisterManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    @Before
    public void setUp() {
        server();
        LoginFlows.agreedStart();
    }

    private static LoginActivity typeAndLogin(String account, String password) {
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.account)).setText(account);
        ((EditText) login.findViewById(R.id.password)).setText(password);
        login.findViewById(R.id.login_btn).performClick();
        return login;
    }

    @Test
    public void accountLoginAsksAgreementThenOpensMain() {
        LoginActivity login = typeAndLogin(SELLER, SELLER_PSD);
        // The login tap does not log in yet: the latest popup window is the agreement prompt, and
        // its OK button is what lets the login go on.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(prompt.isShowing());
        assertFalse(LoginManager.getInstance().isLogin());
        prompt.getContentView().findViewById(R.id.tv_ok).performClick();
        assertTrue(RegisterManager.getInstance().isReadAgreement());
        waitFor(login::isFinishing);
        assertTrue(LoginManager.getInstance().isLogin());
        nextStarted(MainActivity.class);
    }

    @Test
    public void wrongPasswordStaysWithMessage() {
        RegisterManager.getInstance().readAgreement();
        LoginActivity login = typeAndLogin(SELLER, "nope");
        Button btn = login.findViewById(R.id.login_btn);
        // Right after the tap the button shows its busy text; the test then waits for the normal
        // label to come back, which marks the end of the request.
        assertEquals("正在登录...", btn.getText().toString());
        waitFor(() -> "登录".contentEquals(btn.getText()));
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void emptyPasswordIsRefused() {
        RegisterManager.getInstance().readAgreement();
        LoginActivity login = typeAndLogin(SELLER, "");
        // The refusal toast is already there before settle() runs pending work, and nothing is
        // started afterwards either.
        assertEquals("请输入密码~", ShadowToast.getTextOfLatestToast());
        settle();
        assertFalse(LoginManager.getInstance().isLogin());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
