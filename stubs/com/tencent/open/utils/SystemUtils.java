// Stand-in for the QQ SDK: tells whether the QQ app is installed.
package com.tencent.open.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class SystemUtils {
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";

    public static boolean checkMobileQQ(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
