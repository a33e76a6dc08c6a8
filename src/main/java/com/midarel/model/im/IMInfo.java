package com.midarel.model.im;

/**
 * IM (NetEase) account of a user or company: accid, display name and login token.
 */
public class IMInfo {

    private String accid;
    private String name;
    private String token;

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
