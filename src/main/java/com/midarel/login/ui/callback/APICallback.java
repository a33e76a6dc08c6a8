/*
 * Base callback for third-party API results: subclasses must implement success, while error only
 * logs unless overridden.
 */
package com.midarel.login.ui.callback;

import android.util.Log;

/**
 * 第三方接口（微信、微博、QQ）请求结果回调
 */
public abstract class APICallback<T> {

    public abstract void success(T result);

    public void error(String error) {
        Log.e("APICallback", "error: " + error);
    }
}
