package com.midarel.pattern;

import static org.junit.Assert.assertNotNull;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midarel.cloth.application.YBApplication;
import com.midarel.cloth.testing.AppHarness;
import com.midarel.fitting3d.ui.ExplainActivity;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.RegisterManager;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.model.company.CompanyInfo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicReference;

import localserver.LocalServer;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Small view lookups the pattern tests share. */
public final class PatternTesting {
    private PatternTesting() {
    }

    /** Starts the stand-in server, as a user who has read the start agreement (so the SDKs are up). */
    public static LocalServer start() {
        LocalServer server = AppHarness.server();
        RegisterManager.getInstance().readStartAgreement();
        ((YBApplication) RuntimeEnvironment.getApplication()).initAgreedSdks();
        return server;
    }

    /** The next screen started, once ARouter (which routes off the main thread) has started one. */
    public static Intent next(Class<?> cls) {
        AppHarness.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return AppHarness.nextStarted(cls);
    }

    /** Opens the screen at an ARouter path as the app's callers do (skipping any other screen started meanwhile). */
    public static <A extends Activity> A route(String path, Bundle extras, Class<A> cls) {
        ARouterHelper.build(path).with(extras).navigation();
        AtomicReference<Intent> got = new AtomicReference<>();
        AppHarness.waitFor(() -> {
            Intent n = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (n != null && cls.getName().equals(n.getComponent().getClassName()) && n.getExtras() != null
                    && extras.keySet().stream().allMatch(k -> String.valueOf(extras.get(k)).equals(String.valueOf(n.getExtras().get(k))))) {
                got.set(n);
            }
            return got.get() != null;
        });
        return org.robolectric.Robolectric.buildActivity(cls, got.get()).setup().get();
    }

    /** The first visible TextView under root showing exactly text, or null. */
    public static TextView findText(View root, String text) {
        return com.midarel.cloth.testing.AppHarness.shownText(root, text);
    }

    /** The pull-to-refresh grid with this id under root, once it shows count items (a load view stands in for it meanwhile). */
    public static android.widget.GridView grid(View root, int id, int count) {
        AppHarness.waitFor(() -> root.findViewById(id) != null
                && ((com.handmark.pulltorefresh.library.PullToRefreshGridView) root.findViewById(id)).getRefreshableView().getAdapter() != null
                && ((com.handmark.pulltorefresh.library.PullToRefreshGridView) root.findViewById(id)).getRefreshableView().getAdapter().getCount() == count);
        return ((com.handmark.pulltorefresh.library.PullToRefreshGridView) root.findViewById(id)).getRefreshableView();
    }

    /** Loads the logged-in seller's own company as the "my company" tab does before the my-products screens open. */
    public static void loadMyCompany(String companyId) {
        AppHarness.fresh(CompanyManager.class);
        Activity host = AppHarness.open(ExplainActivity.class, null);
        AtomicReference<Object> got = new AtomicReference<>();
        CompanyManager.getInstance().getMyCompDetail(host, companyId, new ServerResponseListener<CompanyInfo>() {
            @Override
            public void onSuccess(CompanyInfo info) {
                got.set(info);
            }

            @Override
            public void onFailed(String code, String message) {
                got.set(code);
            }

            @Override
            public void onError() {
                got.set("error");
            }
        });
        AppHarness.waitFor(() -> got.get() != null);
    }

    /** The device's picture store, holding one picture (fetched from the stand-in server); returns its path. */
    public static String albumWithOnePicture(LocalServer server) throws java.io.IOException {
        File photo = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), "album.png");
        try (InputStream in = new URL(server.getBaseUrl() + "img/seed_h301").openStream()) {
            Files.write(photo.toPath(), in.readAllBytes());
        }
        Album.path = photo.getAbsolutePath();
        org.robolectric.Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
        return Album.path;
    }

    /** Media store with the one picture at Album.path. */
    public static class Album extends ContentProvider {
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor c = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            c.addRow(new Object[]{path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Agrees the app's first-time permission prompt when it shows. */
    public static void agreePermission() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.findViewById(com.midarel.lib.R.id.tv_agree) != null) {
            d.findViewById(com.midarel.lib.R.id.tv_agree).performClick();
        }
    }

    /** Clicks the item showing text in the latest dialog. */
    public static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        TextView t = findText(d.getWindow().getDecorView(), text);
        assertNotNull("no item " + text, t);
        t.performClick();
    }
}
