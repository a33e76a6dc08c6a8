/*
 * Holds one fund-flow row: order number, title, amount, flow type, creation time and a
 * year-and-month string, all stored as set with no parsing.
 */
package com.midarel.model.trade;

/**
 * One fund flow row of the financial details (order or settlement).
 */
public class FinancialDetailsOrderInfo {

    private String orderNo;
    private String title;
    /**
     * amount and fundFlowType are unparsed strings; no sign or type rule is applied here.
     */
    private String amount;
    private String fundFlowType;
    private String createTime;
    /**
     * Stored independently of createTime; nothing here derives one from the other, so they can
     * disagree if only one is set.
     */
    private String yearAndMonth;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getFundFlowType() {
        return fundFlowType;
    }

    public void setFundFlowType(String fundFlowType) {
        this.fundFlowType = fundFlowType;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getYearAndMonth() {
        return yearAndMonth;
    }

    public void setYearAndMonth(String yearAndMonth) {
        this.yearAndMonth = yearAndMonth;
    }
}
