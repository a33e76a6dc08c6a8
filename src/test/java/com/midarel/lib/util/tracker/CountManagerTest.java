/*
 * Sends four counter events from a logged-in buyer's WebViewActivity: two page counts, one
 * recommend hit and one ad count. It then checks the query parameters the local server recorded
 * for each, including the statistics parameters every counter request carries.
 */
package com.midarel.lib.util.tracker;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.os.Bundle;

import com.midarel.lib.ui.base.WebViewActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import localserver.LocalServer;

import com.midarel.lib.testing.Agreed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CountManagerTest {
    @Test
    public void pageRecommendAndAdCountersReachTheCounterServer() {
        LocalServer server = Agreed.server();
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        Bundle b = new Bundle();
        b.putString("url", server.getBaseUrl() + "page.html");
        WebViewActivity screen = open(WebViewActivity.class, b);

        CountManager.getInstance().sendCountEvent(screen, "product", "5001", "101");
        // An empty detail id and a null company id; the assertions below show both parameters are
        // left out rather than sent empty.
        CountManager.getInstance().sendCountEvent(screen, "company", "", null);
        CountManager.getInstance().sendRecEvent(screen, "//www.textile-site.example/recommend/7");
        CountManager.getInstance().sendAdvCountEvent(screen, "9");
        // The counter requests arrive asynchronously, so the test waits for exactly four hits.
        waitFor(() -> server.getCounts().size() == 4);

        Map<String, Map<String, String>> byChannel = new HashMap<>();
        for (Map<String, String> hit : server.getCounts()) {
            // Hits without a "channel" are keyed by their path. Two hits with the same key would
            // leave only the later one.
            byChannel.put(hit.getOrDefault("channel", hit.get("path")), hit);
        }
        Map<String, String> product = byChannel.get("product");
        assertTrue(product.get("path").endsWith("/count.php"));
        assertEquals("5001", product.get("detailId"));
        assertEquals("101", product.get("companyId"));
        // The company id is sent twice, as "companyId" and as "shop".
        assertEquals("101", product.get("shop"));
        assertEquals(BUYER, product.get("username"));
        Map<String, String> company = byChannel.get("company");
        assertFalse(company.containsKey("detailId"));
        assertFalse(company.containsKey("shop"));
        // the counters' own statistics params (CountParamInterceptor)
        assertEquals("phone", product.get("OS"));
        Map<String, String> rec = null;
        // The recommend hit is found by path; if none matched, `rec` would stay null and the next
        // line would throw.
        for (Map<String, String> hit : server.getCounts()) {
            if (hit.get("path").endsWith("/stat.php")) {
                rec = hit;
            }
        }
        assertEquals("//www.textile-site.example/recommend/7", rec.get("current"));
        assertEquals("9", byChannel.get("adv.count").get("id"));
    }
}
