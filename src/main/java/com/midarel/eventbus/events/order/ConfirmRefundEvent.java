package com.midarel.eventbus.events.order;

/**
 * Posted when the seller agreed to (true) or refused a refund.
 */
public class ConfirmRefundEvent {

    private boolean agree;

    public ConfirmRefundEvent(boolean agree) {
        this.agree = agree;
    }

    public boolean isAgree() {
        return agree;
    }
}
