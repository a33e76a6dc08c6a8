/*
 * Holds the details of a trading-account opening application: member name and account type,
 * identity and contact data, the bank card used for settlement, the merchant-only company fields,
 * an optional license image, the audit outcome and balances. It implements Parcelable so it can be
 * passed between Android components through CREATOR. The Parcel constructor and writeToParcel must
 * handle the fields in exactly the same sequence, which differs from the order the fields are
 * declared in. The card-binding state is kept as text and checked through isBindCard, while the
 * pre-trade binding flag is a real boolean.
 */
package com.midarel.model.trade;

import android.os.Parcel;
import android.os.Parcelable;
import com.midarel.lib.model.base.ImageInfo;

public class HxOpenTransactionInfo implements Parcelable {
    private String tradeMemberName;//交易账户名称
    private String tradeAccountType;//账户类型 0 供买用户 1 供卖用户
    private String papersCode;//身份证
    private String email;//邮箱
    private String auditStatus;//验证状态 NONE(未申请) ERROR(待完善)  OK(已通过) NO(待审核)
    //select
    private String bankId;//银行ID
    private String bankName;//银行名称
    private String settleAccountNo;//银行卡号
    //商家独有信息
    private String companyContact;//公司联系人 商家
    private String companyContactAddress;//公司联系人地址 商家
    private String companyContactPhone;//公司联系人电话 商家
    private String companyLegalPerson;//公司法定代表 商家

    private String bindMobile;

    /**
     * The license image is a nested Parcelable, written with writeParcelable and read back with
     * ImageInfo's class loader, and it may be null.
     */
    private ImageInfo licenseImageView;

    private String rejectedReason;//拒绝原因
    private String availableBalance;//可用余额
    private String lockedBalance;//锁定金额
    private String transactionMobile;//交易手机
    private boolean beforeTradeFlag;//交易前绑定银行卡
    private String idCode;//法人身份证
    private String licenseCode;//营业执照
    private String minSettleAmount;//最小结算金额
    /**
     * Kept as text rather than boolean; only the exact string "true" counts as bound in
     * isBindCard.
     */
    private String cardBindFlag;//true|false

    /**
     * Reads 23 values: 21 strings, one nested ImageInfo and one byte for beforeTradeFlag, matching
     * writeToParcel position by position. rejectedReason is declared before availableBalance but
     * travels after lockedBalance, so it is the two methods that must agree, not the field
     * declarations. A field added or moved in only one method shifts all later values into the
     * wrong fields.
     */
    protected HxOpenTransactionInfo(Parcel in) {
        tradeMemberName = in.readString();
        tradeAccountType = in.readString();
        papersCode = in.readString();
        email = in.readString();
        auditStatus = in.readString();
        bankId = in.readString();
        bankName = in.readString();
        settleAccountNo = in.readString();
        companyContact = in.readString();
        companyContactAddress = in.readString();
        companyContactPhone = in.readString();
        companyLegalPerson = in.readString();
        bindMobile = in.readString();
        // The class loader of ImageInfo is passed so the nested object's class can be found while
        // unparcelling; a null written by writeParcelable comes back as null.
        licenseImageView = in.readParcelable(ImageInfo.class.getClassLoader());
        availableBalance = in.readString();
        lockedBalance = in.readString();
        rejectedReason = in.readString();
        transactionMobile = in.readString();
        // Any nonzero byte becomes true; writeToParcel only writes 1 or 0.
        beforeTradeFlag = in.readByte() != 0;
        idCode = in.readString();
        licenseCode = in.readString();
        minSettleAmount=in.readString();
        cardBindFlag=in.readString();

    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(tradeMemberName);
        dest.writeString(tradeAccountType);
        dest.writeString(papersCode);
        dest.writeString(email);
        dest.writeString(auditStatus);
        dest.writeString(bankId);
        dest.writeString(bankName);
        dest.writeString(settleAccountNo);
        dest.writeString(companyContact);
        dest.writeString(companyContactAddress);
        dest.writeString(companyContactPhone);
        dest.writeString(companyLegalPerson);
        dest.writeString(bindMobile);
        // The flags given to this method are passed on to the nested image, so it is written under
        // the same conditions as this object.
        dest.writeParcelable(licenseImageView, flags);
        dest.writeString(availableBalance);
        dest.writeString(lockedBalance);
        dest.writeString(rejectedReason);
        dest.writeString(transactionMobile);
        // Parcel has no boolean write here, so the flag travels as one byte: true as 1, false as
        // 0.
        dest.writeByte((byte) (beforeTradeFlag ? 1 : 0));
        dest.writeString(idCode);
        dest.writeString(licenseCode);
        dest.writeString(minSettleAmount);
        dest.writeString(cardBindFlag);
    }

