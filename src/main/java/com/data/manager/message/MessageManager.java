package com.data.manager.message;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.data.yb.event.push.IMReLoginEvent;
import com.data.yb.event.push.MainPushEvent;
import com.data.yb.event.push.TabMainPushEvent;
import com.midarel.eventbus.events.push.PushFragmentPushEvent;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.db.inter.DBInterface;
import com.midarel.lib.db.manager.DBManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.login.UserInfo;

import org.greenrobot.eventbus.EventBus;

/**
 * Keeps the "new message" badges: works out from where each kind of message is stored whether
 * something is unread, and tells the screens by EventBus (MainPushEvent for the bottom bar,
 * TabMainPushEvent for the purchase entry of the home tab, PushFragmentPushEvent for the message
 * centre, IMReLoginEvent after an IM login). Quotes and purchases are flagged in ".tnc"
 * (hasNewMsg, hasNewPurchase), order and system messages in their local tables; IM messages are
 * flagged here until the message centre is shown.
 */
public class MessageManager {

    public enum NewMsgType {
        im, order, system, quote, purchase
    }

    private static final MessageManager INSTANCE = new MessageManager();

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private boolean hasNewIm = false;

    private MessageManager() {
    }

    public static MessageManager getInstance() {
        return INSTANCE;
    }

    public void newMsgCome(NewMsgType type) {
        if (type == NewMsgType.im) {
            hasNewIm = true;
        }
        postAll();
    }

    public void newMsgRead(NewMsgType type) {
        if (type == NewMsgType.im) {
            hasNewIm = false;
        }
        postAll();
    }

    public void mainActivityStart() {
        post(new MainPushEvent(hasAnyNew()));
    }

    public void tabMainStart() {
        post(new TabMainPushEvent(hasNewPurchase()));
    }

    /** The message centre shows the recent IM contacts, so IM messages count as seen. */
    public void pushFragmentStart() {
        hasNewIm = false;
        post(pushFragmentEvent());
        post(new MainPushEvent(hasAnyNew()));
    }

    public void changeImLogin() {
        post(new IMReLoginEvent());
        postAll();
    }

    public void changeLoginUser() {
        hasNewIm = false;
        postAll();
    }

    private void postAll() {
        post(new MainPushEvent(hasAnyNew()));
        post(new TabMainPushEvent(hasNewPurchase()));
        post(pushFragmentEvent());
    }

    private PushFragmentPushEvent pushFragmentEvent() {
        return new PushFragmentPushEvent(hasNewQuote(), hasNewInTable("system_msg"), hasNewInTable("order_msg"), hasNewIm);
    }

    private boolean hasAnyNew() {
        return hasNewIm || hasNewQuote() || hasNewPurchase() || hasNewInTable("system_msg") || hasNewInTable("order_msg");
    }

    private SharedPreferences prefs() {
        return MyApplication.app().getSharedPreferences(".tnc", Context.MODE_PRIVATE);
    }

    private boolean hasNewQuote() {
        return prefs().getInt("hasNewMsg", 0) == 1;
    }

    private boolean hasNewPurchase() {
        return prefs().getInt("hasNewPurchase", 0) > 0;
    }

    private boolean hasNewInTable(String table) {
        UserInfo user = LoginManager.getInstance().getUser();
        DBInterface<?> messages = DBManager.getInstance().getTable(table);
        if (user == null || user.getAccountId() == null || messages == null) {
            return false;
        }
        return messages.isHasNewMessage(new String[]{user.getAccountId()});
    }

    /** Subscribers update views, so events are delivered on the main thread. */
    private void post(final Object event) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            EventBus.getDefault().post(event);
        } else {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    EventBus.getDefault().post(event);
                }
            });
        }
    }
}
