/*
 * Serializable holder for an account id and its token, filled either by the two-argument
 * constructor or by the setters; nothing is checked or derived.
 */
package com.midarel.ui.model;

import java.io.Serializable;

/**
 * 云信登录信息: IM account (accid) and its token.
 */
public class NimLoginInfo implements Serializable {
    private String accid;
    private String token;

    public NimLoginInfo() {
    }

    public NimLoginInfo(String accid, String token) {
        this.accid = accid;
        this.token = token;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
