/*
 * Drives the pattern publishing screen end to end under Robolectric against the local server,
 * logged in as the seller. The tests publish a new pattern with one album picture, a category and
 * a price range, edit an existing pattern, and check that bad input is refused. Each test opens
 * AddPatternActivity through its router path, fills its views and presses confirm. It then judges
 * the result by the records the server stored, not by the screen alone. setUp must run first: it
 * starts the server, grants storage and camera permissions and logs in, in that order.
 */
package com.midarel.pattern;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.company.CompanyTests.live;
import static com.midarel.pattern.PatternTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midarel.pattern.ui.add.AddPatternActivity;
import com.pro.ui.add.suc.ProductPublishSuccessActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddPatternTest {
    private LocalServer server;

    @Before
    public void setUp() {
        // start() also marks the start agreement as read and initialises the agreed SDKs, so it
        // has to come before login.
        server = start();
        // The permissions are granted up front so picking from the album is not held up by a
        // system request; the app's own first-time prompt is dismissed separately by
        // agreePermission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
    }

    /**
     * Opening through the router delivers the extras as app callers pass them; an empty bundle
     * means a new pattern, and a "productId" extra means editing that pattern.
     */
    private static AddPatternActivity open(Bundle b) {
        return route("/activity_pattern/add", b, AddPatternActivity.class);
    }

    @Test
    public void publishesNewPatternWithAlbumPictureAndCategory() throws Exception {
        // the buyer's purchase 402 asks for knitting work, the category the new pattern takes
        live(server, "purchases", "402").put("cateCode", "018005");
        // This must come before the screen opens, because it writes the image fetched from the
        // server to the files dir and registers the media store provider that returns that single
        // path.
        albumWithOnePicture(server);
        AddPatternActivity a = open(new Bundle());
        GridView grid = a.findViewById(R.id.image_grid);
        // Clicking the first cell opens the album picker; agreePermission then dismisses the app's
        // permission prompt if one is showing.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        agreePermission();
        settle();
        GridView album = a.findViewById(R.id.album_gridview);
        album.performItemClick(album.getAdapter().getView(1, null, album), 1, 1);
        // settle lets the chosen picture reach the add screen before the category step begins.
        settle();

        a.findViewById(R.id.ll_category).performClick();
        // The category list loads from the server, so the test waits until it exists and has rows
        // before it looks for the knitting entry.
        waitFor(() -> a.findViewById(R.id.fabric_sort_list) != null
                && ((ListView) a.findViewById(R.id.fabric_sort_list)).getAdapter().getCount() > 0);
        findText(a.getWindow().getDecorView(), "针织").performClick();
        a.findViewById(R.id.ok_btn).performClick();
        settle();
        assertTrue(((TextView) a.findViewById(R.id.tv_cate)).getText().toString().contains("针织"));

        ((EditText) a.findViewById(R.id.et_title)).setText("HX-NEW");
        ((EditText) a.findViewById(R.id.start_et)).setText("100");
        ((EditText) a.findViewById(R.id.end_et)).setText("200");
        // Start 100 and end 200 satisfy the start-below-end rule that
        // refusesWithoutPictureOrBadPrices breaks.
        a.findViewById(R.id.confirm).performClick();
        // The screen finishes once the save goes through, so isFinishing is the signal that the
        // request completed.
        waitFor(a::isFinishing);
        assertEquals("花型发布成功", ShadowToast.getTextOfLatestToast());
        // The new record is picked out by its custom number "HX-NEW", since the server assigns its
        // id.
        JSONObject saved = server.getRecords("patterns").stream().filter(p -> "HX-NEW".equals(p.getString("productCustomNumber")))
                .findFirst().orElse(null);
        assertNotNull(saved);
        // The stored code is the sub-category code behind the picked name, "018005001", not the
        // purchase's "018005" itself.
        assertEquals("018005001", saved.getString("cateCode"));
        assertEquals("100", saved.getString("priceMin"));
        assertEquals(1, saved.getJSONArray("images").size());
        // After publishing, the app starts the success screen with productType "pattern" and the
        // saved id; building it from that intent lets the test check that its recommendation list
        // fills with one entry.
        Intent success = next(ProductPublishSuccessActivity.class);
        assertEquals("pattern", success.getStringExtra("productType"));
        assertEquals(saved.getString("id"), success.getStringExtra("id"));
        ListView recommend = Robolectric.buildActivity(ProductPublishSuccessActivity.class, success).setup().get().findViewById(R.id.recommend_list);
        waitFor(() -> recommend.getAdapter() != null && recommend.getAdapter().getCount() == 1);
    }

    @Test
    public void editsExistingPattern() {
        Bundle b = new Bundle();
        b.putString("productId", "301");
        AddPatternActivity a = open(b);
        EditText title = a.findViewById(R.id.et_title);
        // Pattern 301 loads asynchronously; the title turning into "HX-001" marks the form as
        // filled, and the start price 500 comes from the same record.
        waitFor(() -> "HX-001".equals(title.getText().toString()));
        assertEquals("500", ((EditText) a.findViewById(R.id.start_et)).getText().toString());
        title.setText("HX-001B");
        // Only the title changes, so the category and the single seeded image must survive the
        // save unchanged.
        a.findViewById(R.id.confirm).performClick();
        waitFor(a::isFinishing);
        JSONObject p = server.getRecord("patterns", "301");
        assertEquals("HX-001B", p.getString("productCustomNumber"));
        assertEquals("018005001", p.getString("cateCode"));
        // The images are compared as JSON text, so both the order and the count of the stored
        // array matter.
        assertEquals("[\"seed_h301\"]", p.getJSONArray("images").toJSONString());
    }

    @Test
    public void refusesWithoutPictureOrBadPrices() {
        AddPatternActivity a = open(new Bundle());
        // With no picture, confirm is refused before any price check and the screen stays open.
        a.findViewById(R.id.confirm).performClick();
        waitFor(() -> "请上传图片~".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());

        Bundle b = new Bundle();
        b.putString("productId", "301");
        AddPatternActivity edit = open(b);
        EditText end = edit.findViewById(R.id.end_et);
        // The test waits for the loaded end price before typing over it, so the later load cannot
        // replace the typed value.
        waitFor(() -> end.getText().length() > 0);
        // 400 is below the stored start price of 500, so the start-below-end rule fails and the
        // server keeps priceMax 800.
        end.setText("400");
        edit.findViewById(R.id.confirm).performClick();
        waitFor(() -> "起始价格必须小于最大价格~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("800", server.getRecord("patterns", "301").getString("priceMax"));

        end.setText("800");
        ((EditText) edit.findViewById(R.id.start_et)).setText(".");
        edit.findViewById(R.id.confirm).performClick();
        waitFor(() -> "请输入正确的价格~".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("500", server.getRecord("patterns", "301").getString("priceMin"));
    }
}
