/*
 * Holds one order's data as strings, lists and nested objects. All of it is read and written
 * through getter and setter pairs that do no checks or conversion. As a BaseObservable it reports
 * changes to only two properties: setOrderDiscount and setShipping call notifyPropertyChanged
 * after storing the value, while every other setter stores silently. A bound view therefore
 * refreshes on a new discount or shipping value, but a change to any other field shows only after
 * the object is bound again or the binding rebinds in full.
 */
package com.midarel.model.trade;

import androidx.databinding.BaseObservable;
import com.midarel.lib.BR;
import com.midarel.lib.model.base.ImageInfo;
import com.midarel.model.im.IMInfo;
import java.util.List;

/**
 * An order as listed and shown in detail; observable for the order bindings (discount and shipping can change).
 */
public class OrderInfo extends BaseObservable {

    /**
     * Identifier strings are stored as given; nothing here checks that orderId or orderNo is
     * non-empty or that the two agree with each other.
     */
    private String orderId;
    private String orderNo;
    /**
     * No set of allowed values is enforced for orderStatus here; any text, including null, is kept
     * as is.
     */
    private String orderStatus;
    private String companyId;
    private String compName;
    /**
     * buyerCompanyId and buyerCompanyName are set independently, so one may be null while the
     * other holds a value.
     */
    private String buyerCompanyId;
    private String buyerCompanyName;
    private String currentRejected;
    /**
     * All money amounts are strings, not numbers. finalPrice is not derived here from totalPrice,
     * the two discounts and shipping, so updating one leaves the others unchanged, and any
     * arithmetic must parse them first.
     */
    private String finalPrice;
    private String totalPrice;
    private String orderDiscount;
    private String productDiscount;
    private String shipping;
    private String message;
    private String mobile;
    private String goodStatus;
    /**
     * These flags are strings rather than booleans, so their meaning depends on how a reader
     * compares the text; null is a possible value.
     */
    private String isCompany;
    private String isTrade;
    private String isPrivate;
    /**
     * Times are kept as strings, with no date parsing or time zone handling in this class.
     */
    private String createTimeString;
    private String payTimeString;
    private String tipInvalidTimeintervalString;
    /**
     * price, unit, productId, productImage and skus repeat ProductInfo fields at order level. They
     * are not kept in step with productList, so a setter on either side changes only that side.
     */
    private String price;
    private String unit;
    private String productId;
    private ImageInfo productImage;
    private IMInfo im;
    private AddressInfo addressData;
    /**
     * List setters keep the caller's list object itself, and the getters hand that same object
     * back. Adding to or clearing a returned list therefore changes this order's contents; null is
     * stored and returned as is.
     */
    private List<ProductInfo> productList;
    private List<String> orderButtons;
    private String middleButtons;
    private List<String> skus;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(String orderStatus) {
        this.orderStatus = orderStatus;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getBuyerCompanyId() {
        return buyerCompanyId;
    }

    public void setBuyerCompanyId(String buyerCompanyId) {
        this.buyerCompanyId = buyerCompanyId;
    }

    public String getBuyerCompanyName() {
        return buyerCompanyName;
    }

    public void setBuyerCompanyName(String buyerCompanyName) {
        this.buyerCompanyName = buyerCompanyName;
    }

    public String getCurrentRejected() {
        return currentRejected;
    }

    public void setCurrentRejected(String currentRejected) {
        this.currentRejected = currentRejected;
    }

    public String getFinalPrice() {
        return finalPrice;
    }

    public void setFinalPrice(String finalPrice) {
        this.finalPrice = finalPrice;
    }

    public String getTotalPrice() {
        return totalPrice;
    }

    /**
     * Setting totalPrice leaves finalPrice untouched and notifies no listener.
     */
    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getOrderDiscount() {
        return orderDiscount;
    }

    public void setOrderDiscount(String orderDiscount) {
        // The value is stored before the notification because listeners answer
        // notifyPropertyChanged by reading getOrderDiscount; notifying first would make them read
        // the old discount. The notification is sent even when the new value equals the old one.
        this.orderDiscount = orderDiscount;
        notifyPropertyChanged(BR.orderDiscount);
    }

    public String getProductDiscount() {
        return productDiscount;
    }

    public void setProductDiscount(String productDiscount) {
        // Unlike orderDiscount, a new productDiscount raises no change notification, so a view
        // bound to it keeps the previous value until a full rebind.
        this.productDiscount = productDiscount;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        // Same order as setOrderDiscount: store first, then notify BR.shipping, so a bound
        // shipping view reads the new value.
        this.shipping = shipping;
        notifyPropertyChanged(BR.shipping);
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getGoodStatus() {
        return goodStatus;
    }

    public void setGoodStatus(String goodStatus) {
        this.goodStatus = goodStatus;
    }

    public String getIsCompany() {
        return isCompany;
    }

    public void setIsCompany(String isCompany) {
        this.isCompany = isCompany;
    }

    public String getIsTrade() {
        return isTrade;
    }

    public void setIsTrade(String isTrade) {
        this.isTrade = isTrade;
    }

    public String getIsPrivate() {
        return isPrivate;
    }

    public void setIsPrivate(String isPrivate) {
        this.isPrivate = isPrivate;
    }

    public String getCreateTimeString() {
        return createTimeString;
    }

    public void setCreateTimeString(String createTimeString) {
        this.createTimeString = createTimeString;
    }

    public String getPayTimeString() {
        return payTimeString;
    }

    public void setPayTimeString(String payTimeString) {
        this.payTimeString = payTimeString;
    }

    public String getTipInvalidTimeintervalString() {
        return tipInvalidTimeintervalString;
    }

    public void setTipInvalidTimeintervalString(String tipInvalidTimeintervalString) {
        this.tipInvalidTimeintervalString = tipInvalidTimeintervalString;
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

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public ImageInfo getProductImage() {
        return productImage;
    }

    public void setProductImage(ImageInfo productImage) {
        this.productImage = productImage;
    }

    public IMInfo getIm() {
        return im;
    }

    public void setIm(IMInfo im) {
        this.im = im;
    }

    public AddressInfo getAddressData() {
        return addressData;
    }

    public void setAddressData(AddressInfo addressData) {
        this.addressData = addressData;
    }

    public List<ProductInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<ProductInfo> productList) {
        this.productList = productList;
    }

    public List<String> getOrderButtons() {
        return orderButtons;
    }

    public void setOrderButtons(List<String> orderButtons) {
        this.orderButtons = orderButtons;
    }

    public String getMiddleButtons() {
        return middleButtons;
    }

    public void setMiddleButtons(String middleButtons) {
        this.middleButtons = middleButtons;
    }

    public List<String> getSkus() {
        return skus;
    }

    public void setSkus(List<String> skus) {
        this.skus = skus;
    }
}
