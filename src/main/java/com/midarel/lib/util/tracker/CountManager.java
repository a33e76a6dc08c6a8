/*
 * Sends fire-and-forget analytics requests for counts, clicks, recommendation stats and
 * advertisement counts. One eagerly created instance holds two Retrofit services built by two
 * different service managers. Each send method builds its query parameters, adds the cached user
 * name when it is not blank, and runs the call on the IO scheduler with results delivered on the
 * main thread. Every call is bound to the caller's lifecycle until ActivityEvent.DESTROY, so the
 * Context passed in must be a LifecycleProvider, and a pending request is disposed when that
 * activity is destroyed.
 */
package com.midarel.lib.util.tracker;

import android.content.Context;

import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.retrofit.CountRetrofitServiceManager;
import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.utils.CommonUtils;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class CountManager {

    public static final String REC_PREFIX = "//www.textile-market.example/recommend/";



    private CountService countService;

    private AdvCountService advCountService;

    /**
     * Created when the class is initialised, so both services exist before getInstance first
     * returns.
     */
    private static CountManager countManager = new CountManager();



    private CountManager() {

        countService = CountRetrofitServiceManager.getInstance().create(CountService.class);
        advCountService = RetrofitServiceManager.getInstance().create(AdvCountService.class);

    }

    /**
     * Blank detailId or companyId values are omitted rather than sent empty, while channel is put
     * without any check.
     */
    public void sendCountEvent(final Context context, String channel, String detailId, String companyId) {

        HashMap<String, String> map = new HashMap<>();

        map.put("channel", channel);

        if (CommonUtils.isNotBlank(CacheDataManager.getInstance().getUserName())) {
            map.put("username", CacheDataManager.getInstance().getUserName());
        }
        if (CommonUtils.isNotBlank(detailId)) {
            map.put("detailId", detailId);

        }

        if (CommonUtils.isNotBlank(companyId)) {

            map.put("companyId", companyId);
            // The same company id is sent under two parameter names, companyId and shop.
            map.put("shop", companyId);
        }

        // The cast throws ClassCastException if context is not a LifecycleProvider; the empty
        // onNext means the response body is ignored.
        countService.count(map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {

            @Override

            public void onNext(String t) {

            }

        }, context, false));





    }

    public void sendClickEvent(final Context context, String value, String infocate, String infotype) {
        HashMap<String, String> map = new HashMap<>();
        map.put("infocate", infocate);
        map.put("infotype", infotype);
        if (CommonUtils.isNotBlank(CacheDataManager.getInstance().getUserName())) {
            map.put("username", CacheDataManager.getInstance().getUserName());

        }
        // The parameter name depends on the category: for "act" or "info" the value is sent as
        // current, for anything else as detailId, e.g. infocate "shop" with value "42" sends
        // detailId=42.
        if ("act".equals(infocate) || "info".equals(infocate)) {
            map.put("current", value);
        } else {
            map.put("detailId", value);
        }
        countService.click(map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {

            @Override

            public void onNext(String t) {

            }

        }, context, false));

    }



    /**
     * Sends current plus the optional user name to the stat endpoint.
     */
    public void sendRecEvent(Context context, String current) {

        HashMap<String, String> map = new HashMap<>();

        map.put("current", current);

        if (CommonUtils.isNotBlank(CacheDataManager.getInstance().getUserName())) {

            map.put("username", CacheDataManager.getInstance().getUserName());

        }



        countService.stat(map).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {

            @Override

            public void onNext(String t) {

            }

        }, context, false));

    }

    /**
     * Uses the second service and sends only the id, with no user name.
     */
    public void sendAdvCountEvent(final Context context, String id) {
        advCountService.advCount(id).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY)).subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {

            @Override

            public void onNext(String t) {

            }

        }, context, false));
    }


    /**
     * The constructor is private, so this shared instance is the only one.
     */
    public static CountManager getInstance() {

        return countManager;

    }

}
