/*
 * Collects the fields for publishing or editing a pattern; they correspond one to one with the
 * parameters of MyPatternService.savePatternInfo, apart from the image codes, which that call
 * takes as one string joined by "," rather than a list. Nothing is checked or converted here.
 */
package com.data.model.pattern;

import java.util.ArrayList;

/**
 * Form of a pattern to publish or edit (imageCodeList holds the uploaded image codes).
 */
public class PatternSaveForm {

    /**
     * Per savePatternInfo, an empty id publishes a new pattern and a set id edits that pattern.
     */
    private String productId;
    private String productCustomNumber;
    private ArrayList<String> imageCodeList;
    private String cateCode;
    private String priceMin;
    private String priceMax;
    private String productDesc;
    /**
     * Same coding as that call, "1" private and "0" public; it is text, unlike the boolean helper
     * PatternInfo.isPatternPrivate.
     */
    private String privateStatus;

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getProductCustomNumber() {
        return productCustomNumber;
    }

    public void setProductCustomNumber(String productCustomNumber) {
        this.productCustomNumber = productCustomNumber;
    }

    public ArrayList<String> getImageCodeList() {
        return imageCodeList;
    }

    public void setImageCodeList(ArrayList<String> imageCodeList) {
        this.imageCodeList = imageCodeList;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getPriceMin() {
        return priceMin;
    }

    public void setPriceMin(String priceMin) {
        this.priceMin = priceMin;
    }

    public String getPriceMax() {
        return priceMax;
    }

    public void setPriceMax(String priceMax) {
        this.priceMax = priceMax;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public void setProductDesc(String productDesc) {
        this.productDesc = productDesc;
    }

    public String getPrivateStatus() {
        return privateStatus;
    }

    public void setPrivateStatus(String privateStatus) {
        this.privateStatus = privateStatus;
    }
}
