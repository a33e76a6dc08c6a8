/*
 * Holds one entry of the user's own quote list: identifiers, quoted amount and price, quote type,
 * time, the title and image of the trade it answers, and two status strings, all stored as set
 * with no parsing or checks.
 */
package com.midarel.model.quote;

import com.midarel.lib.model.base.ImageInfo;

/**
 * One of my quotes as listed in my quote list.
 */
public class MyQuotesInfo {

    /**
     * id and infoId are two separate identifiers; nothing here links them or derives one from the
     * other.
     */
    private String id;
    private String infoId;
    private String amount;
    private String price;
    private String quoteType;
    private String time;
    private String tradeTitle;
    /**
     * toReadSign and findStatus are opaque strings; no value of either is interpreted in this
     * class.
     */
    private String toReadSign;
    private String findStatus;
    /**
     * This is the shared ImageInfo from com.midarel.lib.model.base, not the nested
     * TncProductInfo.ImageInfo, so the two types cannot be swapped.
     */
    private ImageInfo tradeImg;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInfoId() {
        return infoId;
    }

    public void setInfoId(String infoId) {
        this.infoId = infoId;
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

    public String getQuoteType() {
        return quoteType;
    }

    public void setQuoteType(String quoteType) {
        this.quoteType = quoteType;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTradeTitle() {
        return tradeTitle;
    }

    public void setTradeTitle(String tradeTitle) {
        this.tradeTitle = tradeTitle;
    }

    public String getToReadSign() {
        return toReadSign;
    }

    public void setToReadSign(String toReadSign) {
        this.toReadSign = toReadSign;
    }

    public String getFindStatus() {
        return findStatus;
    }

    public void setFindStatus(String findStatus) {
        this.findStatus = findStatus;
    }

    public ImageInfo getTradeImg() {
        return tradeImg;
    }

    public void setTradeImg(ImageInfo tradeImg) {
        this.tradeImg = tradeImg;
    }
}
