package com.midarel.fitting3d.utils;

import android.content.Context;

/**
 * dp to pixel conversion for the fitting screens.
 */
public class DensityUtil {

    public static int dip2px(Context context, int dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
