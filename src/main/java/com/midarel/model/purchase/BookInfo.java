package com.midarel.model.purchase;

/**
 * A purchase subscription (keyword or category followed), as the subscription list reads it.
 */
public class BookInfo {

    private String bookName;
    /**
     * "0" while new purchases of the topic are pushed, "1" when push is off (as
     * SubscribeManager.updatePushStatus sends it).
     */
    private String pushStatus;

    public String getBookName() {
        return bookName;
    }

    public void setBookName(String bookName) {
        this.bookName = bookName;
    }

    public String getPushStatus() {
        return pushStatus;
    }

    public void setPushStatus(String pushStatus) {
        this.pushStatus = pushStatus;
    }
}
