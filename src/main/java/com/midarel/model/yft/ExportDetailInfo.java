/*
 * Holds the full detail of one export declaration, with its financing, repayment and shipment
 * data, as unparsed strings plus a list of images. Each member is a plain getter and setter pair
 * that stores and returns the reference unchanged. Amounts, dates, rates and statuses therefore
 * leave in whatever text form the caller gave them. Each image is an ImagesBean holding a code and
 * several size variants.
 */
package com.midarel.model.yft;

import java.util.List;

public class ExportDetailInfo {

    private String buyerName;
    private String buyerRegion;
    /**
     * The amount fields (creditAmount, premiumAmount, recoveryAmount) are strings. Any arithmetic
     * needs the caller to parse them, and nothing here checks for null or non-numeric text.
     */
    private String creditAmount;
    /**
     * The date fields (creditDate, declarationDate, repaymentDate, shipmentDate) are plain
     * strings, and this class enforces no format.
     */
    private String creditDate;
    private String currencyCode;
    private String declarationDate;
    private String declarationId;
    private String declarationNo;
    private String declarationRemark;
    private String financingNo;
    /**
     * financingStatus, processStatus and repaymentStatus hold raw codes. Unlike auditStatus in
     * FinancingInfo, no method here turns them into labels.
     */
    private String financingStatus;
    private String invoiceNo;
    private String issuingBank;
    /**
     * Held as text; the day count is neither validated nor converted to a number here.
     */
    private String overdueDays;
    private String premiumAmount;
    private String processStatus;
    /**
     * ratePct and rateStandard are each kept as given; nothing here combines them into one rate.
     */
    private String ratePct;
    private String rateStandard;
    private String recoveryAmount;
    private String repaymentDate;
    private String repaymentStatus;
    private String shipmentDate;
    /**
     * Stays null until setImages is called.
     */
    private List<ImagesBean> images;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerRegion() {
        return buyerRegion;
    }

    public void setBuyerRegion(String buyerRegion) {
        this.buyerRegion = buyerRegion;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getCreditDate() {
        return creditDate;
    }

    public void setCreditDate(String creditDate) {
        this.creditDate = creditDate;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getDeclarationDate() {
        return declarationDate;
    }

    public void setDeclarationDate(String declarationDate) {
        this.declarationDate = declarationDate;
    }

    public String getDeclarationId() {
        return declarationId;
    }

    public void setDeclarationId(String declarationId) {
        this.declarationId = declarationId;
    }

    public String getDeclarationNo() {
        return declarationNo;
    }

    public void setDeclarationNo(String declarationNo) {
        this.declarationNo = declarationNo;
    }

    public String getDeclarationRemark() {
        return declarationRemark;
    }

    public void setDeclarationRemark(String declarationRemark) {
        this.declarationRemark = declarationRemark;
    }

    public String getFinancingNo() {
        return financingNo;
    }

    public void setFinancingNo(String financingNo) {
        this.financingNo = financingNo;
    }

    public String getFinancingStatus() {
        return financingStatus;
    }

    public void setFinancingStatus(String financingStatus) {
        this.financingStatus = financingStatus;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getIssuingBank() {
        return issuingBank;
    }

    public void setIssuingBank(String issuingBank) {
        this.issuingBank = issuingBank;
    }

    public String getOverdueDays() {
        return overdueDays;
    }

    public void setOverdueDays(String overdueDays) {
        this.overdueDays = overdueDays;
    }

    public String getPremiumAmount() {
        return premiumAmount;
    }

    public void setPremiumAmount(String premiumAmount) {
        this.premiumAmount = premiumAmount;
    }

    public String getProcessStatus() {
        return processStatus;
    }

    public void setProcessStatus(String processStatus) {
        this.processStatus = processStatus;
    }

    public String getRatePct() {
        return ratePct;
    }

    public void setRatePct(String ratePct) {
        this.ratePct = ratePct;
    }

    public String getRateStandard() {
        return rateStandard;
    }

    public void setRateStandard(String rateStandard) {
        this.rateStandard = rateStandard;
    }

    public String getRecoveryAmount() {
        return recoveryAmount;
    }

    public void setRecoveryAmount(String recoveryAmount) {
        this.recoveryAmount = recoveryAmount;
    }

    public String getRepaymentDate() {
        return repaymentDate;
    }

    public void setRepaymentDate(String repaymentDate) {
        this.repaymentDate = repaymentDate;
    }

    public String getRepaymentStatus() {
        return repaymentStatus;
    }

    public void setRepaymentStatus(String repaymentStatus) {
        this.repaymentStatus = repaymentStatus;
    }

    public String getShipmentDate() {
        return shipmentDate;
    }

    public void setShipmentDate(String shipmentDate) {
        this.shipmentDate = shipmentDate;
    }

    /**
     * Returns the same list object that was set, so changes made through it show in this instance.
     * Callers must check for null before iterating, since no empty default is assigned.
     */
    public List<ImagesBean> getImages() {
        return images;
    }

    public void setImages(List<ImagesBean> images) {
        this.images = images;
    }

    /**
     * Static nested, so new ExportDetailInfo.ImagesBean() works without an enclosing instance.
     * Each image is a code plus several size-named string variants.
     */
    public static class ImagesBean {

        private String big;
        private String imageCode;
        private String middle;
        /**
         * origin sits beside big, middle and small, and each may be null on its own. The class
         * does not say which variant a caller should use.
         */
        private String origin;
        private String small;

        public String getBig() {
            return big;
        }

        public void setBig(String big) {
            this.big = big;
        }

        public String getImageCode() {
            return imageCode;
        }

        public void setImageCode(String imageCode) {
            this.imageCode = imageCode;
        }

        public String getMiddle() {
            return middle;
        }

        public void setMiddle(String middle) {
            this.middle = middle;
        }

        public String getOrigin() {
            return origin;
        }

        public void setOrigin(String origin) {
            this.origin = origin;
        }

        public String getSmall() {
            return small;
        }

        public void setSmall(String small) {
            this.small = small;
        }
    }
}
