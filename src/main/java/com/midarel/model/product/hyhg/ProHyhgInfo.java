/*
 * Mutable bean carrying one product's id, custom number, download and buyout prices and an
 * ImageInfo image. Each field is read and written only through its own getter and setter, which
 * apply no checks and no conversion.
 */
package com.midarel.model.product.hyhg;

import com.midarel.lib.model.base.ImageInfo;

public class ProHyhgInfo {

    private String productId;
    /**
     * Prices are kept as Strings and never parsed here, so their format is whatever the caller
     * set.
     */
    private String downloadPrice;
    private String buyoutPrice;
    private ImageInfo productImageView;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ImageInfo getProductImageView() {
        return productImageView;
    }

    public void setProductImageView(ImageInfo productImageView) {
        this.productImageView = productImageView;
    }

    public String getDownloadPrice() {
        return downloadPrice;
    }

    public void setDownloadPrice(String downloadPrice) {
        this.downloadPrice = downloadPrice;
    }

    public String getBuyoutPrice() {
        return buyoutPrice;
    }

    public void setBuyoutPrice(String buyoutPrice) {
        this.buyoutPrice = buyoutPrice;
    }

    public String getProductCustomNumber() {
        return productCustomNumber;
    }

    public void setProductCustomNumber(String productCustomNumber) {
        this.productCustomNumber = productCustomNumber;
    }

    /**
     * Declared after its accessors, which Java allows because field order inside a class does not
     * affect access.
     */
    private String productCustomNumber;
}
