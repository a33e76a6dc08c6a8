/*
 * Holds one financing application: amounts, audit state, bank details, pledge identifiers, the
 * applying company and the export declarations tied to it. Values are strings moved through plain
 * getters and setters. The only logic is getStateStr, which turns auditStatus into a Chinese
 * display label. Company details live in the inner YftCompanyInfo, and related declarations are
 * ExportDecInfo objects, the Parcelable type from this package.
 */
package com.midarel.model.yft;

import java.util.ArrayList;

public class FinancingInfo {

    /**
     * The actual and the applied financing amounts are both stored as text, so comparing them
     * needs the caller to parse each one.
     */
    private String actualFinancingAmount;
    private String applyFinancingAmount;
    private String auditOpinion;
    /**
     * Raw code read by getStateStr. It must be set before that method is called, since a null
     * value throws there.
     */
    private String auditStatus;
    private String financingBankId;
    private String authorizeNo;
    /**
     * YftCompanyInfo is an inner, non-static class, so creating one needs an enclosing
     * FinancingInfo, as in financing.new YftCompanyInfo().
     */
    private YftCompanyInfo companyView;
    private String createTimeString;
    private String financingNo;
    private String pledgeId;
    private String pledgeNo;
    private String financingBankLogo;
    private String financingBankName;
    /**
     * Each entry is an ExportDecInfo, so entries can be passed on as Parcelable items. The list
     * itself stays null until set.
     */
    private ArrayList<ExportDecInfo> relatedDeclaration;

    public String getFinancingBankId() {
        return financingBankId;
    }

    public void setFinancingBankId(String financingBankId) {
        this.financingBankId = financingBankId;
    }

    public String getAuditOpinion() {
        return auditOpinion;
    }

    public void setAuditOpinion(String auditOpinion) {
        this.auditOpinion = auditOpinion;
    }

    public String getFinancingNo() {
        return financingNo;
    }

    public void setFinancingNo(String financingNo) {
        this.financingNo = financingNo;
    }

    public ArrayList<ExportDecInfo> getRelatedDeclaration() {
        return relatedDeclaration;
    }

    public void setRelatedDeclaration(ArrayList<ExportDecInfo> relatedDeclaration) {
        this.relatedDeclaration = relatedDeclaration;
    }

    public String getAuthorizeNo() {
        return authorizeNo;
    }

    public void setAuthorizeNo(String authorizeNo) {
        this.authorizeNo = authorizeNo;
    }

    public String getFinancingBankName() {
        return financingBankName;
    }

    public void setFinancingBankName(String financingBankName) {
        this.financingBankName = financingBankName;
    }

    public YftCompanyInfo getCompanyView() {
        return companyView;
    }

    public void setCompanyView(YftCompanyInfo companyView) {
        this.companyView = companyView;
    }

    public String getActualFinancingAmount() {
        return actualFinancingAmount;
    }

    public void setActualFinancingAmount(String actualFinancingAmount) {
        this.actualFinancingAmount = actualFinancingAmount;
    }

    public String getApplyFinancingAmount() {
        return applyFinancingAmount;
    }

    public void setApplyFinancingAmount(String applyFinancingAmount) {
        this.applyFinancingAmount = applyFinancingAmount;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public String getPledgeId() {
        return pledgeId;
    }

    public void setPledgeId(String pledgeId) {
        this.pledgeId = pledgeId;
    }

    public String getFinancingBankLogo() {
        return financingBankLogo;
    }

    public void setFinancingBankLogo(String financingBankLogo) {
        this.financingBankLogo = financingBankLogo;
    }

    public String getPledgeNo() {
        return pledgeNo;
    }

    public void setPledgeNo(String pledgeNo) {
        this.pledgeNo = pledgeNo;
    }

    /**
     * Matches auditStatus exactly against five codes: "0" pending review, "1" financing succeeded,
     * "-1" review rejected, "-2" financing failed and "2" first review passed. Any other code
     * returns the empty string. A null auditStatus throws NullPointerException at the String
     * switch. Example: after setAuditStatus("2") the method returns the first-review-passed label.
     */
    public String getStateStr() {
        String stateStr = "";
        switch (auditStatus) {
            case "0":
                stateStr = "待审核";
                break;
            case "1":
                stateStr = "融资成功";
                break;
            case "-1":
                stateStr = "审核驳回";
                break;
            case "-2":
                stateStr = "融资失败";
                break;
            case "2":
                stateStr = "初审通过";
                break;
        }
        return stateStr;
    }

    /**
     * Plain holder for the applying company's address parts and contact details, nine strings in
     * all. Being non-static, each instance keeps a reference to the FinancingInfo that created it,
     * though none of its methods read that object.
     */
    public class YftCompanyInfo {

        private String companyAddress;
        /**
         * Province, city and county names are separate fields, and nothing here joins them with
         * companyAddress into one line.
         */
        private String companyCityName;
        private String companyCountyName;
        private String companyName;
        private String companyProvinceName;
        private String contactEmail;
        /**
         * contactMobile and contactTelephone are separate fields, each set on its own with no
         * format check.
         */
        private String contactMobile;
        private String contactPerson;
        private String contactTelephone;

        public String getCompanyCityName() {
            return companyCityName;
        }

        public void setCompanyCityName(String companyCityName) {
            this.companyCityName = companyCityName;
        }

        public String getCompanyProvinceName() {
            return companyProvinceName;
        }

        public void setCompanyProvinceName(String companyProvinceName) {
            this.companyProvinceName = companyProvinceName;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getCompanyCountyName() {
            return companyCountyName;
        }

        public void setCompanyCountyName(String companyCountyName) {
            this.companyCountyName = companyCountyName;
        }

        public String getContactPerson() {
            return contactPerson;
        }

        public void setContactPerson(String contactPerson) {
            this.contactPerson = contactPerson;
        }

        public String getCompanyAddress() {
            return companyAddress;
        }

        public void setCompanyAddress(String companyAddress) {
            this.companyAddress = companyAddress;
        }

        public String getContactMobile() {
            return contactMobile;
        }

        public void setContactMobile(String contactMobile) {
            this.contactMobile = contactMobile;
        }

        public String getContactTelephone() {
            return contactTelephone;
        }

        public void setContactTelephone(String contactTelephone) {
            this.contactTelephone = contactTelephone;
        }

        public String getContactEmail() {
            return contactEmail;
        }

        public void setContactEmail(String contactEmail) {
            this.contactEmail = contactEmail;
        }
    }
}
