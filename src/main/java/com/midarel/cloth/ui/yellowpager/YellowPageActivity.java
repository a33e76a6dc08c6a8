/*
 * Hosts the category web page, either at a fixed address or at a path passed as the entrans extra,
 * and turns category, back, company detail and product links into native screens. loadWebView
 * appends the fc parameter, loads the page and installs a link client whose branches exclude each
 * other. An intercepted link returns true and is not loaded, while anything else gets the default
 * handling. Pages with certificate errors are refused. Back steps through the web history before
 * closing, and the search icon logs an event and opens search.
 */
package com.midarel.cloth.ui.yellowpager;

import android.Manifest;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import androidx.appcompat.widget.Toolbar;

import com.midarel.cloth.ui.search.SearchResultActivity;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.BaseTitleActivity;
import com.midarel.lib.ui.widget.webview.OpenFileChooserHelper;
import com.midarel.lib.ui.widget.webview.WebViewHandler;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.pattern.R;
import com.midarel.route.arouter.ARouterHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;

public class YellowPageActivity extends BaseTitleActivity implements View.OnClickListener {
    /**
     * entrans is appended directly to this base, so it must start with the path, as in
     * /webapp/page.html.
     */
    private static final String YELLOW_PAGE_BASE = "https://m.fabric-portal.example";
    private static final String YELLOW_PAGE_URL = YELLOW_PAGE_BASE + "/webapp/yellow-company/categoryPage.html";
    private WebView webView;
    private WebViewHandler webViewHandler = new WebViewHandler(this);
    private String lastUrl = "";

    @Override
    public void initUI() {
        Bundle extras = getIntent().getExtras();
        ImageView back = (ImageView) findViewById(R.id.back_img);
        ImageView right_search = (ImageView) findViewById(com.midarel.cloth.hi.R.id.right_search);
        back.setOnClickListener(this);
        right_search.setOnClickListener(this);

        webView = (WebView) findViewById(com.midarel.cloth.hi.R.id.wv_page_yellow);
        WebSettings webSettings = webView.getSettings();
        webSettings.setUserAgentString(webSettings.getUserAgentString() + " tncApp/" + NetConstManager.getNetConst().getAppRs());
        //设置可以支持缩放
        webSettings.setSupportZoom(true);
        //支持js
        webSettings.setJavaScriptEnabled(true);

        // 支持通过JS打开新窗口
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);

        // 支持缩放
        webSettings.setBuiltInZoomControls(true);

        // 自适应屏幕
        webSettings.setUseWideViewPort(true); //将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);

        webSettings.setSupportMultipleWindows(true);

        // web网页支持存储，一定要设为true,否则不能显示想要的效果
        webSettings.setDomStorageEnabled(true);

