/*
 * Adds a selected flag to a property value and parcels it as one byte after the four inherited
 * strings. In both directions the base part is handled first, so the layouts match.
 */
package com.midarel.model.product;

import android.os.Parcel;
import android.os.Parcelable;

public class ProPropVSelectInfo extends ProPropVInfo implements Parcelable {

    private boolean selected;

    public ProPropVSelectInfo(String propValue) {
        super(propValue);
    }

    public ProPropVSelectInfo() {
        super();
    }

    protected ProPropVSelectInfo(Parcel in) {
        super(in);
        // Any nonzero byte counts as selected; writeToParcel only ever writes 1 or 0.
        selected = in.readByte() != 0;
    }

    /**
     * Without this field, unparceling would find the inherited CREATOR, build a plain ProPropVInfo
     * and never read the flag.
     */
    public static final Creator<ProPropVSelectInfo> CREATOR = new Creator<ProPropVSelectInfo>() {
        @Override
        public ProPropVSelectInfo createFromParcel(Parcel in) {
            return new ProPropVSelectInfo(in);
        }

        @Override
        public ProPropVSelectInfo[] newArray(int size) {
            return new ProPropVSelectInfo[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
