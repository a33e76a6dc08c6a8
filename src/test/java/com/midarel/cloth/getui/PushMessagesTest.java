/*
 * Checks what happens when PushReceiverService.notifyData receives a JSON push. It posts a
 * notification under the id given by the payload's sendId and stores the message in the order_msg
 * or system_msg table. The push screens then list, open and delete the stored message. setUp
 * starts the server, marks the start agreement as read and builds the service, and every test but
 * the logged-out one logs the seller in before notifying. The message tables, the shadow
 * NotificationManager and the started-activity queue carry state from the push through to the
 * screen assertions.
 */
package com.midarel.cloth.getui;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.midarel.cloth.db.OrderMsgManager;
import com.midarel.cloth.db.SystemMsgManager;
import com.midarel.cloth.getui.service.PushReceiverService;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.push.OrderPushActivity;
import com.midarel.cloth.ui.push.PushActivity;
import com.midarel.cloth.ui.push.SysMsgWebViewActivity;
import com.midarel.cloth.ui.push.SystemPushActivity;
import com.midarel.cloth.ui.start.StartActivity;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.db.manager.DBManager;
import com.midarel.trade.ui.MyTradeDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class PushMessagesTest {
    /**
     * Order payload with category 9 and sendId 71; its currentUserType of seller is what the
     * stored row later reports as user type 2.
     */
    private static final String ORDER = "{\"mcsCategory\":9,\"sendId\":\"71\",\"orderId\":\"701\",\"orderNo\":\"NO701\","
            + "\"orderTitle\":\"真丝双绉 x2\",\"mcsTitle\":\"买家已付款\",\"mcsTime\":\"2026-01-02 10:00\",\"orderProductNum\":\"2\","
            + "\"imageUrl\":\"\",\"currentUserType\":\"seller\"}";
    /**
     * System payload with category 1, whose title, text and url sit in a nested content object;
     * the empty url leads the tap to SystemPushActivity, and the last test replaces it to get the
     * web page instead.
     */
    private static final String SYSTEM = "{\"mcsCategory\":1,\"sendId\":\"72\",\"content\":{\"mcsTitle\":\"系统维护通知\","
            + "\"content\":\"今晚维护\",\"url\":\"\",\"mcsTime\":\"2026-01-02 11:00\"}}";

    /**
     * Built fresh in setUp, so each test notifies through a new service.
     */
    private PushReceiverService service;

    @Before
    public void setUp() {
        // Must come before building the service, since it resets the session singletons and router
        // context that the service and screens read.
        server();
        agreed();
        service = Robolectric.setupService(PushReceiverService.class);
    }

    /**
     * The one-element argument that every order_msg and system_msg query in these tests is given;
     * a new array is returned on each call.
     */
    private static String[] me() {
        return new String[]{"1"};
    }

    @Test
    public void orderPushIsNotifiedStoredListedOpenedAndDeleted() {
        // Logging in first matters: the logged-out test shows that a push without a user stores
        // and notifies nothing.
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        service.notifyData(RuntimeEnvironment.getApplication(), ORDER);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up by 71, the payload's sendId.
        Notification n = shadowOf(nm).getNotification(71);
        assertNotNull(n);
        // getSavedIntent unwraps the PendingIntent to the Intent a tap would send; order taps go
        // through StartActivity with goto set to order.
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("order", tap.getStringExtra("goto"));
        OrderMsgManager orders = (OrderMsgManager) DBManager.getInstance().getTable("order_msg");
        // The stored order status is the payload's mcsTitle.
        assertEquals("买家已付款", orders.getFirstMsg(me()).getOrderStatus());
        assertEquals(2, orders.getFirstMsg(me()).getUserType());
        assertTrue(orders.isHasNewMessage(me()));

        // Just opening the list clears the new-message flag, which the next line checks.
        OrderPushActivity list = open(OrderPushActivity.class, null);
        assertFalse(orders.isHasNewMessage(me()));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.push_order_list)).getRefreshableView();
        shadowOf(rows).populateItems();
        // The pull-to-refresh list puts header rows before the data, so the first message sits
        // after them; with one header it is at position 1.
        int first = rows.getHeaderViewsCount();
        View row = rows.getChildAt(first);
        assertEquals("买家已付款", ((TextView) row.findViewById(R.id.order_status_tv)).getText().toString());
        // Clicking that row opens the trade detail with the payload's orderId and the user type
        // stored for it.
        rows.performItemClick(row, first, 0);
        Intent detail = nextStarted(MyTradeDetailActivity.class);
        assertEquals("701", detail.getStringExtra("orderId"));
        assertEquals(2, detail.getIntExtra("userType", 0));

        // A long click brings up the dialog whose button is then found by its text, because the
        // button has no id.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row, first, 0);
        withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "删 除").performClick();
        // Deleting clears both the first-message lookup and the full query.
        assertNull(orders.getFirstMsg(me()));
        assertEquals(0, orders.queryMessage(me()).size());
    }

    @Test
    public void systemPushIsStoredShownInTheMessageCentreAndListed() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        // Sets the app as normally started before the push; the tap target checked below is
        // asserted with this flag set.
        CacheDataManager.getInstance().setAppNormalStart(true);
        service.notifyData(RuntimeEnvironment.getApplication(), SYSTEM);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(nm).getNotification(72).contentIntent).getSavedIntent();
        assertEquals(SystemPushActivity.class.getName(), tap.getComponent().getClassName());

        PushActivity centre = open(PushActivity.class, null);
        // Gives the message centre's io loads time to reach the main looper before its texts are
        // read.
        settle();
        assertEquals("系统维护通知", ((TextView) centre.findViewById(R.id.system_msg_content_tv)).getText().toString());
        // No order was pushed in this test, so the order row shows its empty-state text.
        assertEquals("无新消息", ((TextView) centre.findViewById(R.id.order_message_content)).getText().toString());
        centre.findViewById(R.id.system_msg_linear).performClick();
        // The click only records the start, so follow builds the started screen from its intent.
        SystemPushActivity list = follow(SystemPushActivity.class);
        SystemMsgManager system = (SystemMsgManager) DBManager.getInstance().getTable("system_msg");
        assertEquals(1, system.queryMessage(me()).size());
        // Opening the system list marks the stored message as read.
        assertFalse(system.isHasNewMessage(me()));
        ListView rows = ((PullToRefreshListView) list.findViewById(R.id.push_system_list)).getRefreshableView();
        shadowOf(rows).populateItems();
        assertNotNull(withText(rows, "今晚维护"));
    }

    @Test
    public void pushForALoggedOutUserIsDropped() {
        // No login here, so both payloads arrive with no user.
        service.notifyData(RuntimeEnvironment.getApplication(), ORDER);
        service.notifyData(RuntimeEnvironment.getApplication(), SYSTEM);
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        assertEquals(0, shadowOf(nm).size());
        // Logging in only now lets the tables be queried for the seller and shows that nothing was
        // stored earlier.
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        assertEquals(0, ((OrderMsgManager) DBManager.getInstance().getTable("order_msg")).queryMessage(me()).size());
        assertEquals(0, ((SystemMsgManager) DBManager.getInstance().getTable("system_msg")).queryMessage(me()).size());
    }

    @Test
    public void systemNoticeWithAPageOpensItAndMarksItRead() {
        login(RuntimeEnvironment.getApplication(), SELLER, SELLER_PSD);
        CacheDataManager.getInstance().setAppNormalStart(true);
        // A non-empty url switches the tap target to the web view screen and passes the url on as
        // an extra.
        service.notifyData(RuntimeEnvironment.getApplication(), SYSTEM.replace("\"url\":\"\"", "\"url\":\"https://notice.example/72\""));
        SystemMsgManager system = (SystemMsgManager) DBManager.getInstance().getTable("system_msg");
        assertTrue(system.isHasNewMessage(me()));
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        Intent tap = shadowOf(shadowOf(nm).getNotification(72).contentIntent).getSavedIntent();
        assertEquals(SysMsgWebViewActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("https://notice.example/72", tap.getStringExtra("url"));
        // Building the web view screen from the tap intent is enough to mark the message read.
        Robolectric.buildActivity(SysMsgWebViewActivity.class, tap).setup();
        assertFalse(system.isHasNewMessage(me()));
    }
}
