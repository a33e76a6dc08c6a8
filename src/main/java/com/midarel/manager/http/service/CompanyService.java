/*
 * Declares the Retrofit endpoints for company and shop data: search, favorites, details, opening,
 * certification and saving a shop. Every call is a GET on manager.json relative to the Retrofit
 * base URL. A fixed businessCode query picks the server operation, and the result is wrapped in
 * ObjResponse. Each method returns an Observable that sends nothing until someone subscribes.
 */
package com.midarel.manager.http.service;

import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.manager.http.service.model.MyCompModel;
import com.midarel.manager.http.service.model.YellowPageModel;
import com.midarel.model.company.CompanyInfo;
import com.midarel.model.company.ShopInfo;
import com.midarel.model.company.UserIdInfo;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;

import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface CompanyService {
    /**
     * Each map entry is appended as an extra query parameter after businessCode.
     */
    @GET("manager.json?businessCode=openapi.member.certified")
    Observable<ObjResponse<String>> certifyMyShop(@QueryMap HashMap<String, String> map);

    @GET("manager.json?businessCode=openapi.company.open")
    Observable<ObjResponse<String>> openShop(@QueryMap HashMap<String, String> map);

    /**
     * Both overloads hit the same operation; the second only adds an order parameter. pageNo and
     * pageSize are sent as plain integers.
     */
    @GET("manager.json?businessCode=openapi.company.solr.search")
    Observable<ObjResponse<PageData<CompanyInfo>>> searchCompanyList(@QueryMap HashMap<String, String> map, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

	@GET("manager.json?businessCode=openapi.company.solr.search")
	Observable<ObjResponse<PageData<CompanyInfo>>> searchCompanyList(@QueryMap HashMap<String, String> map, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize, @Query("order") String order);

	/**
	 * Same paged shape as the search, but aimed at the industrialbelt operation.
	 */
	@GET("manager.json?businessCode=openapi.company.industrialbelt")
	Observable<ObjResponse<PageData<CompanyInfo>>> searchBeltCompany(@QueryMap HashMap<String, String> map, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

	/**
	 * Unlike the other searches, the payload is a YellowPageModel rather than PageData.
	 */
	@GET("manager.json?businessCode=openapi.company.solr.search.yellow")
	Observable<ObjResponse<YellowPageModel>> getYellowCompList(@QueryMap HashMap<String, String> map, @Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

    /**
     * collectType=3 is fixed in the path for both save and cancel, so these calls act only on that
     * collection type.
     */
    @GET("manager.json?businessCode=openapi.member.collect.save&collectType=3")
    Observable<ObjResponse<String>> favCompany(@Query("accountId") String accountId,
											   @Query("fromId") String fromId,
											   @Query("collectTitle") String collectTitle);

    /**
     * Takes a fromIds string built by the caller rather than a single fromId.
     */
    @GET("manager.json?businessCode=openapi.member.collect.cancel&collectType=3")
    Observable<ObjResponse<String>> disFavCompany(@Query("fromIds") String fromIds);

	@GET("manager.json?businessCode=openapi.member.collect.company.search")
	Observable<ObjResponse<PageData<CompanyInfo>>> getFavCompanyList(@Query("accountId") String accountId,
                                                                     @Query("pageNo") int pageNo,
                                                                     @Query("pageSize") int pageSize);

	@GET("manager.json?businessCode=openapi.company.getintroduces")
    Observable<ObjResponse<CompanyInfo>> getCompanyDetail(@Query("companyId") String companyId);



	@GET("manager.json?businessCode=openapi.company.manager.get")
	Observable<ObjResponse<ShopInfo>> getMyShopDetail();

	/**
	 * Saving is also a GET, with every field carried in the query map.
	 */
	@GET("manager.json?businessCode=openapi.company.save")
	Observable<ObjResponse<String>> saveShop(@QueryMap HashMap<String, String> map);

	@GET("manager.json?businessCode=openapi.company.mainproduct.get")
	Observable<ObjResponse<ArrayList<String>>> getMyShopMainPro();

	/**
	 * Differs from getCompanyDetail in using the manager operation and returning MyCompModel.
	 */
	@GET("manager.json?businessCode=openapi.company.manager.getintroduces")
	Observable<ObjResponse<MyCompModel>> getMyCompanyDetail(@Query("companyId") String companyId);

	@GET("manager.json?businessCode=openapi.company.praise")
	Observable<ObjResponse<String>> companyPraise(@Query("companyId") String companyId);

	@GET("manager.json?businessCode=openapi.company.cert.get")
	Observable<ObjResponse<UserIdInfo>> getMyShopCertDetail(@Query("compNature") String compNature);
}
