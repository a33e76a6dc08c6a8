package com.midarel.lib.model.base;

/**
 * One picture of the album grid: its id (0 when unknown) and its path or URI.
 */
public class AlbumPic {
    private int picId;
    private String picOriginNameCode;

    public int getPicId() {
        return picId;
    }

    public void setPicId(int picId) {
        this.picId = picId;
    }

    public String getPicOriginNameCode() {
        return picOriginNameCode;
    }

    public void setPicOriginNameCode(String picOriginNameCode) {
        this.picOriginNameCode = picOriginNameCode;
    }
}
