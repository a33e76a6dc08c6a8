/*
 * Holds one coupon's fields as received, with ids, amounts and dates all kept as unparsed strings,
 * so any arithmetic or date comparison is left to callers. Only collectedFlag is a primitive.
 */
package com.midarel.model.coupon;

/**
 * A shop coupon as listed on a product page or in my coupons.
 */
public class CouponInfo {

    private String couponId;
    private String couponTip;
    private String couponType;
    /**
     * discount and offAmount are both text; nothing here relates them to couponType or checks that
     * either is numeric.
     */
    private String discount;
    /**
     * The validity dates are plain strings, and no date format is enforced here.
     */
    private String effectiveDate;
    private String expireDate;
    private String offAmount;
    /**
     * A primitive boolean, so it reads false on a new instance until set.
     */
    private boolean collectedFlag;

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCouponTip() {
        return couponTip;
    }

    public void setCouponTip(String couponTip) {
        this.couponTip = couponTip;
    }

    public String getCouponType() {
        return couponType;
    }

    public void setCouponType(String couponType) {
        this.couponType = couponType;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public void setEffectiveDate(String effectiveDate) {
        this.effectiveDate = effectiveDate;
    }

    public String getExpireDate() {
        return expireDate;
    }

    public void setExpireDate(String expireDate) {
        this.expireDate = expireDate;
    }

    public String getOffAmount() {
        return offAmount;
    }

    public void setOffAmount(String offAmount) {
        this.offAmount = offAmount;
    }

    public boolean isCollectedFlag() {
        return collectedFlag;
    }

    public void setCollectedFlag(boolean collectedFlag) {
        this.collectedFlag = collectedFlag;
    }
}