        // The launching intent must carry extras. A blank entrans falls back to the category page.
        String entrans = extras.getString("entrans");
        if (CommonUtils.isNotBlank(entrans)) {
            loadWebView(YELLOW_PAGE_BASE + entrans);
        } else {
            loadWebView(YELLOW_PAGE_URL);
        }
    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
    }


    /**
     * Uses the same fc rule as the ad page: a.html becomes a.html?fc=value, and a.html?id=3
     * becomes a.html?id=3&fc=value. Each call installs new clients and registers the bridge again.
     */
    private void loadWebView(String url) {
        if (url.contains("?")) {
            url = url + "&fc=" + NetConstManager.getNetConst().getFc();
        } else {
            url = url + "?fc=" + NetConstManager.getNetConst().getFc();
        }
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient());

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // refuse pages with an invalid certificate
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // The link is consumed at once. Location permission is then requested, and only a
                // grant opens the category search. The first parameter's value is URL-decoded as
                // cateName, and the text after the second = becomes cateId. For example,
                // ?cateName=Knit%20Wear&cateId=12 gives Knit Wear and 12.
                if (url.contains("cateId=")) {
                    RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {

                        @Override
                        public void onGrant() {
                            webView.stopLoading();
                            Bundle bundle = new Bundle();
                            try {
                                bundle.putString("cateName", URLDecoder.decode(url.split("=")[1].split("&")[0], "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                            bundle.putString("cateId", url.split("=")[2]);
                            CommonUtils.jumpTo(YellowPageActivity.this, YellowPageSearchActivity.class, bundle);
                        }

                        @Override
                        public void onDeny() {
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                } else if (url.contains("/webapp/yellow-company/goback.html")) {
                    if (webView.canGoBack())
                        webView.goBack();
                    else
                        finish();
                } else if (url.contains("/webapp/yellow-company/callback.html")) {
                    // Loading of callback.html is only stopped, and the screen stays open.
                    webView.stopLoading();
                } else if (url.contains("//m.fabric-portal.example/webapp/yellow-company/compDetail.html?companyId=") && url.contains("title=")) {
                    // Opens the ad page with the decoded text after title= as its title and the
                    // part before it as its url. This screen stays in the stack.
                    webView.stopLoading();
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putString("title", URLDecoder.decode(url.split("title=")[1], "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("url", url.split("title=")[0]);
                    CommonUtils.jumpTo(YellowPageActivity.this, YellowPageADActivity.class, bundle);
                } else if ((url.contains("//m.fabric-portal.example/webapp/yellow-company/product.html?advRefId") && !url.contains("//m.fabric-portal.example/webapp/yellow-company/product.html?advRefId=0"))) {
                    // Uses the same rule as the ad page: the id is taken before the first &, and a
                    // second parameter whose value is 1 selects company detail over product
                    // detail. A blank id opens nothing but is still consumed.
                    webView.stopLoading();
                    String[] params = url.split("&");
                    String advRefId = params[0].split("advRefId=")[1];
                    boolean isCompany = params.length > 1 && params[1].split("=")[1].equals("1");
                    if (CommonUtils.isNotBlank(advRefId) && !isCompany) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", advRefId);
                        ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                    }
                    if (CommonUtils.isNotBlank(advRefId) && isCompany) {
                        Bundle bundle = new Bundle();
                        bundle.putString("id", advRefId);
                        ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
                    }

                } else {
                    return super.shouldOverrideUrlLoading(view, url);
                }
                return true;
            }
        });
        webView.addJavascriptInterface(new JsCallClass(), "tncandroid");
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == com.midarel.cloth.hi.R.id.right_search) {
            // Logs the search box click with its object and screen name, then opens search on the
            // history tab for the pattern type.
            HashMap<String, String> mapEvent = new HashMap();
            mapEvent.put("object", "产品");
            mapEvent.put("screen_name", "面料加工分类页");
            UMTracker.sendEvent(context, "search_box_click", mapEvent);

            Bundle bundle = new Bundle();
            bundle.putInt("firstFragment", SearchResultActivity.TYPE_HISTORY);
            bundle.putString("type", "pattern");
            CommonUtils.jumpTo(context, SearchResultActivity.class, bundle);
        }
        if (viewId == com.midarel.pattern.R.id.back_img) {
            // Steps back in the web history when possible, and otherwise closes the screen.
            if (webView.canGoBack())
                webView.goBack();
            else if (webView.canGoBack())
                webView.goBack();
            else
                finish();
        }
    }

    @Override
    public void initData() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The back key behaves like the back icon and is not passed on to the superclass.
            if (webView.canGoBack()) {
                webView.goBack();
            } else if (webView.canGoBack()) {
                webView.goBack();
            } else
                finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public int getActivityLayout() {
        return com.midarel.cloth.hi.R.layout.activity_pager_yellow;
    }

    @Override
    public String getTrackerName() {
        return "面料加工类目页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    public class JsCallClass {
        @JavascriptInterface
        public void openFileChooser(String acceptType) {
            // acceptType is ignored, so the chooser asks for images, and the result comes back
            // under the handler's request code.
            Intent intent = OpenFileChooserHelper.createChooserIntent(context, "image/*", webViewHandler);
            startActivityForResult(intent, webViewHandler.getFileChooserResultCode());
        }
    }
}
