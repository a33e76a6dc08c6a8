package com.midarel.eventbus.events.order;

import com.midarel.model.trade.ContactInfo;

/**
 * Posted when a delivery address was chosen for an order.
 */
public class ChooseAddressEvent {

    private ContactInfo data;

    public ChooseAddressEvent(ContactInfo data) {
        this.data = data;
    }

    public ContactInfo getData() {
        return data;
    }
}
