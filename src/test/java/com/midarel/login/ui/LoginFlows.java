package com.midarel.login.ui;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.widget.EditText;

import com.midarel.cloth.application.YBApplication;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.login.R;
import com.midarel.manager.login.RegisterManager;

import java.lang.reflect.Field;

import org.robolectric.RuntimeEnvironment;

/** What the sign-in tests share: the agreed start, the step screens' one field and button, fake installed apps. */
public final class LoginFlows {
    private LoginFlows() {
    }

    /** The start agreement is read (the sign-in screens come after it), so the SDKs run. */
    public static void agreedStart() {
        RegisterManager.getInstance().readStartAgreement();
        ((YBApplication) RuntimeEnvironment.getApplication()).initAgreedSdks();
    }

    /** Types into the step screens' field and taps their main button (its 2 s guard is static, so it is cleared). */
    static void step(Activity a, String text) {
        clearClickGuard();
        ((EditText) a.findViewById(R.id.et_main)).setText(text);
        a.findViewById(R.id.btn_main).performClick();
    }

    /** The step a step screen is at: its field's hint. */
    static String hint(Activity a) {
        CharSequence h = ((EditText) a.findViewById(R.id.et_main)).getHint();
        return h == null ? "" : h.toString();
    }

    static void waitForHint(Activity a, String hint) {
        waitFor(() -> hint.equals(hint(a)));
    }

    /** Waits until the app starts a screen, which must be of class cls. */
    static Intent waitStarted(Class<?> cls) {
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return nextStarted(cls);
    }

    static void install(String pkg) {
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }
}
