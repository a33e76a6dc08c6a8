/*
 * Holds an order's delivery recipient name, mobile and address text as three plain strings with no
 * checks or change notification, unlike the observable ContactInfo and
 * ConfirmOrderInfo.AddressDataInfo.
 */
package com.midarel.model.trade;

/**
 * Delivery address of an order.
 */
public class AddressInfo {

    private String realName;
    private String mobile;
    private String address;

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
