/*
 * Walks the app once under Robolectric from the launcher screen to the main screen, pressing the
 * controls a user would press and asserting the login state and tab visibility along the way. The
 * imported harness supplies the server, the seed seller and follow, which returns the next screen
 * typed as the class it is given. agreePermissionPrompt clicks the app's prompt away when one is
 * showing, inWindows finds views that live in popup windows, and shot renders a view tree to a
 * PNG. The steps must run in this order because each screen is reached from the previous screen's
 * button.
 */
package com.midarel.cloth;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.main.MainActivity;
import com.midarel.cloth.ui.main.TabCompanyFragment;
import com.midarel.cloth.ui.main.TabDynamicFragment;
import com.midarel.cloth.ui.main.TabMainFragment;
import com.midarel.cloth.ui.push.PushFragment;
import com.midarel.cloth.ui.start.StartActivity;
import com.midarel.cloth.ui.start.StartPagerActivity;
import com.midarel.cloth.ui.start.StartPrivacyProtocolActivity;
import com.midarel.login.ui.LoginActivity;
import com.midarel.manager.login.LoginManager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/**
 * The app's start command under Robolectric: boots the manifest's Application and launcher
 * StartActivity, follows the privacy prompt, guide and login screen (seed seller) to the main
 * screen, opens its four tabs, and saves a screenshot of each screen under target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppScreensTest {
    @Before
    public void setUp() {
        server();
        // Granting through the shadow lets permission checks pass without a system request, so
        // only the app's own prompt dialogs need clicking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.CAMERA, Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    @Test
    public void startToMainScreenAndItsTabs() throws Exception {
        // the native graphics look up their Java classes once, here on the test's thread: the
        // app's image-loading threads may not find them (the process aborts)
        Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).copyPixelsToBuffer(java.nio.ByteBuffer.allocate(4));
        // setup() runs the activity through create, start, resume and visible, so the screen has a
        // laid-out window before its shot.
        StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
        shot(start, "01_start");
        settle();
        StartPrivacyProtocolActivity privacy = follow(StartPrivacyProtocolActivity.class);
        shot(privacy, "02_privacy");
        privacy.findViewById(R.id.tv_agree).performClick();
        StartPagerActivity guide = follow(StartPagerActivity.class);
        shot(guide, "03_guide");
        ((ViewPager) guide.findViewById(R.id.pager)).setCurrentItem(2);
        shot(guide, "03_guide_last");
        guide.findViewById(R.id.tv_start).performClick();
        settle();
        LoginActivity login = follow(LoginActivity.class);
        ((EditText) login.findViewById(com.midarel.login.R.id.account)).setText(SELLER);
        ((EditText) login.findViewById(com.midarel.login.R.id.password)).setText(SELLER_PSD);
        shot(login, "04_login");
        login.findViewById(com.midarel.login.R.id.login_btn).performClick();
        // The login agreement appears in its own window, not in the activity's view tree, so its
        // button is looked up across the shown windows.
        View agree = inWindows(com.midarel.login.R.id.tv_ok);
        shot(agree.getRootView(), "05_login_agreement");
        agree.performClick();
        MainActivity main = follow(MainActivity.class);
        // A prompt may or may not be up after a screen change; the helper does nothing when none
        // is showing.
        agreePermissionPrompt();
        settle();
        assertTrue(LoginManager.getInstance().isLogin());
        assertTrue(tab(main, TabMainFragment.class).isVisible());
        shot(main, "06_main_home");
        // The three arrays run in parallel: button i should show tab class i, and its screenshot
        // is saved as names[i].
        Class<?>[] tabs = {TabDynamicFragment.class, PushFragment.class, TabCompanyFragment.class};
        int[] buttons = {R.id.dynamic, R.id.msg, R.id.menu_my};
        String[] names = {"07_main_dynamic", "08_main_messages", "09_main_my_shop"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(buttons[i]).performClick();
            agreePermissionPrompt();
            settle();
            // The shot name doubles as the failure message, which tells which tab did not show.
            assertTrue(names[i], tab(main, tabs[i]).isVisible());
            shot(main, names[i]);
        }
    }

    /**
     * Returns the first fragment of the class among the activity's top-level fragments; child
     * fragments nested inside them are not searched.
     */
    private static Fragment tab(FragmentActivity main, Class<?> cls) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return f;
            }
        }
        throw new AssertionError("no tab " + cls.getSimpleName());
    }

    private static void agreePermissionPrompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Checking for the button leaves any other dialog open instead of clicking into it.
        if (d != null && d.isShowing() && d.findViewById(com.midarel.lib.R.id.tv_agree) != null) {
            d.findViewById(com.midarel.lib.R.id.tv_agree).performClick();
        }
    }

    /** A view of a shown window (popup or dialog) by id, newest window first. */
    @SuppressWarnings("unchecked")
    private static View inWindows(int id) throws Exception {
        // Reads the platform's private list of window root views through reflection, because shown
        // popups and dialogs cannot be reached from the activity. The lookup depends on the field
        // being named mViews in the Android version Robolectric runs.
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        Object wm = global.getMethod("getInstance").invoke(null);
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(wm);
        // Walks from the end of the list so the most recently added window is searched first.
        for (int i = roots.size() - 1; i >= 0; i--) {
            View v = roots.get(i).findViewById(id);
            if (v != null) {
                return v;
            }
        }
        // Failing here marks the step as broken, so a test cannot continue with a null view.
        throw new AssertionError("no window shows the view");
    }

    private static void shot(Activity a, String name) throws Exception {
        shot(a.getWindow().getDecorView(), name);
    }

    /** Draws the screen as its window laid it out (a phone's 720x1280 for a whole screen). */
    private static void shot(View root, String name) throws Exception {
        // Runs the pending main-looper tasks first, so layout passes and posted updates appear in
        // the picture.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // A view that was never laid out has width or height 0, and createBitmap rejects that
        // size.
        Bitmap b = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(b));
        // mkdirs returns false when the folder already exists, and that result is not needed.
        new File("target/screens").mkdirs();
        try (FileOutputStream o = new FileOutputStream("target/screens/" + name + ".png")) {
            // PNG is lossless, so the quality argument has no effect on the output.
            b.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
    }
}
