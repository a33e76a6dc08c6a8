/*
 * Delegates to ToastUtil, so the same null and blank checks apply.
 */
package com.midarel.lib.utils.ui;

import android.content.Context;

import com.midarel.lib.utils.ToastUtil;

public class DialogLoaderHelper {

    public static void showToast(Context context, String msg) {
        ToastUtil.showToast(context, msg);
    }
}
