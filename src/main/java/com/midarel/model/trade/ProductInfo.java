/*
 * Holds one product line as strings plus an image and a SKU list, with plain getters and setters.
 * Unlike OrderInfo, it sends no change notifications, so a bound view does not see later edits on
 * its own.
 */
package com.midarel.model.trade;

import com.midarel.lib.model.base.ImageInfo;
import java.util.List;

/**
 * A product line of an order.
 */
public class ProductInfo {

    private String productId;
    private String productName;
    private String productNumber;
    /**
     * Price is text; any arithmetic on it needs it parsed first, and nothing here guards against
     * null or non-numeric values.
     */
    private String price;
    private String unit;
    private String goodsType;
    /**
     * This flag is a string and is not linked to OrderInfo's isPrivate; setting one leaves the
     * other as it was.
     */
    private String isPrivate;
    private ImageInfo productImage;
    /**
     * setSkus keeps the caller's list object, so the product line and the caller share it; null is
     * kept as null.
     */
    private List<String> skus;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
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

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public ImageInfo getProductImage() {
        return productImage;
    }

    public void setProductImage(ImageInfo productImage) {
        this.productImage = productImage;
    }

    public List<String> getSkus() {
        return skus;
    }

    public void setSkus(List<String> skus) {
        this.skus = skus;
    }
}
