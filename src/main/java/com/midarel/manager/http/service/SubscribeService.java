/*
 * Retrofit declarations of the subscription endpoints: every call is a GET on manager.json, and
 * the businessCode fixed in each path picks the server operation. @Query arguments are appended as
 * URL parameters. Each method returns an RxJava Observable wrapping an ObjResponse, and no request
 * is sent until that Observable is subscribed.
 */
package com.midarel.manager.http.service;

import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.model.purchase.BookInfo;

import java.util.ArrayList;

import io.reactivex.Observable;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * Purchase subscriptions ("book"): the keywords and labels a member follows to be told of new
 * purchases.
 */
public interface SubscribeService {

    @GET("manager.json?businessCode=openapi.trade.book.hot.label")
    Observable<ObjResponse<ArrayList<String>>> getHotBookLabelList(@Query("type") String type);

    /**
     * keyWordCategory holds the chosen labels joined by ",".
     */
    @GET("manager.json?businessCode=openapi.trade.book.label.save")
    Observable<ObjResponse<String>> saveBookLabel(@Query("accountId") String accountId, @Query("keyWordCategory") String keyWordCategory);

    @GET("manager.json?businessCode=openapi.trade.book.list")
    Observable<ObjResponse<ArrayList<BookInfo>>> getBookList();

    /**
     * Shares the Java name getBookList with the no-argument method but calls the search operation
     * and returns a paged result, so the overload a caller picks decides the endpoint.
     */
    @GET("manager.json?businessCode=openapi.trade.book.search")
    Observable<ObjResponse<PageData<BookInfo>>> getBookList(@Query("retailerId") String retailerId);

    @GET("manager.json?businessCode=openapi.trade.book.cancel")
    Observable<ObjResponse<String>> cancelBook(@Query("bookName") String bookName);

    /**
     * Same cancel operation as the one-argument overload, with extraId sent as an extra URL
     * parameter.
     */
    @GET("manager.json?businessCode=openapi.trade.book.cancel")
    Observable<ObjResponse<String>> cancelBook(@Query("bookName") String bookName, @Query("extraId") String extraId);

    @GET("manager.json?businessCode=openapi.trade.book.push.update")
    Observable<ObjResponse<String>> updatePushState(@Query("bookName") String bookName, @Query("pushStatus") String pushStatus);

    @GET("manager.json?businessCode=openapi.trade.book.hot.keyword")
    Observable<ObjResponse<ArrayList<String>>> getHotBookKeywords(@Query("type") String type);

    /**
     * bookType "1" subscribes keywords, "0" a category.
     */
    @GET("manager.json?businessCode=openapi.trade.book.save")
    Observable<ObjResponse<String>> saveBook(@Query("bookType") String bookType, @Query("retailerId") String retailerId,
                                             @Query("keywordCategory") String keywordCategory, @Query("keywordNames") String keywordNames);
}
