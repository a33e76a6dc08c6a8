// Stand-in for the Baidu map SDK: its start-up call (a renderer; there is no native map engine to load here).
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    public static void initialize(Context context) {
    }
}
