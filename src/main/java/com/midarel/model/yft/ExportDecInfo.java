/*
 * Carries one export declaration summary between Android components as a Parcelable of six
 * strings. A Parcel holds no field names, so writeToParcel and the Parcel constructor must handle
 * the fields in the same order. The platform rebuilds instances through CREATOR.
 */
package com.midarel.model.yft;

import android.os.Parcel;
import android.os.Parcelable;

public class ExportDecInfo implements Parcelable {

    private String buyerName;
    private String buyerRegion;
    private String creditAmount;
    private String declarationId;
    private String invoiceNo;
    /**
     * Kept as a string like every other field, so the selection value passes through the parcel as
     * the same text.
     */
    private String isSelect;

    public String getBuyerName() {
        return buyerName;
    }

    public void setBuyerName(String buyerName) {
        this.buyerName = buyerName;
    }

    public String getBuyerRegion() {
        return buyerRegion;
    }

    public void setBuyerRegion(String buyerRegion) {
        this.buyerRegion = buyerRegion;
    }

    public String getCreditAmount() {
        return creditAmount;
    }

    public void setCreditAmount(String creditAmount) {
        this.creditAmount = creditAmount;
    }

    public String getDeclarationId() {
        return declarationId;
    }

    public void setDeclarationId(String declarationId) {
        this.declarationId = declarationId;
    }

    public String getInvoiceNo() {
        return invoiceNo;
    }

    public void setInvoiceNo(String invoiceNo) {
        this.invoiceNo = invoiceNo;
    }

    public String getIsSelect() {
        return isSelect;
    }

    public void setIsSelect(String isSelect) {
        this.isSelect = isSelect;
    }

    public ExportDecInfo() {
    }

    /**
     * Reads in the exact order writeToParcel writes: buyerName, buyerRegion, creditAmount,
     * declarationId, invoiceNo, isSelect. A new field must go at the same position in both
     * methods, or every later value shifts into the wrong field.
     */
    protected ExportDecInfo(Parcel in) {
        buyerName = in.readString();
        buyerRegion = in.readString();
        creditAmount = in.readString();
        declarationId = in.readString();
        invoiceNo = in.readString();
        isSelect = in.readString();
    }

    public static final Creator<ExportDecInfo> CREATOR = new Creator<ExportDecInfo>() {
        @Override
        public ExportDecInfo createFromParcel(Parcel in) {
            return new ExportDecInfo(in);
        }

        @Override
        public ExportDecInfo[] newArray(int size) {
            return new ExportDecInfo[size];
        }
    };

    /**
     * Returns 0 because no field is a file descriptor or other special object.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buyerName);
        dest.writeString(buyerRegion);
        dest.writeString(creditAmount);
        dest.writeString(declarationId);
        dest.writeString(invoiceNo);
        dest.writeString(isSelect);
    }
}
