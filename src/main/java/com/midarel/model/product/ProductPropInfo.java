/*
 * Describes one product property (its id, name, type, a sale-property marker and its list of
 * values) and makes it Parcelable. The Parcel layout is four strings followed by a typed list, and
 * the Parcel constructor reads them in that order. List entries are rebuilt with
 * ProPropVInfo.CREATOR, so every element comes back as a ProPropVInfo.
 */
package com.midarel.model.product;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class ProductPropInfo implements Parcelable {
    private String propId;
    private String propName;
    private String propType;
    private ArrayList<ProPropVInfo> propList;

    //是否是销售属性
    private String isSaleProp;

    public ProductPropInfo() {
    }

    protected ProductPropInfo(Parcel in) {
        propId = in.readString();
        propName = in.readString();
        propType = in.readString();
        // isSaleProp is read fourth, before the list, even though it is declared last; it must
        // stay in step with writeToParcel.
        isSaleProp = in.readString();
        propList = in.createTypedArrayList(ProPropVInfo.CREATOR);
    }

    public static final Creator<ProductPropInfo> CREATOR = new Creator<ProductPropInfo>() {
        @Override
        public ProductPropInfo createFromParcel(Parcel in) {
            return new ProductPropInfo(in);
        }

        @Override
        public ProductPropInfo[] newArray(int size) {
            return new ProductPropInfo[size];
        }
    };

    public String getIsSaleProp() {
        return isSaleProp;
    }

    public void setIsSaleProp(String isSaleProp) {
        this.isSaleProp = isSaleProp;
    }

    public String getPropId() {
        return propId;
    }

    public void setPropId(String propId) {
        this.propId = propId;
    }

    public String getPropName() {
        return propName;
    }

    public void setPropName(String propName) {
        this.propName = propName;
    }

    public String getPropType() {
        return propType;
    }

    public void setPropType(String propType) {
        this.propType = propType;
    }

    public ArrayList<ProPropVInfo> getPropList() {
        // Creates and stores an empty list on the first call, so this getter never returns null
        // and callers can add to the returned list directly.
        if (propList == null) {
            propList = new ArrayList<>();
        }
        return propList;
    }

    public void setPropList(ArrayList<ProPropVInfo> propList) {
        this.propList = propList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(propId);
        dest.writeString(propName);
        dest.writeString(propType);
        dest.writeString(isSaleProp);
        // A null propList is written as a -1 count and read back as null, which getPropList then
        // replaces with an empty list.
        dest.writeTypedList(propList);
    }

}
