// Stand-in for the QQ SDK (a sign-in service, not rebuilt): login signs this device's QQ account in at once (open id kept per install, fresh token) and answers the listener as QQ's result would.
package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class Tencent {
    public static final int REQUEST_LOGIN = 11101;
    static final String KEY_RESPONSE = "key_response";
    private static final String PREFS = "qq_stand_in";
    private static final long EXPIRES_IN_SECONDS = 7776000L;

    private final QQToken token;
    private final Context context;

    private Tencent(String appId, Context context) {
        this.token = new QQToken(appId);
        this.context = context.getApplicationContext();
    }

    public static Tencent createInstance(String appId, Context context) {
        return new Tencent(appId, context);
    }

    /**
     * activity is not used, so no QQ screen opens, unlike the QQ SDK, which starts QQ or its web
     * login from it.
     */
    public int login(Activity activity, String scope, final IUiListener listener) {
        final JSONObject response = new JSONObject();
        try {
            SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
            String openId = prefs.getString("openid", null);
            if (openId == null) {
                openId = UUID.randomUUID().toString().replace("-", "").toUpperCase();
                prefs.edit().putString("openid", openId).apply();
            }
            response.put("ret", 0);
            response.put("openid", openId);
            response.put("access_token", UUID.randomUUID().toString().replace("-", "").toUpperCase());
            // This is a fixed lifetime, whereas the QQ SDK passes on the lifetime that QQ's server
            // grants.
            response.put("expires_in", String.valueOf(EXPIRES_IN_SECONDS));
            response.put("scope", scope);
        } catch (JSONException e) {
            listener.onError(new UiError(-4, e.getMessage(), null));
            return -1;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(response);
            }
        });
        return 0;
    }

    /** Reads a login result that came back in an activity result. */
    public static boolean handleResultData(Intent data, IUiListener listener) {
        if (data == null || listener == null) {
            return false;
        }
        String response = data.getStringExtra(KEY_RESPONSE);
        if (response == null) {
            listener.onCancel();
            return true;
        }
        try {
            listener.onComplete(new JSONObject(response));
        } catch (JSONException e) {
            listener.onError(new UiError(-4, "服务器返回数据格式有误!", response));
        }
        return true;
    }

    public void setAccessToken(String accessToken, String expiresIn) {
        token.setAccessToken(accessToken, expiresIn);
    }

    public void setOpenId(String openId) {
        token.setOpenId(openId);
    }

    public QQToken getQQToken() {
        return token;
    }

    public boolean isSessionValid() {
        return token.isSessionValid();
    }
}
