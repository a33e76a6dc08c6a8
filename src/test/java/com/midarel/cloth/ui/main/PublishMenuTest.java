/*
 * Tests of the publish menu that MainActivity's publish button opens, by account type. A seller
 * reaches the purchase and pattern publishing screens. A seller without a trade account is offered
 * to open trading from a dialog. A buyer without a shop is offered to open one, with isEdit false.
 * setUp does not log in, so each test logs in first, and publish() then builds a new MainActivity
 * for that account on every call.
 */
package com.midarel.cloth.ui.main;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;

import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.purchase.PurchasePubNewActivity;
import com.midarel.company.ui.open.OpenCompanyActivity;
import com.midarel.pattern.ui.add.AddPatternActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PublishMenuTest {
    @Before
    public void setUp() {
        server();
        agreed();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE);
    }

    /** Opens the main screen and the publish menu, and taps one of its entries. */
    private static void publish(int entry) throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        settle();
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        main.findViewById(R.id.publish).performClick();
        // The menu entry is not looked up in the activity but across all windows, because the menu
        // shows in a window of its own.
        inWindow(entry).performClick();
        settle();
    }

    @SuppressWarnings("unchecked")
    private static View inWindow(int id) throws Exception {
        Class<?> global = Class.forName("android.view.WindowManagerGlobal");
        java.lang.reflect.Field views = global.getDeclaredField("mViews");
        views.setAccessible(true);
        List<View> roots = (List<View>) views.get(global.getMethod("getInstance").invoke(null));
        for (int i = roots.size() - 1; i >= 0; i--) {
            if (roots.get(i).findViewById(id) != null) {
                return roots.get(i).findViewById(id);
            }
        }
        throw new AssertionError("no window shows the view");
    }

    @Test
    public void sellerPublishesPurchaseOrPattern() throws Exception {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        publish(R.id.publish_purchase);
        nextStarted(PurchasePubNewActivity.class);
        publish(R.id.publish_pattern);
        nextStarted(AddPatternActivity.class);
    }

    @Test
    public void sellerWithoutTradeAccountOpensItFromThePublishSheet() throws Exception {
        fresh(com.midarel.manager.company.CompanyManager.class);
        login(RuntimeEnvironment.getApplication(), "13800000003", "seller456");
        publish(R.id.publish_product);
        // The test waits rather than asserting at once, since the dialog with the open-trading
        // text may not exist right after publish returns.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开通交易") != null);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "开通交易").performClick();
        nextStarted(com.midarel.trade.ui.OpenTransactionActivity.class);
    }

    @Test
    public void buyerWithoutShopIsOfferedToOpenOne() throws Exception {
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        publish(R.id.publish_product);
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), "开通商铺").performClick();
        Intent open = nextStarted(OpenCompanyActivity.class);
        // The default passed is true, so this passes only if the extra is present and false.
        assertFalse(open.getBooleanExtra("isEdit", true));
    }
}
