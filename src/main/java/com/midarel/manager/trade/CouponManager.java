/*
 * Fetches the user's coupon list and claims a coupon from a template id, returning each result to
 * a ServerResponseListener on the main thread. Unlike AddressManager and CartManager, its single
 * eager instance creates its own CouponService through RetrofitServiceManager. Both methods share
 * the same chain: the request runs on the io scheduler, HttpResultFunc maps the response to the
 * payload type, and a ProgressSubscriber forwards success, failure and error to the listener.
 */
package com.midarel.manager.trade;

import android.content.Context;

import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.manager.http.service.CouponService;
import com.midarel.subject.coupon.MyCouponListSubject;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

public class CouponManager {
    private static CouponManager couponManager = new CouponManager();

    private CouponService couponService;

    private CouponManager(){
        // The service proxy is created once through RetrofitServiceManager and reused for every
        // request from this instance.
        couponService = RetrofitServiceManager.getInstance().create(CouponService.class);
    }

    public static CouponManager getInstance(){
        return couponManager;
    }

    public void getMyCoupon(final Context context, final ServerResponseListener<MyCouponListSubject> listener){
        // The MyCouponListSubject is passed to the listener as received, with no filtering here.
        couponService.getMyCouponList().map(new HttpResultFunc<MyCouponListSubject>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<MyCouponListSubject>(new ProgressSubscriber.SubscriberOnNextListener<MyCouponListSubject>() {
                    @Override
                    public void onNext(MyCouponListSubject s) {
                        listener.onSuccess(s);
                    }

                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code,msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }

    public void getCouponId(final Context context,String couponTplId,final ServerResponseListener<String> listener){
        // couponTplId is sent as given, and the String payload of the response is forwarded
        // unchanged to the listener.
        couponService.getCoupon(couponTplId).map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String s) {
                        listener.onSuccess(s);
                    }

                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code,msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }
}
