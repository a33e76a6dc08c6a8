/*
 * Hosts a web page for publishing or editing a product in a WebView and links it to native
 * features. initBaseUI builds the page URL from the logged-in user's data and the launch extras,
 * then loads it. The page reports its outcome by navigating to URLs that carry bcode markers;
 * these post an event and close the activity. Page script calls openFileChooser through the
 * "tncandroid" bridge. After camera permission is granted, the picked image comes back in
 * onActivityResult, is uploaded, and its name and URL are passed back to the page under the
 * element id kept in lastFileId.
 */
package com.midarel.pro.ui.add;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import com.midarel.eventbus.events.StrEvent;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.net.http.upload.JackUploadTask;
import com.midarel.lib.net.http.upload.model.UploadPic;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.widget.webview.OpenFileChooserHelper;
import com.midarel.lib.ui.widget.webview.WebViewHandler;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.utils.LogUtil;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.login.LoginManager;
import com.midarel.pro.R;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Date;
import java.util.concurrent.CopyOnWriteArrayList;

import org.greenrobot.eventbus.EventBus;

/**
 * 添加产品
 */
@Deprecated
public class AddProductActivity extends BaseActivity {

    /**
     * Set in onCreate after the UI is built; it is read only inside later callbacks (URL
     * interception, toasts), which run after that point.
     */
    private Context mContext;
    private WebView webView;

    /**
     * Either "add" (default) or "edit"; only "edit" adds a productId to the page URL.
     */
    private String entrance;

    /**
     * Id of the page element that asked for a picture. Written only when camera permission is
     * granted and read when the chooser result arrives, so an upload is reported to the element
     * that started it.
     */
    private String lastFileId = null;

