package com.midarel.trade;

import static com.midarel.cloth.testing.AppHarness.*;

import com.midarel.manager.company.CompanyManager;

import localserver.LocalServer;

import org.robolectric.RuntimeEnvironment;

/** Trade tests start a fresh stand-in server and log in one seed user with the SDKs started. */
final class TradeTesting {
    private TradeTesting() {
    }

    static LocalServer as(String mobile, String psd) {
        LocalServer s = server();
        fresh(CompanyManager.class);
        agreed();
        login(RuntimeEnvironment.getApplication(), mobile, psd);
        return s;
    }

    /** Navigates to an ARouter path as the app's callers do and opens the screen it starts. */
    static <A extends android.app.Activity> A route(String path, android.os.Bundle extras, Class<A> cls) {
        com.midarel.route.arouter.ARouterHelper.build(path).with(extras).navigation();
        waitFor(() -> org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return follow(cls);
    }

    /** Sets one field of a stand-in server record, for a state the test starts from. */
    static void put(LocalServer s, String table, String id, String key, Object value) {
        try {
            java.lang.reflect.Field api = LocalServer.class.getDeclaredField("api");
            api.setAccessible(true);
            Object a = api.get(s);
            java.lang.reflect.Field db = a.getClass().getDeclaredField("db");
            db.setAccessible(true);
            Object store = db.get(a);
            java.lang.reflect.Method get = store.getClass().getDeclaredMethod("get", String.class, String.class);
            get.setAccessible(true);
            synchronized (store) {
                ((com.alibaba.fastjson.JSONObject) get.invoke(store, table, id)).put(key, value);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Whether a shown TextView under v holds text. */
    static boolean shows(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && ((android.widget.TextView) v).getText().toString().contains(text)) {
            return true;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                if (shows(g.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The shown TextView under v whose text is text, or null. */
    static android.view.View find(android.view.View v, String text) {
        if (v instanceof android.widget.TextView && v.isShown() && ((android.widget.TextView) v).getText().toString().equals(text)) {
            return v;
        }
        if (v instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View f = find(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    /** A binding field of a screen (views the layout marks only by binding tag). */
    static <T> T field(Object owner, String name) {
        try {
            for (Class<?> c = owner.getClass(); c != null; c = c.getSuperclass()) {
                for (java.lang.reflect.Field f : c.getDeclaredFields()) {
                    if (f.getName().equals(name)) {
                        f.setAccessible(true);
                        @SuppressWarnings("unchecked") T t = (T) f.get(owner);
                        return t;
                    }
                }
            }
        } catch (IllegalAccessException e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("no field " + name);
    }

    static boolean shows(android.app.Activity a, String text) {
        return shows(a.getWindow().getDecorView(), text);
    }
}
