// Stand-in for the old Weibo SDK (a sign-in service, not rebuilt): authorize signs this device's Weibo account in at once (uid kept per install, fresh tokens) and hands the result bundle to the listener.
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

import java.util.Random;
import java.util.UUID;

public class SsoHandler {
    private static final int REQUEST_CODE_SSO_AUTH = 32973;
    private static final String PREFS = "weibo_stand_in";

    private final Activity activity;
    private final AuthInfo authInfo;
    private WeiboAuthListener listener;

    public SsoHandler(Activity activity, AuthInfo authInfo) {
        this.activity = activity;
        this.authInfo = authInfo;
    }

    public void authorize(WeiboAuthListener listener) {
        this.listener = listener;
        if (listener == null) {
            return;
        }
        // Only a missing or empty app key fails here; no request reaches Weibo, so the key is
        // never checked against a registered app as it would be in a real Weibo sign-in.
        if (authInfo == null || authInfo.getAppKey() == null || authInfo.getAppKey().isEmpty()) {
            deliverError(new WeiboException("app key is empty"));
            return;
        }
        SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString("uid", null);
        if (uid == null) {
            uid = String.valueOf(1000000000L + new Random().nextInt(900000000));
            prefs.edit().putString("uid", uid).apply();
        }
        final Bundle values = new Bundle();
        values.putString("uid", uid);
        values.putString("access_token", UUID.randomUUID().toString().replace("-", ""));
        values.putString("refresh_token", UUID.randomUUID().toString().replace("-", ""));
        // This is a fixed lifetime, whereas the Weibo SDK passes on the lifetime that Weibo's
        // server grants.
        values.putString("expires_in", "157679999");
        values.putString("com.sina.weibo.intent.extra.NICK_NAME", "weibo" + uid.substring(uid.length() - 4));
        values.putString("com.sina.weibo.intent.extra.USER_ICON", "");
        final WeiboAuthListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onComplete(values);
            }
        });
    }

    /** Handles a sign-in result that came back as an activity result; other request codes are not ours. */
    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_CODE_SSO_AUTH || listener == null) {
            return;
        }
        if (resultCode != Activity.RESULT_OK || data == null || data.getExtras() == null) {
            listener.onCancel();
            return;
        }
        String error = data.getStringExtra("error");
        if (error != null) {
            listener.onWeiboException(new WeiboException(error));
        } else {
            listener.onComplete(data.getExtras());
        }
    }

    private void deliverError(final WeiboException e) {
        final WeiboAuthListener target = listener;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onWeiboException(e);
            }
        });
    }
}
