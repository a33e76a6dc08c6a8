package com.midarel.eventbus.events.order;

/**
 * Posted when an order was placed.
 */
public class ConfirmOrderEvent {

    public ConfirmOrderEvent() {
    }
}
