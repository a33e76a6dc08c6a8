/*
 * Holds one property value (its property id, value id, display name and value text) and makes it
 * Parcelable. A Parcel can be read back in two ways. CREATOR fills a new instance through the
 * setters. The protected Parcel constructor is what ProPropVSelectInfo calls through super(in).
 * Both read the four strings in the order writeToParcel writes them.
 */
package com.midarel.model.product;

import android.os.Parcel;
import android.os.Parcelable;

public class ProPropVInfo implements Parcelable {
    private String propId;
    private String propVid;
    private String propName;
    private String propValue;

    public ProPropVInfo() {
    }

    /**
     * Arguments come in a different order from the fields: name and value first, then property id
     * and value id.
     */
    public ProPropVInfo(String propName, String propValue, String pid, String vid) {
        this.propName = propName;
        this.propValue = propValue;
        this.propId = pid;
        this.propVid = vid;
    }

    /**
     * Sets only the value text; the ids and the name stay null.
     */
    public ProPropVInfo(String propValue) {
        this.propValue = propValue;
    }


    /**
     * Reads exactly the four base strings and leaves the Parcel positioned where a subclass can
     * read its own extra data.
     */
    protected ProPropVInfo(Parcel in) {
        propId = in.readString();
        propVid = in.readString();
        propName = in.readString();
        propValue = in.readString();
    }

    public static final Creator<ProPropVInfo> CREATOR = new Creator<ProPropVInfo>() {
        @Override
        public ProPropVInfo createFromParcel(Parcel in) {
            // Builds the base type; ProPropVSelectInfo has a CREATOR of its own.
            ProPropVInfo proPropVInfo = new ProPropVInfo();

            proPropVInfo.setPropId(in.readString());
            proPropVInfo.setPropVid(in.readString());
            proPropVInfo.setPropName(in.readString());
            proPropVInfo.setPropValue(in.readString());

            return proPropVInfo;
        }

        @Override
        public ProPropVInfo[] newArray(int size) {
            return new ProPropVInfo[size];
        }
    };

    public String getPropVid() {
        return propVid;
    }

    public void setPropVid(String propVid) {
        this.propVid = propVid;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getPropValue() {
        return propValue;
    }

    public void setPropValue(String propValue) {
        this.propValue = propValue;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order propId, propVid, propName, propValue is shared by CREATOR, the Parcel
        // constructor and the subclass; changing it here means changing all three.
        dest.writeString(propId);
        dest.writeString(propVid);
        dest.writeString(propName);
        dest.writeString(propValue);
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
