/*
 * Requests whatever URL is given at call time, returning an unexecuted Call.
 */
package com.midarel.manager.http.service;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Url;

/**
 *@ClassName ExposureService
 */

public interface ExposureService {
    @GET
    Call<Object> getDatas(@Url String url);
}
