/*
 * Carries a deal-flow query as three strings: the trade type and the start and end of the time
 * range. They are null until set, and no date format or order of start and end is enforced here.
 */
package com.midarel.form.trade;

/**
 * Deal flow search filters.
 */
public class SearchDealForm {

    private String tradeType;
    /**
     * These bounds are named startTime/endTime, unlike startTimes/endTimes in SearchFinancialForm.
     */
    private String startTime;
    private String endTime;

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }
}
