/*
 * Holds one record of a financial flow: amounts, fees, currency, counterpart account and code,
 * sub-account, status code, date and time, transaction codes and an in/out sign, all kept as
 * strings. It implements Parcelable, so a record can be written to a Parcel and rebuilt through
 * CREATOR, which calls the Parcel constructor. That constructor must read the fields in the same
 * sequence that writeToParcel writes them. getSysStatStr turns the status code into a display
 * label.
 */
package com.midarel.model.trade;

import android.os.Parcel;
import android.os.Parcelable;

public class HxFinancialFlowInfo implements Parcelable {
    /**
     * Rebuilds records from a Parcel by calling the protected Parcel constructor; newArray only
     * allocates an array of nulls of the requested size.
     */
    public static final Creator<HxFinancialFlowInfo> CREATOR = new Creator<HxFinancialFlowInfo>() {
        @Override
        public HxFinancialFlowInfo createFromParcel(Parcel in) {
            return new HxFinancialFlowInfo(in);
        }

        @Override
        public HxFinancialFlowInfo[] newArray(int size) {
            return new HxFinancialFlowInfo[size];
        }
    };

    /**
     * Every field, including the money amounts and fees, is a String, so this class does no
     * rounding, parsing or formatting of them.
     */
    private String appType;/*业务系统类别*/
    private String busiSummary;/*业务摘要*/
    private String creMoney;/*金额*/
    private String currCode;/*币种*/
    private String custPayFee;/*客户支付手续费*/
    private String feeAmt;/*手续费金额*/
    private String merchantPayFee;/*商户支付手续费*/
    private String payAcc;/*对方交易账号*/
    private String payCode;/*对方交易代码*/
    private String subAccount;/*子账户号*/
    private String subAccountMoney;/*子账户金额*/
    private String sysStat;/*交易状态*/
    private String tradeTimes;/*交易时间*/
    private String tranDate;/*交易日期*/
    private String transCode;/*交易编号*/
    private String transCodeId;/*交易类型编码*/
    private String payPayeeSign; /*交易标志*/ //-1出账，1入账

    public String getPayPayeeSign() {
        return payPayeeSign;
    }

    public void setPayPayeeSign(String payPayeeSign) {
        this.payPayeeSign = payPayeeSign;
    }

    /**
     * The no-argument constructor leaves every field null, so the getters return null until the
     * setters are called.
     */
    public HxFinancialFlowInfo() {
    }

    /**
     * Reads seventeen strings in exactly the sequence writeToParcel writes them, from appType
     * through payPayeeSign. Because values are read by position and not by name, a field added to
     * only one of the two methods, or moved in only one of them, shifts every later value into the
     * wrong field. For example, swapping creMoney and currCode here alone would put the currency
     * into the amount.
     */
    protected HxFinancialFlowInfo(Parcel in) {
        appType = in.readString();
        busiSummary = in.readString();
        creMoney = in.readString();
        currCode = in.readString();
        custPayFee = in.readString();
        feeAmt = in.readString();
        merchantPayFee = in.readString();
        payAcc = in.readString();
        payCode = in.readString();
        subAccount = in.readString();
        subAccountMoney = in.readString();
        sysStat = in.readString();
        tradeTimes = in.readString();
        tranDate = in.readString();
        transCode = in.readString();
        transCodeId = in.readString();
        payPayeeSign = in.readString();

    }

    /**
     * Writes all seventeen fields as strings, in the sequence the Parcel constructor reads them;
     * null fields are written and read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(appType);
        dest.writeString(busiSummary);
        dest.writeString(creMoney);
        dest.writeString(currCode);
        dest.writeString(custPayFee);
        dest.writeString(feeAmt);
        dest.writeString(merchantPayFee);
        dest.writeString(payAcc);
        dest.writeString(payCode);
        dest.writeString(subAccount);
        dest.writeString(subAccountMoney);
        dest.writeString(sysStat);
        dest.writeString(tradeTimes);
        dest.writeString(tranDate);
        dest.writeString(transCode);
        dest.writeString(transCodeId);
        dest.writeString(payPayeeSign);
    }

    /**
     * Returns 0 because the record holds only strings and no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getCreMoney() {
        return creMoney;
    }

    public void setCreMoney(String creMoney) {
        this.creMoney = creMoney;
    }

    public String getCurrCode() {
        return currCode;
    }

    public void setCurrCode(String currCode) {
        this.currCode = currCode;
    }

    public String getCustPayFee() {
        return custPayFee;
    }

    public void setCustPayFee(String custPayFee) {
        this.custPayFee = custPayFee;
    }

    public String getFeeAmt() {
        return feeAmt;
    }

    public void setFeeAmt(String feeAmt) {
        this.feeAmt = feeAmt;
    }

    public String getMerchantPayFee() {
        return merchantPayFee;
    }

    public void setMerchantPayFee(String merchantPayFee) {
        this.merchantPayFee = merchantPayFee;
    }

    public String getPayAcc() {
        return payAcc;
    }

    public void setPayAcc(String payAcc) {
        this.payAcc = payAcc;
    }

    public String getPayCode() {
        return payCode;
    }

    public void setPayCode(String payCode) {
        this.payCode = payCode;
    }

    public String getSubAccount() {
        return subAccount;
    }

    public void setSubAccount(String subAccount) {
        this.subAccount = subAccount;
    }

    public String getSubAccountMoney() {
        return subAccountMoney;
    }

    public void setSubAccountMoney(String subAccountMoney) {
        this.subAccountMoney = subAccountMoney;
    }

    public String getSysStat() {
        return sysStat;
    }

    public void setSysStat(String sysStat) {
        this.sysStat = sysStat;
    }

    public String getTradeTimes() {
        return tradeTimes;
    }

    public void setTradeTimes(String tradeTimes) {
        this.tradeTimes = tradeTimes;
    }

    public String getTranDate() {
        return tranDate;
    }

    public void setTranDate(String tranDate) {
        this.tranDate = tranDate;
    }

    public String getTransCode() {
        return transCode;
    }

    public void setTransCode(String transCode) {
        this.transCode = transCode;
    }

    public String getBusiSummary() {
        return busiSummary;
    }

    public void setBusiSummary(String busiSummary) {
        this.busiSummary = busiSummary;
    }

    public String getTransCodeId() {
        return transCodeId;
    }

    public void setTransCodeId(String transCodeId) {
        this.transCodeId = transCodeId;
    }

    /**
     * Maps status codes to labels: "1" success, "2" failure, "3" unknown, "8" awaiting account
     * adjustment, "9" a failed withdrawal moved to a large-amount channel with unknown result. Any
     * other code falls through with no match and returns the empty string. For example, sysStat
     * "8" returns the adjustment label, while "4" returns "". sysStat must be set before this
     * call, since a switch on a null String throws NullPointerException.
     */
    public String getSysStatStr() {
        String result = "";
        switch (sysStat) {
            case "1":
                result = "成功";
                break;
            case "2":
                result = "失败";
                break;
            case "3":
                result = "未知";
                break;
            case "8":
                result = "待调帐";
                break;
            case "9":
                result = "出金失败，转大额未知";
                break;
        }
        return result;
    }
}
