/*
 * Retrofit declarations of three counting endpoints, each a GET whose query string is built from
 * the caller's map; click also sends the fixed act=clickCount.
 */
package com.midarel.lib.util.tracker;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface CountService {

    @GET("count.php")
    Observable<String> count(@QueryMap HashMap<String, String> parameters);

    @GET("count.php?act=clickCount")
    Observable<String> click(@QueryMap HashMap<String, String> parameters);

    @GET("stat.php")
    Observable<String> stat(@QueryMap HashMap<String, String> parameters);

}
