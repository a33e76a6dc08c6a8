/*
 * Plain bean for the WeChat user-info reply; its getters and setters only store and return values,
 * so every field stays null until set.
 */
package com.midarel.model.login.third;

/**
 * WeChat user info reply (sns/userinfo); errcode is set only on failure.
 */
public class UserInfo {

    /**
     * errcode is a String here, not an int, so a failure check must treat it as text or null.
     */
    private String errcode;
    private String errmsg;
    private String unionid;
    private String nickname;
    private String headimgurl;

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

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeadimgurl() {
        return headimgurl;
    }

    public void setHeadimgurl(String headimgurl) {
        this.headimgurl = headimgurl;
    }
}
