package com.midarel.fitting3d.sync.productmanager;

/**
 * A product's fitting image: its URL, its image code and the fitting server's style id (syId, empty until registered).
 */
public class ProductImageInfo {
    private String imageUrl;
    private String syId;
    private String imageCode;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getSyId() {
        return syId;
    }

    public void setSyId(String syId) {
        this.syId = syId;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }
}
