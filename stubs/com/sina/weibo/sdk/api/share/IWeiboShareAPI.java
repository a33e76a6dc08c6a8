// Stand-in for the old Weibo share SDK: the app's handle on the Weibo app.
package com.sina.weibo.sdk.api.share;

public interface IWeiboShareAPI {
    boolean isWeiboAppInstalled();
}
