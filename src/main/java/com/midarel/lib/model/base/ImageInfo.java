/*
 * Represents an uploaded picture by its code and up to four size URLs. It can be built from a
 * code, a URL and code, a JSON object or a Parcel, and it is Parcelable for intents and
 * Serializable. The size getters each pick their preferred URL and fall back through the others
 * with firstNonBlank, so a picture that has only one size still returns a URL.
 */
package com.midarel.lib.model.base;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * An uploaded picture: its code and the URLs of its sizes.
 */
public class ImageInfo implements Parcelable, Serializable {
    private String imageCode;
    private String origin;
    private String big;
    private String middle;
    private String small;

    public ImageInfo() {
    }

    /**
     * A picture known only by its code (e.g. the "addIcon" cell of the picture grids).
     */
    public ImageInfo(String imageCode) {
        this.imageCode = imageCode;
    }

    public ImageInfo(String url, String imageCode) {
        this.origin = url;
        this.imageCode = imageCode;
    }

    public ImageInfo(JSONObject json) {
        if (json != null) {
            // A missing key leaves the field null rather than an empty string; a null json leaves
            // all five fields null.
            imageCode = json.optString("imageCode", null);
            origin = json.optString("origin", null);
            big = json.optString("big", null);
            middle = json.optString("middle", null);
            small = json.optString("small", null);
        }
    }

    /**
     * Fields must be read in the same order writeToParcel writes them.
     */
    protected ImageInfo(Parcel in) {
        imageCode = in.readString();
        origin = in.readString();
        big = in.readString();
        middle = in.readString();
        small = in.readString();
    }

    public static final Creator<ImageInfo> CREATOR = new Creator<ImageInfo>() {
        @Override
        public ImageInfo createFromParcel(Parcel in) {
            return new ImageInfo(in);
        }

        @Override
        public ImageInfo[] newArray(int size) {
            return new ImageInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Holds no file descriptors, so 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(imageCode);
        dest.writeString(origin);
        dest.writeString(big);
        dest.writeString(middle);
        dest.writeString(small);
    }

    /**
     * Skips null and whitespace-only values and returns the first other one untrimmed, or null if
     * all are blank. With big null, origin " " and middle "m", getBigImgUrl gives "m".
     */
    private static String firstNonBlank(String... urls) {
        for (String url : urls) {
            if (url != null && url.trim().length() > 0) {
                return url;
            }
        }
        return null;
    }

    public String getBigImgUrl() {
        return firstNonBlank(big, origin, middle, small);
    }

    /**
     * The preference runs from smallest to largest, the reverse of getBigImgUrl apart from origin.
     */
    public String getSmallImgUrl() {
        return firstNonBlank(small, middle, origin, big);
    }

    public String getOriginalImgUrl() {
        return firstNonBlank(origin, big, middle, small);
    }

    /**
     * size 1 = small, 2 = middle, 3 = original; falls back to any size that is present.
     */
    public String getImageUrl(Context context, int size) {
        // Any size other than 1 or 2, including 3, takes the original-first order; context is not
        // used.
        switch (size) {
            case 1:
                return getSmallImgUrl();
            case 2:
                // The middle order has no getter of its own and is spelled out here.
                return firstNonBlank(middle, origin, big, small);
            default:
                return getOriginalImgUrl();
        }
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getBig() {
        return big;
    }

    public void setBig(String big) {
        this.big = big;
    }

    public String getMiddle() {
        return middle;
    }

    public void setMiddle(String middle) {
        this.middle = middle;
    }

    public String getSmall() {
        return small;
    }

    public void setSmall(String small) {
        this.small = small;
    }
}
