/*
 * Drives the in-app update flow against the server. When the server publishes a newer version,
 * MainActivity offers it in a dialog on start, and the dialog's update button starts
 * DownloadIntentService with the apk url. Running that service writes the file and relaunches
 * MainActivity with isUpdate set. The relaunch starts no installer because the downloaded file is
 * not this app's package. When the server's version is the same as the app's, no dialog appears.
 * setUp grants storage and phone-state permissions and logs the seller in before any screen
 * starts.
 */
package com.midarel.cloth.manager;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.midarel.cloth.ui.main.MainActivity;
import com.midarel.cloth.ui.update.DownloadIntentService;

import java.io.File;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class AppUpdateTest {
    private LocalServer server;
    private Application app;

    @Before
    public void setUp() {
        // Kept so the first test can publish a version and build download urls from the server's
        // base url.
        server = server();
        agreed();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        login(app, SELLER, SELLER_PSD);
    }

    /**
     * Looks through every dialog shown so far, skips those no longer showing, and returns the
     * first view with exactly this text, or null; the null result lets a test assert that no
     * update was offered.
     */
    private static View dialogButton(String text) {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            View v = d.isShowing() ? withText(d.getWindow().getDecorView(), text) : null;
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndNotInstalledWhenNotThisApp() {
        // Version 2.1.0 is newer than the 2.0.2 the second test reads back when nothing is
        // published.
        server.publishAppVersion("2.1.0", 0, server.getBaseUrl() + "img/yb.apk");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // The version check runs asynchronously, so the test waits until the dialog's button
        // exists.
        waitFor(() -> dialogButton("更新") != null);
        assertNotNull(dialogButton("检测到已有最新版本v2.1.0可以更新，是否更新？"));
        dialogButton("更新").performClick();
        Intent download = shadowOf(app).getNextStartedService();
        // App start also starts other services, so this skips them until the download service's
        // intent appears.
        while (!DownloadIntentService.class.getName().equals(download.getComponent().getClassName())) {
            download = shadowOf(app).getNextStartedService();
        }
        assertEquals(DownloadIntentService.class.getName(), download.getComponent().getClassName());
        assertEquals(server.getBaseUrl() + "img/yb.apk", download.getStringExtra("appUrl"));

        // Clears earlier screen starts so that nextStarted finds the relaunch after the download.
        shadowOf(app).clearNextStartedActivities();
        // handleIntent runs the download on the test thread, so the file is complete when the next
        // line checks it.
        Robolectric.buildIntentService(DownloadIntentService.class, download).create().handleIntent();
        assertTrue(new File(DownloadIntentService.saveFileName).length() > 0);
        settle();
        Intent relaunch = nextStarted(MainActivity.class);
        assertTrue(relaunch.getBooleanExtra("isUpdate", false));
        // With installs allowed, the only thing left to stop an install screen is the file not
        // being this app's package.
        shadowOf(app.getPackageManager()).setCanRequestPackageInstalls(true);
        main.newIntent(relaunch);
        assertNull("a file that is not this app's package is not installed", shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void sameVersionOffersNoUpdate() {
        Robolectric.buildActivity(MainActivity.class).setup();
        settle();
        assertNull(dialogButton("更新"));
        // With no newer version published, the server reports 2.0.2 and the manager reports no
        // update.
        assertFalse(AboutAppUpdateManager.getInstance().getAppIsUpdate(app));
        assertEquals("2.0.2", AboutAppUpdateManager.getInstance().getAppUpdate().getPackageVersion());
    }
}
