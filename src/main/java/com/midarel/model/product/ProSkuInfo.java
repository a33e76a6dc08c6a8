/*
 * Describes one SKU and makes it Parcelable. It holds six strings (id, price, stock, a property-id
 * string, a properties name and a SKU name) plus a select flag. The Parcel layout is the six
 * strings in field order followed by one byte for the flag, and the Parcel constructor reads them
 * in that same order. getPropertiesName presents the stored name with one trailing semicolon
 * removed, while the field and the Parcel keep the raw value.
 */
package com.midarel.model.product;

import android.os.Parcel;
import android.os.Parcelable;

public class ProSkuInfo implements Parcelable {

    private String skuId;
    private String skuPrice;
    private String skuStock;
    private String propIdStr;
    private String propertiesName;
    private String skuName;

    public ProSkuInfo() {
    }

    /**
     * Leaves skuId, skuPrice and skuStock null and select false.
     */
    public ProSkuInfo(String skuName, String propIdStr, String propertiesName) {
        this.skuName = skuName;
        this.propertiesName = propertiesName;
        this.propIdStr = propIdStr;
    }

    /**
     * Parcelled last, as a single byte after the six strings.
     */
    private boolean select;

    protected ProSkuInfo(Parcel in) {
        skuId = in.readString();
        skuPrice = in.readString();
        skuStock = in.readString();
        propIdStr = in.readString();
        propertiesName = in.readString();
        skuName = in.readString();
        // Any nonzero byte reads as true; writeToParcel writes 1 or 0.
        select = in.readByte() != 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(skuId);
        dest.writeString(skuPrice);
        dest.writeString(skuStock);
        dest.writeString(propIdStr);
        dest.writeString(propertiesName);
        dest.writeString(skuName);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    public static final Creator<ProSkuInfo> CREATOR = new Creator<ProSkuInfo>() {
        @Override
        public ProSkuInfo createFromParcel(Parcel in) {
            return new ProSkuInfo(in);
        }

        @Override
        public ProSkuInfo[] newArray(int size) {
            return new ProSkuInfo[size];
        }
    };

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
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
        // Removes only one trailing ';'. For example, "12:3;15:7;" becomes "12:3;15:7" and "a;;"
        // becomes "a;". A null value, or one without a final ';', comes back unchanged.
        if(propertiesName != null && propertiesName.endsWith(";")) {
            return propertiesName.substring(0, propertiesName.length() -1);
        }
        return propertiesName;
    }

    public void setPropertiesName(String propertiesName) {
        this.propertiesName = propertiesName;
    }

    public String getSkuId() {
        return skuId;
    }

    public void setSkuId(String skuId) {
        this.skuId = skuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
