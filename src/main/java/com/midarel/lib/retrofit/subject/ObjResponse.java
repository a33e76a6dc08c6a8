/*
 * Generic envelope that fastjson fills from an API reply: status fields sit beside a data payload
 * whose class comes from the type argument Retrofit passes to the converter.
 */
package com.midarel.lib.retrofit.subject;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * Envelope of every API reply: bCode "success" means the call worked and data holds its result.
 */
public class ObjResponse<T> {
    /**
     * Pinned to the key bCode on the field and on both accessors, so fastjson reads and writes
     * that exact key whatever name it would derive from getbCode or setbCode.
     */
    @JSONField(name = "bCode")
    private String bCode;
    private String code;
    private String message;
    private T data;

    @JSONField(name = "bCode")
    public String getbCode() {
        return bCode;
    }

    @JSONField(name = "bCode")
    public void setbCode(String bCode) {
        this.bCode = bCode;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
