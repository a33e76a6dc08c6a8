/*
 * Single shared entry point for pattern requests and for a locally stored keyword history. The
 * network methods all build the same RxJava chain. It creates the Retrofit call, maps the response
 * through HttpResultFunc, runs it on the io scheduler and delivers results on the Android main
 * thread. It ends the stream when the calling Activity is destroyed, and hands the outcome to a
 * ProgressSubscriber that forwards it to the caller's listener. Public and favourite calls go
 * through patternService, and calls on the member's own patterns go through myPatternService. The
 * history methods read and write one SharedPreferences string under FLOWER_SEARCH_HISTROY_KEY,
 * newest keyword first and capped at ten entries.
 */
package com.data.yb.manager;

import android.content.Context;

import com.data.model.pattern.PatternInfo;
import com.data.model.pattern.PatternSaveForm;
import com.data.model.pattern.PatternSearchForm;
import com.data.yb.service.MyPatternService;
import com.data.yb.service.PatternService;
import com.midarel.lib.model.base.MspPage;
import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.retrofit.subject.PageData;
import com.midarel.lib.ui.inter.MspServerResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ui.SharedPrefsUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class PatternManager {


    private static final String TAG = "PatternManager";
    /**
     * 用于存储搜索历史
     */
    private static final String FLOWER_SEARCH_HISTROY_KEY = "flowerSearchHistroyKey";
    /**
     * Built eagerly when the class is initialised, so getInstance never returns null and the
     * constructor, with its two service proxies, runs once.
     */
    private static PatternManager patternManager = new PatternManager();
    /**
     * Proxy for the detail, search, recommended and favourite endpoints; created in the
     * constructor and never reassigned.
     */
    private PatternService patternService;
    /**
     * Proxy for the endpoints that work on the member's own patterns (search, detail, publish
     * state, privacy, save, delete).
     */
    private MyPatternService myPatternService;

    /**
     * Private so that the static field holds the only instance; both service interfaces become
     * proxies from the same RetrofitServiceManager instance.
     */
    private PatternManager() {
        patternService = RetrofitServiceManager.getInstance().create(PatternService.class);
        myPatternService = RetrofitServiceManager.getInstance().create(MyPatternService.class);


    }

    /**
     * 获取花型详情
     *
     * @param context
     * @param patternId
     * @param listener
     */
    public void getPatternDetail(final Context context, String patternId, final ServerResponseListener<PatternInfo> listener) {
        // Each network method uses the same chain shape. The context is cast to LifecycleProvider,
        // so passing a plain Context throws ClassCastException before any request goes out.
        // bindUntilEvent(DESTROY) stops the stream when that Activity is destroyed, so no callback
        // reaches a dead screen. observeOn(mainThread) makes every listener call run on the UI
        // thread. The trailing boolean given to ProgressSubscriber is the flag that
        // searchPatternList exposes as isShowProgress; it is false here.
        patternService.getDetail(patternId)
                .map(new HttpResultFunc<PatternInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<PatternInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PatternInfo>(new ProgressSubscriber.SubscriberOnNextListener<PatternInfo>() {
                    @Override
                    public void onNext(PatternInfo patternInfo) {
                        // The listener is called without a null check, so callers must always pass
                        // one.
                        listener.onSuccess(patternInfo);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }

    /**
     * Adds a search field only when CommonUtils.isNotBlank accepts it, so absent or blank filters
     * are left out of the query instead of being sent empty. For example, keyword "rose" with an
     * empty regionId gives {keyword=rose}. data itself must not be null.
     */
    private HashMap<String, String> transSearchParamsToMap(PatternSearchForm data) {

        HashMap<String, String> searchMap = new HashMap<String, String>();

        if (CommonUtils.isNotBlank(data.getKeyword())) {
            searchMap.put("keyword", data.getKeyword());
        }

        if (CommonUtils.isNotBlank(data.getRegionId())) {
            searchMap.put("regionId", data.getRegionId());
        }

        if (CommonUtils.isNotBlank(data.getCateCode())) {
            searchMap.put("cateCode", data.getCateCode());
        }

        if (CommonUtils.isNotBlank(data.getCompanyId())) {
            searchMap.put("companyId", data.getCompanyId());
        }

        if (CommonUtils.isNotBlank(data.getProductIds())) {
            searchMap.put("productIds", data.getProductIds());
        }

        return searchMap;

    }

    /**
     * 搜索花型列表
     *
     * @param context
     * @param data
     * @param position
     * @param listener
     */
    public void searchPatternList(final Context context, PatternSearchForm data, final MspPage position, final boolean isShowProgress, final MspServerResponseListener<ArrayList<PatternInfo>> listener) {

        // The filter map comes from the form; the page number and size travel as separate
        // arguments.
        HashMap<String, String> searchMap = transSearchParamsToMap(data);

        // The page number sent is getCurrentPage() + 1. A current page of 0 asks for page 1, and a
        // current page of 2 asks for page 3. checkPatternIsPrivate asks for page 1 directly for a
        // first page.
        patternService.searchPatternList(searchMap, position.getCurrentPage() + 1, position.getPageSize())
                .map(new HttpResultFunc<PageData<PatternInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<PageData<PatternInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<PatternInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<PatternInfo>>() {
                    @Override
                    public void onNext(PageData<PatternInfo> patternInfoPageData) {

                        // A fresh MspPage is built from the response, so the caller can keep it
                        // and pass it back on the next call to advance paging.
                        listener.onSuccess(patternInfoPageData.getList(), new MspPage(patternInfoPageData));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, isShowProgress));
    }


    /**
     * 判断花型是否为私有状态
     *
     * @param context
     * @param productIds
     * @param listener
     */


    public void checkPatternIsPrivate(final Context context, String productIds, final ServerResponseListener<PatternInfo> listener) {

        // If productIds is blank, no request is made and the listener is never called, so the
        // caller gets no response at all.
        if (CommonUtils.isNotBlank(productIds)) {
            // Only productIds goes into this map; none of the other search filters are set.
            HashMap<String, String> searchMap = new HashMap<String, String>();
            searchMap.put("productIds", productIds);
            // Asks for a fixed first page of 10 and always shows progress (the trailing true).
            patternService.searchPatternList(searchMap, 1, 10)
                    .map(new HttpResultFunc<PageData<PatternInfo>>())
                    .subscribeOn(Schedulers.io())
                    .unsubscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(((LifecycleProvider) context).<PageData<PatternInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new ProgressSubscriber<PageData<PatternInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<PatternInfo>>() {
                        @Override
                        public void onNext(PageData<PatternInfo> patternInfoPageData) {
                            // An empty result list produces no callback. The listener receives
                            // neither onSuccess nor onFailed in that case.
                            if (!patternInfoPageData.getList().isEmpty()) {
                                // Only the first item is reported, so if several ids match, the
                                // rest are dropped.
                                listener.onSuccess(patternInfoPageData.getList().get(0));
                            }
                        }
                    }, new ProgressSubscriber.SubscriberOnFailedListener() {
                        @Override
                        public void onFailed(String code, String msg) {
                            listener.onFailed(code, msg);
                        }

                        @Override
                        public void onError() {
                            listener.onError();
                        }
                    }, context, true));
        }

    }


    /**
     * 获取推荐花型列表
     *
     * @param context
     * @param position
     * @param listener
     */

    public void getRecPatternList(final Context context, final MspPage position, final MspServerResponseListener<ArrayList<PatternInfo>> listener) {
        // Sends only the page number, derived as in searchPatternList; the page size stays
        // whatever the endpoint applies.
        patternService.getRecPatternList(position.getCurrentPage() + 1)
                .map(new HttpResultFunc<PageData<PatternInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<PageData<PatternInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<PatternInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<PatternInfo>>() {
                    @Override
                    public void onNext(PageData<PatternInfo> patternInfoPageData) {
                        listener.onSuccess(patternInfoPageData.getList(), new MspPage(patternInfoPageData));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }


    /**
     * 获取收藏花型列表
     *
     * @param context
     * @param loginId
     * @param position
     * @param listener
     */

    public void getFavPatternList(final Context context, String loginId, final MspPage position, final MspServerResponseListener<ArrayList<PatternInfo>> listener) {
        // Favourites are fetched for loginId, with paging the same as searchPatternList: page
        // getCurrentPage() + 1 with the page size from position.
        patternService.getFavPatternList(loginId, position.getCurrentPage() + 1, position.getPageSize())
                .map(new HttpResultFunc<PageData<PatternInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<PageData<PatternInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<PatternInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<PatternInfo>>() {
                    @Override
                    public void onNext(PageData<PatternInfo> patternInfoPageData) {
                        listener.onSuccess(patternInfoPageData.getList(), new MspPage(patternInfoPageData));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }


    /**
     * 收藏花型
     *
     * @param context
     * @param loginId
     * @param patId
     * @param fromChannel
     * @param listener
     */
    public void favPattern(final Context context, String loginId, String patId, String fromChannel, final ServerResponseListener<Boolean> listener) {
        // The server's String result is discarded; any successful response is turned into
        // onSuccess(true). Progress is shown (true).
        patternService.favPattern(loginId, patId, fromChannel)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {

                        // The content of result is ignored, so success means only that the request
                        // did not fail.
                        listener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, true));
    }


    /**
     * 取消收藏花型
     *
     * @param context
     * @param loginId
     * @param productId
     * @param listener
     */

    public void disFavPattern(final Context context, String loginId, String productId, final ServerResponseListener<Boolean> listener) {
        // The request carries productId alone. Success is reported as true, and progress is shown.
        patternService.disFavPattern(productId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {

                        // The content of result is ignored, so success means only that the request
                        // did not fail.
                        listener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, true));
    }


    /**
     * 搜索我的花型
     *
     * @param context
     * @param memberId
     * @param cateCode
     * @param productStatus
     * @param auditStatus
     * @param fromChannelFirst
     * @param isPrivate
     * @param keyword
     * @param listener
     */
    public void searchMyPattern(final Context context, String memberId, String cateCode,
                                String productStatus, String auditStatus, String fromChannelFirst,
                                String isPrivate, String keyword,
                                MspPage position, final boolean isShowProgress,
                                final MspServerResponseListener<ArrayList<PatternInfo>> listener) {


        // Builds the filters with transMySearchParamsToMap, whose rules differ from
        // transSearchParamsToMap for memberId.
        HashMap<String, String> searchMap = transMySearchParamsToMap(memberId, cateCode, productStatus, auditStatus, fromChannelFirst, isPrivate, keyword);

        // Paging works as in searchPatternList: page getCurrentPage() + 1 with position's page
        // size, and a new MspPage is built from the response.
        myPatternService.searchMyPatternList(searchMap, position.getCurrentPage() + 1, position.getPageSize())
                .map(new HttpResultFunc<PageData<PatternInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<PageData<PatternInfo>>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PageData<PatternInfo>>(new ProgressSubscriber.SubscriberOnNextListener<PageData<PatternInfo>>() {
                    @Override
                    public void onNext(PageData<PatternInfo> patternInfoPageData) {

                        listener.onSuccess(patternInfoPageData.getList(), new MspPage(patternInfoPageData));
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, isShowProgress));
    }


    /**
     * 我的花型详情
     *
     * @param context
     * @param productId
     * @param listener
     */
    public void getMyPatternDetail(final Context context, String productId, final ServerResponseListener<PatternInfo> listener) {
        // Same chain as getPatternDetail but on myPatternService; no progress is shown, and the
        // listener must be non-null.
        myPatternService.getMyPatternDetail(productId)
                .map(new HttpResultFunc<PatternInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<PatternInfo>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<PatternInfo>(new ProgressSubscriber.SubscriberOnNextListener<PatternInfo>() {
                    @Override
                    public void onNext(PatternInfo patternInfo) {
                        listener.onSuccess(patternInfo);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String msg) {
                        listener.onFailed(code, msg);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }


    /**
     * 发布花型
     *
     * @param context
     * @param productId
     * @param listener
     */

    public void onlinePattern(final Context context, String productId, final ServerResponseListener<Boolean> listener) {
        // In onlinePattern, offlinePattern, repubPattern and deletePattern, every callback checks
        // for a null listener. A caller can pass null to fire the request and ignore the outcome,
        // while progress is still shown.
        myPatternService.onlinePattern(productId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {

                        // The server's String is ignored; success is reduced to true.
                        if (listener != null) {
                            listener.onSuccess(true);
                        }

                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        if (listener != null) {
                            listener.onFailed(code, message);
                        }
                    }

                    @Override
                    public void onError() {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }, context, true));
    }

    /**
     * 下架花型
     *
     * @param context
     * @param productId
     * @param listener
     */

    public void offlinePattern(final Context context, String productId, final ServerResponseListener<Boolean> listener) {
        // Same shape as onlinePattern, on the offline endpoint; the null listener guards make the
        // listener optional.
        myPatternService.offlinePattern(productId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {

                        // The server's String is ignored; success is reduced to true.
                        if (listener != null) {
                            listener.onSuccess(true);
                        }

                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        if (listener != null) {
                            listener.onFailed(code, message);
                        }
                    }

                    @Override
                    public void onError() {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }, context, true));
    }

    /***
     * 重新发布花型
     * @param context
     * @param productId
     * @param listener
     */
    public void repubPattern(final Context context, String productId, final ServerResponseListener<Boolean> listener) {
        // Same shape as onlinePattern, on the republish endpoint; the null listener guards make
        // the listener optional.
        myPatternService.republishPattern(productId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {

                        if (listener != null) {
                            listener.onSuccess(true);
                        }

                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        if (listener != null) {
                            listener.onFailed(code, message);
                        }
                    }

                    @Override
                    public void onError() {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }, context, true));
    }

    /**
     * 删除花型
     *
     * @param context
     * @param productId
     * @param listener
     */
    public void deletePattern(final Context context, String productId, final ServerResponseListener<Boolean> listener) {
        // Same shape as onlinePattern, on the delete endpoint; the null listener guards make the
        // listener optional.
        myPatternService.deletePattern(productId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {

                        if (listener != null) {
                            listener.onSuccess(true);
                        }

                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        if (listener != null) {
                            listener.onFailed(code, message);
                        }
                    }

                    @Override
                    public void onError() {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }, context, true));
    }


    /**
     * 设置花型为私有
     *
     * @param context
     * @param productId
     * @param listener
     */
    public void setPatternPrivate(final Context context, String productId, final ServerResponseListener<Boolean> listener) {
        // Here only the failure callbacks check for null; onNext calls the listener directly. A
        // null listener therefore throws once the request succeeds, so callers must pass one.
        myPatternService.setPatternPrivate(productId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {

                        // Called without a null check, unlike onFailed and onError below.
                        listener.onSuccess(true);

                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        if (listener != null) {
                            listener.onFailed(code, message);
                        }
                    }

                    @Override
                    public void onError() {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }, context, true));
    }


    /**
     * 取消花型私有
     *
     * @param context
     * @param productId
     * @param listener
     */

    public void setPatternUnPrivate(final Context context, String productId, final ServerResponseListener<Boolean> listener) {
        // Same shape as setPatternPrivate: the success path does not check the listener for null,
        // so callers must pass one.
        myPatternService.setPatternUnPrivate(productId)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {

                        // Called without a null check, unlike onFailed and onError below.
                        listener.onSuccess(true);

                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        if (listener != null) {
                            listener.onFailed(code, message);
                        }
                    }

                    @Override
                    public void onError() {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }, context, true));
    }

    /**
     * 保存花型
     *
     * @param context
     * @param data
     * @param listener
     */
    public void savePatternInfo(final Context context, PatternSaveForm data, final ServerResponseListener<String> listener) {

        // Stays empty when the form has no image list, so the request then carries an empty
        // imageCodes value.
        String imageCodes = "";
        if (data.getImageCodeList() != null) {
            int imageCount = data.getImageCodeList().size();
            // Joins the non-blank codes with commas and skips blank entries entirely. ["a", "",
            // "b"] yields "a," then "a,b".
            StringBuffer strBuf = new StringBuffer();
            for (int i = 0; i < imageCount; i++) {
                String tempImg = data.getImageCodeList().get(i);

                if (CommonUtils.isNotBlank(tempImg)) {
                    // The last index gets no trailing comma, but this only helps when the last
                    // entry is itself non-blank.
                    if (i == imageCount - 1) {
                        strBuf.append(tempImg);
                    } else {
                        strBuf.append(tempImg);
                        strBuf.append(",");
                    }
                }
            }
            // Strips one trailing comma, left when the last entry is blank. ["a", "b", ""] builds
            // "a,b," and becomes "a,b". Blank entries add nothing, so at most one trailing comma
            // can appear.
            imageCodes = strBuf.toString().replaceAll(",$", "");

        }


        // Sends the form fields with the joined imageCodes. Progress is shown, and the server's
        // String result is passed to onSuccess unchanged.
        myPatternService.savePatternInfo(data.getProductId(), data.getProductCustomNumber(), imageCodes, data.getCateCode(),
                data.getPriceMin(), data.getPriceMax(), data.getProductDesc(), data.getPrivateStatus())
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).<String>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {

                        // Unlike the failure callbacks, this call is not null-guarded, so callers
                        // must pass a listener.
                        listener.onSuccess(result);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        if (listener != null) {
                            listener.onFailed(code, message);
                        }
                    }

                    @Override
                    public void onError() {
                        if (listener != null) {
                            listener.onError();
                        }
                    }
                }, context, true));


    }

    /**
     * Null and empty keywords are ignored. A keyword of only spaces passes both checks, because
     * only isEmpty is tested.
     */
    public void putHistoryKeyword(Context context, String keyword) {
        if (keyword == null) {
            return;
        }
        if (keyword.isEmpty()) {
            return;
        }

        // 根据关键字查找是否有记录，有则删除
        ArrayList<String> list = CommonUtils.convertStringToList(SharedPrefsUtil.getValue(context, FLOWER_SEARCH_HISTROY_KEY,
                ""));
        // The loop stops after the first match. That keeps the list free of duplicates, as long as
        // this method is the only writer, since every earlier write already removed any earlier
        // copy.
        Iterator<String> iterator = list.iterator();
        while (iterator.hasNext()) {
            String listStr = iterator.next();
            if (listStr.equals(keyword)) {
                iterator.remove();
                break;
            }
        }

        // 只保留十条记录
        if (list.size() == 10) {
            // Trims only when the size is exactly ten, after the duplicate removal. With ten
            // stored entries and a new keyword, index 9 is dropped and the list stays at ten. With
            // a repeated keyword, the removal leaves nine, nothing is dropped, and re-adding gives
            // ten.
            list.remove(9);
        }
        // Inserting at 0 keeps the list ordered newest first; a repeated keyword moves to the
        // front.
        list.add(0, keyword);
        // Writes the whole list back as one string, replacing the previous value.
        SharedPrefsUtil.putValue(context, FLOWER_SEARCH_HISTROY_KEY,
                CommonUtils.convertListToString(list));
    }

    /**
     * Returns the stored list in the order putHistoryKeyword wrote it, newest first, reading with
     * the same empty-string default.
     */
    public ArrayList<String> getHistoryKeyword(Context context) {

        ArrayList<String> list = CommonUtils.convertStringToList(SharedPrefsUtil.getValue(context, FLOWER_SEARCH_HISTROY_KEY,
                ""));

        return list;
    }

    /**
     * Clears the history by storing the empty string, which is also the default the readers use
     * when nothing is stored.
     */
    public void deleteHistoryKeyword(Context context) {
        SharedPrefsUtil.putValue(context, FLOWER_SEARCH_HISTROY_KEY,
                "");
    }

    /**
     * 搜索我的花型参数拼接
     *
     * @param memberId
     * @param cateCode
     * @param productStatus
     * @param auditStatus
     * @param fromChannelFirst
     * @param isPrivate
     * @param keyword
     * @return
     */
    private HashMap<String, String> transMySearchParamsToMap(
            String memberId, String cateCode, String productStatus,
            String auditStatus, String fromChannelFirst, String isPrivate, String keyword) {

        // memberId is only null-checked, so an empty or blank memberId is still sent. Every other
        // filter is dropped when CommonUtils.isBlank accepts it.
        HashMap<String, String> searchMap = new HashMap<String, String>();

        // An empty memberId still goes into the map, unlike the filters below.
        if (memberId != null) {
            searchMap.put("memberId", memberId);
        }

        if (!CommonUtils.isBlank(cateCode)) {
            searchMap.put("cateCode", cateCode);
        }

        if (!CommonUtils.isBlank(productStatus)) {
            searchMap.put("productStatus", productStatus);
        }

        if (!CommonUtils.isBlank(auditStatus)) {
            searchMap.put("auditStatus", auditStatus);
        }

        // keyword is skipped when blank, so a search with only spaces sends no keyword.
        if (!CommonUtils.isBlank(keyword)) {
            searchMap.put("keyword", keyword);
        }

        if (!CommonUtils.isBlank(isPrivate)) {
            searchMap.put("isPrivate", isPrivate);
        }

        if (!CommonUtils.isBlank(fromChannelFirst)) {
            searchMap.put("fromChannelFirst", fromChannelFirst);
        }

        return searchMap;
    }


    /**
     * Always returns the one eagerly created instance; nothing else holds per-caller state, and
     * each call's context and listener are passed per request.
     */
    public static PatternManager getInstance() {
        return patternManager;
    }


}
