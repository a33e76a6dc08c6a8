/*
 * Mutable bean for a purchase request in a different field layout: trade id, name, content,
 * contact, fail reason, amount and unit, region, images, IM data, quotes, flags and two status
 * codes. Its getters and setters store and return the given values and references unchanged.
 * getPurchasePubState is the only derived value. It maps checkStatus and findStatus to a display
 * label by the same rules as NewPurchaseInfo, reading the current fields on each call.
 */
package com.midarel.model.purchase;

import com.midarel.lib.model.base.ImageInfo;
import com.midarel.model.im.IMInfo;
import com.midarel.model.quote.QuoteInfo;

import java.util.ArrayList;

/**
 *  采购
 */
public class OldPurchaseInfo {

    private String  tradeInfoId ; // 求购ID
    private String  checkFailReason ; // 审核原因
    private String  tradeContacter ; // 联系人信息
    private String  tradeInfoName ; // 标题
    private String  tradeContent ; // 交易描述
    /**
     * imageView, tradeImageList and image are independent fields; no setter fills or updates the
     * others.
     */
    private ImageInfo imageView; // 求购图片
    private ArrayList<ImageInfo> tradeImageList ; // 求购图片列表
    private String  supplyAmountUnit ; // 数量单位
    /**
     * Quantity is kept as text beside its separate unit field and is never parsed here.
     */
    private String  supplyAmount ; // 数量
    private IMInfo im;
    private ImageInfo image;
    /**
     * Defaults to 0 as an int field, so a fresh object reports the under-review label until a
     * status is set.
     */
    private int checkStatus; // 审核状态 0-审核中、1-审核通过（求购中、已找到）、2-审核驳回
    private String region;
    private String inquiryMode;
    private String cateCode;
    private ArrayList<QuoteInfo> quoteList; // 扩散报价
    /**
     * Only consulted when checkStatus is 1; 0 means still seeking, and every other value is shown
     * as found.
     */
    private int findStatus;
    private String voice;
    private String isCollect;
    private String company;
    private String isQuote;// 是否报价，空-不展示报价，0-没报过价，1 已经报过价
    private String quoteAmount;
    private String newQuote;
    private String publicTimeString; // 发布时间 ,展示用
    private String updateTimeString;
    private String label;
    private ArrayList<String> bookNameList;
    private String textileFlag;

    public IMInfo getIm() {
        return im;
    }

    public void setIm(IMInfo im) {
        this.im = im;
    }

    public ImageInfo getImage() {
        return image;
    }

    public void setImage(ImageInfo image) {
        this.image = image;
    }

    public ArrayList<String> getBookNameList() {
        return bookNameList;
    }

    public void setBookNameList(ArrayList<String> bookNameList) {
        this.bookNameList = bookNameList;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getLabel() {
        return label;
    }

    public String getTextileFlag() {
        return textileFlag;
    }

    public void setTextileFlag(String textileFlag) {
        this.textileFlag = textileFlag;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getIsQuote() {
        return isQuote;
    }

    public void setIsQuote(String isQuote) {
        this.isQuote = isQuote;
    }

    public String getInquiryMode() {
        return inquiryMode;
    }

    public void setInquiryMode(String inquiryMode) {
        this.inquiryMode = inquiryMode;
    }

    public String getCateCode() {
        return cateCode;
    }

    public void setCateCode(String cateCode) {
        this.cateCode = cateCode;
    }

    public String getQuoteAmount() {
        return quoteAmount;
    }

    public void setQuoteAmount(String quoteAmount) {
        this.quoteAmount = quoteAmount;
    }

    public String getNewQuote() {
        return newQuote;
    }

    public void setNewQuote(String newQuote) {
        this.newQuote = newQuote;
    }

    public ArrayList<QuoteInfo> getQuoteList() {
        return quoteList;
    }

    public void setQuoteList(ArrayList<QuoteInfo> quoteList) {
        this.quoteList = quoteList;
    }

    public int getFindStatus() {
        return findStatus;
    }

    public void setFindStatus(int findStatus) {
        this.findStatus = findStatus;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }

    public String getTradeInfoId() {
        return tradeInfoId;
    }

    public void setTradeInfoId(String tradeInfoId) {
        this.tradeInfoId = tradeInfoId;
    }

    public String getPublicTimeString() {
        return publicTimeString;
    }

    public void setPublicTimeString(String publicTimeString) {
        this.publicTimeString = publicTimeString;
    }

    public String getUpdateTimeString() {
        return updateTimeString;
    }

    public void setUpdateTimeString(String updateTimeString) {
        this.updateTimeString = updateTimeString;
    }

    public String getSupplyAmount() {
        return supplyAmount;
    }

    public void setSupplyAmount(String supplyAmount) {
        this.supplyAmount = supplyAmount;
    }

    public String getSupplyAmountUnit() {
        return supplyAmountUnit;
    }

    public void setSupplyAmountUnit(String supplyAmountUnit) {
        this.supplyAmountUnit = supplyAmountUnit;
    }

    public ArrayList<ImageInfo> getTradeImageList() {
        return tradeImageList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so edits to that list are visible
     * through getTradeImageList; setQuoteList and setBookNameList work the same way.
     */
    public void setTradeImageList(ArrayList<ImageInfo> tradeImageList) {
        this.tradeImageList = tradeImageList;
    }

    public ImageInfo getImageView() {
        return imageView;
    }

    public void setImageView(ImageInfo imageView) {
        this.imageView = imageView;
    }

    public String getTradeContent() {
        return tradeContent;
    }

    public void setTradeContent(String tradeContent) {
        this.tradeContent = tradeContent;
    }

    public String getTradeInfoName() {
        return tradeInfoName;
    }

    public void setTradeInfoName(String tradeInfoName) {
        this.tradeInfoName = tradeInfoName;
    }

    public String getCheckFailReason() {
        return checkFailReason;
    }

    public void setCheckFailReason(String checkFailReason) {
        this.checkFailReason = checkFailReason;
    }

    public String getTradeContacter() {
        return tradeContacter;
    }

    public void setTradeContacter(String tradeContacter) {
        this.tradeContacter = tradeContacter;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }


    /**
     * Reads checkStatus and findStatus at call time, so the label reflects the latest setters with
     * nothing cached.
     */
    public String getPurchasePubState() {
        return getCheckStateString(checkStatus, findStatus);
    }

    /**
     * Returns null for any checkStatus outside 0, 1 and 2, for example -1, so display code must
     * handle a null label.
     */
    private String getCheckStateString(int checkStatus, int findStatus) {
        String state = null;
        if (checkStatus == 0) {
            state = "审核中";
        } else if (checkStatus == 1) {
            // Any findStatus other than 0 counts as found; for example, findStatus 7 with
            // checkStatus 1 gives the found label.
            state = findStatus == 0 ? "求购中" : "已找到";
        } else if (checkStatus == 2) {
            state = "审核驳回";
        }
        return state;
    }
}
