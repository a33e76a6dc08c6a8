/*
 * Exception that carries the failed ObjResponse, so error handlers can read its code, business
 * code and message.
 */
package com.midarel.lib.retrofit.observer;

import com.midarel.lib.retrofit.subject.ObjResponse;

public class ApiException extends Exception {

    private ObjResponse response;

    public ApiException(ObjResponse httpResult) {
        this.response = httpResult;
    }

    public ObjResponse getResponse() {
        return response;
    }
}
