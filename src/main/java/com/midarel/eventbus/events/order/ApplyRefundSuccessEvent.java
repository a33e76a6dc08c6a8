package com.midarel.eventbus.events.order;

/**
 * Posted when a refund was applied for.
 */
public class ApplyRefundSuccessEvent {

    private boolean success;

    public ApplyRefundSuccessEvent(boolean success) {
        this.success = success;
    }

    public boolean isSuccess() {
        return success;
    }
}
