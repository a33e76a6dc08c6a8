/*
 * Tests LoginManager's session handling against the local server, with a WebViewActivity as the
 * host screen. After login the managers are recreated, and the password change and logout must
 * still work for the signed-in user; logout must clear both the login flag and the cached user id.
 * A failed login returns the server's error code in the callback and shows only the message in the
 * toast, and a user record without a chat account still logs in.
 */
package com.midarel.manager.login;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;

import com.midarel.company.CompanyTests;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.testing.Got;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.model.login.UserInfo;

import localserver.LocalServer;

import org.junit.Before;
import com.midarel.lib.testing.Agreed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The session rules the account jobs rest on: the user comes back from ".tnc" after a restart. */
@RunWith(RobolectricTestRunner.class)
public class LoginSessionTest {
    private LocalServer server;
    private Activity screen;

    @Before
    public void setUp() {
        server = Agreed.server();
        Bundle b = new Bundle();
        b.putString("url", server.getBaseUrl() + "page.html");
        screen = open(WebViewActivity.class, b);
    }

    @Test
    public void afterRestartPasswordChangeAndLogoutUseTheSavedUser() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        // Done after the login, so the password change and logout below run against newly built
        // manager instances.
        fresh(LoginManager.class, CacheDataManager.class);

        Got<String> changed = new Got<>();
        LoginManager.getInstance().changePsd(screen, SELLER_PSD, "newpass123", "newpass123", changed);
        changed.await();
        // A null code means the change succeeded, and record "1" on the server then holds the new
        // password.
        assertNull(changed.code);
        assertEquals("newpass123", server.getRecord("users", "1").getString("password"));

        Got<Boolean> out = new Got<>();
        LoginManager.getInstance().goLogout(screen, out);
        out.await();
        assertEquals(Boolean.TRUE, out.data);
        assertFalse(LoginManager.getInstance().isLogin());
        assertNull(CacheDataManager.getInstance().getUserId());
    }

    @Test
    public void wrongPasswordIsToastedWithoutItsCode() {
        Got<UserInfo> got = new Got<>();
        LoginManager.getInstance().goLogin(screen, SELLER, "wrong99x", got, false);
        got.await();
        assertEquals("password_error", got.code);
        // The code arrives in the callback, while the toast shows only the message text.
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void userWithoutChatAccountIsLoggedIn() {
        // Removes the "im" entry from the seller's server record, so the login reply carries no
        // chat account.
        CompanyTests.live(server, "users", "1").remove("im");
        Got<UserInfo> got = new Got<>();
        LoginManager.getInstance().goLogin(screen, SELLER, SELLER_PSD, got, false);
        got.await();
        assertNull(got.code);
        assertEquals("1", got.data.getAccountId());
        assertTrue(LoginManager.getInstance().isLogin());
    }
}
