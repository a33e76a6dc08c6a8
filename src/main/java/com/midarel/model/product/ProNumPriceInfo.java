/*
 * Holds one quantity price step as two strings and makes it Parcelable so it can travel in a
 * Bundle or Intent. writeToParcel writes number then price, and the Parcel constructor reads them
 * back in that same order.
 */
package com.midarel.model.product;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A quantity price step: from number pieces on, price each. Parcelable so the price screens can pass lists.
 */
public class ProNumPriceInfo implements Parcelable {

    private String number;
    private String price;

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public ProNumPriceInfo() {
    }

    /**
     * Must read fields in exactly the order writeToParcel writes them; swapping or adding a field
     * on one side only would mix up number and price.
     */
    protected ProNumPriceInfo(Parcel in) {
        number = in.readString();
        price = in.readString();
    }

    public static final Creator<ProNumPriceInfo> CREATOR = new Creator<ProNumPriceInfo>() {
        @Override
        public ProNumPriceInfo createFromParcel(Parcel in) {
            return new ProNumPriceInfo(in);
        }

        @Override
        public ProNumPriceInfo[] newArray(int size) {
            return new ProNumPriceInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(number);
        dest.writeString(price);
    }
}
