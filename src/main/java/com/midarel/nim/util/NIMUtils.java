/*
 * Wraps the NIM instant-messaging SDK behind static calls that share state: the application
 * context, the SDK options, two live observers, and an account id and token kept in
 * SharedPreferences. Start-up runs initNimClient and then initUIKit; initNimClient sets the
 * context through initOption, without which the saved account cannot be read. nimLogin saves the
 * account on success and nimLogout clears it, so automatic login at the next start-up follows only
 * a successful login that was not followed by a logout. Each chat opener checks the user through
 * prepareChat before starting NimP2PChatActivity.
 */
package com.midarel.nim.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.nim.custom.CustomAttachParser;
import com.midarel.nim.custom.MsgViewHolderPro;
import com.midarel.nim.custom.ProAttachment;
import com.midarel.nim.ui.NimP2PChatActivity;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.ui.model.NimLoginInfo;
import com.midarel.ui.model.NimProInfo;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.StatusBarNotificationConfig;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

//云信工具类: IM client set-up, login/logout, observers and opening a chat
public class NIMUtils {
    /**
     * The preference file and keys hold the IM account across restarts; savedLoginInfo and
     * saveLoginInfo must use the same names, or automatic login stops finding the account.
     */
    private static final String PREFS = "nim_login";
    private static final String KEY_ACCID = "accid";
    private static final String KEY_TOKEN = "token";

    /**
     * Set only by initOption. While it is null, savedLoginInfo returns null and saveLoginInfo
     * writes nothing.
     */
    private static Context appContext;
    /**
     * Built by initOption. initNimClient reuses it once set, so an entrance passed to a later
     * initNimClient call is ignored unless initOption runs again.
     */
    private static SDKOptions options;
    /**
     * Each field holds at most one registered observer, so a new registration can remove the
     * previous one and an unregister call knows what to remove.
     */
    private static Observer<List<IMMessage>> messageObserver;
    private static Observer<StatusCode> onlineStatusObserver;

    /**
     * 云信配置: notifications of new messages open entrance (which then reads
     * "com.netease.nim.EXTRA.NOTIFY_CONTENT").
     */
    public static void initOption(Context context, Class<? extends Activity> entrance) {
        // The application context is kept instead of the one passed in, so this static field never
        // holds on to an Activity.
        appContext = context.getApplicationContext();
        SDKOptions sdkOptions = new SDKOptions();
        StatusBarNotificationConfig config = new StatusBarNotificationConfig();
        config.notificationEntrance = entrance;
        // The app's own icon serves as the small notification icon.
        config.notificationSmallIconId = appContext.getApplicationInfo().icon;
        sdkOptions.statusBarNotificationConfig = config;
        options = sdkOptions;
    }

    /** 初始化云信, logging in automatically with the account saved by the last nimLogin. */
    public static void initNimClient(Context context, Class<? extends Activity> entrance) {
        // Only the first call builds the options, so the entrance given on that first call is the
        // one used.
        if (options == null) {
            initOption(context, entrance);
        }
        // By this point initOption has set appContext, so the saved account can be read; if none
        // is saved, null is passed and the client starts without automatic login.
        NIMClient.init(context, savedLoginInfo(), options);
    }

    /** 初始化UI组件, with the product card parser and its view holder. */
    public static void initUIKit(Context context) {
        NimUIKit.init(context);
        // Telling the UI kit the saved account lets it know the current user before any new login.
        // This read needs appContext, so initNimClient or initOption must have run first, or the
        // account is not set.
        LoginInfo saved = savedLoginInfo();
        if (saved != null) {
            NimUIKit.setAccount(saved.getAccount());
        }
        // The parser and the view holder are registered together, so product-card messages are
        // both decoded and drawn.
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        NimUIKit.registerMsgItemViewHolder(ProAttachment.class, MsgViewHolderPro.class);
    }

    /** 云信登录; listener gets true on success, false on failure. */
    public static void nimLogin(final NimLoginInfo loginInfo, final DataResponseListener<Boolean> listener) {
        // A missing loginInfo, account or token fails at once with false, without calling the SDK.
        // Every path calls the listener, so it must not be null.
        if (loginInfo == null || TextUtils.isEmpty(loginInfo.getAccid()) || TextUtils.isEmpty(loginInfo.getToken())) {
            listener.response(false);
            return;
        }
        NIMClient.getService(AuthService.class).login(new LoginInfo(loginInfo.getAccid(), loginInfo.getToken()))
                .setCallback(new RequestCallback<LoginInfo>() {
                    @Override
                    public void onSuccess(LoginInfo info) {
                        // The account and token returned by the SDK are saved, so the next
                        // initNimClient logs in with them automatically. The UI kit is told the
                        // new account before the listener hears true.
                        saveLoginInfo(info.getAccount(), info.getToken());
                        NimUIKit.setAccount(info.getAccount());
                        listener.response(true);
                    }

                    @Override
                    public void onFailed(int code) {
                        // Both the failure code here and the exception below are reduced to false;
                        // neither the code nor the cause is passed on.
                        listener.response(false);
                    }

                    @Override
                    public void onException(Throwable exception) {
                        listener.response(false);
                    }
                });
    }

    /** 云信登出, forgetting the saved account. */
    public static void nimLogout() {
        NIMClient.getService(AuthService.class).logout();
        // Writing null removes both keys, so savedLoginInfo returns null afterwards and the next
        // start-up skips automatic login.
        saveLoginInfo(null, null);
        NimUIKit.setAccount(null);
    }

