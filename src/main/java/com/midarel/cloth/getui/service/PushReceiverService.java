/*
 * Turns push-SDK payloads into Android notifications. Payload bytes become a string, notifyData
 * parses it as JSON and picks a handler by "mcsCategory". Each handler checks for a stored login
 * sign in the ".tnc" preferences and builds an Intent with a "goto" extra aimed at a detail
 * screen, or at StartActivity when the app was not started normally. It then posts through notify.
 * Some handlers also save the message to a DB table, bump a flag in ".tnc", and tell
 * MessageManager a new message of that type came in.
 */
package com.midarel.cloth.getui.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import com.data.manager.message.MessageManager;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.model.OrderMsgInfo;
import com.midarel.cloth.model.SystemMsgInfo;
import com.midarel.cloth.ui.company.CompanyDetailActivity;
import com.midarel.cloth.ui.main.ProWebViewActivity;
import com.midarel.cloth.ui.push.SysMsgWebViewActivity;
import com.midarel.cloth.ui.push.SystemPushActivity;
import com.midarel.cloth.ui.start.StartActivity;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.data.manager.SettingManager;
import com.midarel.lib.db.manager.DBManager;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.LogUtil;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.purchase.OldPurchaseInfo;
import com.midarel.model.quote.QuoteInfo;
import com.midarel.pro.ui.ProductDetailActivity;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.quote.ui.RecvQuoteListActivity;
import com.midarel.trade.ui.MyTradeDetailActivity;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiverService extends GTIntentService {

    @Override
    public void onReceiveServicePid(Context context, int pid) {

    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage gtTransmitMessage) {
        // A null payload is dropped with no notification; the bytes are decoded with the platform
        // default charset, which is UTF-8 on Android.
        byte[] payload = gtTransmitMessage.getPayload();
        if (payload != null) {
            String result = new String(payload);
            notifyData(context, result);
        }
    }

    @Override
    public void onReceiveClientId(Context context, String s) {
        LogUtil.d("GTIntentService", "onReceiveClientId -> clientId = " + s);
        // The SDK-assigned client id goes to LoginManager; nothing else in this class reads it.
        LoginManager.getInstance().setClientId(s);
    }

    /**
     * Online state, command results, and the SDK's own notification arrival and click callbacks
     * are ignored; only transmitted payloads lead to notifications here.
     */
    @Override
    public void onReceiveOnlineState(Context context, boolean b) {

    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {

    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {

    }

    public void notifyData(Context context, String data) {
        try {
            // Malformed JSON throws JSONException, which is caught below, so no notification
            // appears. A missing "mcsCategory" reads as 0 and falls to default. Example:
            // {"mcsCategory":3,"content":{...},"sendId":"42"} goes to notifyProductInfo with the
            // inner object and "42".
            JSONObject jsonObject = new JSONObject(data);
            int mcsCategory = jsonObject.optInt("mcsCategory");
            switch (mcsCategory) {
                case 1:
                    // Categories 1, 2, 7, 8, 3 and 6 need a "content" object and are dropped
                    // silently without one. Cases 4, 5 and 9 pass the whole top-level object, so
                    // their fields are read from the top level.
                    if (jsonObject.optJSONObject("content") != null) {
                        notifySystemInfo(context, jsonObject.optJSONObject("content"), jsonObject.optString("sendId"));
                    }
                    break;
                case 2:
                case 7:
                case 8:
                    if (jsonObject.optJSONObject("content") != null) {
                        notifyOtherSystemInfo(context, jsonObject.optJSONObject("content"), jsonObject.optString("sendId"));
                    }
                    break;
                case 3:
                    if (jsonObject.optJSONObject("content") != null) {
                        notifyProductInfo(context, jsonObject.optJSONObject("content"), jsonObject.optString("sendId"));
                    }
                    break;
                case 4:
                case 5:
                    // Categories 4 and 5 are split by "topicType", not by category, and get no
                    // sendId; those handlers take the notification id from the parsed object.
                    notifyOldData(context, jsonObject);
                    break;
                case 6:
                    if (jsonObject.optJSONObject("content") != null) {
                        notifyCompanyInfo(context, jsonObject.optJSONObject("content"), jsonObject.optString("sendId"));
                    }
                    break;
                case 9:
                    notifyOrderInfo(context, jsonObject, jsonObject.optString("sendId"));
                    break;
                default:
                    break;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void notifyProductInfo(Context context, JSONObject jsonObject, String pushId) {
        // The same extras go to both targets; StartActivity reads "goto" and "id" to reach the
        // product screen after a cold start.
        if (isUserLogin(context)) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("goto", "product");
            bundle.putString("id", jsonObject.optString("mcsRefId"));
            i.putExtras(bundle);
            if (CacheDataManager.getInstance().isAppNormalStart()) {
                i.setClass(context, ProductDetailActivity.class);
            } else {
                i.setClass(context, StartActivity.class);
            }
            // The body text is the "content" string inside the content object; optString gives ""
            // when it is absent.
            notify(context, "您有新的产品消息~", jsonObject.optString("mcsTitle"), jsonObject.optString("content"), i, pushId);

        }
    }

    public void notifyCompanyInfo(Context context, JSONObject jsonObject, String pushId) {
        if (isUserLogin(context)) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("goto", "company");
            bundle.putString("id", jsonObject.optString("mcsRefId"));
            i.putExtras(bundle);
            if (CacheDataManager.getInstance().isAppNormalStart()) {
                i.setClass(context, CompanyDetailActivity.class);
            } else {
                i.setClass(context, StartActivity.class);
            }
            notify(context, "您有新的企业消息~", jsonObject.optString("mcsTitle"), jsonObject.optString("content"), i, pushId);

        }
    }

    public void notifyOrderInfo(Context context, JSONObject jsonObject, String pushId) {
        if (isUserLogin(context)) {
            OrderMsgInfo orderMsgInfo = new OrderMsgInfo();
            orderMsgInfo.setOrderImgUrl(jsonObject.optString("imageUrl"));
            orderMsgInfo.setOrderProNum(jsonObject.optString("orderProductNum"));
            orderMsgInfo.setOrderTitle(jsonObject.optString("orderTitle"));
            orderMsgInfo.setOrderId(jsonObject.optString("orderId"));
            orderMsgInfo.setMsgTime(jsonObject.optString("mcsTime"));
            orderMsgInfo.setOrderStatus(jsonObject.optString("mcsTitle"));
            orderMsgInfo.setOrderNo(jsonObject.optString("orderNo"));
            // optString never returns null, so equals is safe here. Only "seller" gives type 2;
            // any other value, including a missing key (""), gives 1.
            if (jsonObject.optString("currentUserType").equals("seller")) {
                orderMsgInfo.setUserType(2);
            } else {
                orderMsgInfo.setUserType(1);
            }

            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("goto", "order");
            bundle.putString("orderId", orderMsgInfo.getOrderId());
            bundle.putInt("userType", orderMsgInfo.getUserType());
            i.putExtras(bundle);
            if (CacheDataManager.getInstance().isAppNormalStart()) {
                i.setClass(context, MyTradeDetailActivity.class);
            } else {
                i.setClass(context, StartActivity.class);
            }
            // Saving to "order_msg" and signalling MessageManager run after notify returns, so
            // they happen even when notify posts nothing because alerts are off.
            notify(context, "您有新的交易消息~", jsonObject.optString("mcsTitle"), jsonObject.optString("orderTitle"), i, pushId);
            DBManager.getInstance().getTable("order_msg").addMessage(orderMsgInfo);
            MessageManager.getInstance().newMsgCome(MessageManager.NewMsgType.order);
        }
    }

    public void notifySystemInfo(Context context, JSONObject jsonObject, String pushId) {
        // The message is parsed before the login check and takes pushId as its msgId. So the
        // stored row and the web view's "id" carry the sendId.
        SystemMsgInfo systemMsgInfo = new SystemMsgInfo(jsonObject);
        systemMsgInfo.setMsgId(pushId);
        //判断登录
        if (isUserLogin(context)) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            // With a URL, the web view gets title, url and id. Without one, the direct
            // SystemPushActivity path gets an empty bundle, and only the StartActivity path adds
            // "goto" = "system".
            if (CommonUtils.isNotBlank(systemMsgInfo.getMsgUrl())) {
                bundle.putString("title", systemMsgInfo.getMsgTitle());
                bundle.putString("url", systemMsgInfo.getMsgUrl());
                bundle.putString("id", systemMsgInfo.getMsgId());
                if (CacheDataManager.getInstance().isAppNormalStart()) {
                    i.setClass(context, SysMsgWebViewActivity.class);
                } else {
                    bundle.putString("goto", "systemWebView");
                    i.setClass(context, StartActivity.class);
                }
                i.putExtras(bundle);
            } else {
                if (CacheDataManager.getInstance().isAppNormalStart()) {
                    i.setClass(context, SystemPushActivity.class);
                } else {
                    bundle.putString("goto", "system");
                    i.setClass(context, StartActivity.class);
                }
                i.putExtras(bundle);
            }
            notify(context, "您有新的系统消息~", systemMsgInfo.getMsgTitle(), systemMsgInfo.getMsgContent(), i, pushId);
            // As with orders, saving and signalling don't depend on whether notify actually
            // posted.
            DBManager.getInstance().getTable("system_msg").addMessage(systemMsgInfo);
            MessageManager.getInstance().newMsgCome(MessageManager.NewMsgType.system);
        }
    }

    /**
     * Unlike notifySystemInfo, nothing is stored. Without a URL the
     * notification has no tap action.
     */
    public void notifyOtherSystemInfo(Context context, JSONObject jsonObject, String pushId) {
        SystemMsgInfo systemMsgInfo = new SystemMsgInfo(jsonObject);
        //判断登录
        if (isUserLogin(context)) {
            if (!systemMsgInfo.getMsgUrl().isEmpty()) {
                Intent i = new Intent();
                Bundle bundle = new Bundle();
                bundle.putString("title", systemMsgInfo.getMsgTitle());
                bundle.putString("url", systemMsgInfo.getMsgUrl());
                // The share type goes only to ProWebViewActivity. On the StartActivity path it
                // rides along in the same bundle.
                bundle.putInt("shareType", 3);
                i.putExtras(bundle);
                if (CacheDataManager.getInstance().isAppNormalStart()) {
                    i.setClass(context, ProWebViewActivity.class);
                } else {
                    // StartActivity opens the page by "goto"; the web view marks "id" seen (no row has it)
                    i.putExtra("goto", "systemWebView").putExtra("id", pushId);
                    i.setClass(context, StartActivity.class);
                }
                notify(context, "您有新的系统消息~", systemMsgInfo.getMsgTitle(), systemMsgInfo.getMsgContent(), i, pushId);
            } else {
                // A null intent makes notify skip setContentIntent.
                notify(context, "您有新的系统消息~", systemMsgInfo.getMsgTitle(), systemMsgInfo.getMsgContent(), null, pushId);
            }
        }
    }

    public void notifyOldData(Context context, JSONObject jsonObject) {
        // "trade" goes to purchase, "quote" to quote. Any other value, or a missing key, does
        // nothing.
        if ("trade".equals(jsonObject.optString("topicType"))) {
            notifyOldPurchaseInfo(context, jsonObject);
        } else if ("quote".equals(jsonObject.optString("topicType"))) {
            notifyOldQuoteInfo(context, jsonObject);
        }
    }

    public void notifyOldQuoteInfo(Context context, JSONObject jsonObject) {
        // fastjson re-parses the whole object's text into QuoteInfo, before the login check, so
        // bad field types fail here even for logged-out users.
        QuoteInfo quoteInfo = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), QuoteInfo.class);
        if (isUserLogin(context)) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putBoolean("isMsg", true);
            bundle.putString("goto", "quote");
            i.putExtras(bundle);
            if (CacheDataManager.getInstance().isAppNormalStart()) {
                i.setClass(context, RecvQuoteListActivity.class);
            } else {
                i.setClass(context, StartActivity.class);
            }
            // The quote id becomes the notification id. A non-numeric id maps to 0 in notify.
            notify(context, "您有新的报价消息~", "您收到一条报价", quoteInfo.getQuoteTitle(), i, quoteInfo.getId());
            SharedPreferences sp = context.getSharedPreferences(".tnc", Context.MODE_PRIVATE);
            SharedPreferences.Editor ed = sp.edit();
            // The quote flag is set to 1, not counted. commit writes synchronously.
            ed.putInt("hasNewMsg", 1);
            ed.commit();
            MessageManager.getInstance().newMsgCome(MessageManager.NewMsgType.quote);
        }
    }

    public void notifyOldPurchaseInfo(Context context, JSONObject jsonObject) {
        OldPurchaseInfo purchaseInfo = com.alibaba.fastjson.JSONObject.parseObject(jsonObject.toString(), OldPurchaseInfo.class);
        if (isUserLogin(context)) {
            Intent i = new Intent();
            Bundle bundle = new Bundle();
            bundle.putString("goto", "purchase");
            bundle.putBoolean("isMsg", true);
            // tradeInfoId is the only key the purchase screen gets besides "goto" and "isMsg".
            bundle.putString("tradeInfoId", purchaseInfo.getTradeInfoId());
            i.putExtras(bundle);
            if (CacheDataManager.getInstance().isAppNormalStart()) {
                i.setClass(context, PurchaseDetailActivity.class);
            } else {
                i.setClass(context, StartActivity.class);
            }
            notify(context, "您有新的订阅采购消息~", "有采购商发布了一条您感兴趣的采购", purchaseInfo.getTradeInfoName(), i, purchaseInfo.getTradeInfoId());
            SharedPreferences sp = context.getSharedPreferences(".tnc", Context.MODE_PRIVATE);
            // The purchase count goes up by one per message: absent → 1, then 2, and so on. It is
            // stored in the same ".tnc" file as the login sign.
            int count = sp.getInt("hasNewPurchase", 0);
            SharedPreferences.Editor ed = sp.edit();
            ed.putInt("hasNewPurchase", ++count);
            ed.commit();
            MessageManager.getInstance().newMsgCome(MessageManager.NewMsgType.purchase);
        }
    }

    private void notify(Context context, String ticker, String title, String content, Intent intent, String pushId) {
        // The id doubles as notification id and PendingIntent request code. "12345" gives 12345. A
        // blank id, or one that fails to parse (letters, or a value beyond int range), leaves 0,
        // so those notifications replace one another.
        int mapID = 0;
        if (CommonUtils.isNotBlank(pushId)) {
            try {
                mapID = Integer.parseInt(pushId);
            } catch (Exception e) {
                Log.e("", "invalid push id");
            }
        }
        // The notification manager comes from this service, not from the passed context.
        NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
        // Android 8+ needs a channel before posting. Re-creating the same id on each call keeps
        // the existing channel, including importance the user has changed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel mChannel = new NotificationChannel("yb_channel_id_01", "yb_notification_channel", NotificationManager.IMPORTANCE_DEFAULT);
            mChannel.setDescription("有布通知");
            mChannel.enableLights(true); //开启指示灯
            mChannel.setLightColor(Color.RED); //指示灯颜色
            notificationManager.createNotificationChannel(mChannel);
        }
        // This channel id must match the one created above. Older versions ignore it.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "yb_channel_id_01");
        builder.setAutoCancel(true).setWhen(System.currentTimeMillis())
                .setSmallIcon(R.mipmap.ic_launcher)
                .setTicker(ticker)
                .setContentTitle(title)
                .setContentText(content);
        if (intent != null) {
            // A service context has no task to join, so the activity needs NEW_TASK to be started
            // from the notification. setFlags replaces any flags already set.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // FLAG_UPDATE_CURRENT with the same request code and a matching intent swaps in the
            // newest extras. So two posts sharing mapID 0 make an older notification open the
            // newer target.
            PendingIntent pi = PendingIntent.getActivity(context, mapID, intent, PendingIntent.FLAG_UPDATE_CURRENT);
            builder.setContentIntent(pi);
        }
        Notification n = builder.build();
        // Sound, vibrate and alert switches are read from SettingManager on every call. On Android
        // 8+ the channel's own settings govern sound and vibration instead.
        if (SettingManager.getInstance().isSound) {
            n.defaults |= Notification.DEFAULT_SOUND;
            n.sound = Uri.parse("file:/ sdcard /notification/ringer.mp3");
            n.sound = Uri.withAppendedPath(MediaStore.Audio.Media.INTERNAL_CONTENT_URI, "6");

        }
        if (SettingManager.getInstance().isVibrate) {
            n.defaults |= Notification.DEFAULT_VIBRATE;
            // The pattern is: wait 0 ms, vibrate 100 ms, pause 200 ms, vibrate 300 ms.
            long[] vs = {0, 100, 200, 300};
            n.vibrate = vs;
        }
        // With alerts off, the notification is built but never posted. Callers still go on to save
        // and signal.
        if (SettingManager.getInstance().isQuatoAlert) {
            notificationManager.notify(mapID, n);
        }
    }

    private boolean isUserLogin(Context context) {
        // A user counts as logged in only if a non-blank "ssoSign" is stored. A missing key reads
        // as "" and gives false.
        SharedPreferences sp = context.getSharedPreferences(".tnc",
                Context.MODE_PRIVATE);
        String ssoSign = sp.getString("ssoSign", "");
        return CommonUtils.isNotBlank(ssoSign);
    }
}
