package com.midarel.lib.net.http.upload.model;

/**
 * An uploaded picture as the upload server returns it: its code and its URL.
 */
public class Image {
    private String imageCode;
    private String url;

    public Image() {
    }

    public Image(String imageCode, String url) {
        this.imageCode = imageCode;
        this.url = url;
    }

    public String getImageCode() {
        return imageCode;
    }

    public void setImageCode(String imageCode) {
        this.imageCode = imageCode;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
