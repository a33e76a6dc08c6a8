/*
 * Plain bean for one recommendation or advert slot, with every field a string and no logic beyond
 * getters and setters. It holds the fields of banners, products and companies together, so any
 * field may be null for a given slot.
 */
package com.midarel.model.product;

/**
 * A recommendation / advertisement position (banner, recommended product or company).
 */
public class RecommendInfo {

    private String id;
    private String title;
    private String url;
    private String img;
    /**
     * advType and advRefId are kept as text; the type values, and what the reference id points to,
     * are not defined in this class.
     */
    private String advType;
    private String advRefId;
    /**
     * companyId, companyName and productId are stored alongside advRefId with no check that they
     * agree.
     */
    private String companyId;
    private String companyName;
    private String productId;
    /**
     * isPrivate and follow are string flags, so tests against them compare text.
     */
    private String isPrivate;
    private String follow;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAdvType() {
        return advType;
    }

    public void setAdvType(String advType) {
        this.advType = advType;
    }

    public String getAdvRefId() {
        return advRefId;
    }

    public void setAdvRefId(String advRefId) {
        this.advRefId = advRefId;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getFollow() {
        return follow;
    }

    public void setFollow(String follow) {
        this.follow = follow;
    }
}
