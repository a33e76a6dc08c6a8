/*
 * Plain bean for the WeChat token reply, holding the access token, the openid and the
 * errcode/errmsg pair as strings; the setters store values unchanged and check nothing.
 */
package com.midarel.model.login.third;

/**
 * WeChat OAuth access-token reply; errcode is set only on failure.
 */
public class WeChatAccessTokenInfo {

    /**
     * The underscore in the field name is carried into the accessors, so callers use
     * getAccess_token and setAccess_token.
     */
    private String access_token;
    private String openid;
    private String errcode;
    private String errmsg;

    public String getAccess_token() {
        return access_token;
    }

    public void setAccess_token(String access_token) {
        this.access_token = access_token;
    }

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getErrcode() {
        return errcode;
    }

    public void setErrcode(String errcode) {
        this.errcode = errcode;
    }

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
