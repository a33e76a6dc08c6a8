/*
 * Robolectric tests of the scanner's routing, with the camera left out. setUp logs a seller in,
 * opens the main screen, taps its scan button, agrees to the app's own prompt if one shows, and
 * keeps the intent that started the capture activity. Each scan builds a fresh capture activity
 * from that intent and hands decoded text straight to handleDecode. The tests then check which
 * detail activity started and with what id, or that a refusal toast showed and nothing started.
 */
package com.midarel.cloth.ui.scan;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.google.zxing.Result;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.company.CompanyDetailActivity;
import com.midarel.cloth.ui.main.MainActivity;
import com.midarel.pro.ui.ProductDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The scanner up to the camera: the decoded text (what the camera's decode handler hands on) routes to its page. */
@RunWith(RobolectricTestRunner.class)
public class ScanTest {
    /**
     * The launch intent caught in setUp. Every scan builds its capture activity from it, so each
     * decode sees the same extras the real scan button sent.
     */
    private Intent scanner;

    @Before
    public void setUp() {
        server();
        agreed();
        // Granting these through the shadow means the app's permission checks pass, and no system
        // request interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CAMERA);
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        // the phone is on vibrate, so the scanner loads no beep sound (device audio)
        ((AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE))
                .setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        // Drops activities the main screen started while settling, so the nextStarted call below
        // finds the scanner launch and not an earlier one.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.search_scan).performClick();
        // The app's own prompt may not show, for example when it was agreed before, so it is
        // clicked only when present and showing.
        Dialog prompt = ShadowDialog.getLatestDialog();
        if (prompt != null && prompt.isShowing()) {
            prompt.findViewById(com.midarel.lib.R.id.tv_agree).performClick();
        }
        scanner = nextStarted(MipcaActivityCapture.class);
    }

    private MipcaActivityCapture scan(String text) {
        MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scanner).setup().get();
        // Only the text is set. The Result's raw bytes, points and format, and the second
        // argument, are all null, so routing has to work from the text alone.
        capture.handleDecode(new Result(text, null, null, null), null);
        return capture;
    }

    @Test
    public void codesOpenTheirPages() {
        // A bare numeric code leads to product 203. The capture activity finishes once it has
        // handed the result on.
        assertTrue(scan("6920002030").isFinishing());
        assertEquals("203", nextStarted(ProductDetailActivity.class).getStringExtra("id"));

        scan("https://shop.example/products/detail-202.htm");
        assertEquals("202", nextStarted(ProductDetailActivity.class).getStringExtra("id"));

        // Two shop link forms are checked: the id after "d" in the path (102), and the id in the
        // data query parameter (101).
        scan("https://m.shop.example/company/d102/");
        assertEquals("102", nextStarted(CompanyDetailActivity.class).getStringExtra("id"));
        scan("https://m.textile.example/company/?data=101&f=ybb");
        assertEquals("101", nextStarted(CompanyDetailActivity.class).getStringExtra("id"));
    }

    @Test
    public void anotherShopsPrivatePatternAsksForItsPassword() {
        // Logging in again as the buyer means the scanned pattern belongs to another shop, so a
        // password dialog naming that shop appears.
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        scan("https://patterns.textile.example/buyer/detail.htm?patternid=303");
        // The dialog appears only after the app has asked the server about the pattern, so the
        // test waits for it rather than checking at once.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog verify = ShadowDialog.getLatestDialog();
        assertNotNull(shownText(verify.getWindow().getDecorView(), "请输入柯桥锦绣纺织设置的密码"));
        ((android.widget.EditText) verify.findViewById(R.id.psd_edt)).setText("pass8888");
        verify.findViewById(R.id.btn_pos).performClick();
        assertEquals("303", nextStarted(com.midarel.pattern.ui.detail.PatternDetailActivity.class).getStringExtra("productId"));
    }

    @Test
    public void otherCodesAreRefused() {
        // An unknown host and a short number get the same refusal toast. The assertNull below
        // shows that neither started anything.
        assertTrue(scan("https://example.org/x").isFinishing());
        assertEquals("不是有效的产品或商铺二维码", ShadowToast.getTextOfLatestToast());
        scan("1234567");
        assertEquals("不是有效的产品或商铺二维码", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void productAndShopLinksWithoutAnIdAreRefused() {
        // A product link whose id is only in the query, not in the path form "detail-202", is
        // refused, as is a company path without a "d" id.
        assertTrue(scan("https://shop.example/products/detail.htm?id=202").isFinishing());
        assertEquals("不是有效的产品或商铺二维码", ShadowToast.getTextOfLatestToast());
        assertTrue(scan("https://m.shop.example/company/list").isFinishing());
        assertEquals("不是有效的产品或商铺二维码", ShadowToast.getTextOfLatestToast());
    }
}
