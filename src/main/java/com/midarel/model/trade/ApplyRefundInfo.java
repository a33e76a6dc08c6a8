/*
 * Carries the data of a refund request for one order: order number, logistics text, reason,
 * progress, refund type and amount as strings, plus a list of images. It only stores and returns
 * these values; nothing here validates, converts or parses them.
 */
package com.midarel.model.trade;

import com.midarel.lib.model.base.ImageInfo;

import java.util.ArrayList;

public class ApplyRefundInfo {

    private String orderNo;

    private String mLogistic;
    private String mRefundReason;
    private String mRefundProgress;
    private String mRdfundType;
    private String mRefundMoney;


    /**
     * setImgUrls keeps the exact list reference it is given, so later changes to that list show
     * through getImgUrls, and a null list stays null.
     */
    private ArrayList<ImageInfo> mImgUrls;

    public String getOrderNo() {
        return orderNo;
    }

    public String getLogistic() {

        return mLogistic;
    }

    public String getRefundReason() {
        return mRefundReason;
    }

    public String getRefundMoney() {
        return mRefundMoney;
    }

    public String getRdfundType() {
        return mRdfundType;
    }

    public String getRefundProgress() {
        return mRefundProgress;
    }


    public ArrayList<ImageInfo> getImgUrls() {
        return mImgUrls;
    }

    public void setRefundReason(String refundReason) {
        mRefundReason = refundReason;
    }

    public void setImgUrls(ArrayList<ImageInfo> imgUrls) {
        mImgUrls = imgUrls;
    }

    public void setLogistic(String logistic) {
        mLogistic = logistic;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setRdfundType(String rdfundType) {
        mRdfundType = rdfundType;
    }

    /**
     * The amount is stored as text with no number check, so it is kept exactly as the caller gives
     * it.
     */
    public void setRefundMoney(String refundMoney) {
        mRefundMoney = refundMoney;
    }

    public void setRefundProgress(String refundProgress) {
        mRefundProgress = refundProgress;
    }
}
