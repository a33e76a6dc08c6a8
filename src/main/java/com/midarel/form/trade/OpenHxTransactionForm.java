/*
 * Carries every input for opening the bank trade account as an unvalidated string. The fields fall
 * into member details, company contact details, document codes and the settlement bank. They are
 * filled through setters and read back through getters with no logic between them, so any null or
 * empty value passes through unchanged. The bank group repeats the fields of HxChangeBankInfoForm
 * and adds province and city.
 */
package com.midarel.form.trade;

/**
 * Form for opening the bank trade account.
 */
public class OpenHxTransactionForm {

    /**
     * The member name and account type are free strings here; this form does not limit them to a
     * fixed set of values.
     */
    private String tradeMemberName;
    private String tradeAccountType;
    /**
     * The same field name is used in HxChangeBankInfoForm.
     */
    private String bindMobile;
    /**
     * The four company fields below hold contact, address, phone and legal representative as
     * separate strings with no format enforced.
     */
    private String companyContact;
    private String companyContactAddress;
    private String companyContactPhone;
    private String companyLegalPerson;
    /**
     * Kept as given; this form does not check the address format.
     */
    private String email;
    /**
     * Both code fields below hold strings as supplied; this form does not upload or resolve them.
     */
    private String licenseImageCode;
    private String papersCode;
    /**
     * bankId, bankName and settleAccountNo have the same names as in HxChangeBankInfoForm;
     * province and city are found only in this form.
     */
    private String bankId;
    private String bankName;
    private String bankProvince;
    private String bankCity;
    /**
     * The settlement account number is a string, so leading zeros are kept.
     */
    private String settleAccountNo;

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

    public String getBindMobile() {
        return bindMobile;
    }

    public void setBindMobile(String bindMobile) {
        this.bindMobile = bindMobile;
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

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLicenseImageCode() {
        return licenseImageCode;
    }

    public void setLicenseImageCode(String licenseImageCode) {
        this.licenseImageCode = licenseImageCode;
    }

    public String getPapersCode() {
        return papersCode;
    }

    public void setPapersCode(String papersCode) {
        this.papersCode = papersCode;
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

    public String getBankProvince() {
        return bankProvince;
    }

    public void setBankProvince(String bankProvince) {
        this.bankProvince = bankProvince;
    }

    public String getBankCity() {
        return bankCity;
    }

    public void setBankCity(String bankCity) {
        this.bankCity = bankCity;
    }

    public String getSettleAccountNo() {
        return settleAccountNo;
    }

    public void setSettleAccountNo(String settleAccountNo) {
        this.settleAccountNo = settleAccountNo;
    }
}
