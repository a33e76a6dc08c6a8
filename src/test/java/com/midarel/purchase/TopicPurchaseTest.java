/*
 * Checks the hot purchase list and a topic's purchase list, whose header holds the subscribe and
 * push controls. The topic test clicks a row, then builds the header view from the adapter and
 * subscribes. It checks the new books record before switching push, so the switch acts on a
 * subscription that already exists on the server.
 */
package com.midarel.purchase;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.purchase.ui.list.HotPurchaseListActivity;
import com.midarel.purchase.ui.list.PurchaseKeywordActivity;
import com.midarel.trade.R;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Hot purchases and the purchases of one topic with its subscribe and push switches. */
@RunWith(RobolectricTestRunner.class)
public class TopicPurchaseTest {
    @Test
    public void hotPurchasesOpenTheirDetail() {
        Ui.start(SELLER, SELLER_PSD);
        HotPurchaseListActivity a = open(HotPurchaseListActivity.class, new Bundle());
        ListView list = Ui.list(a.getWindow().getDecorView(), R.id.list);
        waitFor(() -> Ui.rows(list) == 2);
        // Position 1, the first row after the header, opens purchase 402 in the hot list.
        Ui.clickRow(list, 1);
        assertEquals("402", nextStarted(PurchaseDetailActivity.class).getStringExtra("tradeInfoId"));
    }

    @Test
    public void topicListSubscribesAndSwitchesPush() {
        LocalServer server = Ui.start(SELLER, SELLER_PSD);
        Bundle b = new Bundle();
        b.putString("bookName", "真丝");
        PurchaseKeywordActivity a = open(PurchaseKeywordActivity.class, b);
        ListView list = Ui.list(a.getWindow().getDecorView(), R.id.cart_list);
        waitFor(() -> Ui.rows(list) == 2);
        // The topic header is the adapter's first item after the list headers and Ui.rows counts
        // it, so the two rows are that header and one purchase; position 2 opens 401.
        Ui.clickRow(list, 2);
        assertEquals("401", nextStarted(PurchaseDetailActivity.class).getStringExtra("tradeInfoId"));
        View header = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        header.findViewById(R.id.book_linear).performClick();
        waitFor(() -> header.findViewById(R.id.book_linear).isSelected());
        // The new subscription belongs to account 1, the logged-in seller, and its pushStatus "0"
        // means push is on.
        JSONObject book = server.getRecords("books").get(0);
        assertEquals("真丝", book.getString("bookName"));
        assertEquals("1", book.getString("accountId"));
        assertEquals("0", book.getString("pushStatus"));
        // a new subscription pushes; the switch turns it off
        header.findViewById(R.id.switch_btn).performClick();
        waitFor(() -> "1".equals(server.getRecords("books").get(0).getString("pushStatus")));
    }
}
