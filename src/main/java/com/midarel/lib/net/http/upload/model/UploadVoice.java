/*
 * Voice upload model that always marks the upload as an attachment and adds source, model code and
 * auth to the parameters; equality follows the uri, as in the image model.
 */
package com.midarel.lib.net.http.upload.model;

import java.util.Map;

/*
 * 上传语音文件的模型
 */

public class UploadVoice extends UploadFile {
    /**
     * Static, so one value is shared by every instance.
     */
    public static String title = "";

    public UploadVoice(String uri,String modelCode) {
        this.uri = uri;
        this.modelCode = modelCode;
    }
    public String modelCode;

    @Override
    public Map<String, String> getUploadParamMap(Map<String, String> paramMap) {
        paramMap.put("attachFlag", "true");
        paramMap.put("src", "app");
        paramMap.put("modelCode",modelCode);
        // When getUserAuth fails, null is put under userAuth.
        paramMap.put("userAuth", getUserAuth(modelCode));
        return paramMap;
    }

    @Override
    public int hashCode() {

        if (uri != null) {
            return uri.hashCode();
        }
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (uri != null && obj instanceof UploadVoice) {
            return uri.equals(((UploadVoice) obj).uri);
        }
        return super.equals(obj);
    }
}
