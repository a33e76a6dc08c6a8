/*
 * Follows push messages from the push SDK through PushReceiverService to notifications, stored
 * flags and EventBus badge events. The test registers itself on the default EventBus, records each
 * MainPushEvent and PushFragmentPushEvent, and reads the latest of a type with lastOf. Each push
 * arrives as a started service intent, which deliver runs by hand. One test checks that the client
 * id obtained when the SDK initialises reaches the server at login. The other sends a quote and
 * then a system message and checks their notifications, the tap target, the badge flags, and that
 * opening the system notices clears only the system badge.
 */
package com.midarel.manager.message;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.data.yb.event.push.MainPushEvent;
import com.midarel.cloth.application.YBApplication;
import com.midarel.cloth.getui.service.PushReceiverService;
import com.midarel.cloth.ui.push.SystemPushActivity;
import com.midarel.cloth.ui.start.StartActivity;
import com.midarel.eventbus.events.push.PushFragmentPushEvent;
import com.midarel.manager.login.RegisterManager;
import com.igexin.sdk.PushManager;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import localserver.LocalServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Getui hands messages to the app's PushReceiverService, which stores them and MessageManager raises the badges. */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Every event received since the last clear, in arrival order; the tests clear it before each
     * step so that lastOf reflects only that step.
     */
    private final List<Object> events = new ArrayList<>();
    private LocalServer server;
    private Application app;

    @Subscribe
    public void onEvent(MainPushEvent e) {
        events.add(e);
    }

    @Subscribe
    public void onEvent(PushFragmentPushEvent e) {
        events.add(e);
    }

    @Before
    public void setUp() {
        server = server();
        app = RuntimeEnvironment.getApplication();
        RegisterManager.getInstance().readStartAgreement();
        ((YBApplication) app).initAgreedSdks();
        // Registered for each test and unregistered in tearDown, because the default bus is a
        // process-wide singleton.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    /** Runs the receiver service on what the push stand-in started. */
    private void deliver() {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
            assertNotNull("nothing handed to the receiver", intent);
        } while (!PushReceiverService.class.getName().equals(intent.getComponent().getClassName()));
        Robolectric.buildService(PushReceiverService.class, intent).create().startCommand(0, 1);
    }

    @Test
    public void clientIdReachesLoginOfTheServer() {
        PushManager.getInstance().initialize(app); // as StartActivity does once the agreement is read
        deliver();
        settle();
        login(app, SELLER, SELLER_PSD);
        assertNotNull(PushManager.getInstance().getClientid(app));
        assertEquals(PushManager.getInstance().getClientid(app), server.getRecord("users", "1").getString("clientId"));
    }

    @Test
    public void quoteAndSystemMessagesNotifyAndRaiseBadges() {
        login(app, BUYER, BUYER_PSD);
        PushManager.getInstance().initialize(app);
        // Drops the services started during initialisation, so the next deliver picks up the quote
        // message.
        shadowOf(app).clearStartedServices();
        events.clear();
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);

        assertTrue(PushManager.getInstance().sendMessage(app, "m1",
                "{\"mcsCategory\":4,\"topicType\":\"quote\",\"id\":\"77\",\"quoteTitle\":\"新报价\"}".getBytes(StandardCharsets.UTF_8)));
        deliver();
        // Both the stored hasNewMsg flag and the bottom-bar event must show the new message before
        // the checks go on.
        waitFor(() -> app.getSharedPreferences(".tnc", Context.MODE_PRIVATE).getInt("hasNewMsg", 0) == 1 && lastOf(MainPushEvent.class) != null);
        assertTrue(((MainPushEvent) lastOf(MainPushEvent.class)).hasNew);
        assertTrue(((PushFragmentPushEvent) lastOf(PushFragmentPushEvent.class)).hasNewQuote);
        // The notification id comes from the message: the quote's "id" 77 here, and the system
        // message's "sendId" 88 below.
        Notification quote = shadowOf(nm).getNotification(77);
        assertEquals("您收到一条报价", shadowOf(quote).getContentTitle().toString());

        events.clear();
        PushManager.getInstance().sendMessage(app, "m2",
                "{\"mcsCategory\":1,\"sendId\":\"88\",\"content\":{\"mcsTitle\":\"系统通知\",\"content\":\"维护\",\"mcsTime\":\"2026-01-01\"}}".getBytes(StandardCharsets.UTF_8));
        deliver();
        waitFor(() -> lastOf(PushFragmentPushEvent.class) != null);
        assertTrue(((PushFragmentPushEvent) lastOf(PushFragmentPushEvent.class)).hasNewSystem);
        Notification system = shadowOf(nm).getNotification(88);
        // the app was not started normally, so the tap goes through StartActivity with the target
        Intent tap = shadowOf(system.contentIntent).getSavedIntent();
        assertEquals(StartActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals("system", tap.getStringExtra("goto"));

        // reading the notices clears the system badge; the unread quote keeps the bottom-bar badge
        events.clear();
        // Built without an intent; setting it up is all the test does before waiting for the badge
        // event.
        Robolectric.buildActivity(SystemPushActivity.class).setup();
        waitFor(() -> lastOf(PushFragmentPushEvent.class) != null);
        assertFalse(((PushFragmentPushEvent) lastOf(PushFragmentPushEvent.class)).hasNewSystem);
        assertTrue(((MainPushEvent) lastOf(MainPushEvent.class)).hasNew);
    }

    private Object lastOf(Class<?> type) {
        Object found = null;
        for (Object e : events) {
            if (type.isInstance(e)) {
                found = e;
            }
        }
        return found;
    }
}
