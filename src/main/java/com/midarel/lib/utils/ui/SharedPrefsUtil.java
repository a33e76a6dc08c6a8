/*
 * Wraps one private SharedPreferences file so each call stores or reads a single String, int or
 * boolean value, and every overload opens the file again through prefs. Writes go through apply,
 * so they return before the data reaches disk.
 */
package com.midarel.lib.utils.ui;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes single values of the app's settings file.
 */
public class SharedPrefsUtil {
    /**
     * Name of the preferences file; every method uses this one file, so all keys share one
     * namespace.
     */
    public static final String SETTING = "setting";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(SETTING, Context.MODE_PRIVATE);
    }

    public static void putValue(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static void putValue(Context context, String key, int value) {
        prefs(context).edit().putInt(key, value).apply();
    }

    public static void putValue(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static String getValue(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    /**
     * Returns defValue when the key is absent, but a key stored with another type throws
     * ClassCastException.
     */
    public static int getValue(Context context, String key, int defValue) {
        return prefs(context).getInt(key, defValue);
    }

    public static boolean getValue(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }
}
