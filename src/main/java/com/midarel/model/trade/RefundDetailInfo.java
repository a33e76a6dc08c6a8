/*
 * Carries one refund's details for data binding and Java serialization. A static binding adapter
 * picks a progress-step image for an ImageView. The setters only assign fields and never call
 * notifyPropertyChanged, so a bound layout is not told when these values change after binding.
 */
package com.midarel.model.trade;

import android.widget.ImageView;

import androidx.databinding.BaseObservable;
import androidx.databinding.BindingAdapter;

import com.midarel.data_layer.R;

import java.io.Serializable;
import java.util.ArrayList;

public class RefundDetailInfo extends BaseObservable implements Serializable {

    private String orderNo;

    private String orderId;
    private String refundPrice;
    private String refundType;
    private String rejectedStatus;
    private String refundReason;

    private String refundProgress;
    /**
     * Stored and returned by reference: setImgs keeps the caller's list and getImgs hands back
     * that same list.
     */
    private ArrayList<String> imgs;

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getRejectedStatus() {
        return rejectedStatus;
    }

    public void setRejectedStatus(String rejectedStatus) {
        this.rejectedStatus = rejectedStatus;
    }

    public String getRefundPrice() {
        return refundPrice;
    }

    public void setRefundPrice(String refundPrice) {
        this.refundPrice = refundPrice;
    }

    public void setRefundProgress(String refundProgress) {
        this.refundProgress = refundProgress;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public void setRefundType(String refundType) {
        this.refundType = refundType;
    }

    public String getRefundProgress() {
        return refundProgress;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public String getRefundType() {
        return refundType;
    }

    /**
     * Layouts reach this through the "imgres" attribute, passing the progress string. Only an
     * exact "1", "2" or "3" picks a step drawable. Null or any other value leaves res at 0, and
     * setImageResource is still called, with 0.
     */
    @BindingAdapter("imgres")
    public static void dispatchImg(ImageView iv, String refundProgress) {
        int res = 0;
        if (refundProgress != null) {
            if (refundProgress.equals(String.valueOf(1))) {
                res = R.drawable.refund_step1;
            } else if (refundProgress.equals(String.valueOf(2))) {
                res = R.drawable.refund_step2;
            } else if (refundProgress.equals(String.valueOf(3))) {
                res = R.drawable.refund_step3;
            }
        }

        iv.setImageResource(res);
    }
}
