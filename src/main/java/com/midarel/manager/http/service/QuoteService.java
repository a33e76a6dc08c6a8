/*
 * Declares Retrofit GET endpoints for quotes. A seller saves, lists and deletes its own quotes,
 * and a buyer pages the quotes it has received; each result is returned as an RxJava Observable of
 * ObjResponse.
 */
package com.midarel.manager.http.service;

import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.manager.http.service.model.RevQuoteModel;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.model.quote.MyQuotesInfo;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface QuoteService {

    /**
     * Both save calls pass every map entry as a query parameter. They differ only in business
     * code: plain seller save versus seller select save.
     */
    @GET("manager.json?businessCode=openapi.trade.quote.seller.save")
    Observable<ObjResponse<String>> saveQuoteInfo(@QueryMap HashMap<String, String> param);

    @GET("manager.json?businessCode=openapi.trade.quote.seller.select.save")
    Observable<ObjResponse<String>> saveSelectQuoteInfo(@QueryMap HashMap<String, String> param);

    @GET("manager.json?businessCode=openapi.trade.quote.seller.search")
    Observable<ObjResponse<PageData<MyQuotesInfo>>> getMyQuoteList(@QueryMap HashMap<String, String> param, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    @GET("manager.json?businessCode=openapi.trade.quote.seller.delete")
    Observable<ObjResponse<String>> deleteQuoteInfo(@Query("accountId") String accountId, @Query("quoteIds") String quoteIds);

    /**
     * Received quotes come back in RevQuoteModel, typed by NewPurchaseInfo rather than wrapped in
     * PageData, although the call still pages by pageNo and pageSize.
     */
    @GET("manager.json?businessCode=openapi.trade.quote.buyer.search")
    Observable<ObjResponse<RevQuoteModel<NewPurchaseInfo>>> getRevQuoteList(@Query("accountId") String accountId, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);
}
