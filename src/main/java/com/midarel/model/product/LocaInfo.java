/*
 * Carries a company's name, address, id and coordinates as five strings and makes them Parcelable
 * so they can travel in an Android Parcel. writeToParcel writes the strings in a fixed order, and
 * CREATOR reads them back in that same order through the setters. A Parcel stores no field names,
 * so the two sequences must always change together, or values land in the wrong fields.
 */
package com.midarel.model.product;

import android.os.Parcel;
import android.os.Parcelable;

public class LocaInfo implements Parcelable {

    private String compName;
    private String compAddress;
    private String compId;
    /**
     * Longitude and latitude are stored as text; nothing here parses or range-checks them.
     */
    private String longitude;
    private String latitude;


    public String getCompName() {
        return compName;
    }

    public void setCompName(String compName) {
        this.compName = compName;
    }

    public String getCompAddress() {
        return compAddress;
    }

    public void setCompAddress(String compAddress) {
        this.compAddress = compAddress;
    }

    public String getCompId() {
        return compId;
    }

    public void setCompId(String compId) {
        this.compId = compId;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }


    /**
     * Android finds this static field by name when unparceling; it builds the object with the
     * implicit no-arg constructor and fills it through the setters.
     */
    public static final Creator<LocaInfo> CREATOR = new Creator<LocaInfo>() {
        @Override
        public LocaInfo createFromParcel(Parcel source) {
            LocaInfo info = new LocaInfo();
            info.setCompName(source.readString());
            info.setCompAddress(source.readString());
            info.setCompId(source.readString());
            info.setLongitude(source.readString());
            info.setLatitude(source.readString());
            return info;
        }

        @Override
        public LocaInfo[] newArray(int size) {
            return new LocaInfo[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {

        dest.writeString(compName);
        dest.writeString(compAddress);
        dest.writeString(compId);
        // Longitude is written before latitude, matching the read order in CREATOR rather than the
        // order of the getters.
        dest.writeString(longitude);
        dest.writeString(latitude);
    }
}
