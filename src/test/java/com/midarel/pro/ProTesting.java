package com.midarel.pro;

import static org.junit.Assert.assertNotNull;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.midarel.cloth.testing.AppHarness;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.company.CompanyInfo;

import org.robolectric.shadows.ShadowDialog;

/** What the product tests share: finding a shown text in a dialog, and counting list rows. */
public final class ProTesting {
    private ProTesting() {
    }

    public static TextView findText(View v, String text) {
        return com.midarel.cloth.testing.AppHarness.shownText(v, text);
    }

    /** Clicks the item with this text in the latest dialog. */
    public static void clickInDialog(String text) {
        Dialog d = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog", d);
        TextView t = findText(d.getWindow().getDecorView(), text);
        assertNotNull("no item " + text, t);
        t.performClick();
    }

    /** Agrees the app's first-time permission prompt when it shows. */
    public static void agreePermissionPrompt() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d != null && d.isShowing() && d.findViewById(com.midarel.lib.R.id.tv_agree) != null) {
            d.findViewById(com.midarel.lib.R.id.tv_agree).performClick();
        }
    }

    /** A bare screen whose lifecycle the managers' requests bind to. */
    public static class Host extends com.trello.rxlifecycle2.components.support.RxAppCompatActivity {
        @Override
        protected void onCreate(android.os.Bundle savedInstanceState) {
            setTheme(androidx.appcompat.R.style.Theme_AppCompat_Light);
            super.onCreate(savedInstanceState);
        }
    }

    /** Loads the logged-in seller's company as the company tab does before "my products" opens. */
    public static void loadMyCompany() {
        android.app.Activity host = org.robolectric.Robolectric.buildActivity(Host.class).setup().get();
        final boolean[] done = {false};
        CompanyManager.getInstance().getMyCompDetail(host, LoginManager.getInstance().getUser().getCompanyId(),
                new ServerResponseListener<CompanyInfo>() {
                    @Override
                    public void onSuccess(CompanyInfo c) {
                        done[0] = true;
                    }

                    @Override
                    public void onFailed(String code, String msg) {
                    }

                    @Override
                    public void onError() {
                    }
                });
        AppHarness.waitFor(() -> done[0]);
    }

    /** Rows of a list, headers and footers left out. */
    public static int rows(ListView lv) {
        return lv.getAdapter() == null ? 0 : lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }
}
