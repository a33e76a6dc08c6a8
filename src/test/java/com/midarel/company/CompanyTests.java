package com.midarel.company;

import com.alibaba.fastjson.JSONObject;
import com.midarel.cloth.testing.AppHarness;
import com.midarel.manager.company.CompanyManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import localserver.LocalServer;

/** What the company-area tests share: server with agreed SDKs, and setting up server records. */
public final class CompanyTests {
    private CompanyTests() {
    }

    public static LocalServer start() {
        LocalServer server = AppHarness.server();
        AppHarness.fresh(CompanyManager.class);
        AppHarness.agreed();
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
}
