/*
 * Runs the two Product3DService calls and delivers their results to a ServerResponseListener on
 * the main thread. Both methods share one pipeline. HttpResultFunc unwraps the reply, the request
 * runs on the io scheduler, results are observed on the Android main thread, and a
 * ProgressSubscriber routes data to an onNext handler and failures to failedListener. A single
 * eagerly built instance owns the one service proxy.
 */
package com.midarel.fitting3d.sync.productmanager;

import android.content.Context;
import android.widget.Toast;

import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.inter.ServerResponseListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据产品ID手动同步图片
 */

public class ProductImageManager {
    private static final String TAG = "CompanyManager";
    /**
     * Created when the class loads, so getInstance never returns null and the service proxy is
     * built only once.
     */
    private static ProductImageManager manager = new ProductImageManager();
    private Product3DService service;


    public static ProductImageManager getInstance() {
        return manager;
    }

    private ProductImageManager() {
        service = RetrofitServiceManager.getInstance().create(Product3DService.class);
    }

    /**
     * The list reaches the listener as is, with no empty check, so an empty result still arrives
     * through onSuccess.
     */
    public void findImageByProductId(Context context, String productid, String type, final ServerResponseListener<List<ProductImageInfo>> listener) {
        service.findProImage(productid, type)
                .map(new HttpResultFunc<ArrayList<ProductImageInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<ArrayList<ProductImageInfo>>() {
                    @Override
                    public void onNext(ArrayList<ProductImageInfo> productImageInfo) {
                        listener.onSuccess(productImageInfo);
                    }
                }, failedListener(listener), context, false));
    }

    public void saveSyId(Context context, String imageNum, String imageType, final ServerResponseListener<ProductImageInfo> listener) {
        service.saveSyId(imageNum,imageType).map(new HttpResultFunc<ProductImageInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<ProductImageInfo>() {
                    @Override
                    public void onNext(ProductImageInfo productImageInfo) {
                        // A null record shows a short Toast instead of calling the listener, so in
                        // that case the caller gets no callback at all.
                        if(productImageInfo != null){
                            listener.onSuccess(productImageInfo);
                        }else{
                            Toast.makeText(context,"产品图片不存在",Toast.LENGTH_SHORT).show();
                        }
                    }
                }, failedListener(listener), context, false));
    }

    /**
     * Hands a failed or broken reply on to the caller's listener.
     */
    private static ProgressSubscriber.SubscriberOnFailedListener failedListener(final ServerResponseListener<?> listener) {
        // The wildcard type lets both methods share this adapter, since it never touches the
        // result value.
        return new ProgressSubscriber.SubscriberOnFailedListener() {
            @Override
            public void onFailed(String code, String msg) {
                listener.onFailed(code, msg);
            }

            @Override
            public void onError() {
                listener.onError();
            }
        };
    }
}
