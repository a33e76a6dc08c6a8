/*
 * Both screens, the plain ExplainActivity and the data-binding AddressActivity, go through
 * `titledAndBackFinishes`. That helper checks the support action bar, the toolbar's centre text,
 * and that tapping the navigation button finishes the activity.
 */
package com.midarel.lib.ui.base;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.midarel.fitting3d.ui.ExplainActivity;
import com.midarel.lib.R;
import com.midarel.trade.ui.address.AddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The title screens (plain and data-binding) show their layout and title; the toolbar's back closes them. */
@RunWith(RobolectricTestRunner.class)
public class TitleScreenTest {
    /**
     * The activity must be an AppCompatActivity, or the cast on the next line throws.
     */
    private static void titledAndBackFinishes(Activity a, String title) {
        Toolbar bar = a.findViewById(R.id.my_toolbar);
        assertNotNull(((androidx.appcompat.app.AppCompatActivity) a).getSupportActionBar());
        assertEquals(title, ((TextView) bar.findViewById(R.id.toolbar_mid_tv)).getText().toString());
        // Confirms the screen is not already finishing, so the later assertion proves the click
        // closed it.
        assertFalse(a.isFinishing());
        View back = null;
        // The navigation button is found as the ImageButton child whose drawable is the toolbar's
        // navigation icon. If several match, the last one is used.
        for (int i = 0; i < bar.getChildCount(); i++) {
            if (bar.getChildAt(i) instanceof ImageButton && ((ImageButton) bar.getChildAt(i)).getDrawable() == bar.getNavigationIcon()) {
                back = bar.getChildAt(i);
            }
        }
        assertNotNull("no back button", back);
        back.performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void simpleTitleScreen() {
        server();
        ExplainActivity a = open(ExplainActivity.class, null);
        String text = a.getString(com.midarel.fitting3d.R.string.fitting3d_explain_text);
        assertNotNull(withText(a.getWindow().getDecorView(), text));
        titledAndBackFinishes(a, "教程");
    }

    @Test
    public void bindTitleScreen() {
        server();
        // The address screen is opened by a logged-in buyer after the agreement step.
        agreed();
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        Bundle b = new Bundle();
        b.putString("isFrom", AddressActivity.IS_FROM_MAIN);
        AddressActivity a = open(AddressActivity.class, b);
        // Opened from the main entry, the address screen shows its add button.
        assertEquals(View.VISIBLE, a.findViewById(com.midarel.order.R.id.address_add_button).getVisibility());
        titledAndBackFinishes(a, "收货地址");
    }
}
