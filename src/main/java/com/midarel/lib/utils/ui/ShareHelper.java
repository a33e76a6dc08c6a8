package com.midarel.lib.utils.ui;

import android.app.Activity;
import android.content.Intent;

import com.midarel.lib.utils.CommonUtils;

/**
 * Shares a page (title, text, picture URL, link) through the system share sheet. The platform
 * keys below are set by the application for the third-party SDKs.
 */
public class ShareHelper {
    private final Activity activity;
    private final String title;
    private final String content;
    private final String imgUrl;
    private final String url;
    private final String shareName;

    public ShareHelper(Activity activity, String title, String content, String imgUrl, String url, String shareName) {
        this.activity = activity;
        this.title = title;
        this.content = content;
        this.imgUrl = imgUrl;
        this.url = url;
        this.shareName = shareName;
    }

    public void showShareDialog() {
        StringBuilder text = new StringBuilder();
        if (CommonUtils.isNotBlank(title)) {
            text.append(title);
        }
        if (CommonUtils.isNotBlank(content)) {
            text.append(text.length() > 0 ? "\n" : "").append(content);
        }
        if (CommonUtils.isNotBlank(url)) {
            text.append(text.length() > 0 ? "\n" : "").append(url);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        activity.startActivity(Intent.createChooser(send, "分享到"));
    }

    /**
     * Result of a share screen; the system share sheet reports none.
     */
    public void callback(int requestCode, int resultCode, Intent data) {
    }

    public static class WeiboConstants {
        public static String APP_KEY;
        public static String REDIRECT_URL;
        public static String SCOPE;
    }

    public static class WeixinConstants {
        public static String AppID;
    }

    public static class QQConstants {
        public static String AppID;
    }
}
