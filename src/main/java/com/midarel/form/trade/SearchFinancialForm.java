/*
 * Carries an account-record query as three strings: a pay/payee sign and the start and end of the
 * time range. All three are null until set and are not checked.
 */
package com.midarel.form.trade;

/**
 * Account record search filters.
 */
public class SearchFinancialForm {

    private String payPayeeSign;
    /**
     * These fields use the plural names startTimes/endTimes, unlike SearchDealForm.
     */
    private String startTimes;
    private String endTimes;

    public String getPayPayeeSign() {
        return payPayeeSign;
    }

    public void setPayPayeeSign(String payPayeeSign) {
        this.payPayeeSign = payPayeeSign;
    }

    public String getStartTimes() {
        return startTimes;
    }

    public void setStartTimes(String startTimes) {
        this.startTimes = startTimes;
    }

    public String getEndTimes() {
        return endTimes;
    }

    public void setEndTimes(String endTimes) {
        this.endTimes = endTimes;
    }
}
