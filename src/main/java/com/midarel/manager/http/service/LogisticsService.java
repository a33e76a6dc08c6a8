/*
 * One endpoint returning the international logistics list as a plain string inside ObjResponse.
 */
package com.midarel.manager.http.service;

import com.midarel.lib.retrofit.subject.ObjResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;

public interface LogisticsService {


	/**
	 * 获取国际物流列表
	 */
	@GET("manager.json?businessCode=openapi.international.logistics.list")
	Observable<ObjResponse<String>> getLogistics();

}
