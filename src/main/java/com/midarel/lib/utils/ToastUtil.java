/*
 * Shows short toasts, defaulting to the application context from MyApplication. It skips null
 * contexts and any text that CommonUtils calls blank.
 */
package com.midarel.lib.utils;

import android.content.Context;
import android.widget.Toast;

import com.midarel.lib.application.MyApplication;

/**
 * Short toasts; blank text shows nothing.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        showToast(MyApplication.app(), msg);
    }

    public static void showToast(Context context, String msg) {
        if (context == null || CommonUtils.isBlank(msg)) {
            return;
        }
        // The application context keeps the toast from holding on to an activity.
        Toast.makeText(context.getApplicationContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
