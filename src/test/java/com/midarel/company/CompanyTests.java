package com.midarel.company;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.midarel.cloth.application.YBApplication;
import com.midarel.cloth.testing.AppHarness;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.RegisterManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import localserver.LocalServer;

import org.robolectric.RuntimeEnvironment;

/** What the company-area tests share: server, agreed SDKs, ARouter starting screens from this test's app. */
public final class CompanyTests {
    private CompanyTests() {
    }

    public static LocalServer start() {
        LocalServer server = AppHarness.server();
        AppHarness.fresh(CompanyManager.class);
        RegisterManager.getInstance().readStartAgreement();
        YBApplication app = (YBApplication) RuntimeEnvironment.getApplication();
        app.initAgreedSdks();
        try {
            // ARouter keeps the first test's Application; later tests must see its starts in their own.
            Field f = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredField("mContext");
            f.setAccessible(true);
            f.set(null, app);
            // The double-click guard's last click is shared by all screens; each test starts clear.
            Field last = OnMultiClickListener.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        return server;
    }

    /** The server's own record (not a copy), to set up data no screen of this area writes. */
    public static JSONObject live(LocalServer server, String table, String id) {
        return store(server, "get", table, id);
    }

    /** Adds a record to the server's table, for data another area's screens write. */
    public static JSONObject put(LocalServer server, String table, JSONObject rec) {
        return store(server, "put", table, rec);
    }

    private static JSONObject store(LocalServer server, String method, String table, Object arg) {
        try {
            Field api = LocalServer.class.getDeclaredField("api");
            api.setAccessible(true);
            Object a = api.get(server);
            Field db = a.getClass().getDeclaredField("db");
            db.setAccessible(true);
            Object store = db.get(a);
            Method m = store.getClass().getDeclaredMethod(method, String.class, arg.getClass());
            m.setAccessible(true);
            return (JSONObject) m.invoke(store, table, arg);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Agrees to the app's own permission explanation when it shows. */
    public static void agreePermissionPrompt() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.findViewById(com.midarel.lib.R.id.tv_agree) != null) {
            d.findViewById(com.midarel.lib.R.id.tv_agree).performClick();
        }
        AppHarness.settle();
    }

    /** The first view under root whose text is exactly text. */
    public static View withText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
