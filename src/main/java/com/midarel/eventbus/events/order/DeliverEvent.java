package com.midarel.eventbus.events.order;

/**
 * Posted when the seller shipped an order.
 */
public class DeliverEvent {

    private String orderId;

    public DeliverEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
