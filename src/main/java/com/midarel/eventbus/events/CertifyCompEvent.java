package com.midarel.eventbus.events;

/**
 * Posted when the shop certification was submitted.
 */
public class CertifyCompEvent {

    public CertifyCompEvent() {
    }
}
