package com.midarel.eventbus.events.order;

/**
 * Posted when the address list changed; empty tells whether it is now empty.
 */
public class AddressIsZeroEvent {

    private boolean empty;

    public AddressIsZeroEvent(boolean empty) {
        this.empty = empty;
    }

    public boolean isEmpty() {
        return empty;
    }
}
