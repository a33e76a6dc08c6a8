/*
 * Walks the four-step publishing wizard in PurchasePubNewActivity as the buyer, started with a
 * photo path and cateCode "004" just as the picture search hands them over. Each tv_action tap
 * moves one step on: past the photo, then a quantity of 300, then the note, where an empty note is
 * refused with a toast, then contact person and company, and finally submit. The view_detail_tv
 * button appearing marks success. The newest server record is then checked, the recommendation
 * grid must reach three fabrics, and the detail button opens the new purchase.
 */
package com.midarel.cloth.ui.purchase;

import com.midarel.cloth.testing.AppHarness;
import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.cloth.hi.R;
import com.midarel.purchase.ShadowGifDrawable;
import com.midarel.purchase.Ui;
import com.midarel.purchase.ui.detail.MyPurchaseDetailActivity;

import java.io.File;
import java.nio.file.Files;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

/** The four-step publishing wizard, then the matching fabrics page. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class PurchasePublishTest {
    @Test
    public void wizardPublishesAndShowsMatchingFabrics() throws Exception {
        LocalServer server = Ui.start(BUYER, BUYER_PSD);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        // A small temporary file is written so the passed imagePath names a file that exists.
        File photo = File.createTempFile("want", ".jpg");
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 9});
        // as the picture search hands over a photo
        Bundle b = new Bundle();
        b.putString("imagePath", photo.getPath());
        b.putString("cateCode", "004");
        PurchasePubNewActivity a = open(PurchasePubNewActivity.class, b);
        settle();
        // The first tap leaves the photo step, since the photo is already supplied by the extras.
        AppHarness.tap(a.findViewById(R.id.tv_action));
        settle();
        ((EditText) a.findViewById(R.id.purchase_num_et)).setText("300");
        AppHarness.tap(a.findViewById(R.id.tv_action));
        settle();
        // The note is still empty here, so this tap is refused with the toast and the wizard stays
        // on the note step.
        AppHarness.tap(a.findViewById(R.id.tv_action));
        assertEquals("请输入采购内容，便于您的采购信息能精准推送给供应商", ShadowToast.getTextOfLatestToast());
        ((EditText) a.findViewById(R.id.message_note)).setText("求购雪纺印花面料一千米现货优先");
        AppHarness.tap(a.findViewById(R.id.tv_action));
        settle();
        ((EditText) a.findViewById(R.id.contact_person)).setText("李买家");
        ((EditText) a.findViewById(R.id.company_name)).setText("李氏服饰");
        AppHarness.tap(a.findViewById(R.id.tv_action));
        // Submitting is asynchronous, so the test waits for the success page's detail button
        // before reading the server.
        waitFor(() -> a.findViewById(R.id.view_detail_tv) != null);
        JSONObject t = server.getRecords("purchases").get(0);
        // The expected title is the note's first 14 of its 15 characters; the last character is
        // dropped.
        assertEquals("求购雪纺印花面料一千米现货优", t.getString("title"));
        assertEquals("300", t.getString("amount"));
        assertEquals("004", t.getString("cateCode"));
        // The purchase is stored under the buyer's account id 2.
        assertEquals("2", t.getString("accountId"));
        // Exactly one image is stored, the photo handed over in the extras.
        assertEquals(1, t.getJSONArray("images").size());
        // the picture search finds the three public fabrics
        waitFor(() -> a.findViewById(R.id.rec_grid) != null && ((PullToRefreshGridView) a.findViewById(R.id.rec_grid)).getRefreshableView().getCount() == 3);
        a.findViewById(R.id.view_detail_tv).performClick();
        assertEquals(t.getString("id"), nextStarted(MyPurchaseDetailActivity.class).getStringExtra("tradeInfoId"));
    }
}
