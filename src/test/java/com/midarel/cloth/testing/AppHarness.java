package com.midarel.cloth.testing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;

import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.manager.config.AppConfigManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.login.UserInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.time.Duration;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import localserver.LocalServer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/**
 * What the tests share: the stand-in server, waiting for Rx results on the main looper, following
 * the screen a screen starts, and a real login through the app's LoginManager.
 */
public final class AppHarness {
    /** Seed users of stubs/server/localserver/seed.json. */
    public static final String SELLER = "13800000001", SELLER_PSD = "seller123";
    public static final String BUYER = "13800000002", BUYER_PSD = "buyer123";

    private AppHarness() {
    }

    /**
     * Starts the stand-in server with fresh seed data and gives the app's session singletons a new
     * instance (each test has a new Application, whose preferences they must read); call it in @Before.
     */
    public static LocalServer server() {
        fresh(LoginManager.class, CacheDataManager.class, AppConfigManager.class);
        // ARouter initialises once per JVM and would keep routing from the first test's Application
        try {
            for (String cls : new String[]{"com.alibaba.android.arouter.launcher._ARouter", "com.alibaba.android.arouter.core.LogisticsCenter"}) {
                Field f = Class.forName(cls).getDeclaredField("mContext");
                f.setAccessible(true);
                f.set(null, RuntimeEnvironment.getApplication());
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        clearClickGuard();
        return LocalServer.start();
    }

    /** The app's double-click guard is one static clock: the next click must not count as a repeat. */
    public static void clearClickGuard() {
        try {
            Field last = OnMultiClickListener.class.getDeclaredField("lastClickTime");
            last.setAccessible(true);
            last.set(null, 0L);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Clicks a view behind the app's double-click guard. */
    public static void tap(android.view.View v) {
        clearClickGuard();
        v.performClick();
    }

    /** Replaces each class's own static singleton field by a new instance. */
    public static void fresh(Class<?>... singletons) {
        try {
            for (Class<?> c : singletons) {
                for (Field f : c.getDeclaredFields()) {
                    if (Modifier.isStatic(f.getModifiers()) && f.getType() == c && !Modifier.isFinal(f.getModifiers())) {
                        Constructor<?> ctor = c.getDeclaredConstructor();
                        ctor.setAccessible(true);
                        f.setAccessible(true);
                        f.set(null, ctor.newInstance());
                    }
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Runs the main looper (and delayed posts) until cond holds; fails after ten seconds. */
    public static void waitFor(BooleanSupplier cond) {
        long end = System.currentTimeMillis() + 10000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Lets pending io work land on the main looper for a while. */
    public static void settle() {
        for (int i = 0; i < 15; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static <A extends Activity> A open(Class<A> cls, Bundle extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), cls);
        if (extras != null) {
            intent.putExtras(extras);
        }
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next screen the app starts (from any context, waiting for it), which must be of class cls. */
    public static Intent nextStarted(Class<?> cls) {
        try {
            waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        } catch (AssertionError timedOut) {
            // reported below
        }
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull("no screen started", next);
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Opens the next started screen the way Android would, with its intent. */
    public static <A extends Activity> A follow(Class<A> cls) {
        return Robolectric.buildActivity(cls, nextStarted(cls)).setup().get();
    }

    /** The user has read the start agreement (as on every start after the first), so the SDKs (IM, push) run. */
    public static void agreed() {
        // Robolectric tells a connection of its unbinding with no component name, which the IM SDK (that unbinds a while after its login) cannot take
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new android.content.ComponentName(RuntimeEnvironment.getApplication(), "im"), null);
        com.midarel.manager.login.RegisterManager.getInstance().readStartAgreement();
        ((com.midarel.cloth.application.YBApplication) RuntimeEnvironment.getApplication()).initAgreedSdks();
    }

    /** The first visible TextView under root showing exactly text, or null. */
    public static android.widget.TextView shownText(android.view.View root, String text) {
        if (root.getVisibility() != android.view.View.VISIBLE) {
            return null;
        }
        if (root instanceof android.widget.TextView && text.equals(((android.widget.TextView) root).getText().toString())) {
            return (android.widget.TextView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.widget.TextView t = shownText(g.getChildAt(i), text);
                if (t != null) {
                    return t;
                }
            }
        }
        return null;
    }

    /** The view under root that shows exactly this text (buttons of the code-built dialogs have no id). */
    public static android.view.View withText(android.view.View root, String text) {
        if (root instanceof android.widget.TextView && text.contentEquals(((android.widget.TextView) root).getText())) {
            return root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) {
                android.view.View v = withText(g.getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    /** Logs in through LoginManager against the stand-in server. */
    public static UserInfo login(Context context, String mobile, String password) {
        final AtomicReference<Object> got = new AtomicReference<>();
        LoginManager.getInstance().goLogin(context, mobile, password, new ServerResponseListener<UserInfo>() {
            @Override
            public void onSuccess(UserInfo user) {
                got.set(user);
            }

            @Override
            public void onFailed(String code, String message) {
                got.set(code);
            }

            @Override
            public void onError() {
                got.set("error");
            }
        }, false);
        waitFor(() -> got.get() != null);
        assertTrue("login failed: " + got.get(), got.get() instanceof UserInfo);
        return (UserInfo) got.get();
    }
}
