/*
 * Holds one point-recharge record as plain strings, each set and read through a getter and setter
 * pair with no conversion. Three static helpers, which need no instance, turn raw codes into
 * Chinese display labels: a payment-type code, a status pair and a weekday digit. Callers must
 * pass raw field values into these helpers themselves, for example getCPayType() or
 * getOpTimeWeek(). The record never formats its own fields.
 */
package com.midarel.model.trade;

public class PointRechargeDetailInfo {

    private String cFlowCode;
    private String opTime;
    private String opTimeWeek;
    private String cPayType;
    private String iLargessMoney;
    private String iPoint;
    private String iMoney;
    private String iStatus;
    private String isExpire;

    public String getCFlowCode() {
        return cFlowCode;
    }

    public void setCFlowCode(String cFlowCode) {
        this.cFlowCode = cFlowCode;
    }

    public String getOpTime() {
        return opTime;
    }

    public void setOpTime(String opTime) {
        this.opTime = opTime;
    }

    public String getOpTimeWeek() {
        return opTimeWeek;
    }

    public void setOpTimeWeek(String opTimeWeek) {
        this.opTimeWeek = opTimeWeek;
    }

    public String getCPayType() {
        return cPayType;
    }

    public void setCPayType(String cPayType) {
        this.cPayType = cPayType;
    }

    public String getILargessMoney() {
        return iLargessMoney;
    }

    public void setILargessMoney(String iLargessMoney) {
        this.iLargessMoney = iLargessMoney;
    }

    public String getIPoint() {
        return iPoint;
    }

    public void setIPoint(String iPoint) {
        this.iPoint = iPoint;
    }

    public String getIMoney() {
        return iMoney;
    }

    public void setIMoney(String iMoney) {
        this.iMoney = iMoney;
    }

    public String getIStatus() {
        return iStatus;
    }

    public void setIStatus(String iStatus) {
        this.iStatus = iStatus;
    }

    public String getIsExpire() {
        return isExpire;
    }

    public void setIsExpire(String isExpire) {
        this.isExpire = isExpire;
    }

    /**
     * Matches the payment-type code exactly and case-sensitively. Any unlisted code, including an
     * empty one, falls into default and gets the same label as "paycard". A null code throws
     * NullPointerException at the switch, because a String switch calls hashCode on it.
     */
    public static String getCPayTypeString(String cPayType) {
        String resultString;
        switch (cPayType) {
            case "paycard":
                resultString = "充值卡充值";
                break;
            case "alipay":
                resultString = "支付宝充值";
                break;
            case "unionpay":
                resultString = "银联卡充值";
                break;
            case "cmt":
                resultString = "后台管理员";
                break;
            case "99bill":
                resultString = "块钱充值";
                break;
            default:
                resultString = "充值卡充值";
                break;
        }

        return resultString;
    }

    /**
     * Only iStatus "0" counts as not succeeded. With iIsPay "0" it gives the awaiting-payment
     * label; with any other iIsPay, null included, it gives the failed label. Every other iStatus,
     * null included, gives the success label, because equals is called on the literal. Example:
     * ("0","1") yields the failed label and ("1","0") the success label.
     */
    public static String getSuccessString(String iStatus, String iIsPay) {
        String resultString;

        if ("0".equals(iStatus)) {
            resultString = "0".equals(iIsPay) ? "等待付款" : "充值失败";
        } else {
            resultString = "充值成功";
        }

        return resultString;
    }

    /**
     * Digits "0" through "6" map to Sunday through Saturday. Anything else returns the empty
     * string set above, and null throws NullPointerException at the switch.
     */
    public static String getWeekString(String nWeek) {
        String weekName = "";
        switch (nWeek) {
            case "0":
                weekName = "星期日";
                break;
            case "1":
                weekName = "星期一";
                break;
            case "2":
                weekName = "星期二";
                break;
            case "3":
                weekName = "星期三";
                break;
            case "4":
                weekName = "星期四";
                break;
            case "5":
                weekName = "星期五";
                break;
            case "6":
                weekName = "星期六";
                break;
        }

        return weekName;
    }
}
