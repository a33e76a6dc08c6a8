/*
 * Calls a QQ OAuth endpoint that returns a callback-wrapped JSON body, unwraps and parses it, and
 * reports the parsed object or an error message through an APICallback. A single QQManager is
 * created lazily by newInstance() and reused. Its Retrofit proxy is built once per instance from
 * the QQAPI interface. Each getUnionId call runs the request on an IO thread and delivers both
 * outcomes on the Android main thread.
 */
package com.midarel.QQ;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midarel.lib.retrofit.QQRetrofitServiceManager;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.login.ui.callback.APICallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class QQManager {

    private static QQManager apiService = null;
    /**
     * Retrofit proxy for QQAPI, built when the single instance is constructed and shared by every
     * call made through it.
     */
    private QQAPI api = QQRetrofitServiceManager.getInstance().create(QQAPI.class);

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static QQManager newInstance() {
        if (apiService == null) {
            apiService = new QQManager();
        }
        return apiService;
    }

    interface QQAPI {
        @GET("/oauth2.0/me")
        Observable<String> getUnionId(@Query("access_token") String accessToken,
                                      @Query("unionid") String oauth2);
    }

    public void getUnionId(Context context, String accessToken, final APICallback<JSONObject> callBack) {
        // Sends the fixed value "1" as the unionid query parameter. The network work runs on
        // Schedulers.io(), and results are observed on the main thread so the callback can touch
        // UI.
        api.getUnionId(accessToken, "1")
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(
                new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String t) {
                        // Strips the callback( wrapper text and then keeps the first (trimmed
                        // length − 2) characters. For example, callback({"a":1}); becomes
                        // {"a":1}); with length 9, and substring(0, 7) gives {"a":1}.
                        t = t.replace("callback(", "");
                        JSONObject json = JSON.parseObject(t.substring(0, t.trim().length() - 2));
                        // Success means the parsed JSON has a unionid key. Otherwise the server's
                        // error_description is appended to the error message.
                        if (json.containsKey("unionid")) {
                            callBack.success(json);
                        } else {
                            callBack.error("QQAPI请求失败:" + json.getString("error_description"));
                        }
                    }
                }, new ProgressSubscriber.SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        // Any failure of the request reports one fixed message, and the Throwable
                        // is not passed on.
                        callBack.error("QQAPI请求异常");
                    }
                }, context, false));
    }
}
