package com.data.yb.event;

/**
 * My-products search bar event: msg is the action (SEARCH_KEYWORD, SEARCH_CANCEL, SCROLL_UP, SCROLL_DOWN), mKeyword the word.
 */
public class SearchEvent {

    private String msg;
    private String mKeyword;

    public SearchEvent(String msg, String mKeyword) {
        this.msg = msg;
        this.mKeyword = mKeyword;
    }

    public String getMsg() {
        return msg;
    }

    public String getmKeyword() {
        return mKeyword;
    }
}
