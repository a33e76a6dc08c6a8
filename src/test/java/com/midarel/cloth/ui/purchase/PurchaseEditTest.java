/*
 * Tests PurchasePubActivity on purchase 401 as the buyer. edit() waits until the note field holds
 * the stored content, which shows the purchase has loaded. Without isNew, an empty note is refused
 * with a toast and a new note updates record 401 in place, leaving two records. With isNew
 * "rePub", submitting unchanged adds a third record that copies the content under the buyer's
 * account.
 */
package com.midarel.cloth.ui.purchase;

import com.midarel.cloth.testing.AppHarness;
import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.midarel.purchase.ShadowGifDrawable;
import com.midarel.purchase.Ui;
import com.midarel.trade.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** Edit a purchase request, or publish it again as a new one. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PurchaseEditTest {
    private LocalServer server;

    /**
     * A null isNew leaves the extra out entirely rather than passing an empty value.
     */
    private PurchasePubActivity edit(String isNew) {
        server = Ui.start(BUYER, BUYER_PSD);
        Bundle b = new Bundle();
        b.putString("tradeInfoId", "401");
        if (isNew != null) {
            b.putString("isNew", isNew);
        }
        PurchasePubActivity a = open(PurchasePubActivity.class, b);
        waitFor(() -> "需要白色真丝双绉500米".equals(((EditText) a.findViewById(R.id.message_note)).getText().toString()));
        return a;
    }

    @Test
    public void editSavesTheSamePurchase() {
        PurchasePubActivity a = edit(null);
        ((EditText) a.findViewById(R.id.message_note)).setText("");
        AppHarness.tap(a.findViewById(R.id.immediately_release));
        assertEquals("请输入采购内容，便于您的采购信息能精准推送给供应商", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.message_note)).setText("需要黑色真丝双绉800米");
        AppHarness.tap(a.findViewById(R.id.immediately_release));
        waitFor(() -> "需要黑色真丝双绉800米".equals(server.getRecord("purchases", "401").getString("content")));
        // The count stays 2, so the edit changed record 401 and did not add a purchase.
        assertEquals(2, server.getRecords("purchases").size());
    }

    @Test
    public void republishMakesANewPurchase() {
        PurchasePubActivity a = edit("rePub");
        AppHarness.tap(a.findViewById(R.id.immediately_release));
        waitFor(() -> server.getRecords("purchases").size() == 3);
        // The test expects the newly created purchase at index 0 of the server's records, with the
        // buyer's account id 2.
        JSONObject t = server.getRecords("purchases").get(0);
        assertEquals("需要白色真丝双绉500米", t.getString("content"));
        assertEquals("2", t.getString("accountId"));
    }
}
