/*
 * Checks RxPermissionUtil's explanation dialog and how grants and denials reach a listener that
 * counts them. With the permissions granted, the first request shows a dialog and reports a grant
 * only after agree; a later camera request shows no dialog and grants at once. With camera denied,
 * agree leads to a system request, and feeding back a denied result reaches `onDeny`.
 */
package com.midarel.lib.util.permission;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.midarel.lib.R;
import com.midarel.lib.ui.base.WebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RxPermissionUtilTest {
    /**
     * JUnit creates a new instance for each test, so both counters start at zero in every test.
     */
    private int granted, denied;

    private final RxPermissionUtil.PermissionListener listener = new RxPermissionUtil.PermissionListener() {
        @Override
        public void onGrant() {
            granted++;
        }

        @Override
        public void onDeny() {
            denied++;
        }
    };

    @Test
    public void explainsOnlyTheFirstTimeThenAsks() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE);
        Bundle b = new Bundle();
        b.putString("url", "http://127.0.0.1/page.html");
        WebViewActivity screen = open(WebViewActivity.class, b);

        // Two permissions are asked for, yet the asserted hint text starts with the camera entry
        // and has no second numbered item.
        RxPermissionUtil.requestPermission(screen, listener, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        String hints = ((TextView) d.findViewById(R.id.tv_protocol)).getText().toString();
        assertTrue(hints, hints.startsWith("1.开启摄像头权限"));
        assertFalse(hints, hints.contains("2."));
        // No grant is reported while the dialog waits for the user.
        assertEquals(0, granted);
        d.findViewById(R.id.tv_agree).performClick();
        // Lets the queued grant callback run before the counters are checked.
        settle();
        assertFalse(d.isShowing());
        assertEquals(1, granted);

        // Forgets earlier dialogs, so a null latest dialog below proves the second request showed
        // none.
        ShadowDialog.reset();
        RxPermissionUtil.requestPermission(screen, listener, Manifest.permission.CAMERA);
        settle();
        assertNull(ShadowDialog.getLatestDialog());
        assertEquals(2, granted);
        assertEquals(0, denied);
    }

    @Test
    public void refusedSystemRequestReachesOnDeny() {
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        Bundle b = new Bundle();
        b.putString("url", "http://127.0.0.1/page.html");
        WebViewActivity screen = open(WebViewActivity.class, b);

        RxPermissionUtil.requestPermission(screen, listener, Manifest.permission.CAMERA);
        // In this test the first request still shows the dialog, and its agree button leads to the
        // system request.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_agree).performClick();
        settle();
        // The permission request is recorded but never answered here, so the test reads its code
        // and passes a denied result back itself.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertArrayEquals(new String[]{Manifest.permission.CAMERA}, asked.requestedPermissions);
        screen.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        settle();
        assertEquals(1, denied);
        assertEquals(0, granted);
    }
}
