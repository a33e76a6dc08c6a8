/*
 * Tests the fitting screens against a local server started before each test. The web test checks
 * the 2D page loads with the fabric image as a query parameter and that the tutorial link opens
 * ExplainActivity. The native tests open the 3D screen for pattern 301 or 302 and check its parts,
 * render-image registration, image switching, saving and sharing. Two of them also run the
 * album-and-crop flow that adds the user's own photo as a style. openNativeFitting and
 * tryOwnPhotoOn hold the steps those tests share.
 */
package com.midarel.fitting3d;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.pattern.PatternTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.midarel.fitting3d.ui.ExplainActivity;
import com.midarel.fitting3d.ui.Fitting2DWebActivity;
import com.midarel.fitting3d.ui.Fitting3DActivity;
import com.midarel.pattern.R;

import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.net.URLEncoder;
import java.nio.file.Files;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FittingTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = start();
    }

    @Test
    public void webFittingLoadsFabricAndOpensTutorial() throws Exception {
        // A fabric image served by the local server, passed to the web screen as "imgUrl".
        String img = server.getBaseUrl() + "img/seed_h301";
        Bundle b = new Bundle();
        b.putString("imgUrl", img);
        Fitting2DWebActivity a = open(Fitting2DWebActivity.class, b);
        WebView web = a.findViewById(R.id.webview);
        // The loaded URL is URL_2D plus "?userFabric=" and the GBK-encoded image URL, so for
        // example ":" becomes "%3A" and "/" becomes "%2F".
        assertEquals(Fitting2DWebActivity.URL_2D + "?userFabric=" + URLEncoder.encode(img, "GBK"), shadowOf(web).getLastLoadedUrl());
        // The web client must take over the tutorial page (returns true) and start ExplainActivity
        // instead of loading it in the WebView.
        assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, Fitting2DWebActivity.URL_2D + "Tutorials/index.html"));
        ExplainActivity explain = follow(ExplainActivity.class);
        assertEquals("教程", ((TextView) explain.findViewById(R.id.toolbar_mid_tv)).getText().toString());
    }

    @Test
    public void nativeFittingShowsPatternOnModelWithParts() {
        Bundle b = new Bundle();
        b.putString("id", "301");
        b.putString("imageType", "pattern");
        Fitting3DActivity a = open(Fitting3DActivity.class, b);
        RadioButton part = a.findViewById(R.id.mRaidoButton_1);
        // Pattern 301 has one part, "上衣", so the third part button stays hidden and the style
        // strip holds one item.
        waitFor(() -> "上衣".equals(part.getText().toString()));
        assertEquals(View.VISIBLE, part.getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.mRaidoButton_3).getVisibility());
        assertEquals(1, ((LinearLayout) a.findViewById(R.id.horizontal_scrollview)).getChildCount());
        // the style had no render id yet: the screen registered the pattern image for one
        waitFor(() -> "902".equals(server.getRecord("images3d", "902").getString("syId")));
        ImageView model = a.findViewById(R.id.iv_container);
        waitFor(() -> model.getDrawable() != null);
        // Kept to compare by reference; pressing right has to set a different drawable object.
        android.graphics.drawable.Drawable first = model.getDrawable();
        a.findViewById(R.id.right).performClick();
        waitFor(() -> model.getDrawable() != first);
        shadowOf(a).clickMenuItem(R.id.fitting3d_menu_download);
        assertEquals("保存图片成功", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        // Clears earlier starts so the next started activity is the share chooser.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        shadowOf(a).clickMenuItem(R.id.fitting3d_menu_share);
        Intent share = shadowOf(a).getNextStartedActivity();
        // The share intent sits inside the chooser's EXTRA_INTENT; its text must carry a rendered
        // image URL from the server.
        assertTrue(((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT).contains(server.getBaseUrl() + "img/render"));
    }

    @Test
    public void nativeFittingTriesOwnPhotoOn() throws Exception {
        String photo = albumWithOnePicture(server);
        Fitting3DActivity a = openNativeFitting("301");
        LinearLayout styles = a.findViewById(R.id.horizontal_scrollview);
        // Pattern 301 starts with one style; the uploaded photo makes it two.
        waitFor(() -> styles.getChildCount() == 1);
        tryOwnPhotoOn(a, photo);
        waitFor(() -> styles.getChildCount() == 2);
    }

    @Test
    public void nativeFittingWithoutProductImagesStopsLoadingAndTakesOwnPhoto() throws Exception {
        String photo = albumWithOnePicture(server);
        Fitting3DActivity a = openNativeFitting("302");
        // The latest dialog here is the loading dialog; with no product images for 302 it must
        // still close, leaving the strip empty.
        android.app.Dialog loading = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        LinearLayout styles = a.findViewById(R.id.horizontal_scrollview);
        assertEquals(0, styles.getChildCount());
        tryOwnPhotoOn(a, photo);
        waitFor(() -> styles.getChildCount() == 1);
    }

    /** Opens the native fitting of a pattern, with storage and camera allowed. */
    private static Fitting3DActivity openNativeFitting(String patternId) {
        // Storage and camera are granted before the screen opens.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Bundle b = new Bundle();
        b.putString("id", patternId);
        b.putString("imageType", "pattern");
        return open(Fitting3DActivity.class, b);
    }

    /** Picks the album's photo and hands back its crop, which uploads it as an own style. */
    private static void tryOwnPhotoOn(Fitting3DActivity a, String photo) throws Exception {
        a.findViewById(R.id.open_album).performClick();
        // Opening the album raises a permission prompt, which is agreed before the grid is read.
        agreePermission();
        settle();
        GridView album = a.findViewById(R.id.album_gv);
        // The album's one photo sits at grid position 1.
        album.performItemClick(null, 1, 1);
        // Picking the photo starts the crop screen for a result; its intent carries the output URI
        // the cropped image is expected at.
        ShadowActivity.IntentForResult crop = shadowOf(a).getNextStartedActivityForResult();
        Uri out = crop.intent.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // The photo is written to the crop's output path so the screen finds a file there;
        // Files.copy fails if that file already exists.
        Files.copy(new File(photo).toPath(), new File(out.getPath()).toPath());
        // Returning RESULT_OK with the output URI hands the cropped image back, and the screen
        // uploads it as a new style.
        shadowOf(a).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
    }
}
