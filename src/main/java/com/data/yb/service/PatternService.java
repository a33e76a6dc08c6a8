/*
 * Declares the Retrofit calls buyers use for patterns: detail, search, recommendation pages and
 * favourites. Each is a GET on manager.json with a fixed businessCode and returns an RxJava
 * Observable of ObjResponse, so no request goes out until it is subscribed.
 */
package com.data.yb.service;

import com.data.model.pattern.PatternInfo;
import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.retrofit.subject.PageData;

import java.util.HashMap;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * Pattern (花型) calls for buyers: detail, search, recommendations and favourites.
 */
public interface PatternService {

    @GET("manager.json?businessCode=openapi.pattern.detail")
    Observable<ObjResponse<PatternInfo>> getDetail(@Query("id") String id);

    /**
     * param holds the non-blank filters keyword, regionId, cateCode, companyId, productIds.
     */
    @GET("manager.json?businessCode=openapi.pattern.solr.search")
    Observable<ObjResponse<PageData<PatternInfo>>> searchPatternList(@QueryMap HashMap<String, String> param, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Only pageNo is sent; no page size is passed by this call.
     */
    @GET("manager.json?businessCode=openapi.pattern.rec.list")
    Observable<ObjResponse<PageData<PatternInfo>>> getRecPatternList(@Query("pageNo") int pageNo);

    @GET("manager.json?businessCode=openapi.member.collect.pattern.search")
    Observable<ObjResponse<PageData<PatternInfo>>> getFavPatternList(@Query("accountId") String accountId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * collectType=2 is fixed in the path of both favourite calls, so they only act on that one
     * kind of collected item; the save takes one id as fromId, the cancel a string of ids as
     * fromIds.
     */
    @GET("manager.json?businessCode=openapi.member.collect.save&collectType=2")
    Observable<ObjResponse<String>> favPattern(@Query("accountId") String accountId, @Query("fromId") String patternId, @Query("collectTitle") String collectTitle);

    @GET("manager.json?businessCode=openapi.member.collect.cancel&collectType=2")
    Observable<ObjResponse<String>> disFavPattern(@Query("fromIds") String patternIds);
}
