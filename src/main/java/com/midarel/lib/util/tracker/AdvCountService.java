package com.midarel.lib.util.tracker;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Counts a view of an advertisement on the business API.
 */
public interface AdvCountService {

    @GET("manager.json?businessCode=openapi.adv.count")
    Observable<String> advCount(@Query("id") String id);
}
