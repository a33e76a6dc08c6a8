/*
 * Retrofit endpoints to list the user's coupons and collect one by couponId, each a GET on
 * manager.json chosen by businessCode.
 */
package com.midarel.manager.http.service;

import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.subject.coupon.MyCouponListSubject;

import io.reactivex.Observable;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface CouponService {

	@GET("manager.json?businessCode=openapi.member.coupon.mine")
	Observable<ObjResponse<MyCouponListSubject>> getMyCouponList();

	@GET("manager.json?businessCode=openapi.member.coupon.collect")
	Observable<ObjResponse<String>> getCoupon(@Query("couponId") String couponId);
}
