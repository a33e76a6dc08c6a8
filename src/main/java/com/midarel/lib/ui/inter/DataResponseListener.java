/*
 * One-method callback that hands a single result of type T to its caller.
 */
package com.midarel.lib.ui.inter;

public interface DataResponseListener<T> {
    void response(T data);
}
