/*
 * Sends one feedback entry (content, type and company id) through the MainService shared by
 * RecommendManager and reports the outcome as a Boolean. The call runs on the IO scheduler and its
 * result is observed on the Android main thread, so listener.response is invoked there: true when
 * a value is emitted, false on any error.
 */
package com.midarel.cloth.manager;

import android.content.Context;

import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.inter.DataResponseListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Description: 反馈
 */
public class OpinionManager {

    /**
     * Eagerly created single instance; it holds no state of its own.
     */
    private static OpinionManager opinionManager = new OpinionManager();

    public static OpinionManager getInstance() {
        return opinionManager;
    }

    public void goOpinion(final Context mContext, String content, String suggestionType, String refCompanyId, final DataResponseListener<Boolean> listener) {
        RecommendManager.getInstance().getMainService().saveOpinion(content, suggestionType, refCompanyId).map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {

                    @Override
                    public void onNext(String s) {
                        listener.response(true);
                    }
                }, new ProgressSubscriber.SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                       listener.response(false);
                    }
                }, mContext, true));
    }


}
