/*
 * Carries the inputs for changing the settlement bank as four strings: bound mobile, bank id, bank
 * name and settlement account number. The setters do no validation, so checking the values is left
 * to whoever fills or sends the form.
 */
package com.midarel.form.trade;

/**
 * Form for changing the settlement bank of the bank trade account.
 */
public class HxChangeBankInfoForm {

    /**
     * This field and the three below have the same names as the bank fields of
     * OpenHxTransactionForm.
     */
    private String bindMobile;
    private String bankId;
    private String bankName;
    private String settleAccountNo;

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public String getBankId() {
        return bankId;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public String getBankName() {
        return bankName;
    }

    public void setBankName(String bankName) {
        this.bankName = bankName;
    }

    public String getSettleAccountNo() {
        return settleAccountNo;
    }

    public void setSettleAccountNo(String settleAccountNo) {
        this.settleAccountNo = settleAccountNo;
    }
}
