package com.data.yb.event;

/**
 * Posted when one of my purchases was marked as found.
 */
public class FoundPurchaseEvent {

    private String id;

    public FoundPurchaseEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
