/*
 * Opens the buyer's own purchase 401 and checks its content, its state and its one received quote,
 * then marks it found through the more menu. The wait needs the list's adapter and not just the
 * view, because the rows arrive only after the detail loads. Marking the purchase found finishes
 * the screen, after which the purchase's findStatus and the quote's toReadSign are read from the
 * server.
 */
package com.midarel.purchase;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.TextView;

import com.midarel.purchase.ui.detail.MyPurchaseDetailActivity;
import com.midarel.trade.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The buyer views his purchase with the quotes received and marks it found. */
@RunWith(RobolectricTestRunner.class)
public class MyPurchaseDetailTest {
    @Test
    public void showsReceivedQuotesAndMarksFound() {
        LocalServer server = Ui.start(BUYER, BUYER_PSD);
        Bundle b = new Bundle();
        b.putString("tradeInfoId", "401");
        MyPurchaseDetailActivity a = open(MyPurchaseDetailActivity.class, b);
        waitFor(() -> a.findViewById(R.id.list) != null && ((ListView) a.findViewById(R.id.list)).getAdapter() != null);
        assertEquals(1, ((ListView) a.findViewById(R.id.list)).getAdapter().getCount());
        assertEquals("需要白色真丝双绉500米", ((TextView) a.findViewById(R.id.purchase_content)).getText().toString());
        assertEquals("求购中", ((TextView) a.findViewById(R.id.purchase_state)).getText().toString());
        a.findViewById(R.id.more_btn).performClick();
        // The find button belongs to the pop-up that the more button just opened, so it is looked
        // up on the top window rather than on the activity.
        Ui.topWindow().findViewById(R.id.find_btn).performClick();
        waitFor(a::isFinishing);
        assertEquals(1, server.getRecord("purchases", "401").getIntValue("findStatus"));
        assertEquals("1", server.getRecord("quotes", "501").getString("toReadSign"));
    }
}
