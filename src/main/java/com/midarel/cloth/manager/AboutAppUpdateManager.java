/*
 * Loads the newest app version from the server, keeps it in memory and compares it with the
 * installed version. getAppUpdate(context, listener) has to run and succeed before getAppIsUpdate
 * can return true, because the check reads only the stored result.
 */
package com.midarel.cloth.manager;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.model.main.AppUpdateInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Description: 应用更新信息（openapi.app.getnewversion），保存最近一次取到的新版本信息
 */
public class AboutAppUpdateManager {

    private static final AboutAppUpdateManager aboutAppUpdateManager = new AboutAppUpdateManager();

    /**
     * Last loaded version info; null until a load succeeds, and each successful answer replaces
     * it, even with null.
     */
    private AppUpdateInfo appUpdate;

    public static AboutAppUpdateManager getInstance() {
        return aboutAppUpdateManager;
    }

    /**
     * Loads the newest version; the listener gets true when an answer came.
     */
    public void getAppUpdate(final Context context, final DataResponseListener<Boolean> listener) {
        // The request runs on an io thread and the result is delivered on the main thread, so
        // appUpdate is written and the listener called there.
        RecommendManager.getInstance().getMainService().getAppUpdateInfo("1").map(new HttpResultFunc<AppUpdateInfo>())
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<AppUpdateInfo>(new ProgressSubscriber.SubscriberOnNextListener<AppUpdateInfo>() {
                    @Override
                    public void onNext(AppUpdateInfo info) {
                        appUpdate = info;
                        listener.response(info != null);
                    }
                }, new ProgressSubscriber.SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable e) {
                        // On error the stored info is left as it was, so a failed reload keeps the
                        // previous answer.
                        listener.response(false);
                    }
                }, context, false));
    }

    public AppUpdateInfo getAppUpdate() {
        return appUpdate;
    }

    /**
     * True when the loaded version is newer than the installed versionName (dot-separated numbers).
     */
    public boolean getAppIsUpdate(Context context) {
        if (appUpdate == null || appUpdate.getPackageVersion() == null) {
            return false;
        }
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            String[] newer = appUpdate.getPackageVersion().split("\\.");
            String[] now = info.versionName.split("\\.");
            // Compares part by part, with missing parts taken as 0: "2.10" against "2.9" gives 10
            // > 9, so true; "1.2" against "1.2.0" is equal throughout and falls through to false.
            for (int i = 0; i < Math.max(newer.length, now.length); i++) {
                int a = i < newer.length ? Integer.parseInt(newer[i].trim()) : 0;
                int b = i < now.length ? Integer.parseInt(now[i].trim()) : 0;
                if (a != b) {
                    return a > b;
                }
            }
        } catch (Exception e) {
            // A non-numeric part, a null versionName or a missing package all end up here, and the
            // result is false.
            e.printStackTrace();
        }
        return false;
    }
}
