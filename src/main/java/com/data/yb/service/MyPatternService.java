/*
 * Declares the Retrofit calls a seller makes on their own patterns. Every call is a GET on
 * manager.json, with the fixed businessCode in the path choosing the operation and the rest sent
 * as query parameters. Each returns an RxJava Observable of ObjResponse, so nothing is sent until
 * it is subscribed. Lists come back as PageData pages chosen by pageNo and pageSize.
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
 * Calls on my own patterns: list, detail, status changes and publishing.
 */
public interface MyPatternService {

    /**
     * param holds memberId and the non-blank filters cateCode, productStatus, auditStatus,
     * fromChannelFirst, isPrivate, keyword.
     */
    @GET("manager.json?businessCode=openapi.pattern.search")
    Observable<ObjResponse<PageData<PatternInfo>>> searchMyPatternList(@QueryMap HashMap<String, String> param, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Takes the pattern id as "id", the same id PatternInfo.getProductId returns.
     */
    @GET("manager.json?businessCode=openapi.pattern.manager.get")
    Observable<ObjResponse<PatternInfo>> getMyPatternDetail(@Query("id") String productId);

    /**
     * The online, offline, republish and delete calls take productIds as a single string, so one
     * request can cover several patterns; the answer is only a String.
     */
    @GET("manager.json?businessCode=openapi.pattern.online")
    Observable<ObjResponse<String>> onlinePattern(@Query("productIds") String productIds);

    @GET("manager.json?businessCode=openapi.pattern.offline")
    Observable<ObjResponse<String>> offlinePattern(@Query("productIds") String productIds);

    @GET("manager.json?businessCode=openapi.pattern.republish")
    Observable<ObjResponse<String>> republishPattern(@Query("productIds") String productIds);

    @GET("manager.json?businessCode=openapi.pattern.delete")
    Observable<ObjResponse<String>> deletePattern(@Query("productIds") String productIds);

    /**
     * The private switch takes exactly one productId rather than a list of ids.
     */
    @GET("manager.json?businessCode=openapi.pattern.set.private")
    Observable<ObjResponse<String>> setPatternPrivate(@Query("productId") String productId);

    /**
     * Counterpart of setPatternPrivate: makes the one given pattern public again.
     */
    @GET("manager.json?businessCode=openapi.pattern.cancel.private")
    Observable<ObjResponse<String>> setPatternUnPrivate(@Query("productId") String productId);

    /**
     * imageCodes are the uploaded image codes joined by ","; privateStatus "1" private, "0" public.
     * An empty productId publishes a new pattern. Returns the pattern id.
     */
    @GET("manager.json?businessCode=openapi.pattern.save")
    Observable<ObjResponse<String>> savePatternInfo(@Query("productId") String productId, @Query("productCustomNumber") String productCustomNumber,
                                                    @Query("imageCodes") String imageCodes, @Query("cateCode") String cateCode,
                                                    @Query("priceMin") String priceMin, @Query("priceMax") String priceMax,
                                                    @Query("productDesc") String productDesc, @Query("privateStatus") String privateStatus);
}