    public String getCardBindFlag() {
        return cardBindFlag;
    }

    public void setCardBindFlag(String cardBindFlag) {
        this.cardBindFlag = cardBindFlag;
    }

    public String getMinSettleAmount() {
        return minSettleAmount;
    }

    public void setMinSettleAmount(String minSettleAmount) {
        this.minSettleAmount = minSettleAmount;
    }

    /**
     * Returns 0 because neither the strings nor the nested image carry file descriptors through
     * this object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Rebuilds instances by calling the protected Parcel constructor; newArray only allocates an
     * array of nulls.
     */
    public static final Creator<HxOpenTransactionInfo> CREATOR = new Creator<HxOpenTransactionInfo>() {
        @Override
        public HxOpenTransactionInfo createFromParcel(Parcel in) {
            return new HxOpenTransactionInfo(in);
        }

        @Override
        public HxOpenTransactionInfo[] newArray(int size) {
            return new HxOpenTransactionInfo[size];
        }
    };

    public String getIdCode() {
        return idCode;
    }

    public void setIdCode(String idCode) {
        this.idCode = idCode;
    }

    public String getLicenseCode() {
        return licenseCode;
    }

    public void setLicenseCode(String licenseCode) {
        this.licenseCode = licenseCode;
    }

    /**
     * The no-argument constructor leaves every String and the image null and beforeTradeFlag
     * false.
     */
    public HxOpenTransactionInfo() {
    }

    public String getTradeMemberName() {
        return tradeMemberName;
    }

    public void setTradeMemberName(String tradeMemberName) {
        this.tradeMemberName = tradeMemberName;
    }

    public String getTradeAccountType() {
        return tradeAccountType;
    }

    public void setTradeAccountType(String tradeAccountType) {
        this.tradeAccountType = tradeAccountType;
    }

    public String getPapersCode() {
        return papersCode;
    }

    public void setPapersCode(String papersCode) {
        this.papersCode = papersCode;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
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

    public String getCompanyContact() {
        return companyContact;
    }

    public void setCompanyContact(String companyContact) {
        this.companyContact = companyContact;
    }

    public String getCompanyContactAddress() {
        return companyContactAddress;
    }

    public void setCompanyContactAddress(String companyContactAddress) {
        this.companyContactAddress = companyContactAddress;
    }

    public String getCompanyContactPhone() {
        return companyContactPhone;
    }

    public void setCompanyContactPhone(String companyContactPhone) {
        this.companyContactPhone = companyContactPhone;
    }

    public String getCompanyLegalPerson() {
        return companyLegalPerson;
    }

    public void setCompanyLegalPerson(String companyLegalPerson) {
        this.companyLegalPerson = companyLegalPerson;
    }

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
    }

    public ImageInfo getLicenseImageView() {
        return licenseImageView;
    }

    public void setLicenseImageView(ImageInfo licenseImageView) {
        this.licenseImageView = licenseImageView;
    }

    public String getRejectedReason() {
        return rejectedReason;
    }

    public void setRejectedReason(String rejectedReason) {
        this.rejectedReason = rejectedReason;
    }

    public String getAvailableBalance() {
        return availableBalance;
    }

    public void setAvailableBalance(String availableBalance) {
        this.availableBalance = availableBalance;
    }

    public String getLockedBalance() {
        return lockedBalance;
    }

    public void setLockedBalance(String lockedBalance) {
        this.lockedBalance = lockedBalance;
    }

    public String getTransactionMobile() {
        return transactionMobile;
    }

    public void setTransactionMobile(String transactionMobile) {
        this.transactionMobile = transactionMobile;
    }

    public boolean isBeforeTradeFlag() {
        return beforeTradeFlag;
    }

    public void setBeforeTradeFlag(boolean beforeTradeFlag) {
        this.beforeTradeFlag = beforeTradeFlag;
    }

    /**
     * Compares with "true".equals, so a null cardBindFlag gives false instead of throwing, and so
     * do "TRUE" or "1", since the comparison is exact and case-sensitive.
     */
    public boolean isBindCard(){
        return "true".equals(cardBindFlag);
    }
}
