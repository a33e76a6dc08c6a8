// Stand-in for the Heytap (OPPO) push SDK: its start-up call (no Heytap push service here).
package com.heytap.msp.push;

import android.content.Context;

public class HeytapPushManager {
    public static void init(Context context, boolean needLog) {
    }
}
