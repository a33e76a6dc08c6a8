package com.midarel.eventbus.events.order;

/**
 * Posted when an order was paid (orderId may be null when unknown).
 */
public class PayOrderEvent {

    private String orderId;

    public PayOrderEvent(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderId() {
        return orderId;
    }
}
