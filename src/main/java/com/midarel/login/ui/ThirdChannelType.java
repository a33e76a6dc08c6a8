package com.midarel.login.ui;

/**
 * 第三方登录渠道，code 作为 thirdLogin 的 type 和发送验证码的 appCode 传给服务端
 */
public enum ThirdChannelType {
    weibo("weibo"),
    qq("qq"),
    wechat("wechat");

    private final String code;

    ThirdChannelType(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
