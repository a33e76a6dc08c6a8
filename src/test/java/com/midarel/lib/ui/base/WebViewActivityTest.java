/*
 * Opens WebViewActivity as a logged-in seller with a title, a local URL and share type 1. It
 * checks the title, the loaded URL, the extra "info" header, the app's user-agent marker and the
 * session cookie. It then triggers the share menu item and checks that a chooser starts and that a
 * share "clickCount" hit reaches the counter server.
 */
package com.midarel.lib.ui.base;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.midarel.lib.R;
import com.midarel.lib.data.CacheDataManager;

import java.util.Map;

import localserver.LocalServer;

import com.midarel.lib.testing.Agreed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {
    @Test
    public void showsPageWithSessionAndSharesItWithClickCount() {
        LocalServer server = Agreed.server();
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        String url = server.getBaseUrl() + "activity.html";
        Bundle b = new Bundle();
        b.putString("title", "活动");
        b.putString("url", url);
        b.putInt("shareType", 1);
        WebViewActivity web = open(WebViewActivity.class, b);

        assertEquals("活动", ((TextView) web.findViewById(R.id.toolbar_mid_tv)).getText().toString());
        WebView view = web.findViewById(R.id.webview);
        assertEquals(url, shadowOf(view).getLastLoadedUrl());
        Map<String, String> headers = shadowOf(view).getLastAdditionalHttpHeaders();
        assertEquals("FromAndroid", headers.get("info"));
        assertTrue(view.getSettings().getUserAgentString().contains(" tncApp/"));
        // The whole cookie string must equal `_de_fs` with the SSO sign, so no other cookie may be
        // set for this URL.
        assertEquals("_de_fs=" + CacheDataManager.getInstance().getSsoSign(), CookieManager.getInstance().getCookie(url));

        shadowOf(web).clickMenuItem(R.id.action_share);
        // Takes the chooser off the started-activity queue; it is the first activity started after
        // the screen opened.
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The counter request is sent while sharing and may land later, so the test polls the
        // server's recorded hits.
        waitFor(() -> !server.getCounts().isEmpty());
        Map<String, String> hit = server.getCounts().get(0);
        assertEquals("clickCount", hit.get("act"));
        assertEquals("share", hit.get("infotype"));
        // The reported link is the page URL with an "f" query parameter appended.
        assertTrue(hit.get("current").startsWith(url + "?f="));
        assertEquals(SELLER, hit.get("username"));
    }
}
