/*
 * Retrofit endpoints for managing the user's own products: search, online and offline status,
 * deletion, republishing, privacy flags and detail lookup. Each is a GET on manager.json chosen by
 * businessCode. productIds is passed as one string, exactly as the caller builds it. Online,
 * offline and republish also send memberId, while delete does not.
 */
package com.midarel.manager.http.service;

import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.manager.http.service.model.MyProductDetailModel;
import com.midarel.model.product.MyProductInfo;
import com.midarel.model.product.TncProductInfo;

import io.reactivex.Observable;

import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface MyProductService {
	/**
	 * 我的商品搜索列表
	 * @param map 搜索条件
	 * @param pageNo 起始页码
	 * @param pageSize 每页数量
	 */
	@GET("manager.json?businessCode=openapi.product.search")
	Observable<ObjResponse<PageData<MyProductInfo>>> searchMyProductQuoteList(@QueryMap HashMap<String, String> map, @Query("pageNo") int pageNo,
																	   @Query("pageSize") int pageSize);

	/**
	 * Hits the same openapi.product.search operation as searchMyProductQuoteList but reads the
	 * items as TncProductInfo. The two methods differ only in the model the response is read into.
	 */
	@GET("manager.json?businessCode=openapi.product.search")
	Observable<ObjResponse<PageData<TncProductInfo>>> searchMyProductList(@QueryMap HashMap<String, String> map, @Query("pageNo") int pageNo,
																	   @Query("pageSize") int pageSize);



	/**
	 * 上架
	 * productIds	产品ID串
	 * memberId	用户Id
	 */
	@GET("manager.json?businessCode=openapi.product.online")
	Observable<ObjResponse<String>> onlinePro(@Query("productIds") String productIds, @Query("memberId") String memberId);

	/**
	 * 下架
	 * productIds	产品ID串
	 * memberId	用户Id
	 */
	@GET("manager.json?businessCode=openapi.product.offline")
	Observable<ObjResponse<String>> offlinePro(@Query("productIds") String productIds, @Query("memberId") String memberId);


	/**
	 * 删除
	 * productIds	产品ID串
	 */
	@GET("manager.json?businessCode=openapi.product.delete")
	Observable<ObjResponse<String>> deletePro(@Query("productIds") String productIds);

	/**
	 * 重新发布
	 * productIds	产品ID串
	 * memberId	用户Id
	 */
	@GET("manager.json?businessCode=openapi.product.republish")
	Observable<ObjResponse<String>> republishPro(@Query("productIds") String productIds, @Query("memberId") String memberId);


	/**
	 * The Java parameter productId goes out under the query name id.
	 */
	@GET("manager.json?businessCode=openapi.product.manager.get")
	Observable<ObjResponse<MyProductDetailModel>> getMyProductDetail(@Query("id") String productId);


	/**
	 * 设为隐私
	 * productId	产品ID
	 */
	@GET("manager.json?businessCode=openapi.product.set.private")
	Observable<ObjResponse<String>> setProPrivate(@Query("productId") String productId);





	/**
	 * 取消隐私
	 * productId	产品ID
	 */
	@GET("manager.json?businessCode=openapi.product.cancel.private")
	Observable<ObjResponse<String>> setProUnPrivate(@Query("productId") String productId);

	/**
	 * The shopId argument goes out under the query name companyId here and in validShopPsd.
	 */
	@GET("manager.json?businessCode=openapi.company.update.privateHallPassword")
	Observable<ObjResponse<String>> setShopPsd(@Query("companyId") String shopId, @Query("password") String password);

	@GET("manager.json?businessCode=openapi.company.validate.privateHallPassword")
	Observable<ObjResponse<String>> validShopPsd(@Query("companyId") String shopId, @Query("password") String password);
}
