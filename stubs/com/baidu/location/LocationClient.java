// Stand-in for the Baidu location SDK (a device): answers with the position it was given through setLocation, or a failed fix (type 62) when none was given.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Fixes come from the one static position set through setLocation, shared by every client, and
 * reach listeners on the main looper. A fix goes out on start or requestLocation, then every
 * scanSpan ms when that is 1000 or more. The context is ignored, where the SDK runs its own
 * location service.
 */
public class LocationClient {
    private static BDLocation sGivenLocation;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    private final Runnable report = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = getLastKnownLocation();
            for (BDLocationListener listener : new ArrayList<>(listeners)) {
                listener.onReceiveLocation(location);
            }
            if (option.getScanSpan() >= 1000) {
                handler.postDelayed(this, option.getScanSpan());
            }
        }
    };

    public LocationClient(Context context) {
    }

    /** The device's position: every client reports it from now on as a GPS fix. */
    public static synchronized void setLocation(double latitude, double longitude) {
        BDLocation location = new BDLocation();
        location.setLocType(BDLocation.TypeGpsLocation);
        location.setLatitude(latitude);
        location.setLongitude(longitude);
        location.setRadius(10f);
        sGivenLocation = location;
    }

    /** No position: fixes fail (type 62) from now on. */
    public static synchronized void clearLocation() {
        sGivenLocation = null;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        listeners.remove(listener);
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(report);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(report);
    }

    public boolean isStarted() {
        return started;
    }

    public int requestLocation() {
        if (!started) {
            return 1;
        }
        handler.removeCallbacks(report);
        handler.post(report);
        return 0;
    }

    public BDLocation getLastKnownLocation() {
        synchronized (LocationClient.class) {
            if (sGivenLocation == null) {
                return new BDLocation();
            }
            return new BDLocation(sGivenLocation);
        }
    }
}
