/*
 * Exercises delivery addresses for the logged-in buyer: adding one with field validation, making
 * it the default by tapping its row, editing an address from its long-press menu, and deleting
 * one. Each test opens the list through list(), which waits for the seed address before going on.
 * The test then checks the server's address records directly, including the isDefault flags, which
 * move between rows. Rows are located by walking the view tree, since the list gives no direct
 * handle to them.
 */
package com.midarel.trade;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.trade.TradeTesting.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.midarel.order.R;
import com.midarel.order.databinding.ActivityAddressAddBinding;
import com.midarel.trade.ui.address.AddAddressActivity;
import com.midarel.trade.ui.address.AddressActivity;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Delivery addresses: the list from the buyer's company tab, adding, editing, default and delete. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Passes the list's isFrom mode as an extra. It waits until the seed address is shown, so the
     * list has loaded before any row is clicked.
     */
    private static AddressActivity list(String isFrom) {
        Bundle b = new Bundle();
        b.putString("isFrom", isFrom);
        AddressActivity a = open(AddressActivity.class, b);
        waitFor(() -> shows(a, "南京西路100号"));
        return a;
    }

    @Test
    public void addsAddressAfterCheckingRequiredFields() {
        LocalServer s = as(BUYER, BUYER_PSD);
        AddressActivity a = list("main");
        a.findViewById(R.id.address_add_button).performClick();
        AddAddressActivity add = follow(AddAddressActivity.class);
        ActivityAddressAddBinding b = field(add, "binding");
        // Saving the empty form is refused with the receiver-required toast, checked first.
        shadowOf(add).clickMenuItem(R.id.action_save);
        assertEquals("收货人不能为空", ShadowToast.getTextOfLatestToast());
        b.addressAddConcater.setText("张三");
        b.addressAddMobile.setText("13900000009");
        b.addressAddChange.performClick();
        // Confirms the region dialog with whatever it preselects; the region text being non-empty
        // afterwards shows the pick was applied.
        ShadowDialog.getLatestDialog().findViewById(com.midarel.lib.R.id.btn_confirm).performClick();
        assertTrue(b.addressAddRegions.getText().length() > 0);
        b.addressAddAddress.setText("解放路8号");
        shadowOf(add).clickMenuItem(R.id.action_save);
        // Two records are the seed address plus the new one; waiting on the count waits for the
        // save request.
        waitFor(() -> s.getRecords("addresses").size() == 2);
        // The test expects the new address at index 0, ahead of the seed.
        JSONObject saved = s.getRecords("addresses").get(0);
        assertEquals("张三", saved.getString("realName"));
        // A new address is saved as not the default, while seed address 601 keeps the default.
        assertEquals("0", saved.getString("isDefault"));
        assertEquals("12", saved.getString("province"));
        waitFor(() -> shows(a, "解放路8号"));

        // tapping the row in the company-tab list makes it the default
        java.util.List<android.view.View> rows = new java.util.ArrayList<>();
        // Collects every row in the window so that the one showing the new address can be picked.
        collectRows(a.getWindow().getDecorView(), rows);
        android.view.View row = null;
        for (android.view.View r : rows) {
            // Keeps the last row that shows the text; if none matches, row stays null and the
            // click below throws.
            row = shows(r, "解放路8号") ? r : row;
        }
        row.performClick();
        // A plain tap on a row in this list mode sets that address as the default.
        waitFor(() -> "1".equals(s.getRecord("addresses", saved.getString("id")).getString("isDefault")));
        // Setting a new default clears the flag on the seed address.
        assertEquals("0", s.getRecord("addresses", "601").getString("isDefault"));
    }

    @Test
    public void editsAddressFromRow() {
        LocalServer s = as(BUYER, BUYER_PSD);
        AddressActivity a = list("main");
        // performLongClick returns true only if a long-click listener handled it, which is what
        // opens the menu.
        assertTrue(a.findViewById(R.id.rl_item).performLongClick());
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "修改").performClick();
        AddAddressActivity edit = follow(AddAddressActivity.class);
        ActivityAddressAddBinding b = field(edit, "binding");
        waitFor(() -> "李买家".equals(b.addressAddConcater.getText().toString()));
        // The edit form fills its region from the stored address, so waiting for it shows the
        // record was loaded.
        waitFor(() -> "上海 上海 静安区".equals(b.addressAddRegions.getText().toString()));
        b.addressAddChange.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.midarel.lib.R.id.btn_confirm).performClick();
        b.addressAddAddress.setText("南京西路200号");
        shadowOf(edit).clickMenuItem(R.id.action_save);
        waitFor(() -> "南京西路200号".equals(s.getRecord("addresses", "601").getString("address")));
        // Saving an edit keeps the address's default flag.
        assertEquals("1", s.getRecord("addresses", "601").getString("isDefault"));
    }

    @Test
    public void deletesAddressFromRow() {
        LocalServer s = as(BUYER, BUYER_PSD);
        AddressActivity a = list("main");
        a.findViewById(R.id.rl_item).performLongClick();
        find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删除").performClick();
        // Deletion runs asynchronously, so the test waits for the record to disappear instead of
        // asserting at once.
        waitFor(() -> s.getRecord("addresses", "601") == null);
    }

    /**
     * Depth-first walk that adds every view with the row id, in child order, descending into each
     * ViewGroup.
     */
    private static void collectRows(android.view.View v, java.util.List<android.view.View> into) {
        if (v.getId() == R.id.rl_item) {
            into.add(v);
        }
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                collectRows(((android.view.ViewGroup) v).getChildAt(i), into);
            }
        }
    }
}
