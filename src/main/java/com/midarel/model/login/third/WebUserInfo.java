/*
 * Plain bean bundling a Weibo authorization's token fields with the user's nickname and icon;
 * every setter stores its value as given and every getter returns it unchanged.
 */
package com.midarel.model.login.third;

/**
 * Weibo login result: the token fields of the authorization and the user's nickname and icon.
 */
public class WebUserInfo {

    /**
     * The upper-case KEY_ names are repeated in the accessors, so callers use getKEY_UID and the
     * like.
     */
    private String KEY_UID;
    private String KEY_ACCESS_TOKEN;
    private String KEY_REFRESH_TOKEN;
    /**
     * The only numeric field: a long stored as supplied, with no unit conversion, reading 0 until
     * set.
     */
    private long KEY_EXPIRES_IN;
    private String nickname;
    private String userIcon;

    public String getKEY_UID() {
        return KEY_UID;
    }

    public void setKEY_UID(String KEY_UID) {
        this.KEY_UID = KEY_UID;
    }

    public String getKEY_ACCESS_TOKEN() {
        return KEY_ACCESS_TOKEN;
    }

    public void setKEY_ACCESS_TOKEN(String KEY_ACCESS_TOKEN) {
        this.KEY_ACCESS_TOKEN = KEY_ACCESS_TOKEN;
    }

    public String getKEY_REFRESH_TOKEN() {
        return KEY_REFRESH_TOKEN;
    }

    public void setKEY_REFRESH_TOKEN(String KEY_REFRESH_TOKEN) {
        this.KEY_REFRESH_TOKEN = KEY_REFRESH_TOKEN;
    }

    public long getKEY_EXPIRES_IN() {
        return KEY_EXPIRES_IN;
    }

    public void setKEY_EXPIRES_IN(long KEY_EXPIRES_IN) {
        this.KEY_EXPIRES_IN = KEY_EXPIRES_IN;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getUserIcon() {
        return userIcon;
    }

    public void setUserIcon(String userIcon) {
        this.userIcon = userIcon;
    }
}
