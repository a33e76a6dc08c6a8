/*
 * Base for upload models that fill a caller's parameter map; subclasses may call getUserAuth to
 * build an auth token from the cached user id.
 */
package com.midarel.lib.net.http.upload.model;

import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.utils.APIDesUtils;

import java.util.Map;

/**
 * 上传文件的基类
 */
public abstract class UploadFile {
    public String desc = "暂无描述";

    public String uri;

    private String key;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    protected String getUserAuth(String modelCode) {
        try {
            // Encrypts the user id joined with fixed fields by '|', keyed by modelCode; any
            // exception makes the method return null.
            String auth = new APIDesUtils().encrypt(CacheDataManager.getInstance().getUserId()+ "|null|app",modelCode);
            return auth;
        } catch (Exception e){
            e.printStackTrace();
            return null;
        }
    }

    public abstract Map<String,String> getUploadParamMap(Map<String,String> paramMap);

}
