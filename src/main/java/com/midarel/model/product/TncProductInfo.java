/*
 * Holds one product's listing and detail data as plain getters and setters, with three nested
 * holder types for its parameter pairs, tiered prices and images. Every field starts null except
 * fromMobile, which starts false, and nothing is validated or parsed: prices, statuses and flags
 * stay strings exactly as set. The only derived value is productStatusStr, which setProductStatus
 * recomputes each time it runs, so the order of the two status setter calls decides which label
 * remains. The list getters hand back the stored list itself, so adding to or clearing it changes
 * this product.
 */
package com.midarel.model.product;

import com.midarel.model.base.OldImageInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * One of my products as listed and shown in detail (openapi.product.search / manager.get).
 */
public class TncProductInfo {

    private String productId;
    private String productName;
    private String title;
    private String price;
    private String priceType;
    private String unit;
    private String productUnit;
    private String memberId;
    private String isPrivate;
    private String productStatus;
    /**
     * Display label of the listing state, filled by setProductStatus or set directly by
     * setProductStatusStr; whichever of the two runs last wins.
     */
    private String productStatusStr;
    private String productAuditStatusStr;
    private String auditStatus;
    private String productStatusQuo;
    private String checkFailReason;
    private String category;
    private boolean fromMobile;
    /**
     * Two image representations live side by side: images uses the nested ImageInfo (a code plus
     * origin and small strings), while imageList and productImage use OldImageInfo, and nothing
     * here converts between them or keeps them consistent.
     */
    private ArrayList<ImageInfo> images;
    private List<OldImageInfo> imageList;
    private OldImageInfo productImage;
    /**
     * Each entry pairs a number string with a price string; no ordering, uniqueness or numeric
     * check is applied to the list.
     */
    private ArrayList<NumPriceInfo> numPrices;
    private ArrayList<Param> params;
    private ArrayList<ProSkuInfo> skus;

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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getProductStatus() {
        return productStatus;
    }

    /**
     * Only the exact string "1" yields 已上架 (listed); "0", "2", an empty string or null all yield
     * 未上架 (not listed), because "1".equals(productStatus) never throws on null. For example,
     * setProductStatus("1") followed by setProductStatusStr("custom") leaves "custom", but a later
     * setProductStatus("1") resets the label to 已上架.
     */
    public void setProductStatus(String productStatus) {
        this.productStatus = productStatus;
        this.productStatusStr = "1".equals(productStatus) ? "已上架" : "未上架";
    }

    public String getProductStatusStr() {
        return productStatusStr;
    }

    public void setProductStatusStr(String productStatusStr) {
        this.productStatusStr = productStatusStr;
    }

    public String getProductAuditStatusStr() {
        return productAuditStatusStr;
    }

    public void setProductAuditStatusStr(String productAuditStatusStr) {
        this.productAuditStatusStr = productAuditStatusStr;
    }

    public String getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getProductStatusQuo() {
        return productStatusQuo;
    }

    public void setProductStatusQuo(String productStatusQuo) {
        this.productStatusQuo = productStatusQuo;
    }

    public String getCheckFailReason() {
        return checkFailReason;
    }

    public void setCheckFailReason(String checkFailReason) {
        this.checkFailReason = checkFailReason;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public boolean isFromMobile() {
        return fromMobile;
    }

    public void setFromMobile(boolean fromMobile) {
        this.fromMobile = fromMobile;
    }

    public ArrayList<ImageInfo> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageInfo> images) {
        this.images = images;
    }

    public List<OldImageInfo> getImageList() {
        return imageList;
    }

    public void setImageList(List<OldImageInfo> imageList) {
        this.imageList = imageList;
    }

    public OldImageInfo getProductImage() {
        return productImage;
    }

    public void setProductImage(OldImageInfo productImage) {
        this.productImage = productImage;
    }

    public ArrayList<NumPriceInfo> getNumPrices() {
        return numPrices;
    }

    public void setNumPrices(ArrayList<NumPriceInfo> numPrices) {
        this.numPrices = numPrices;
    }

    public ArrayList<Param> getParams() {
        return params;
    }

    public void setParams(ArrayList<Param> params) {
        this.params = params;
    }

    public ArrayList<ProSkuInfo> getSkus() {
        return skus;
    }

    public void setSkus(ArrayList<ProSkuInfo> skus) {
        this.skus = skus;
    }

    /**
     * Param is an inner, non-static class, so each instance is tied to an enclosing TncProductInfo
     * and is created as product.new Param() rather than new Param(); NumPriceInfo and ImageInfo
     * below are static and need no enclosing product.
     */
    public class Param {

        private String key;
        private String value;

        public String getKey() {
            return key;
        }

        public void setKey(String key) {
            this.key = key;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Static holder for one price tier, a number and a price, both kept as unparsed strings.
     */
    public static class NumPriceInfo {

        private String number;
        private String price;

        public String getNumber() {
            return number;
        }

        public void setNumber(String number) {
            this.number = number;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }

    /**
     * Static holder for one image: imageCode plus two further strings, origin and small, stored
     * exactly as given.
     */
    public static class ImageInfo {

        private String imageCode;
        private String origin;
        private String small;

        public String getImageCode() {
            return imageCode;
        }

        public void setImageCode(String imageCode) {
            this.imageCode = imageCode;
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
