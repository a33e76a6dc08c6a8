package com.midarel.model.product;

import android.os.Parcelable;

public class ProPropVSelectInfo extends ProPropVInfo implements Parcelable {

    /**
     * The inherited writeToParcel does not write this flag, so it does not survive a trip through
     * a Parcel.
     */
    private boolean selected;

    public ProPropVSelectInfo(String propValue) {
        super(propValue);
    }

    public ProPropVSelectInfo() {
        super();
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
