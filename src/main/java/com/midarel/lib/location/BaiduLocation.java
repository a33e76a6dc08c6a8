/*
 * Wraps a single shared Baidu LocationClient so that only one location request runs at a time.
 * Each start stops and unregisters the previous client, then builds a new one configured for one
 * GPS-enabled fix. The callback form wraps that with a listener that stops the client on the first
 * result and turns it into latitude and longitude text.
 */
package com.midarel.lib.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

/**
 * Gets the device position once through the Baidu location client. The callback form gives
 * latitude and longitude as text, both "" when the position could not be found.
 */
public class BaiduLocation {
    private static final BaiduLocation INSTANCE = new BaiduLocation();

    /**
     * Both are null while nothing is running; stopLocation clears them together.
     */
    private LocationClient client;
    private BDLocationListener currentListener;
    private LocationCallbackListener callbackListener;

    private BaiduLocation() {
    }

    public static BaiduLocation getInstance() {
        return INSTANCE;
    }

    public BaiduLocation setLocationCallbackListener(LocationCallbackListener listener) {
        this.callbackListener = listener;
        return this;
    }

    /**
     * Starts locating and reports to the callback listener.
     */
    public BaiduLocation startLocation(Context context) {
        // The listener is captured now, so a later setLocationCallbackListener call does not
        // redirect this request.
        final LocationCallbackListener listener = callbackListener;
        startLocation(context, new BDLocationListener() {
            @Override
            public void onReceiveLocation(BDLocation location) {
                // The client is stopped on the first result, so the callback runs at most once per
                // start.
                stopLocation();
                if (listener == null) {
                    return;
                }
                // A null location or an unaccepted result type yields two empty strings rather
                // than zeros.
                if (location == null || !isSuccess(location.getLocType())) {
                    listener.onCallback("", "");
                } else {
                    listener.onCallback(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
                }
            }
        });
        return this;
    }

    /**
     * Starts locating and reports the raw location to listener.
     */
    public void startLocation(Context context, BDLocationListener listener) {
        // A previous request is cancelled first; its listener is unregistered and never hears
        // back.
        stopLocation();
        // The application context keeps the client from holding on to an activity.
        client = new LocationClient(context.getApplicationContext());
        LocationClientOption option = new LocationClientOption();
        option.setOpenGps(true);
        option.setCoorType("bd09ll");
        // A scan span of 0 asks the client for a single fix rather than periodic updates.
        option.setScanSpan(0);
        client.setLocOption(option);
        currentListener = listener;
        client.registerLocationListener(listener);
        client.start();
    }

    public void stopLocation() {
        if (client != null) {
            if (currentListener != null) {
                client.unRegisterLocationListener(currentListener);
            }
            client.stop();
            client = null;
            currentListener = null;
        }
    }

    /**
     * GPS (61), network (161) and cached (65, 66) results carry a position.
     */
    private static boolean isSuccess(int locType) {
        return locType == 61 || locType == 65 || locType == 66 || locType == 68 || locType == 161;
    }

    public interface LocationCallbackListener {
        void onCallback(String latitude, String longitude);
    }
}
