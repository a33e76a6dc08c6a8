package com.midarel.lib.ui.widget.webview;

import android.app.Activity;
import android.net.Uri;
import android.webkit.ValueCallback;

/**
 * State of a web page's file chooser: the callbacks waiting for the picked file, the request code
 * the chooser is started with, and the file a camera shot is written to.
 */
public class WebViewHandler {
    public static final int DEFAULT_FILE_CHOOSER_RESULT_CODE = 1;

    private final Activity activity;
    private final int fileChooserResultCode;
    private String mCameraFilePath;
    public ValueCallback<Uri> mUploadMessage;
    public ValueCallback<Uri[]> mUploadMessageLarge;

    public WebViewHandler(Activity activity) {
        this(activity, DEFAULT_FILE_CHOOSER_RESULT_CODE);
    }

    public WebViewHandler(Activity activity, int fileChooserResultCode) {
        this.activity = activity;
        this.fileChooserResultCode = fileChooserResultCode;
    }

    public Activity getActivity() {
        return activity;
    }

    public int getFileChooserResultCode() {
        return fileChooserResultCode;
    }

    public String getmCameraFilePath() {
        return mCameraFilePath;
    }

    public void setmCameraFilePath(String path) {
        this.mCameraFilePath = path;
    }
}