    /** 与accid聊天 */
    public static void startChat(Context context, NimLoginInfo loginInfo, String accid) {
        // The chat opens only when prepareChat returns true; otherwise nothing opens, or the login
        // screen has been opened instead.
        if (prepareChat(loginInfo, accid)) {
            NimP2PChatActivity.start(context, accid, customization(), null);
        }
    }

    /** 与accid聊天, showing nimProInfo as a product card */
    public static void startChat(Context context, NimLoginInfo loginInfo, NimProInfo nimProInfo, String accid) {
        if (prepareChat(loginInfo, accid)) {
            // Runs the same checks as the other startChat; nimProInfo is handed to the chat screen
            // for its product card.
            NimP2PChatActivity.start(context, accid, nimProInfo, customization(), null);
        }
    }

    /** 与accid聊天 from a notification, with the app's screens beneath the chat */
    public static void startChatTrack(Context context, NimLoginInfo loginInfo, String accid) {
        if (prepareChat(loginInfo, accid)) {
            NimP2PChatActivity.startTaskStack(context, accid, customization(), null);
        }
    }

    /**
     * A user who is not logged in goes to the login screen. A logged-in user whose IM client is not
     * logged in is logged in again in the background while the chat opens.
     */
    private static boolean prepareChat(NimLoginInfo loginInfo, String accid) {
        // Without an app login, the user is routed to the login screen and no chat opens.
        if (loginInfo == null) {
            ARouterHelper.build("/activity_login/login").navigation();
            return false;
        }
        // An empty accid gives no peer, so nothing opens and the user is not redirected.
        if (TextUtils.isEmpty(accid)) {
            return false;
        }
        // Any status other than LOGINED triggers a fresh login with the account in loginInfo. Its
        // result is ignored, and the chat opens without waiting for it.
        if (NIMClient.getStatus() != StatusCode.LOGINED) {
            nimLogin(loginInfo, new DataResponseListener<Boolean>() {
                @Override
                public void response(Boolean data) {
                }
            });
        }
        return true;
    }

    private static SessionCustomization customization() {
        // A new customization is built for each chat, with the sticker option switched on.
        SessionCustomization customization = new SessionCustomization();
        customization.withSticker = true;
        return customization;
    }

    /** 新消息监听: register true adds the listener, false removes the one added before. */
    public static void registerMessageObserver(boolean register, final OnNewMsgComeListener listener) {
        if (register) {
            // Registering again first removes the previous observer, so only the newest listener
            // receives messages.
            if (messageObserver != null) {
                NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
            }
            messageObserver = new Observer<List<IMMessage>>() {
                @Override
                public void onEvent(List<IMMessage> messages) {
                    // The listener gets a bare signal for each received batch, however many
                    // messages the batch holds.
                    listener.newMsgCome();
                }
            };
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, true);
        } else if (messageObserver != null) {
            NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(messageObserver, false);
            messageObserver = null;
        }
    }

    /** 在线状态监听: kicked out by another device, or the account is forbidden. */
    public static void registerOnlineStatusObserver(boolean register, final OnLineStatusChangeListener listener) {
        if (register) {
            // Registering again removes the earlier status observer, so only one listener ever
            // hears status changes.
            if (onlineStatusObserver != null) {
                NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
            }
            onlineStatusObserver = new Observer<StatusCode>() {
                @Override
                public void onEvent(StatusCode code) {
                    // Both kick-out codes go to onKickOut and FORBIDDEN goes to onForbidden; every
                    // other status is ignored.
                    if (code == StatusCode.KICKOUT || code == StatusCode.KICK_BY_OTHER_CLIENT) {
                        listener.onKickOut();
                    } else if (code == StatusCode.FORBIDDEN) {
                        // The account comes from preferences, so it is null once nimLogout has
                        // run. The log text joins the status name with its numeric value in
                        // brackets.
                        LoginInfo saved = savedLoginInfo();
                        listener.onForbidden(saved == null ? null : saved.getAccount(),
                                "IM online status " + code + " (" + code.getValue() + ")");
                    }
                }
            };
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, true);
        } else if (onlineStatusObserver != null) {
            NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
            onlineStatusObserver = null;
        }
    }

    private static LoginInfo savedLoginInfo() {
        if (appContext == null) {
            return null;
        }
        SharedPreferences prefs = appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String accid = prefs.getString(KEY_ACCID, null);
        String token = prefs.getString(KEY_TOKEN, null);
        // A pair with either value empty counts as no saved account, so a half-written entry never
        // reaches the SDK.
        if (TextUtils.isEmpty(accid) || TextUtils.isEmpty(token)) {
            return null;
        }
        return new LoginInfo(accid, token);
    }

    private static void saveLoginInfo(String accid, String token) {
        // Skipped silently before initOption has run. apply updates the in-memory preferences at
        // once, so a savedLoginInfo call right after sees the new values.
        if (appContext != null) {
            appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(KEY_ACCID, accid).putString(KEY_TOKEN, token).apply();
        }
    }

    //新消息到达
    public interface OnNewMsgComeListener {
        void newMsgCome();
    }

    //在线状态变化
    public interface OnLineStatusChangeListener {
        /**
         * Both kick-out statuses arrive here; the listener is not told which one it was.
         */
        void onKickOut();

        /**
         * accid is the saved account or null, and log is the status name with its numeric value.
         */
        void onForbidden(String accid, String log);
    }
}
