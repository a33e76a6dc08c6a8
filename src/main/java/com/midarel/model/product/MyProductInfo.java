/*
 * Plain bean for one of the user's own products, used both as the form values sent on save and as
 * the data returned for editing. Scalar fields are all strings, including price and stock, so
 * numeric parsing and checks belong to callers. Several values appear in two shapes, a flat string
 * and a list (image codes and image objects, property strings and property lists), and the class
 * does not keep the two in step. The nested SelectProPropInfo describes one selected property with
 * its list of values.
 */
package com.midarel.model.product;

import com.midarel.lib.model.base.ImageInfo;
import com.midarel.model.base.OldImageInfo;
import java.util.ArrayList;
import java.util.List;

/**
 * My product: the publish/edit form (ProductPostActivity, openapi.product.save) and the edit data the server returns (openapi.product.manager.edit.get).
 */
public class MyProductInfo {

    /**
     * productId and the text fields below are stored as given, with no trimming or length checks.
     */
    private String productId;
    /**
     * title and productName are separate fields; setting one leaves the other unchanged.
     */
    private String title;
    private String productName;
    private String productDesc;
    /**
     * cateCode and category are held independently, so changing one does not change the other.
     */
    private String cateCode;
    private String category;
    /**
     * Kept as text; the values it may take are not defined in this class.
     */
    private String priceType;
    private String productUnit;
    private String unit;
    /**
     * price, stock, skuPrice and skuStock are strings, so both null and empty text are possible
     * and neither is rejected here.
     */
    private String price;
    private String isPrivate;
    private String stock;
    private String skuPrice;
    private String skuStock;
    /**
     * propIdStr, propertiesName and propListStr are flat strings whose separators are not defined
     * in this class.
     */
    private String propIdStr;
    private String propertiesName;
    private String propListStr;
    /**
     * Each element is a Parcelable quantity price step; the setter stores the list reference as
     * given, so later changes to the caller's list show up here.
     */
    private ArrayList<ProNumPriceInfo> numPrices;
    /**
     * Null until set, so code iterating the SKU entries must check for null first.
     */
    private ArrayList<ProSkuInfo> skuList;
    /**
     * imageCodeList holds image codes as strings while imageList holds ImageInfo objects; nothing
     * here derives one from the other.
     */
    private ArrayList<String> imageCodeList;
    private List<ImageInfo> imageList;
    /**
     * Selected properties, each with its own value list, as described by SelectProPropInfo.
     */
    private List<SelectProPropInfo> propArray;
    /**
     * A single OldImageInfo, separate from both image lists above.
     */
    private OldImageInfo productImage;
    /**
     * A list of strings held separately from propListStr and propArray.
     */
    private List<String> propList;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getCategory() {
        return category;
    }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getPriceType() {
        return priceType;
    }

    public void setPriceType(String priceType) {
        this.priceType = priceType;
    }

    public String getProductUnit() {
        return productUnit;
    }

    public void setProductUnit(String productUnit) {
        this.productUnit = productUnit;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getSkuPrice() {
        return skuPrice;
    }

    public void setSkuPrice(String skuPrice) {
        this.skuPrice = skuPrice;
    }

    public String getSkuStock() {
        return skuStock;
    }

    public void setSkuStock(String skuStock) {
        this.skuStock = skuStock;
    }

    public String getPropIdStr() {
        return propIdStr;
    }

    public void setPropIdStr(String propIdStr) {
        this.propIdStr = propIdStr;
    }

    public String getPropertiesName() {
        return propertiesName;
    }

    public void setPropertiesName(String propertiesName) {
        this.propertiesName = propertiesName;
    }

    public String getPropListStr() {
        return propListStr;
    }

    public void setPropListStr(String propListStr) {
        this.propListStr = propListStr;
    }

    public ArrayList<ProNumPriceInfo> getNumPrices() {
        return numPrices;
    }

    public void setNumPrices(ArrayList<ProNumPriceInfo> numPrices) {
        this.numPrices = numPrices;
    }

    public ArrayList<ProSkuInfo> getSkuList() {
        return skuList;
    }

    public void setSkuList(ArrayList<ProSkuInfo> skuList) {
        this.skuList = skuList;
    }

    public ArrayList<String> getImageCodeList() {
        return imageCodeList;
    }

    public void setImageCodeList(ArrayList<String> imageCodeList) {
        this.imageCodeList = imageCodeList;
    }

    public List<ImageInfo> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageInfo> imageList) {
        this.imageList = imageList;
    }

    public List<SelectProPropInfo> getPropArray() {
        return propArray;
    }

    public void setPropArray(List<SelectProPropInfo> propArray) {
        this.propArray = propArray;
    }

    public OldImageInfo getProductImage() {
        return productImage;
    }

    public void setProductImage(OldImageInfo productImage) {
        this.productImage = productImage;
    }

    public List<String> getPropList() {
        return propList;
    }

    public void setPropList(List<String> propList) {
        this.propList = propList;
    }

    /**
     * Static nested bean, so it can be created without a MyProductInfo instance; it describes one
     * property with its id, name, type, sale flag and the values chosen for it.
     */
    public static class SelectProPropInfo {

        private String propId;
        private String propName;
        private String propType;
        /**
         * isSaleProp is a string flag, not a boolean, so comparisons must match its exact text.
         */
        private String isSaleProp;
        /**
         * The setter stores this list of ProPropVInfo by reference, as the outer class's list
         * setters do.
         */
        private ArrayList<ProPropVInfo> propValueList;

        public String getPropId() {
            return propId;
        }

        public void setPropId(String propId) {
            this.propId = propId;
        }

        public String getPropName() {
            return propName;
        }

        public void setPropName(String propName) {
            this.propName = propName;
        }

        public String getPropType() {
            return propType;
        }

        public void setPropType(String propType) {
            this.propType = propType;
        }

        public String getIsSaleProp() {
            return isSaleProp;
        }

        public void setIsSaleProp(String isSaleProp) {
            this.isSaleProp = isSaleProp;
        }

        public ArrayList<ProPropVInfo> getPropValueList() {
            return propValueList;
        }

        public void setPropValueList(ArrayList<ProPropVInfo> propValueList) {
            this.propValueList = propValueList;
        }
    }
}
