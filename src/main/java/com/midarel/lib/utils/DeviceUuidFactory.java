/*
 * Keeps one process-wide UUID. The first constructor call loads it from private shared
 * preferences, or generates a random one and saves it if none is stored. Later calls reuse the
 * cached static value.
 */
package com.midarel.lib.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * An id of this installation: made once and kept in prefs "device_id.xml" under "device_id"
 * (where CacheDataManager reads it).
 */
public class DeviceUuidFactory {
    protected static final String PREFS_FILE = "device_id.xml";
    protected static final String PREFS_DEVICE_ID = "device_id";
    /**
     * Volatile so that the unsynchronized null check in the constructor sees a UUID fully set by
     * another thread.
     */
    private static volatile UUID uuid;

    public DeviceUuidFactory(Context context) {
        if (uuid == null) {
            synchronized (DeviceUuidFactory.class) {
                if (uuid == null) {
                    SharedPreferences prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE);
                    String id = prefs.getString(PREFS_DEVICE_ID, null);
                    if (id != null) {
                        // A stored value that is not a valid UUID makes fromString throw out of
                        // the constructor.
                        uuid = UUID.fromString(id);
                    } else {
                        uuid = UUID.randomUUID();
                        prefs.edit().putString(PREFS_DEVICE_ID, uuid.toString()).apply();
                    }
                }
            }
        }
    }

    public UUID getDeviceUuid() {
        return uuid;
    }
}
