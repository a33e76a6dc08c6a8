/*
 * Runs the picture search screens under Robolectric against a harness server, driving them the way
 * a user would. The image-URL test opens the result grid directly, then clicks a result to reach
 * the product detail screen. The three gallery tests share searchWithGalleryPicture. It fakes the
 * device gallery with the Gallery provider and a JPEG written by jpeg, picks that picture, and
 * answers the crop request with a written file. It then returns the result grid. Each gallery test
 * then checks how many fabrics come back for an all-products, own-company or one-shop search.
 */
package com.yb.search;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.midarel.pro.ui.ProductDetailActivity;
import com.midarel.search.R;
import com.yalantis.ucrop.UCrop;
import com.yb.search.pic.ui.ProductSearchActivity;
import com.yb.search.pic.ui.ProductUrlSearchActivity;
import com.yb.search.pic.ui.comp.CompPicSearchActivity;
import com.yb.search.pic.ui.my.MyPicSearchActivity;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Search fabrics by a gallery picture (all, my own, one shop's) or an image URL (the picture search service, then the product search). */
@RunWith(RobolectricTestRunner.class)
public class PicSearchTest {
    private LocalServer server;

    @Before
    public void setUp() {
        server = server();
    }

    @Test
    public void imageUrlFindsFabricsAndOpensOne() {
        Bundle b = new Bundle();
        b.putString("imageUrl", server.getBaseUrl() + "img/seed_p201");
        b.putString("type", "fabric");
        ProductUrlSearchActivity a = open(ProductUrlSearchActivity.class, b);
        GridView g = ((PullToRefreshGridView) a.findViewById(R.id.product_grid)).getRefreshableView();
        waitFor(() -> g.getAdapter() != null && g.getAdapter().getCount() >= 3);
        // Counts back three from the end of the adapter: with 3 items this is position 0, with 5
        // it is position 2.
        int first = g.getAdapter().getCount() - 3;
        g.performItemClick(null, first, 0);
        // The regex accepts exactly the ids 201, 202 and 203 on the intent that opens the detail
        // screen.
        assertTrue(nextStarted(ProductDetailActivity.class).getStringExtra("id").matches("20[123]"));
    }

    /** The device's gallery: one picture. */
    public static class Gallery extends android.content.ContentProvider {
        /**
         * Path returned by every query; it must be set before the provider is queried, or the row
         * holds null.
         */
        public static String picture;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public android.database.Cursor query(android.net.Uri uri, String[] projection, String selection, String[] args, String order) {
            // The URI, projection, selection and order are ignored, so any query on the provider's
            // authority yields this single row with only the DATA column.
            android.database.MatrixCursor c = new android.database.MatrixCursor(new String[]{android.provider.MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{picture});
            return c;
        }

        @Override
        public String getType(android.net.Uri uri) {
            return "image/jpeg";
        }

        @Override
        public android.net.Uri insert(android.net.Uri uri, android.content.ContentValues values) {
            return null;
        }

        @Override
        public int delete(android.net.Uri uri, String s, String[] a) {
            return 0;
        }

        @Override
        public int update(android.net.Uri uri, android.content.ContentValues v, String s, String[] a) {
            return 0;
        }
    }

    public static java.io.File jpeg(java.io.File f) throws java.io.IOException {
        // Creates missing folders so that the crop output path can be written too; the result of
        // mkdirs is not checked.
        f.getParentFile().mkdirs();
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(f)) {
            // A blank 40x40 bitmap compressed at quality 90, enough to be a decodable JPEG file.
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.JPEG, 90, out);
        }
        return f;
    }

    /** Opens a picture search screen on its gallery, picks the picture and crops it; the result grid. */
    private static GridView searchWithGalleryPicture(Class<? extends Activity> screen, Bundle extras) throws Exception {
        Gallery.picture = jpeg(new java.io.File(RuntimeEnvironment.getApplication().getFilesDir(), "photo.jpg")).getPath();
        // Registers the provider under MediaStore's authority "media", so the screen's gallery
        // queries reach Gallery and not the device store.
        Robolectric.buildContentProvider(Gallery.class).create("media");
        // Granted up front so the screen does not stop at a runtime permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Activity a = open(screen, extras);
        GridView album = a.findViewById(R.id.album_gv);
        // The album must show two entries for the one gallery picture; position 1, the second
        // entry, is the one clicked.
        waitFor(() -> album.getAdapter() != null && album.getAdapter().getCount() == 2);
        album.performItemClick(null, 1, 0);
        // Picking the picture starts the uCrop screen for a result; its intent names where the
        // cropped file must go.
        Intent crop = shadowOf(a).getNextStartedActivityForResult().intent;
        android.net.Uri out = crop.getParcelableExtra(UCrop.EXTRA_OUTPUT_URI);
        // Writes a JPEG at that output path before delivering RESULT_OK, so the screen finds a
        // readable file when it handles the crop result.
        jpeg(new java.io.File(out.getPath()));
        shadowOf(a).receiveResult(crop, Activity.RESULT_OK, new Intent().putExtra(UCrop.EXTRA_OUTPUT_URI, out));
        // The result grid exists only once the screen has switched to showing results, so it is
        // looked up after this wait.
        waitFor(() -> a.findViewById(R.id.product_grid) != null);
        return ((PullToRefreshGridView) a.findViewById(R.id.product_grid)).getRefreshableView();
    }

    private static int items(GridView g) {
        // -1 marks a grid with no adapter yet, keeping it apart from a loaded but empty grid.
        return g.getAdapter() == null ? -1 : g.getAdapter().getCount();
    }

    @Test
    public void galleryPictureIsCroppedAndFindsFabrics() throws Exception {
        Bundle b = new Bundle();
        b.putInt("position_fragment", 0);
        GridView g = searchWithGalleryPicture(ProductSearchActivity.class, b);
        // This wait is the test's only check.
        waitFor(() -> items(g) >= 3);
    }

    @Test
    public void myPictureSearchFindsOnlyMyFabrics() throws Exception {
        Bundle b = new Bundle();
        b.putString("companyId", "101");
        b.putInt("position_fragment", 0);
        GridView g = searchWithGalleryPicture(MyPicSearchActivity.class, b);
        waitFor(() -> items(g) > 0);
        // After settle() the count must be exactly 3, so any fabric beyond company 101's own would
        // fail the test.
        settle();
        assertEquals(3, items(g));
    }

    @Test
    public void shopPictureSearchFindsOnlyThatShopsFabrics() throws Exception {
        Bundle b = new Bundle();
        b.putString("companyId", "102");
        b.putString("companyName", "广州布艺坊");
        b.putInt("position_fragment", 0);
        GridView g = searchWithGalleryPicture(CompPicSearchActivity.class, b);
        waitFor(() -> items(g) > 0);
        settle();
        // Exactly 2 for shop 102, checked after settle() so that items arriving after the first
        // batch are counted too.
        assertEquals(2, items(g));
    }
}
