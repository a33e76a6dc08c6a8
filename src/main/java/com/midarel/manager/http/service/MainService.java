/*
 * Retrofit endpoints for home page content, app updates, exhibitions, feedback, points and remote
 * config. Each is a GET on manager.json with a businessCode query. Most results arrive in an
 * ObjResponse wrapper, and several carry a plain String payload that the caller parses.
 */
package com.midarel.manager.http.service;

import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.model.base.AppConfigInfo;
import com.midarel.model.exhibition.ExhibitionListInfo;
import com.midarel.model.main.AppUpdateInfo;
import com.midarel.model.product.RecommendInfo;

import io.reactivex.Observable;

import java.util.ArrayList;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface MainService {

    @GET("manager.json?businessCode=openapi.index.v1_6")
    Observable<ObjResponse<String>> getMainPageInfo();

    @GET("manager.json?businessCode=openapi.qfc.index")
    Observable<ObjResponse<String>> getQfcMainPageInfo();

	@GET("manager.json?businessCode=openapi.tnc.index")
	Observable<ObjResponse<String>> getTncMainPageInfo();

	/**
	 * The only method here whose result is a bare String, not wrapped in ObjResponse, so the raw
	 * response body reaches the caller.
	 */
	@GET("manager.json?businessCode=openapi.product.category.qfc")
	Observable<String> getQfcProCate(@Query("cateCode") String code);

	@GET("manager.json?businessCode=openapi.member.suggestion")
	Observable<ObjResponse<String>> saveOpinion(@Query("content") String content, @Query("suggestionType") String suggestionType, @Query("refCompanyId") String refCompanyId);

	/**
	 * osType=ANDROID is fixed in the path; only updateType varies per call.
	 */
	@GET("manager.json?businessCode=openapi.app.getnewversion&osType=ANDROID")
	Observable<ObjResponse<AppUpdateInfo>> getAppUpdateInfo(@Query("updateType") String updateType);

	@GET("manager.json?businessCode=openapi.info.exhibition.list")
	Observable<ObjResponse<PageData<ExhibitionListInfo>>> getExhibitionList(@Query("pageNo") int pageNo, @Query("pageSize") int pageSize);

	@GET("manager.json?businessCode=openapi.company.market.get")
	Observable<ObjResponse<String>> getMarketCompList();

	@GET("manager.json?businessCode=openapi.trade.addpoint")
	Observable<ObjResponse<String>> addPoint();

	/**
	 * AppConfigManager.getAppConfig calls this and unwraps the list through HttpResultFunc before
	 * matching config codes.
	 */
	@GET("manager.json?businessCode=openapi.system.common.app.config")
	Observable<ObjResponse<ArrayList<AppConfigInfo>>> getAppConfig();

	@GET("manager.json?businessCode=openapi.shop.getshopid")
	Observable<ObjResponse<String>> getCompIdByUrl(@Query("url") String url);

    @GET("manager.json?businessCode=openapi.system.rec.position.detail")
    Observable<ObjResponse<RecommendInfo>> getRecommendDetail(@Query("id") String id);
}
