package com.midarel.purchase;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.handmark.pulltorefresh.library.PullToRefreshListView;

import java.util.List;

import org.robolectric.shadows.ShadowDialog;

/** View look-ups the purchase and quote tests share: text in dialogs and pop-up windows, lists of fragments. */
public final class Ui {
    private Ui() {
    }

    /** Fresh server, the agreement read (so the SDKs start) and a login as mobile. */
    public static localserver.LocalServer start(String mobile, String psd) {
        localserver.LocalServer server = com.midarel.cloth.testing.AppHarness.server();
        com.midarel.manager.login.RegisterManager.getInstance().readStartAgreement();
        ((com.midarel.cloth.application.YBApplication) org.robolectric.RuntimeEnvironment.getApplication()).initAgreedSdks();
        if (mobile != null) {
            com.midarel.cloth.testing.AppHarness.login(org.robolectric.RuntimeEnvironment.getApplication(), mobile, psd);
        }
        return server;
    }

    /** The view under root whose text is text, or null. */
    public static View find(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && root.isShown()) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = find(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    public static void click(View root, String text) {
        View v = find(root, text);
        assertNotNull("no view '" + text + "'", v);
        v.performClick();
    }

    public static View dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        return d.getWindow().getDecorView();
    }

    /** The top window (a pop-up window or dialog shown last). */
    @SuppressWarnings("unchecked")
    public static View topWindow() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            List<View> views = (List<View>) f.get(global);
            return views.get(views.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The fragment of class cls in the activity whose argument key has the value, or the first if key is null. */
    public static <F extends Fragment> F fragment(FragmentActivity a, Class<F> cls, String key, String value) {
        for (Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (cls.isInstance(f) && (key == null || value.equals(f.getArguments().getString(key)))) {
                return cls.cast(f);
            }
        }
        throw new AssertionError("no " + cls.getSimpleName());
    }

    public static ListView list(View root, int id) {
        View v = root.findViewById(id);
        return v instanceof PullToRefreshListView ? ((PullToRefreshListView) v).getRefreshableView() : (ListView) v;
    }

    /** Rows of the list's adapter, less the pull-to-refresh header. */
    public static int rows(ListView l) {
        return l.getAdapter() == null ? 0 : l.getAdapter().getCount() - l.getHeaderViewsCount() - l.getFooterViewsCount();
    }

    /** Clicks row i of the adapter (headers counted as the list counts them). */
    public static void clickRow(ListView l, int position) {
        l.performItemClick(null, position, 0);
    }

    public static boolean longClickRow(ListView l, int position) {
        return l.getOnItemLongClickListener().onItemLongClick(l, null, position, 0);
    }
}
