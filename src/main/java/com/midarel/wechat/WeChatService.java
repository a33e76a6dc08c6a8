/*
 * Declares the two WeChat OAuth HTTP calls as Retrofit GETs that return RxJava Observables. The
 * first trades a code for a token; the second looks up the profile using the token and open id
 * from the first. Parameters go as query strings, and the same headers are sent on both requests.
 */
package com.midarel.wechat;

import com.midarel.model.login.third.UserInfo;
import com.midarel.model.login.third.WeChatAccessTokenInfo;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;

interface WeChatService {

    /* 获取access_token */
    @Headers({"Content-Type: application/json", "charset:UTF-8"})
    @GET("/sns/oauth2/access_token")
    Observable<WeChatAccessTokenInfo> getAccessToken(@Query("appid") String appId,
                                                     @Query("secret") String appSecret,
                                                     @Query("code") String code,
                                                     @Query("grant_type") String grantType); // 授权为固定模式

    /* 获取用户信息 */
    @Headers({"Content-Type: application/json", "charset:UTF-8"})
    @GET("/sns/userinfo")
    Observable<UserInfo> getUserInfo(@Query("access_token") String accessToken,
                                     @Query("openid") String openid);
}
