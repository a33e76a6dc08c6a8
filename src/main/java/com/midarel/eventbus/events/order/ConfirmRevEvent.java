package com.midarel.eventbus.events.order;

/**
 * Posted when the buyer confirmed receipt of the goods.
 */
public class ConfirmRevEvent {

    public ConfirmRevEvent() {
    }
}
