package com.midarel.cloth.model;

import org.json.JSONObject;

/**
 * A system push message kept in the local system_msg table.
 */
public class SystemMsgInfo {

    private String msgId;
    private String msgTitle;
    private String msgContent;
    private String msgUrl;
    private String msgTime;

    public SystemMsgInfo() {
    }

    /**
     * From the "content" object of a system push: mcsTitle, content, url and mcsTime (the id is
     * the push id, set by the caller).
     */
    public SystemMsgInfo(JSONObject json) {
        msgTitle = json.optString("mcsTitle");
        msgContent = json.optString("content");
        msgUrl = json.optString("url");
        msgTime = json.optString("mcsTime");
    }

    public String getMsgId() {
        return msgId;
    }

    public void setMsgId(String msgId) {
        this.msgId = msgId;
    }

    public String getMsgTitle() {
        return msgTitle;
    }

    public void setMsgTitle(String msgTitle) {
        this.msgTitle = msgTitle;
    }

    public String getMsgContent() {
        return msgContent;
    }

    public void setMsgContent(String msgContent) {
        this.msgContent = msgContent;
    }

    public String getMsgUrl() {
        return msgUrl;
    }

    public void setMsgUrl(String msgUrl) {
        this.msgUrl = msgUrl;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }
}
