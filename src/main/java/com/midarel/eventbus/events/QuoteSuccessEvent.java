package com.midarel.eventbus.events;

/**
 * Posted when a quote was sent for the purchase with this id.
 */
public class QuoteSuccessEvent {

    private String id;

    public QuoteSuccessEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
