/*
 * Image-search request model that builds query parameters from optional filters, a timestamp-based
 * auth value, a result count and device details; the image is held as a uri or a bitmap, and
 * equality follows the uri. Callers set filters through the setters before calling
 * getUploadParamMap, which reads the current field values on each call.
 */
package com.midarel.lib.net.http.upload.model;

import android.graphics.Bitmap;

import com.midarel.lib.utils.APIDesUtils;

import java.util.Map;

/**
 * 以图搜图的上传请求
 */
public class UploadPicSearchPic extends UploadFile {

    public UploadPicSearchPic(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public UploadPicSearchPic(String uri) {
        this.uri = uri;
    }
    /**
     * Sent as the totalcount parameter; it starts at 30 and is kept as text.
     */
    private String totalcount = "30";
    private String deviceId;
    private String uid;
    private String isProductsId;
    private String indexType;
    private String keyword;//检索关键字
    private String cate;//分类编码
    private String picUrl;//图片地址
    private Bitmap bitmap;

    public String getTotalcount() {
        return totalcount;
    }

    public void setTotalcount(String totalcount) {
        this.totalcount = totalcount;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIsProductsId() {
        return isProductsId;
    }

    public void setIsProductsId(String productsId) {
        isProductsId = productsId;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    public String getIndexType() {
        return indexType;
    }


    @Override
    public int hashCode() {

        // Uses the uri alone to match equals; with a null uri both methods fall back to identity.
        if (uri != null) {
            return uri.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (uri != null && obj instanceof UploadPicSearchPic) {
            return uri.equals(((UploadPicSearchPic) obj).uri);
        }
        return super.equals(obj);
    }

    @Override
    public Map<String, String> getUploadParamMap(Map<String, String> paramMap) {
        // Each filter is added only when non-null and non-empty; keyword goes under the key name
        // and picUrl under picurl.
        if(cate!= null && !cate.isEmpty()){
            paramMap.put("cate", cate);
        }
        if(indexType!= null && !indexType.isEmpty()){
            paramMap.put("indexType", indexType);
        }
        if(keyword!= null && !keyword.isEmpty()){
            paramMap.put("name", keyword);
        }
        if(picUrl!= null && !picUrl.isEmpty()){
            paramMap.put("picurl", picUrl);
        }

        // One timestamp feeds both the ts parameter and the auth value, so the two always match;
        // each call produces fresh values.
        long ts = System.currentTimeMillis();
        paramMap.put("ts",ts + "");
        try{
            String userAuth = new APIDesUtils().encryptPic("YOUR_PIC_SEARCH_KEY",ts + "");
            paramMap.put("userAuth", userAuth);
        }catch (Exception e) {
            e.printStackTrace();
        }

        paramMap.put("totalcount", totalcount);
        paramMap.put("channel", "app:tnc:andriod");
        // deviceId is put even when unset, so the map receives null unless setDeviceId was called.
        paramMap.put("deviceId", deviceId);
        paramMap.put("productsDataType", "list");

        // uid is optional and is added only when set.
        if (uid != null) {
            paramMap.put("uid", uid);
        }
        return paramMap;
    }


    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getCate() {
        return cate;
    }

    public void setCate(String cate) {
        this.cate = cate;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }
}
