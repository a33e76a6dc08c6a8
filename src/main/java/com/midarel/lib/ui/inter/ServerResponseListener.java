package com.midarel.lib.ui.inter;

/**
 * Result of a server call: data on success, the response's bCode and message on a business
 * failure, or onError() when the request itself failed.
 */
public interface ServerResponseListener<T> {
    void onSuccess(T data);

    void onFailed(String code, String msg);

    void onError();
}
