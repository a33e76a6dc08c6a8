package com.midarel.company;

import com.alibaba.fastjson.JSONObject;
import com.midarel.cloth.testing.AppHarness;
import com.midarel.manager.company.CompanyManager;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.Map;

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

    /** From now on the server answers this businessCode with its usual page, but without the "list" in it. */
    public static void noList(LocalServer server, String businessCode) {
        Map<String, Object> handlers = handlers(server);
        Object h = handlers.get(businessCode);
        try {
            Class<?> type = h.getClass().getClassLoader().loadClass("localserver.Api$H");
            handlers.put(businessCode, Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, m, args) -> {
                m.setAccessible(true);
                Object out;
                try {
                    out = m.invoke(h, args);
                } catch (InvocationTargetException e) {
                    throw e.getCause();
                }
                if (out instanceof JSONObject) {
                    out = ((JSONObject) out).clone();
                    ((JSONObject) out).remove("list");
                }
                return out;
            }));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The server's handlers by businessCode (its own map: a code removed from it is refused). */
    @SuppressWarnings("unchecked")
    public static Map<String, Object> handlers(LocalServer server) {
        return (Map<String, Object>) field(field(server, "api"), "codes");
    }

    /** The server's own seed data (start ad, app config ...), to change what it answers from it. */
    public static JSONObject seed(LocalServer server) {
        return (JSONObject) field(field(field(server, "api"), "db"), "seed");
    }

    private static Object field(Object o, String name) {
        try {
            Field f = o.getClass().getDeclaredField(name);
            f.setAccessible(true);
            return f.get(o);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    private static JSONObject store(LocalServer server, String method, String table, Object arg) {
        Object store = field(field(server, "api"), "db");
        try {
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
