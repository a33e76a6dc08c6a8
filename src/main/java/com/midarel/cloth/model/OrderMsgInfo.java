/*
 * A plain bean for one order push message; every field is held as given with no checks, and all
 * values except userType are text.
 */
package com.midarel.cloth.model;

/**
 * An order push message kept in the local order_msg table; userType 1 buyer, 2 seller.
 */
public class OrderMsgInfo {

    private String orderId;
    private String orderTitle;
    /**
     * The time is text, so ordering messages by it depends on its format; nothing here parses it.
     */
    private String msgTime;
    /**
     * Status stays the raw text sent with the message; no mapping to labels happens here.
     */
    private String orderStatus;
    private String orderImgUrl;
    private String orderNo;
    private String orderProNum;
    /**
     * An int, so a message whose userType was never set reads 0, which is neither 1 buyer nor 2
     * seller.
     */
    private int userType;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderTitle() {
        return orderTitle;
    }

    public void setOrderTitle(String orderTitle) {
        this.orderTitle = orderTitle;
    }

    public String getMsgTime() {
        return msgTime;
    }

    public void setMsgTime(String msgTime) {
        this.msgTime = msgTime;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getOrderImgUrl() {
        return orderImgUrl;
    }

    public void setOrderImgUrl(String orderImgUrl) {
        this.orderImgUrl = orderImgUrl;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderProNum() {
        return orderProNum;
    }

    public void setOrderProNum(String orderProNum) {
        this.orderProNum = orderProNum;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }
}
