/*
 * Fetches the app's remote configuration list and keeps the entries for the product category and
 * theme codes in memory. It posts an AppConfigChangeEvent on EventBus for each matching entry. The
 * version of each applied config is stored in a private SharedPreferences file, so
 * compareConfigVersion can tell whether a fetched entry is newer than the last one passed to
 * saveConfig. The single instance is created when the class loads and reads MyApplication.app() at
 * that point.
 */
package com.midarel.manager.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.midarel.eventbus.events.AppConfigChangeEvent;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.manager.http.service.MainService;
import com.midarel.model.base.AppConfigInfo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 *@ClassName AppConfigManager
 */

public class AppConfigManager {

    public static final String PREF_APP_CONFIG_NAME = ".config";
    private static AppConfigManager appConfigManager = new AppConfigManager();

    private SharedPreferences          pref;
    private MainService                mainService;
    /**
     * Stay null until a getAppConfig response contains the matching code, and are written only in
     * onNext on the main thread.
     */
    private AppConfigInfo              proCategoryCfgInfo;
    private AppConfigInfo              appThemeCfgInfo;

    /**
     * Each constant carries the cfgCode the server uses. The same string is the preference key for
     * that kind's stored version.
     */
    public enum AppConfigType {
        APP_PRO_CATEGORY("app.pro.category"),
        APP_THEME("app.theme");

        private String code;

        AppConfigType(String code) {
            this.code = code;
        }

        public String getCode(){
            return code;
        }
    }


    private AppConfigManager(){
        pref = MyApplication.app().getSharedPreferences(PREF_APP_CONFIG_NAME, Context.MODE_PRIVATE);
        mainService = RetrofitServiceManager.getInstance().create(MainService.class);
    }

    /**
     * 获取各种配置信息
     * @param context
     * @param listener
     */
    public void getAppConfig(Context context, final ServerResponseListener<Boolean> listener){
        Observable<ObjResponse<ArrayList<AppConfigInfo>>> quoteProListObservable = mainService.getAppConfig();
        // The request runs on an IO thread and the result arrives on the main thread, so onNext
        // can set fields and post events directly.
        quoteProListObservable.map(new HttpResultFunc<ArrayList<AppConfigInfo>>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<ArrayList<AppConfigInfo>> (new ProgressSubscriber.SubscriberOnNextListener<ArrayList<AppConfigInfo>>() {
                    @Override
                    public void onNext(ArrayList<AppConfigInfo> appConfigInfos) {
                        // A null list still ends in onSuccess(true), and unknown codes are
                        // ignored. A code that appears twice overwrites the earlier entry and
                        // posts its event twice.
                        if(appConfigInfos != null){
                            for(AppConfigInfo info : appConfigInfos){
                                if(AppConfigType.APP_PRO_CATEGORY.getCode().equals(info.getCfgCode())){
                                    proCategoryCfgInfo = info;
                                    EventBus.getDefault().post(new AppConfigChangeEvent(AppConfigType.APP_PRO_CATEGORY));
                                }
                                if(AppConfigType.APP_THEME.getCode().equals(info.getCfgCode())){
                                    appThemeCfgInfo = info;
                                    EventBus.getDefault().post(new AppConfigChangeEvent(AppConfigType.APP_THEME));
                                }
                            }
                        }
                        // The listener is used on every outcome without a null check, so callers
                        // must pass one.
                        listener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String error, String errorCode) {
                        listener.onFailed(error,errorCode);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                },context,false));
    }

    public MainService getMainService() {
        return mainService;
    }

    public static AppConfigManager getInstance(){
        return appConfigManager;
    }

    /**
     * 比较配置信息的versioncode， 看是否是新的
     * @param appConfigType
     * @param cfgInfo
     * @return
     */
    public boolean compareConfigVersion(AppConfigType appConfigType, AppConfigInfo cfgInfo){
        // A missing key counts as version 1. With nothing saved, a server version of 2 gives true
        // and a version of 1 gives false. Null arguments give false.
        if(appConfigType != null && cfgInfo != null){
            int localVersionCode = pref.getInt(appConfigType.getCode(), 1);
            if(localVersionCode < cfgInfo.getCfgVersionCode()){
                return true;
            }
        }
        return false;
    }

    /**
     * 成功后保存配置
     * @param cfgInfo
     */
    public void saveConfig(AppConfigInfo cfgInfo){
        // Keys the version by the entry's own cfgCode, which compareConfigVersion finds only when
        // it equals the AppConfigType code. apply() writes to disk asynchronously.
        pref.edit().putInt(cfgInfo.getCfgCode(), cfgInfo.getCfgVersionCode()).apply();
    }

    public AppConfigInfo getProCategoryCfgInfo() {
        return proCategoryCfgInfo;
    }

    public AppConfigInfo getAppThemeCfgInfo() {
        return appThemeCfgInfo;
    }
}
