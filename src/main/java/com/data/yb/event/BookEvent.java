package com.data.yb.event;

/**
 * Purchase subscription change: list refresh, push switched on/off, or a subscription deleted.
 */
public class BookEvent {

    private Action action;
    private String bookName;

    public BookEvent(Action action) {
        this(action, null);
    }

    public BookEvent(Action action, String bookName) {
        this.action = action;
        this.bookName = bookName;
    }

    public Action getAction() {
        return action;
    }

    public String getBookName() {
        return bookName;
    }

    public enum Action {
        refresh, item_push_on, item_push_off, item_delete
    }
}
