/*
 * Drives WeChat login. login sends an SDK authorization request. Once the caller has the
 * authorization code, getUserInfoWithWeChat passes it to getAccessToken to get a token and open
 * id, then fetches the user profile. One lazily created instance holds the Retrofit service and
 * the registered SDK handle. The token, open id and fetch time live in static fields that
 * getAccessToken writes and the profile request reads. Results reach callers through APICallback
 * on the main thread, and an error code inside an otherwise normal response becomes an error call.
 */
package com.midarel.wechat;

import android.content.Context;
import android.widget.Toast;

import com.midarel.lib.retrofit.WeChatRetrofitServiceManager;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.login.ui.callback.APICallback;
import com.midarel.model.login.third.UserInfo;
import com.midarel.model.login.third.WeChatAccessTokenInfo;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.SendAuth;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class WeChatManager {

    /**
     * Shared instance, created on the first newInstance call and reused after that.
     */
    private static WeChatManager manager;
    private IWXAPI wxApi;
    /**
     * Set by a successful getAccessToken, together with OPEN_ID and the request time.
     */
    private static String ACCESS_TOKEN = "";
    /**
     * Epoch milliseconds of the last successful token exchange.
     */
    private static long ACCESS_LAST_REQUEST_TIME = 0;
    /**
     * Must be filled by getAccessToken before getUserInfoWithWeChat sends the profile request,
     * which passes it as the openid query.
     */
    private static String OPEN_ID = "";
    private WeChatService weChatService;

    private WeChatManager() {
        // Built once per manager instance; every API call in this class goes through it.
        weChatService = WeChatRetrofitServiceManager.getInstance().create(WeChatService.class);
    }

    /**
     * Lazily creates the single manager; later calls return the same object.
     */
    public static WeChatManager newInstance() {
        if (manager == null) {
            manager = new WeChatManager();
        }

        return manager;
    }

    /* 微信登录 */
    public void login(Context context) {

        // Builds an OAuth authorization request. The scope asks for user profile access, and the
        // state string is returned with the response.
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "wechat_sdk_tnc_login";
        IWXAPI iwxapi = getWxApi(context);
        // Without the WeChat app the request can't be delivered, so a short toast saying WeChat is
        // not installed is shown instead.
        if (iwxapi.isWXAppInstalled()) {
            iwxapi.sendReq(req);
        } else {
            Toast.makeText(context, "微信未安装", Toast.LENGTH_SHORT).show();
        }
    }


    /* ===== 获取用户信息 ===== */
    public void getUserInfoWithWeChat(final Context context, String code, final APICallback<UserInfo> callback) {

        // The token exchange has to finish first because it stores OPEN_ID, which the profile
        // request below needs along with the returned token.
        getAccessToken(context, code, new APICallback<String>() {

            @Override
            public void error(String error) {
                callback.error(error);
            }

            @Override
            public void success(String accessToken) {
                // Network work runs on the IO scheduler and results arrive on the main thread, so
                // callbacks can touch UI.
                weChatService.getUserInfo(accessToken, OPEN_ID)
                        .subscribeOn(Schedulers.io())
                        .unsubscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<UserInfo>() {
                            @Override
                            public void onNext(UserInfo userInfo) {
                                // WeChat reports failures inside a normal response body. Any
                                // non-blank errcode becomes an error carrying the server's errmsg,
                                // so such a response never reaches success.
                                if (CommonUtils.isNotBlank(userInfo.getErrcode())) {
                                    callback.error(userInfo.getErrmsg());
                                } else {
                                    callback.success(userInfo);
                                }
                            }
                        }, new ProgressSubscriber.SubscriberOnErrorListener() {
                            @Override
                            public void onError(Throwable throwable) {
                                // Transport or parse failures get a fixed message saying the user
                                // info request failed.
                                callback.error("请求用户信息失败");
                            }
                        }, context, false));
            }
        });
    }

    /* 获取access_token */

    public void getAccessToken(final Context context, String code, final APICallback<String> callback) {

        // Trades the one-time authorization code, plus the app credentials, for a token and open
        // id.
        weChatService.getAccessToken(WeChatConstants.appId,
                                     WeChatConstants.appSecret,
                                     code,
                                     "authorization_code") // 授权为固定模式
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<WeChatAccessTokenInfo>() {
                    @Override
                    public void onNext(WeChatAccessTokenInfo tokenInfo) {

                        if (CommonUtils.isNotBlank(tokenInfo.getErrcode())) {
                            callback.error(tokenInfo.getErrmsg());
                        } else {
                            // Stores the token, open id and time before calling success, so the
                            // success handler in getUserInfoWithWeChat can read OPEN_ID.
                            ACCESS_TOKEN = tokenInfo.getAccess_token();
                            OPEN_ID = tokenInfo.getOpenid();
                            ACCESS_LAST_REQUEST_TIME = System.currentTimeMillis();
                            callback.success(ACCESS_TOKEN);
                        }
                    }
                }, new ProgressSubscriber.SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Unlike the profile path, a failed token request also shows a toast
                        // before reporting the error.
                        Toast.makeText(context, "请求access_token失败", Toast.LENGTH_SHORT).show();
                        callback.error("请求access_token失败");
                    }
                }, context, false));
    }

    public IWXAPI getWxApi(Context context) {

        // Creates and registers the SDK handle once with the first context passed; contexts passed
        // in later calls don't change it.
        if (wxApi == null) {
            wxApi = WXAPIFactory.createWXAPI(context, WeChatConstants.appId, true);
            // 将该app注册到微信
            wxApi.registerApp(WeChatConstants.appId);
        }
        return wxApi;
    }
}
