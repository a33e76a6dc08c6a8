/*
 * Holds a user's coupons split into three lists by state: available, expired and used. It has only
 * getters and setters and no logic. Each list stays null until its setter is called, and each
 * setter stores the caller's list reference as given.
 */
package com.midarel.subject.coupon;

import com.midarel.model.coupon.CouponInfo;

import java.util.ArrayList;

public class MyCouponListSubject {
    public ArrayList<CouponInfo> getAvailableCouponList() {
        return availableCouponList;
    }

    public void setAvailableCouponList(ArrayList<CouponInfo> availableCouponList) {
        this.availableCouponList = availableCouponList;
    }

    public ArrayList<CouponInfo> getExpiredCouponList() {
        return expiredCouponList;
    }

    public void setExpiredCouponList(ArrayList<CouponInfo> expiredCouponList) {
        this.expiredCouponList = expiredCouponList;
    }

    public ArrayList<CouponInfo> getUsedCouponList() {
        return usedCouponList;
    }

    public void setUsedCouponList(ArrayList<CouponInfo> usedCouponList) {
        this.usedCouponList = usedCouponList;
    }

    /**
     * The three lists are independent, and nothing here stops the same coupon from appearing in
     * more than one of them.
     */
    private ArrayList<CouponInfo> availableCouponList;
    private ArrayList<CouponInfo> expiredCouponList;
    private ArrayList<CouponInfo> usedCouponList;
}
