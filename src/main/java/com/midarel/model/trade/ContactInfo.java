/*
 * Holds one saved delivery address: id, recipient, mobile, province, city, county, street address
 * and default flag, all as strings. It extends BaseObservable, but only realName, mobile and
 * address notify on change; the region fields, deliveryId and isDefault are stored silently.
 */
package com.midarel.model.trade;

import androidx.databinding.BaseObservable;
import com.midarel.lib.BR;

/**
 * A delivery address of mine; observable for the address form binding.
 */
public class ContactInfo extends BaseObservable {

    private String deliveryId;
    private String realName;
    private String mobile;
    private String province;
    private String city;
    private String county;
    private String address;
    private String isDefault;

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
        notifyPropertyChanged(BR.realName);
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
        notifyPropertyChanged(BR.mobile);
    }

    public String getProvince() {
        return province;
    }

    /**
     * Silent setter: a view bound to province, city or county refreshes only when it next reads
     * the value, not on this call.
     */
    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
        notifyPropertyChanged(BR.address);
    }

    public String getIsDefault() {
        return isDefault;
    }

    /**
     * isDefault is a raw string; nothing here interprets it or limits the default flag to one
     * address.
     */
    public void setIsDefault(String isDefault) {
        this.isDefault = isDefault;
    }
}
