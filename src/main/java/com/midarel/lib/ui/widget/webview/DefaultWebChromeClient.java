/*
 * Answers a page's file input by keeping the WebView's callback in the handler and starting the
 * chooser intent for a result; the host activity later completes the callback through the handler.
 * Only one request is pending: a new one first answers the old with null.
 */
package com.midarel.lib.ui.widget.webview;

import android.content.Context;
import android.net.Uri;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Chrome client that answers a page's file input with the file chooser of OpenFileChooserHelper;
 * the host activity hands the result back through the handler's callbacks.
 */
public class DefaultWebChromeClient extends WebChromeClient {
    private final Context context;
    private final WebViewHandler handler;

    public DefaultWebChromeClient(Context context, WebViewHandler handler) {
        this.context = context;
        this.handler = handler;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     FileChooserParams fileChooserParams) {
        if (handler.mUploadMessageLarge != null) {
            // Answering null cancels the earlier pick so its WebView request is not left waiting.
            handler.mUploadMessageLarge.onReceiveValue(null);
        }
        handler.mUploadMessageLarge = filePathCallback;
        String[] types = fileChooserParams == null ? null : fileChooserParams.getAcceptTypes();
        // Only the first accepted type is used; with none, images are asked for.
        String acceptType = types != null && types.length > 0 ? types[0] : "image/*";
        handler.getActivity().startActivityForResult(
                OpenFileChooserHelper.createChooserIntent(context, acceptType, handler),
                handler.getFileChooserResultCode());
        // true tells the WebView that the callback will be answered later.
        return true;
    }
}
