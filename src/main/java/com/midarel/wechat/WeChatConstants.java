/*
 * Holds the app id and secret used for WeChat SDK registration and token requests.
 */
package com.midarel.wechat;

public class WeChatConstants {

    public static final String appId = "YOUR_WECHAT_APP_ID";   //微信分配的id
    public static final String appSecret = "YOUR_WECHAT_APP_SECRET"; //微信分配的秘钥
}
