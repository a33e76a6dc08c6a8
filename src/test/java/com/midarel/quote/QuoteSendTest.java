/*
 * Drives the quote screen end to end against the local server: each test logs in as a supplier,
 * opens purchase request 401's detail page and taps through to the quote screen, then reads the
 * quotes the server stored. One test sends text and price. One checks that an empty form is
 * refused field by field. One picks a photo through the album fragment before sending. The server
 * started by the helper is kept in a field, so assertions can read its records after the screen
 * finishes.
 */
package com.midarel.quote;

import com.midarel.cloth.testing.AppHarness;
import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.midarel.lib.ui.gallery.AlbumGridFragment;
import com.midarel.purchase.PurchaseDetailTest;
import com.midarel.purchase.ShadowGifDrawable;
import com.midarel.purchase.Ui;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.quote.ui.QuoteActivity;
import com.midarel.trade.R;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** A supplier sends a quote with text and price, and picks photos for it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowGifDrawable.class, instrumentedPackages = "pl.droidsonroids.gif")
public class QuoteSendTest {
    private LocalServer server;

    /**
     * Logs in first, because the detail page and the quote screen both load from the server that
     * the login starts. Stores that server in the field for the assertions, then waits for pending
     * work to settle so the quote screen's views are ready.
     */
    private QuoteActivity quoteFromDetail() {
        server = Ui.start("13800000003", "seller456");
        PurchaseDetailActivity detail = PurchaseDetailTest.detail("401");
        AppHarness.tap(detail.findViewById(R.id.quote_linear));
        QuoteActivity q = follow(QuoteActivity.class);
        settle();
        return q;
    }

    /**
     * Filters the stored quotes to the ones whose fromMember equals the given id. The tests use
     * member "3" as the supplier they log in as, so other seed quotes don't affect the counts.
     */
    private static List<JSONObject> quotesOf(LocalServer server, String member) {
        return server.getRecords("quotes").stream().filter(q -> member.equals(q.getString("fromMember"))).collect(java.util.stream.Collectors.toList());
    }

    @Test
    public void quoteWithTextAndPriceReachesTheBuyer() {
        QuoteActivity q = quoteFromDetail();
        ((EditText) q.findViewById(R.id.content_edt)).setText("有现货");
        ((EditText) q.findViewById(R.id.price_edt)).setText("58");
        AppHarness.tap(q.findViewById(R.id.quote_btn));
        // Sending runs asynchronously; the activity finishing marks that the server answered, and
        // only then are the toast and records meaningful.
        waitFor(q::isFinishing);
        assertEquals("报价成功~", ShadowToast.getTextOfLatestToast());
        List<JSONObject> mine = quotesOf(server, "3");
        // Exactly one quote means a single tap sends once, and that no seed quote from this member
        // exists.
        assertEquals(1, mine.size());
        assertEquals("401", mine.get(0).getString("infoId"));
        assertEquals("58", mine.get(0).getString("quotePrice"));
        assertEquals("有现货", mine.get(0).getString("quoteContent"));
    }

    @Test
    public void emptyContentOrPriceIsRefused() {
        QuoteActivity q = quoteFromDetail();
        // With both fields empty, the content prompt shows, not the price prompt, so content is
        // validated before price.
        AppHarness.tap(q.findViewById(R.id.quote_btn));
        assertEquals("请输入您的报价内容~", ShadowToast.getTextOfLatestToast());
        ((EditText) q.findViewById(R.id.content_edt)).setText("有现货");
        AppHarness.tap(q.findViewById(R.id.quote_btn));
        // With content set but price empty, the price prompt now shows.
        assertEquals("请输入您的大货价~", ShadowToast.getTextOfLatestToast());
        settle();
        // Neither refused tap may close the screen or reach the server.
        assertFalse(q.isFinishing());
        assertTrue(quotesOf(server, "3").isEmpty());
    }

    @Test
    public void pickedPhotosAreUploadedWithTheQuote() throws Exception {
        // Grants storage read and write permission up front, so tapping the photo cell goes
        // straight on to the consent dialog and album.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        QuoteActivity q = quoteFromDetail();
        GridView grid = q.findViewById(R.id.image_grid);
        // Clicks the image view of the first grid cell, built fresh from the adapter, which opens
        // the photo flow.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.img_main).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // A consent dialog may appear first; it is agreed to only when one is showing, so the test
        // works either way.
        if (d != null && d.isShowing()) {
            d.findViewById(com.midarel.lib.R.id.tv_agree).performClick();
        }
        settle();
        AlbumGridFragment album = Ui.fragment(q, AlbumGridFragment.class, null, null);
        File photo = File.createTempFile("photo", ".jpg");
        // The file only needs to exist and begin with the JPEG start-of-image marker bytes 0xFF
        // 0xD8; its body is not a real image.
        Files.write(photo.toPath(), new byte[] {(byte) 0xFF, (byte) 0xD8, 1, 2, 3});
        // the album hands back what the user ticked
        java.lang.reflect.Field f = AlbumGridFragment.class.getDeclaredField("listener");
        // The listener field is not public, so it must be made accessible before it is read.
        f.setAccessible(true);
        ((AlbumGridFragment.OnImagesSelectListener) f.get(album)).onSelect(new String[] {photo.getPath()});
        settle();
        // After one photo is picked, the grid holds two cells: the picked photo plus one more.
        assertEquals(2, grid.getAdapter().getCount());
        ((EditText) q.findViewById(R.id.content_edt)).setText("看图");
        ((EditText) q.findViewById(R.id.price_edt)).setText("60");
        AppHarness.tap(q.findViewById(R.id.quote_btn));
        waitFor(q::isFinishing);
        // get(0) expects exactly one stored quote from member "3"; the image list must be
        // non-empty, which shows the photo was uploaded and referenced.
        String images = quotesOf(server, "3").get(0).getString("quoteImages");
        assertTrue(images != null && !images.isEmpty());
    }
}
