/*
 * One GET endpoint that sends an error code and message to the server's error-reporting operation.
 */
package com.midarel.manager.http.service;

import com.midarel.lib.retrofit.subject.ObjResponse;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ErrorService {


	@GET("manager.json?businessCode=openapi.system.common.send.error")
	Observable<ObjResponse<String>> sendIMErrorEmail(@Query("code") String code, @Query("message") String message);
}
