package com.midarel.eventbus.events;

/**
 * Event carrying a plain message string (e.g. "JUMP_TO_MAIN", "Pattern Success").
 */
public class StrEvent {

    private String msg;

    public StrEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
