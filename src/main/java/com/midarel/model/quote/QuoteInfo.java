/*
 * Holds one quote received for a purchase, combining the quoting company's details (id, contact,
 * phone, logo), the offered product and its terms, attached images and property strings, and a
 * nested FlagMap of company credentials. All fields are plain strings or lists stored by
 * reference, with no parsing, defaults or validation, so each starts null until set. FlagMap is a
 * static nested type, so it can be built on its own and then attached through setFlagMap.
 */
package com.midarel.model.quote;

import com.midarel.lib.model.base.ImageInfo;
import java.util.List;

/**
 * A quote received for a purchase: the quoting company and the offered product.
 */
public class QuoteInfo {

    /**
     * id, compId and productId are independent strings; nothing here derives one from another or
     * checks that any is set.
     */
    private String id;
    private String compId;
    private String contact;
    private String tel;
    private String logo;
    private String title;
    private String info;
    private String amount;
    /**
     * amount and price stay strings, so any arithmetic or formatting has to parse them first; an
     * empty or null value passes through unchanged.
     */
    private String price;
    private String productId;
    private String quoteType;
    private String quoteTitle;
    private String supplyStatus;
    private String time;
    private String voice;
    /**
     * Uses the shared ImageInfo from com.midarel.lib.model.base, not TncProductInfo.ImageInfo; the
     * getter returns the stored list itself, so changes made through it alter this quote.
     */
    private List<ImageInfo> images;
    /**
     * Plain property strings; the list stays null if it is never set.
     */
    private List<String> propList;
    private FlagMap flagMap;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getQuoteType() {
        return quoteType;
    }

    public void setQuoteType(String quoteType) {
        this.quoteType = quoteType;
    }

    public String getQuoteTitle() {
        return quoteTitle;
    }

    public void setQuoteTitle(String quoteTitle) {
        this.quoteTitle = quoteTitle;
    }

    public String getSupplyStatus() {
        return supplyStatus;
    }

    public void setSupplyStatus(String supplyStatus) {
        this.supplyStatus = supplyStatus;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public List<ImageInfo> getImages() {
        return images;
    }

    public void setImages(List<ImageInfo> images) {
        this.images = images;
    }

    public List<String> getPropList() {
        return propList;
    }

    public void setPropList(List<String> propList) {
        this.propList = propList;
    }

    public FlagMap getFlagMap() {
        return flagMap;
    }

    public void setFlagMap(FlagMap flagMap) {
        this.flagMap = flagMap;
    }

    /**
     * Three credential strings kept unparsed; openYear is a string as well, so comparing or
     * counting years needs a parse first.
     */
    public static class FlagMap {

        private String certification;
        private String openYear;
        private String trustGrade;

        public String getCertification() {
            return certification;
        }

        public void setCertification(String certification) {
            this.certification = certification;
        }

        public String getOpenYear() {
            return openYear;
        }

        public void setOpenYear(String openYear) {
            this.openYear = openYear;
        }

        public String getTrustGrade() {
            return trustGrade;
        }

        public void setTrustGrade(String trustGrade) {
            this.trustGrade = trustGrade;
        }
    }
}
