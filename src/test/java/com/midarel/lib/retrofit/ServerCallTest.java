/*
 * Runs manager calls against the local server, plus one RxJava error through ProgressSubscriber,
 * and checks how each outcome reaches the listener. A logged-in call yields data and no code. A
 * session the server has forgotten yields the code "not_login", no toast and a started
 * LoginActivity. A socket timeout shows a toast and ends in `onError`. `setUp` opens a
 * WebViewActivity on the server's page, so every call has a live screen to pass in.
 */
package com.midarel.lib.retrofit;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;

import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.testing.Got;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.login.ui.LoginActivity;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.login.IsUserDeleteApplyInfo;

import io.reactivex.Observable;

import java.net.SocketTimeoutException;

import localserver.LocalServer;

import org.junit.Before;
import com.midarel.lib.testing.Agreed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Signing of every request (ParamInterceptor) and the shared result handling (HttpResultFunc, ProgressSubscriber). */
@RunWith(RobolectricTestRunner.class)
public class ServerCallTest {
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
    public void signedSessionRequestIsAccepted() {
        // The seller logs in first, so the request carries a session the server still knows.
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        Got<IsUserDeleteApplyInfo> got = new Got<>();
        LoginManager.getInstance().isUserDeleteApply(screen, got);
        got.await();
        // Got sets `code` only in `onFailed` or `onError`, so a null code proves the success path
        // ran.
        assertNull(got.code);
        assertEquals("0", got.data.getIsDeleteApply());
    }

    @Test
    public void expiredSessionOpensLoginAndReportsTheFailure() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        server.reset(); // the server forgets every session
        // Earlier toasts are dropped, so the null check below sees only what this failed call
        // showed.
        ShadowToast.reset();
        Got<IsUserDeleteApplyInfo> got = new Got<>();
        LoginManager.getInstance().isUserDeleteApply(screen, got);
        got.await();
        assertEquals("not_login", got.code);
        assertNull(ShadowToast.getLatestToast());
        // The login screen may start after the failure is reported, so the test waits until an
        // activity is queued before asserting its class.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        nextStarted(LoginActivity.class);
    }

    @Test
    public void transportErrorIsToastedThenReported() {
        // The one-element array lets the anonymous listener change a flag the test method can
        // read.
        final boolean[] error = {false};
        // `Observable.error` signals on subscribe with no scheduler, so the flag and the toast are
        // checked right after, without waiting.
        Observable.<String>error(new SocketTimeoutException()).subscribe(new ProgressSubscriber<String>(t -> fail(),
                new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        fail();
                    }

                    @Override
                    public void onError() {
                        error[0] = true;
                    }
                }, screen));
        assertTrue(error[0]);
        // The timeout exception is turned into this toast text ("network request timed out"), and
        // only `onError` is called, never `onFailed`.
        assertEquals("网络请求超时", ShadowToast.getTextOfLatestToast());
    }
}
