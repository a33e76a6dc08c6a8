/*
 * Checks that logging in as the seller fills CacheDataManager with the user id, company id and
 * sign. It then resets both singletons with fresh and checks the same session reads back, showing
 * the stored copy, not memory, carries the login.
 */
package com.midarel.lib.data;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import com.midarel.manager.login.LoginManager;
import com.midarel.model.login.UserInfo;

import com.midarel.lib.testing.Agreed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SessionCacheTest {
    @Test
    public void loginFillsSessionAndARestartReadsItBack() {
        // The server is set up through Agreed.server rather than AppHarness.start.
        Agreed.server();
        UserInfo user = login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        CacheDataManager cache = CacheDataManager.getInstance();
        assertEquals(user.getAccountId(), cache.getUserId());
        assertEquals("101", cache.getCompanyId());
        // The sign must be non-null, or the comparisons here and after the restart could pass with
        // null equal to null.
        assertNotNull(user.getSsoSign());
        assertEquals(user.getSsoSign(), cache.getSsoSign());

        // the process restarts: memory is empty, what login saved in ".tnc" stays
        fresh(CacheDataManager.class, LoginManager.class);
        assertEquals(user.getSsoSign(), CacheDataManager.getInstance().getSsoSign());
        assertEquals(SELLER, CacheDataManager.getInstance().getUserName());
        assertEquals(user.getAccountId(), LoginManager.getInstance().getUser().getAccountId());
        assertTrue(LoginManager.getInstance().isLogin());
    }
}
