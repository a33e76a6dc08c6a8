package com.midarel.lib.application;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.core.content.ContextCompat;

import com.midarel.lib.R;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * Base application: gives the app instance to code without a Context, tracks open activities and
 * runs work on the main thread.
 */
public class MyApplication extends Application {

    private static MyApplication instance;

    /**
     * Set by UMTracker once the Umeng SDK is initialised.
     */
    public static boolean isUmTrackerInit = false;

    /**
     * Activities alive now; BaseActivity adds itself on create and removes itself on destroy.
     */
    public static List<Activity> activitys = new LinkedList<>();

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());

    public static MyApplication app() {
        return instance;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public int getThemeColor() {
        return ContextCompat.getColor(this, R.color.theme_color);
    }

    /**
     * Finishes every open activity.
     */
    public static void exit() {
        for (Iterator<Activity> iterator = activitys.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            iterator.remove();
            activity.finish();
        }
    }

    public static void runUi(Runnable runnable) {
        UI_HANDLER.post(runnable);
    }

    public static void runUiDelayed(Runnable runnable, int delayMillis) {
        UI_HANDLER.postDelayed(runnable, delayMillis);
    }
}
