/*
 * Groups the ordered product, its company, a share link, a description link and a coupon list into
 * one product-detail body. All five are plain properties with no checks, so any of them may be
 * null.
 */
package com.midarel.manager.http.service.model;

import com.midarel.model.company.CompanyInfo;
import com.midarel.model.coupon.CouponInfo;
import com.midarel.model.product.ProductOrderInfo;

import java.util.ArrayList;

public class ProductDetailModel {
    private ProductOrderInfo product;
    private CompanyInfo company;
    /**
     * Both links are kept as raw strings, and nothing here checks that they are well-formed URLs.
     */
    private String shareUrl;
    private String descUrl;
    /**
     * This has no initializer, so it stays null unless setCouponList runs, and callers must check
     * before iterating.
     */
    private ArrayList<CouponInfo> couponList;

    public ProductOrderInfo getProduct() {
        return product;
    }

    public void setProduct(ProductOrderInfo product) {
        this.product = product;
    }

    public CompanyInfo getCompany() {
        return company;
    }

    public void setCompany(CompanyInfo company) {
        this.company = company;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getDescUrl() {
        return descUrl;
    }

    public void setDescUrl(String descUrl) {
        this.descUrl = descUrl;
    }

    public ArrayList<CouponInfo> getCouponList() {
        return couponList;
    }

    public void setCouponList(ArrayList<CouponInfo> couponList) {
        this.couponList = couponList;
    }
}
