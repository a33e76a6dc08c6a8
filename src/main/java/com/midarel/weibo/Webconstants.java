/*
 * Re-exports the Weibo app key, redirect page and scope from ShareHelper, so this code uses the
 * same values.
 */
package com.midarel.weibo;

import com.midarel.lib.utils.ui.ShareHelper;

public class Webconstants {

    public static final String APP_KEY = ShareHelper.WeiboConstants.APP_KEY;      // 应用的APP_KEY
    public static final String REDIRECT_URL = ShareHelper.WeiboConstants.REDIRECT_URL;// 应用的回调页
    public static final String SCOPE = ShareHelper.WeiboConstants.SCOPE;
}
