/*
 * Walks from the main screen's personal-centre tab to the shop QR-code screen. It checks the
 * intent that screen is started with, the shop title, the saved code image, and the toolbar sheet
 * whose scan entry starts the scanner. `clickText` finds and taps a view by its text inside the
 * sheet's view tree.
 */
package com.midarel.lib.ui.activity;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.main.MainActivity;
import com.midarel.cloth.ui.scan.MipcaActivityCapture;
import com.midarel.manager.company.CompanyManager;

import java.io.File;

import com.midarel.lib.testing.Agreed;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class QRCodeActivityTest {
    @Test
    public void personalCentreOpensShopQrCodeWhichOffersTheScanner() {
        Agreed.server();
        fresh(CompanyManager.class);
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        main.findViewById(R.id.menu_my).performClick();
        // The QR screen's title is compared with this company info, so the test waits until it has
        // loaded before tapping the QR entry.
        waitFor(() -> CompanyManager.getInstance().getMyCompanyInfo() != null);
        // Clears earlier started activities, so `nextStarted` below sees only what the QR tap
        // launched.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.qrcode).performClick();

        Intent next = nextStarted(QRCodeActivity.class);
        // The link carries the seller's company id 101 in both the path and the data parameter.
        assertTrue(next.getStringExtra("url").startsWith("https://m.shop.example/company/d101/?data=101&f=ybb"));
        assertNotNull(next.getStringExtra("logo"));
        // Glide's logo bitmap does not arrive under Robolectric: the code is made as for a shop without a logo
        next.removeExtra("logo");
        // The screen is built from the same intent, now without the logo extra, so it renders
        // exactly what the tap asked for.
        QRCodeActivity qr = Robolectric.buildActivity(QRCodeActivity.class, next).setup().get();
        assertEquals(CompanyManager.getInstance().getMyCompanyInfo().getTitle(),
                ((TextView) qr.findViewById(com.midarel.lib.R.id.qrcode_title)).getText().toString());
        assertEquals("商铺二维码", ((TextView) qr.findViewById(com.midarel.lib.R.id.toolbar_mid_tv)).getText().toString());
        File code = new File(qr.getFilesDir(), "image/QRCode.jpg");
        // The code image is written to the app files directory and may appear later, so the test
        // polls for the file.
        waitFor(code::exists);

        qr.findViewById(com.midarel.lib.R.id.toolbar_more).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // The return value is ignored, so a missing entry shows up only as the failed
        // `nextStarted` check on the next line.
        clickText(sheet.getWindow().getDecorView(), "扫描二维码");
        nextStarted(MipcaActivityCapture.class);
    }

    /**
     * Searches the tree depth first. A TextView with matching text returns its `performClick()`
     * result. A match with no click listener therefore counts as not found, and the search goes on
     * to the following siblings.
     */
    private static boolean clickText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickText(((ViewGroup) v).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
