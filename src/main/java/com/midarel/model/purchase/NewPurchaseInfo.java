/*
 * Mutable bean describing one purchase request: id, title, description, quantity and unit, images,
 * contact, address, invoice code, IM data, quotes and two status codes. Almost all members are
 * plain getters and setters that store and return the given value or reference as is. Two getters
 * build display text from the current fields on each call. getInvoiceTypeStr turns the invoice
 * code into a label, and getPurchasePubState combines checkStatus with findStatus, so their
 * results follow whichever setter ran last.
 */
package com.midarel.model.purchase;

import com.midarel.lib.model.base.ImageInfo;
import com.midarel.model.im.IMInfo;
import com.midarel.model.quote.QuoteInfo;

import java.util.ArrayList;

public class NewPurchaseInfo {

    private String id;
    private String label;
    private ArrayList<String> bookNameList; // 面料类型
    private String address;
    private String auditInfo;// 审核原因
    private String contact; // 联系人信息
    private String title;// 标题
    private String info;// 交易描述
    /**
     * Kept apart from img: setting one leaves the other untouched, and nothing here derives one
     * from the other.
     */
    private ArrayList<ImageInfo> images;// 产品图片
    private ImageInfo img;// 产品图片
    private String amountUnit; // 数量单位
    private String amount;// 数量
    /**
     * Raw code read by getInvoiceTypeStr; a null or unknown value is stored unchanged and only
     * resolved when the label is requested.
     */
    private String invoice; // 发票
    private IMInfo im;
    /**
     * As an int field it defaults to 0, so an object whose status was never set reports the
     * under-review label from getPurchasePubState.
     */
    private int checkStatus; // 审核状态 0-审核中、1-审核通过（求购中、已找到）、2-审核驳回
    private String inquiryMode;
    private String cateCode;
    private ArrayList<QuoteInfo> quoteList; // 扩散报价
    /**
     * Read only when checkStatus is 1: 0 selects the still-seeking label, and any other value,
     * negatives included, selects the found label.
     */
    private int findStatus;
    private String voice;
    private String textileFlag;
    private String isQuote;// 是否报价，空-不展示报价，0-没报过价，1 已经报过价
    private String quoteAmount;
    private String newQuote;
    private String company;
    private String isCollect;

    /**
     * Stored already formatted; nothing in this class parses or reformats it.
     */
    private String publicTimeString; // 发布时间 ,展示用
    private String updateTimeString;

    public String getIsCollect() {
        return isCollect;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getCompany() {
        return company;
    }

    public void setCompany(String company) {
        this.company = company;
    }


    public String getIsQuote() {
        return isQuote;
    }

    public void setIsQuote(String isQuote) {
        this.isQuote = isQuote;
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

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public ArrayList<String> getBookNameList() {
        return bookNameList;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show through
     * getBookNameList; setImages and setQuoteList behave the same way.
     */
    public void setBookNameList(ArrayList<String> bookNameList) {
        this.bookNameList = bookNameList;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAuditInfo() {
        return auditInfo;
    }

    public void setAuditInfo(String auditInfo) {
        this.auditInfo = auditInfo;
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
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

    public ArrayList<ImageInfo> getImages() {
        return images;
    }

    public void setImages(ArrayList<ImageInfo> images) {
        this.images = images;
    }

    public ImageInfo getImg() {
        return img;
    }

    public void setImg(ImageInfo img) {
        this.img = img;
    }

    public String getAmountUnit() {
        return amountUnit;
    }

    public void setAmountUnit(String amountUnit) {
        this.amountUnit = amountUnit;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getInvoice() {
        return invoice;
    }

    public void setInvoice(String invoice) {
        this.invoice = invoice;
    }


    public String getInvoiceTypeStr() {
        // A switch on a null String throws NullPointerException, so null is turned into "" first
        // and then falls to the default branch.
        String invoiceTpye = invoice == null ? "" : invoice;//	是否开发票 0:不开发票 1:增值税普通发票 2:增值税专用发票
        String state = "";
        // Only "1" and "2" give invoice labels; "0", "", null and any other code such as "3" all
        // yield the same no-invoice text.
        switch (invoiceTpye){
            case "0":
                state = "不用开票";
                break;
            case "1":
                state = "增值税普通发票";
                break;
            case "2":
                state = "增值税专用发票";
                break;
            default:
                state = "不用开票";
                break;
        }
        return state;
    }

    public IMInfo getIm() {
        return im;
    }

    public void setIm(IMInfo im) {
        this.im = im;
    }

    public int getCheckStatus() {
        return checkStatus;
    }

    public void setCheckStatus(int checkStatus) {
        this.checkStatus = checkStatus;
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

    public ArrayList<QuoteInfo> getQuoteList() {
        return quoteList;
    }

    public void setQuoteList(ArrayList<QuoteInfo> quoteList) {
        this.quoteList = quoteList;
    }

    public String getTextileFlag() {
        return textileFlag;
    }

    public void setTextileFlag(String textileFlag) {
        this.textileFlag = textileFlag;
    }


    public int getFindStatus() {
        return findStatus;
    }

    public void setFindStatus(int findStatus) {
        this.findStatus = findStatus;
    }

    public String getPublicTimeString() {
        return publicTimeString;
    }

    public String getUpdateTimeString() {
        return updateTimeString;
    }

    public void setUpdateTimeString(String updateTimeString) {
        this.updateTimeString = updateTimeString;
    }

    public void setPublicTimeString(String publicTimeString) {
        this.publicTimeString = publicTimeString;
    }

    public String getVoice() {
        return voice;
    }

    public void setVoice(String voice) {
        this.voice = voice;
    }

    /**
     * Passes the current field values on every call, so no result is cached between a status
     * change and the next read.
     */
    public String getPurchasePubState() {
        return getCheckStateString(checkStatus, findStatus);
    }

    /**
     * Returns null when checkStatus is not 0, 1 or 2, for example 3, so a caller showing the text
     * must cope with null. Example: checkStatus 1 with findStatus 0 gives the seeking label, and
     * with findStatus 2 the found label.
     */
    private String getCheckStateString(int checkStatus, int findStatus) {
        String state = null;
        if (checkStatus == 0) {
            state = "审核中";
        } else if (checkStatus == 1) {
            state = findStatus == 0 ? "求购中" : "已找到";
        } else if (checkStatus == 2) {
            state = "审核驳回";
        }
        return state;
    }
}