    private WebViewHandler webViewHandler = new WebViewHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initData must run before initBaseUI, because the URL built there depends on entrance.
        initData();
        initBaseUI();
        mContext = this;
    }

    @Override
    public int getActivityLayout() {
        return R.layout.pro_activity_add_pro;
    }

    @Override
    public void initData() {
        // getExtras() is dereferenced directly, so callers must always launch this activity with
        // extras.
        this.entrance = getIntent().getExtras().getString("entrance", "add");
    }

    @Override
    public void initBaseUI() {
        webView = (WebView) findViewById(R.id.wv_add_product);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " tncApp/"+ NetConstManager.getNetConst().getAppRs()); // 设置会员app标识
        webSettings.setSupportZoom(true); // 设置WebView是否支持使用屏幕控件或手势进行缩放，默认是true，支持缩放
        webSettings.setJavaScriptEnabled(true); // 设置 WebView是否允许执行JavaScript脚本，默认false，不允许
        // 设置 JS可不可以自动打开窗口，默认为false。通常与JS的window.open()配合使用
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setBuiltInZoomControls(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 设置此属性，可任意比例缩放。大视图模式
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webSettings.setSupportMultipleWindows(true);

        // The query string carries the user's sso sign and company id so the page can act for that
        // user and company.
        String url = "https://m.textile-market.example/webapp/product/index.html?ssoSign=" + LoginManager.getInstance().getUser().getSsoSign() +
                "&companyId=" + LoginManager.getInstance().getUser().getCompanyId() + "&rs=" + NetConstManager.getNetConst().getAppRsBase() +
                "&rsv=" + NetConstManager.getNetConst().getAppRs();
        if ("edit".equals(entrance)) {
            url += "&productId=" + getIntent().getExtras().get("productId");
        }

        // A millisecond timestamp makes each URL distinct, so the page is fetched again rather
        // than served from cache.
        url += ("&_date=" + new Date().getTime());
        // The sign is masked before logging, e.g. "ssoSign=abc&companyId=7" is logged as
        // "ssoSign=***&companyId=7".
        LogUtil.i(TAG, url.replaceAll("ssoSign=[^&]*", "ssoSign=***"));

        loadWebView(url);
    }

    private void loadWebView(final String url) {
        webView.loadUrl(url);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // The three marker checks are separate ifs, not else-if, so a URL that carries
                // several markers triggers each of the matching branches.
                if (url.contains("bcode=success")) {// 商品发布成功
                    EventBus.getDefault().post(new StrEvent("Product Success"));
                    ((Activity) mContext).finish();
                }

                if (url.contains("bcode=back")) {
                    ((Activity) mContext).finish();
                }

                // 如果错误，提示错误 做异常处理用的
                if (url.contains("bcode=error")) {
                    EventBus.getDefault().post(new StrEvent("Product Error"));
                    // The message is everything after the first "msg=", up to the end of the URL,
                    // including any later parameters.
                    String msg = url.substring(url.indexOf("msg=") + 4);
                    try {
                        // If decoding throws, the raw encoded text is shown instead.
                        msg = URLDecoder.decode(msg, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
                    ((Activity) mContext).finish();
                }
                // The default WebViewClient returns false, so the WebView still loads the marker
                // URL as the activity finishes.
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Page script reaches JsCallClass under the name "tncandroid".
        webView.addJavascriptInterface(new JsCallClass(), "tncandroid");
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code is checked; a cancelled chooser is handled the same way and ends
        // with nothing uploaded if no path is found.
        if (requestCode == webViewHandler.getFileChooserResultCode()) {
            String filePath = "";
            // No data means a camera capture: the photo is read from the path webViewHandler
            // prepared, and only if that file exists.
            if (data == null) {
                File file = new File(webViewHandler.getmCameraFilePath());
                if (file.exists()) {
                    filePath = Uri.fromFile(file).getPath();
                }
            } else {
                filePath = OpenFileChooserHelper.getRealPathFromURI(data.getData(), this).getPath();
            }
            if (!TextUtils.isEmpty(filePath)) {
                UploadPic uploadPic = new UploadPic(filePath, "product");
                // 上传图片
                final String currentFileId = lastFileId;
                // The page first shows a loading state on that element, then receives setImageUrl
                // once the upload succeeds.
                webView.loadUrl(String.format("javascript:showImageLoading('%s')", currentFileId));

                final JackUploadTask uploadTask = new JackUploadTask(context, 0, "loading...", false, false);
                uploadTask.setListener(new DataResponseListener<Boolean>() {
                    @Override
                    public void response(Boolean result) {
                        // Only the first uploaded name and URL are used. On failure nothing is
                        // sent back to the page.
                        if (result) {
                            CopyOnWriteArrayList<String> filePaths = uploadTask.getSuccessPic();// File_name
                            CopyOnWriteArrayList<String> filePathAppends = uploadTask.getSuccessPicUrl(); // File_url
                            String file_name = filePaths.get(0);
                            String file_url = filePathAppends.get(0);

                            webView.loadUrl(String.format("javascript:setImageUrl('%s', '%s', '%s')", currentFileId, file_name, file_url));
                        }
                    }
                });

                uploadTask.execute(uploadPic);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is handed to the page instead of closing the activity; the page closes it by
        // navigating to a bcode=back URL.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            webView.loadUrl("javascript:indexVue.back();");
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    public class JsCallClass {
        // 配合 webview openFileChooser 回调 input type='file' 标签 选取照片上传
        @JavascriptInterface
        public void openFileChooser(final String id) {

            // Camera permission is asked for first because the chooser is built with
            // webViewHandler, which also supplies the camera file path read in onActivityResult.
            RxPermissionUtil.requestPermission(AddProductActivity.this.context, new RxPermissionUtil.PermissionListener() {
                @Override
                public void onGrant() {

                    lastFileId = id;
                    Intent i = OpenFileChooserHelper.createChooserIntent(AddProductActivity.this.context
                            , "image/*"
                    , webViewHandler);
                    startActivityForResult(i, webViewHandler.getFileChooserResultCode());
                }

                @Override
                public void onDeny() {
                    ToastUtil.showToast("请在手机权限设置中，允许示例商城访问您的相机权限。");
                }
            }, Manifest.permission.CAMERA);
        }
    }
}
