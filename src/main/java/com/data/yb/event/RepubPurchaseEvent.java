package com.data.yb.event;

/**
 * Posted when one of my purchases was republished.
 */
public class RepubPurchaseEvent {

    private String id;

    public RepubPurchaseEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
