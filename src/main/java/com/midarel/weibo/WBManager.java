/*
 * Fetches a Weibo user's profile by token and uid through a lazily created singleton that owns a
 * Retrofit WebAPI service. The request runs on the IO scheduler. The raw response string is parsed
 * into a fastjson JSONObject on the main thread, and either that object or a fixed error message
 * goes to the APICallback.
 */
package com.midarel.weibo;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midarel.lib.retrofit.WBRetrofitServiceManager;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.login.ui.callback.APICallback;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class WBManager {

    /**
     * Created on the first getInstance call and reused afterwards.
     */
    private static WBManager manager = null;
    private WebAPI api;

    private WBManager() {
        api = WBRetrofitServiceManager.getInstance().create(WebAPI.class);
    }

    public static WBManager getInstance() {
        if (manager == null) {
            manager = new WBManager();
        }
        return manager;
    }

    /* 请求用户信息 */
    public void getUserInfo(final Context context, String accessToken, String userId, String source, final APICallback<JSONObject> callback) {

        api.getUserInfo(accessToken, userId, source)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {

                        // The body is parsed as it arrives and no error field is checked, so any
                        // JSON reply, including an API error payload, reaches success.
                        JSONObject object = JSON.parseObject(result);
                        callback.success(object);
                    }
                }, new ProgressSubscriber.SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Every request or conversion failure maps to one fixed message, and the
                        // throwable is not passed on.
                        callback.error("WebAPI请求异常");
                    }
                }, context, false));
    }

    interface WebAPI {

        /**
         * The response is declared as a plain String so the caller can parse it as untyped JSON.
         */
        @GET("/2/users/show.json")
        Observable<String> getUserInfo(@Query("access_token") String access_token,
                                       @Query("uid") String uid,
                                       @Query("source") String source);
    }
}
