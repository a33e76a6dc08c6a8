/*
 * Declares Retrofit GET endpoints for the current buyer's own purchase requests: saving one,
 * paging the list, reading, deleting, republishing and marking one as found. Each call targets
 * manager.json, where the fixed businessCode in the URL picks the operation and the method
 * arguments are appended as query parameters. The result arrives as an RxJava Observable of the
 * ObjResponse wrapper, with PageData for the paged list.
 */
package com.midarel.manager.http.service;

import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.manager.http.service.model.MyPurchaseDetailModel;
import com.midarel.model.purchase.OldPurchaseInfo;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MyPurchaseService {


    /**
     * Each map entry becomes one query parameter next to the fixed businessCode and appSystem
     * values. Retrofit throws when the request is built if the map, or any key or value in it, is
     * null.
     */
    @GET("manager.json?businessCode=openapi.trade.buy.buyer.save.img&appSystem=android")
    Observable<ObjResponse<String>> saveMyPurchase(@QueryMap HashMap<String, String> param);

    @GET("manager.json?businessCode=openapi.trade.buy.buyer.search")
    Observable<ObjResponse<PageData<OldPurchaseInfo>>> getMyPurchaseList(@Query("accountId") String accountId, @Query("cateCode") String cateCode,
                                                                         @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    @GET("manager.json?businessCode=openapi.trade.buy.buyer.get")
    Observable<ObjResponse<MyPurchaseDetailModel>> getMyPurchaseDetail(@Query("accountId") String accountId, @Query("id") String id);

    @GET("manager.json?businessCode=openapi.trade.buy.buyer.delete")
    Observable<ObjResponse<String>> deleteMyPurchase(@Query("accountId") String accountId, @Query("tradeInfoIds") String tradeInfoIds);

    @GET("manager.json?businessCode=openapi.trade.buy.buyer.republish")
    Observable<ObjResponse<String>> repubMyPurchase(@Query("accountId") String accountId, @Query("tradeInfoId") String tradeInfoId, @Query("delay") String delay);

    /**
     * 标记已找到
     */
    @GET("manager.json?businessCode=openapi.trade.buy.buyer.hasfind")
    Observable<ObjResponse<String>> setMyPurchaseFind(@Query("tradeInfoId") String tradeInfoId);


}
