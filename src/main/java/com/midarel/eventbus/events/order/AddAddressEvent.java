package com.midarel.eventbus.events.order;

import com.midarel.model.trade.ContactInfo;

/**
 * Posted when a delivery address was saved (null when one was deleted).
 */
public class AddAddressEvent {

    private ContactInfo data;

    public AddAddressEvent(ContactInfo data) {
        this.data = data;
    }

    public ContactInfo getData() {
        return data;
    }
}
