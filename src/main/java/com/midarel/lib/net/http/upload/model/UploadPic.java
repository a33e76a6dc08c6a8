/*
 * Image upload model, identified by a uri or a bitmap, that adds album, source, model code and
 * auth fields to the upload parameters, plus optional attach and storage fields; equality follows
 * the uri.
 */
package com.midarel.lib.net.http.upload.model;

import android.graphics.Bitmap;

import java.util.Map;

/**
 * 上传图片文件的模型
 */
public class UploadPic extends UploadFile {
    private Bitmap bitmap;
    private String modelCode;
    private String attachFlag;

    private String imgCode;
    private boolean isPrivate;
    private int albumId;

    /**
     * A bitmap-only instance leaves uri null, so equals and hashCode fall back to identity.
     */
    public UploadPic(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.isPrivate = false;
    }

    public UploadPic(String uri,String modelCode) {
        this.uri = uri;
        this.modelCode = modelCode;
        this.isPrivate = false;
    }

    public UploadPic(String uri,String modelCode,String imgCode) {
        this.uri = uri;
        this.modelCode = modelCode;
        this.imgCode = imgCode;
        this.isPrivate = false;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public String getImgCode() {
        return imgCode;
    }

    public String getAttachFlag() {
        return attachFlag;
    }

    public void setAttachFlag(String attachFlag) {
        this.attachFlag = attachFlag;
    }

    public int getAlbumId() {
        return albumId;
    }

    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

    @Override
    public int hashCode() {

        // Hashing the uri alone keeps hashCode consistent with equals, so two models for the same
        // uri collapse into one entry in a set.
        if (uri != null) {
            return uri.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (uri != null && obj instanceof UploadPic) {
            return uri.equals(((UploadPic) obj).uri);
        }
        return super.equals(obj);
    }

    @Override
    public Map<String, String> getUploadParamMap(Map<String, String> paramMap) {
        // albumId is 0 when never set and is always sent, as a decimal string.
        paramMap.put("albumId", albumId +"");
        paramMap.put("src", "app");
        paramMap.put("modelCode",modelCode);
        // getUserAuth returns null if encryption fails, and that null is put into the map as is.
        paramMap.put("userAuth",getUserAuth(modelCode));
        if (attachFlag != null) {
            paramMap.put("attachFlag", attachFlag);
        }
        // The storage code is added only for private uploads; otherwise the key is left out.
        if (isPrivate) {
            paramMap.put("storeCode","110");
        }
        return paramMap;
    }
}
