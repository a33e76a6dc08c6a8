/*
 * Static wrappers over the UMConfigure and MobclickAgent analytics SDK: preInit and initUMSdk set
 * it up, the debug methods switch its logging, and the sendEvent overloads report custom events.
 * initUMSdk also sets MyApplication.isUmTrackerInit, which other code can check to see whether the
 * SDK is ready.
 */
package com.midarel.lib.util.tracker;

import android.content.Context;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.utils.CommonUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import java.util.HashMap;
import java.util.Map;

public class UMTracker {

    public static void preInit(Context context, String umKey, String umChannel) {
        UMConfigure.preInit(context, umKey, umChannel);
    }

    /**
     * 友盟数据收集组件初始化
     */
    public static void initUMSdk(Context context, String umKey, String umChannel) {
        // Registers the app as a phone device type with the given key and channel.
        UMConfigure.init(context, umKey, umChannel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MyApplication.isUmTrackerInit = true;

        // 配置手动模拟页面统计模式
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL);

        // Lets the SDK record uncaught exceptions as crash reports.
        MobclickAgent.setCatchUncaughtExceptions(true);


    }

    public static void enableDebug() {
        UMConfigure.setLogEnabled(true);
    }

    public static void disableDebug() {
        UMConfigure.setLogEnabled(false);
    }

    /**
     * When property is blank, the event is sent with an empty map rather than a null one.
     */
    public static void sendEvent(Context context, String eventId, String property, Object propertyValue) {
        Map<String, Object> map = new HashMap<>();
        if (CommonUtils.isNotBlank(property)) {
            map.put(property, propertyValue);
        }
        MobclickAgent.onEventObject(context, eventId, map);
    }

    /**
     * Passes the caller's map through unchanged.
     */
    public static void sendEvent(Context context, String eventId, Map map) {
        MobclickAgent.onEventObject(context, eventId, map);
    }

    public static void sendEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }
}
