/*
 * Declares Retrofit GET endpoints for browsing purchase requests: keyword and filter search, hot
 * and recommended lists, favourites, subscription and channel lists, contact lookups and the
 * detail view. Each call hits manager.json with a fixed businessCode and yields an RxJava
 * Observable of ObjResponse. The paged calls take pageNo and pageSize and return PageData of
 * OldPurchaseInfo or NewPurchaseInfo, depending on the endpoint. The keyword search instead
 * returns PurchaseBookModel.
 */
package com.midarel.manager.http.service;

import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.manager.http.service.model.MyPurchaseDetailModel;
import com.midarel.manager.http.service.model.PurchaseBookModel;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.model.purchase.OldPurchaseInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface PurchaseService {
    /**
     * 获取热搜词语
     */
    @GET("manager.json?businessCode=openapi.system.hot.search.keyword.list")
    Observable<ObjResponse<ArrayList<String>>> getPurchaseHotKeyword();


    /**
     * 搜索求购
     *
     * @param label      关键字
     */
    @GET("manager.json?businessCode=openapi.seller.trade.solr.search")
    Observable<ObjResponse<PurchaseBookModel>> getKeyPurchaseList(@Query("label") String label,
                                                                  @Query("pageNo") int pageNo,
                                                                  @Query("pageSize") int pageSize);

    /**
     * 获取 求购信息
     */
    @GET("manager.json?businessCode=openapi.trade.buy.solr.search")
    Observable<ObjResponse<PageData<OldPurchaseInfo>>> searchPurchaseList(@QueryMap HashMap<String, String> param,
                                                                          @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Both contact calls send accountId and tradeInfoId to different business codes.
     * getPurchaseContact also sends its pay code under the key payway. A null pay code is left out
     * of the URL by Retrofit rather than sent empty.
     */
    @GET("manager.json?businessCode=openapi.trade.buy.getcontactlogic")
    Observable<ObjResponse<String>> getPurchaseContactLogic(@Query("accountId") String accountId, @Query("tradeInfoId") String tradeInfoId);


    @GET("manager.json?businessCode=openapi.trade.buy.getcontact")
    Observable<ObjResponse<String>> getPurchaseContact(@Query("accountId") String accountId, @Query("tradeInfoId") String tradeInfoId, @Query("payway") String payCode);


    /**
     * 推荐的相似求购列表
     */
    @GET("manager.json?businessCode=openapi.system.hot.trade.recommend.list")
    Observable<ObjResponse<ArrayList<OldPurchaseInfo>>> getHotPurchaseList(@QueryMap HashMap<String, String> param);

    /**
     * 获取收藏求购
     */
    @GET("manager.json?businessCode=openapi.member.collect.trade.list")
    Observable<ObjResponse<PageData<OldPurchaseInfo>>> getFavPurchaseList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * Uses the same collect business codes as the product favourites in ProductService, with
     * collectType=1 in the URL selecting purchases. fromIds here and fromId in favPurchase carry
     * the ids.
     */
    @GET("manager.json?businessCode=openapi.member.collect.cancel&collectType=1")
    Observable<ObjResponse<String>> disFavPurchase(@Query("accountId") String accountId, @Query("fromIds") String fromIds);

    /**
     * The title is sent as collectTitle alongside the id. Passing null drops that parameter rather
     * than sending an empty value.
     */
    @GET("manager.json?businessCode=openapi.member.collect.save&collectType=1")
    Observable<ObjResponse<String>> favPurchase(@Query("accountId") String accountId, @Query("fromId") String fromId, @Query("collectTitle") String title);

    /**
     * 获取最新已定位求购
     */
    @GET("manager.json?businessCode=openapi.trade.buy.findnew")
    Observable<ObjResponse<PageData<NewPurchaseInfo>>> getLatestPurchaseList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取通道下的采购信息
     */
    @GET("manager.json?businessCode=openapi.trade.buy.list")
    Observable<ObjResponse<PageData<NewPurchaseInfo>>> getPurchaseChannelList(@QueryMap HashMap<String, String> param, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取全球订阅中 和我相关的采购信息
     */
    @GET("manager.json?businessCode=openapi.trade.buy.findaboutme&order=")
    Observable<ObjResponse<PageData<NewPurchaseInfo>>> getQfcAboutMePurchaseList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * 获取订阅中求购列表
     */
    @GET("manager.json?businessCode=openapi.trade.buy.findtradeaboutme")
    Observable<ObjResponse<PageData<NewPurchaseInfo>>> getSubscribePurchaseList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);


    /**
     * Returns the same MyPurchaseDetailModel as the buyer-side detail in MyPurchaseService. It
     * goes through a seller business code, is keyed only by tradeInfoId, and sends no accountId.
     */
    @GET("manager.json?businessCode=openapi.trade.buy.seller.get")
    Observable<ObjResponse<MyPurchaseDetailModel>> getPurchaseDetail(@Query("tradeInfoId") String tradeInfoId);


}
