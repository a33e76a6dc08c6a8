package com.data.yb.event;

/**
 * Posted when one of my purchases was deleted.
 */
public class DeletePurchaseEvent {

    private String id;

    public DeletePurchaseEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
