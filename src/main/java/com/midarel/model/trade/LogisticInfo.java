/*
 * Holds an order's shipping carrier name and waybill number as two plain strings that start null
 * and are set and read without checks.
 */
package com.midarel.model.trade;

/**
 * Shipping of an order: carrier and waybill number.
 */
public class LogisticInfo {

    private String shipCompName;
    private String shipNo;

    public String getShipCompName() {
        return shipCompName;
    }

    public void setShipCompName(String shipCompName) {
        this.shipCompName = shipCompName;
    }

    public String getShipNo() {
        return shipNo;
    }

    public void setShipNo(String shipNo) {
        this.shipNo = shipNo;
    }
}
