/*
 * Unwraps an ObjResponse in an RxJava mapping step: a business code of "success" yields the
 * payload, and any other code, null included, becomes an ApiException carrying the whole response.
 */
package com.midarel.lib.retrofit.fun;

import com.midarel.lib.retrofit.observer.ApiException;
import com.midarel.lib.retrofit.subject.ObjResponse;

import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;

public class HttpResultFunc<T> implements Function<ObjResponse<T>, T> {

    @Override
    public T apply(@NonNull ObjResponse<T> httpResult) throws Exception {
        if (!"success".equals(httpResult.getbCode())) {
            throw new ApiException(httpResult);
        }
        return httpResult.getData();
    }
}
