/*
 * Covers the subscribed-purchases tab of the market screen: its empty page, subscribing to a
 * recommended topic from there, and the subscriptions list opened from the market's menu with its
 * push switches, cancel buttons and row clicks. subscribeRecommended is shared by both tests: it
 * goes from the empty page's button to the recommendation fragment, picks a topic and fires the
 * toolbar's done item by reflection. book finds a server record by topic name, and row finds a
 * list row by its shown name. pushOn reads a switch's private checked field, so assertions see
 * what the row shows rather than the server's value.
 */
package com.midarel.purchase;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.alibaba.fastjson.JSONObject;
import com.midarel.cloth.ui.purchase.PurchaseSubActivity;
import com.midarel.purchase.ui.list.AboutMePurchaseListFragment;
import com.midarel.purchase.ui.list.BookRecommendFragment;
import com.midarel.purchase.ui.list.PurchaseKeywordActivity;
import com.midarel.purchase.ui.list.SubscribeActivity;
import com.midarel.trade.R;
import com.netease.nim.uikit.common.ui.widget.SwitchButton;

import localserver.LocalServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** My subscribed purchases, subscribing to recommended topics from its empty page, and the market's list of subscriptions. */
@RunWith(RobolectricTestRunner.class)
public class SubscribedPurchaseTest {
    @Test
    public void subscribingATopicFillsMyPurchases() throws Exception {
        LocalServer server = Ui.start(SELLER, SELLER_PSD);
        // A non-zero hasNewPurchase flag is stored first, so the later check can show that opening
        // the tab resets it to 0.
        RuntimeEnvironment.getApplication().getSharedPreferences(".tnc", Context.MODE_PRIVATE).edit().putInt("hasNewPurchase", 2).commit();
        Bundle b = new Bundle();
        // selectedPosition 2 opens the market on the tab that holds AboutMePurchaseListFragment,
        // whose empty page this test needs.
        b.putInt("selectedPosition", 2);
        PurchaseSubActivity market = open(PurchaseSubActivity.class, b);
        AboutMePurchaseListFragment aboutMe = Ui.fragment(market, AboutMePurchaseListFragment.class, null, null);
        View empty = aboutMe.getView().findViewById(R.id.empty_linear);
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences(".tnc", Context.MODE_PRIVATE).getInt("hasNewPurchase", -1));
        subscribeRecommended(market, aboutMe, "真丝");
        // Picking the topic and pressing done creates a books record named after it; once that
        // exists, the tab's list fills with the one matching purchase.
        waitFor(() -> !server.getRecords("books").isEmpty());
        assertEquals("真丝", server.getRecords("books").get(0).getString("bookName"));
        ListView list = Ui.list(aboutMe.getView(), R.id.list);
        waitFor(() -> Ui.rows(list) == 1);
    }

    /** From the empty "我的订阅" tab: its recommendations, one topic picked, then the done item. */
    private static void subscribeRecommended(PurchaseSubActivity market, AboutMePurchaseListFragment aboutMe, String topic) throws Exception {
        aboutMe.getView().findViewById(R.id.empty_btn).performClick();
        settle();
        BookRecommendFragment recommend = Ui.fragment(market, BookRecommendFragment.class, null, null);
        waitFor(() -> Ui.find(recommend.getView(), topic) != null);
        Ui.click(recommend.getView(), topic);
        // the done item of the fragment's toolbar
        java.lang.reflect.Field f = Toolbar.class.getDeclaredField("mOnMenuItemClickListener");
        // The toolbar's private menu listener and the fragment's private toolbar field are read by
        // reflection, so renaming either field breaks this helper only when it runs.
        f.setAccessible(true);
        java.lang.reflect.Field t = com.midarel.lib.ui.base.BaseTitleFragment.class.getDeclaredField("toolbar");
        t.setAccessible(true);
        Toolbar toolbar = (Toolbar) t.get(recommend);
        ((Toolbar.OnMenuItemClickListener) f.get(toolbar)).onMenuItemClick(toolbar.getMenu().add("完成"));
    }

    @Test
    public void marketSubscriptionsListBothTopicsAndFollowPushAndCancel() throws Exception {
        LocalServer server = Ui.start(SELLER, SELLER_PSD);
        Bundle b = new Bundle();
        b.putInt("selectedPosition", 2);
        PurchaseSubActivity market = open(PurchaseSubActivity.class, b);
        AboutMePurchaseListFragment aboutMe = Ui.fragment(market, AboutMePurchaseListFragment.class, null, null);
        waitFor(() -> aboutMe.getView().findViewById(R.id.empty_linear).getVisibility() == View.VISIBLE);
        subscribeRecommended(market, aboutMe, "雪纺");
        // Exactly one books record, for 雪纺, must exist before the second topic is subscribed on
        // its own page.
        waitFor(() -> server.getRecords("books").size() == 1);
        // the other on a topic's page, whose push is switched off there
        Bundle t = new Bundle();
        t.putString("bookName", "真丝");
        PurchaseKeywordActivity topic = open(PurchaseKeywordActivity.class, t);
        ListView topicRows = Ui.list(topic.getWindow().getDecorView(), R.id.cart_list);
        waitFor(() -> Ui.rows(topicRows) == 2);
        // The topic page's header is built from the first adapter position after the list headers,
        // and it carries the subscribe and push controls.
        View header = topicRows.getAdapter().getView(topicRows.getHeaderViewsCount(), null, topicRows);
        header.findViewById(R.id.book_linear).performClick();
        waitFor(() -> server.getRecords("books").size() == 2);
        header.findViewById(R.id.switch_btn).performClick();
        // pushStatus "1" means push is off; the switch has just been turned off from the on state
        // a new subscription starts with.
        waitFor(() -> "1".equals(book(server, "真丝").getString("pushStatus")));

        // The subscriptions screen is reached through the market's action_sub menu item, and
        // follow returns the activity that item started.
        shadowOf(market).clickMenuItem(R.id.action_sub);
        SubscribeActivity subs = follow(SubscribeActivity.class);
        ListView list = Ui.list(subs.getWindow().getDecorView(), R.id.list);
        waitFor(() -> Ui.rows(list) == 2);
        // 雪纺 keeps push on, while 真丝, switched off on its topic page, shows off here as well.
        assertTrue(pushOn(row(list, "雪纺")));
        assertFalse(pushOn(row(list, "真丝")));

        row(list, "雪纺").findViewById(R.id.switch_btn).performClick();
        waitFor(() -> "1".equals(book(server, "雪纺").getString("pushStatus")));
        // The server's change to "1" must also be drawn by the row's switch.
        assertFalse(pushOn(row(list, "雪纺")));
        // Cancelling 真丝 deletes its books record and drops its row, leaving one.
        row(list, "真丝").findViewById(R.id.cancel_tv).performClick();
        waitFor(() -> Ui.rows(list) == 1);
        assertNull(book(server, "真丝"));
        assertNull(row(list, "真丝"));

        // The first position after the headers is now the remaining 雪纺 row.
        Ui.clickRow(list, list.getHeaderViewsCount());
        assertEquals("雪纺", nextStarted(PurchaseKeywordActivity.class).getStringExtra("bookName"));
    }

    /**
     * Scans the server's books records by bookName and returns null when none matches, which the
     * cancel check relies on.
     */
    private static JSONObject book(LocalServer server, String name) {
        for (JSONObject b : server.getRecords("books")) {
            if (name.equals(b.getString("bookName"))) {
                return b;
            }
        }
        return null;
    }

    /** The subscription list's row that shows this topic, or null. */
    private static View row(ListView list, String name) {
        // Only adapter positions between the headers and the footers are real rows; each one is
        // built fresh with getView and matched on its book_name_tv text.
        for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (name.contentEquals(((TextView) row.findViewById(R.id.book_name_tv)).getText())) {
                return row;
            }
        }
        return null;
    }

    /**
     * Reads SwitchButton's private checked field, because the test needs the state the row draws,
     * not the server's pushStatus.
     */
    private static boolean pushOn(View row) throws Exception {
        java.lang.reflect.Field checked = SwitchButton.class.getDeclaredField("checked");
        checked.setAccessible(true);
        return checked.getBoolean(row.findViewById(R.id.switch_btn));
    }
}
