/*
 * Event carrying an order id together with the new discount and shipping fee, all three as
 * strings. They are set once in the constructor and read through getters.
 */
package com.midarel.eventbus.events.order;

/**
 * Posted when the seller changed an order's discount and shipping fee.
 */
public class EditOrderEvent {

    private String orderId;
    private String discount;
    private String shipFee;

    public EditOrderEvent(String orderId, String discount, String shipFee) {
        this.orderId = orderId;
        this.discount = discount;
        this.shipFee = shipFee;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getDiscount() {
        return discount;
    }

    public String getShipFee() {
        return shipFee;
    }
}
