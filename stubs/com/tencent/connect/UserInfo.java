// Stand-in for the QQ SDK (QQ's profile server can't be had): answers with the profile of the signed-in account, or an error for an invalid session.
package com.tencent.connect;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfo {
    private final QQToken token;

    public UserInfo(Context context, QQToken token) {
        this.token = token;
    }

    public void getUserInfo(final IUiListener listener) {
        final Handler main = new Handler(Looper.getMainLooper());
        if (!token.isSessionValid()) {
            main.post(new Runnable() {
                @Override
                public void run() {
                    listener.onError(new UiError(100030, "token invalid", null));
                }
            });
            return;
        }
        final JSONObject profile = new JSONObject();
        try {
            String openId = token.getOpenId();
            // The profile holds only these few fields, with empty picture links; QQ's own answer
            // has more, such as gender.
            profile.put("ret", 0);
            profile.put("msg", "");
            profile.put("nickname", "QQ" + openId.substring(Math.max(0, openId.length() - 6)));
            profile.put("figureurl_qq_1", "");
            profile.put("figureurl_qq_2", "");
        } catch (JSONException e) {
            return;
        }
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(profile);
            }
        });
    }
}
