/*
 * Serializable holder for one product's name, price, unit, image URL and id, written and read only
 * through plain accessors. The price is kept as a string, so no number parsing or formatting
 * happens here, and the default constructor leaves every field null until it is set.
 */
package com.midarel.ui.model;

import java.io.Serializable;

/**
 * 聊天商品信息: the product shown as a card in a chat.
 */
public class NimProInfo implements Serializable {
    private String productName;
    private String price;
    private String unit;
    private String imgUrl;
    private String productId;

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }
}
