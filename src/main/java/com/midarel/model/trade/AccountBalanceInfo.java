/*
 * Holds an account's balance figures, membership type and audit status as strings, and turns the
 * audit status into the label of an action button.
 */
package com.midarel.model.trade;

import android.text.TextUtils;

public class AccountBalanceInfo {
    private String auditStatus;
    private String balance;
    private String freePoint;
    private String iBalance;
    private String membertype;

    /**
     * Replaces a null or empty value with "0" and stores it back into the field, so every later
     * read also sees "0" instead of null.
     */
    public String getiBalance() {
        this.iBalance = TextUtils.isEmpty(this.iBalance) ? "0" : this.iBalance;
        return iBalance;
    }

    public void setiBalance(String iBalance) {
        this.iBalance = iBalance;
    }

    public AccountBalanceInfo() {

    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    /**
     * Matches case-insensitively: "OK" and "ok" give the same label, "no" and "error" share one
     * label, and any other value gives an empty string; auditStatus must already be set, since
     * calling toLowerCase on null throws NullPointerException.
     */
    public String getBtnText(){
        switch (auditStatus.toLowerCase()){
            case "ok":return "更换账户";
            case "none":return "开通交易";
            case "no":
            case "error":return "修改资料";
            default:return "";
        }
    }

    public String getFreePoint() {
        return freePoint;
    }

    public void setFreePoint(String freePoint) {
        this.freePoint = freePoint;
    }

    public String getMembertype() {
        return membertype;
    }

    public void setMembertype(String membertype) {
        this.membertype = membertype;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }
}
