/*
 * In-app browser activity driven by intent extras. initData reads the url, title, share options
 * and tracker settings and builds the extra request headers; initTitle shows the title and back
 * arrow; initUI configures the WebView, sets the login cookie and loads the page. Links inside the
 * page load in this same WebView with the same headers, and both the toolbar arrow and the back
 * key step back through page history before closing. A non-zero shareType adds a share menu item
 * that opens a ShareHelper dialog, whose result returns through onActivityResult.
 */
package com.midarel.lib.ui.base;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midarel.lib.R;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ui.ShareHelper;

import java.io.File;
import java.util.HashMap;

public class WebViewActivity extends SimpleTitleActivity implements View.OnClickListener {
    private ShareHelper shareHelper;
    protected String url;
    /**
     * Sent with every loadUrl call, both the first load and each intercepted link.
     */
    protected HashMap<String, String> extraHeaders;
    private String title;
    private String content;
    /**
     * 0 hides the share menu; values 1 to 4 choose the share texts in showShareDialog.
     */
    private int shareType;
    private String shareName="web分享";
    private boolean isTracker=false;
    private String trackerName="";

    @Override
    public int getActivityLayout() {
        return R.layout.activity_web;
    }

    protected WebView webView;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // The intent must carry extras, because getExtras returns null otherwise and the next line
        // would throw.
        Bundle bundle = intent.getExtras();
        title = bundle.getString("title");
        url = bundle.getString("url");
        content = bundle.getString("content", "");
        // Example: a 14-character text keeps its first 10 characters followed by "..."; texts of
        // 10 characters or fewer are left as they are.
        if (content.length() > 10) {
            content = content.substring(0, 10) + "...";
        }
        shareType = bundle.getInt("shareType", 0);
        shareName=bundle.getString("shareName","web分享");
        extraHeaders = new HashMap<String, String>();
        extraHeaders.put("info", "FromAndroid");
        extraHeaders.put("rs", NetConstManager.getNetConst().getShareRs());
        // The HIDEBAR header is added only when that extra is non-blank.
        if(CommonUtils.isNotBlank(bundle.getString("HIDEBAR"))){
            extraHeaders.put("HIDEBAR", bundle.getString("HIDEBAR"));
        }
        isTracker=bundle.getBoolean("isTracker", false);
        trackerName=bundle.getString("trackerName","");
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, title);
    }

    @Override
    public void initUI() {
        webView = (WebView) findViewById(R.id.webview);
        WebSettings webseting = webView.getSettings();
        String useragent = webseting.getUserAgentString();
        // The default user agent is kept and extended with a tncApp/ suffix carrying the app rs
        // value.
        useragent += " tncApp/" + NetConstManager.getNetConst().getAppRs();
        webseting.setUserAgentString(useragent);
        webseting.setSupportZoom(false);
        webseting.setJavaScriptEnabled(true);
        // This encoding applies only to pages that declare no charset of their own.
        webseting.setDefaultTextEncodingName("gb2312");
        webseting.setJavaScriptCanOpenWindowsAutomatically(true);
        webseting.setBuiltInZoomControls(false);
        webseting.setUseWideViewPort(true);
        webseting.setLoadWithOverviewMode(true);
        webseting.setDefaultZoom(WebSettings.ZoomDensity.FAR);
        webseting.setSupportMultipleWindows(true);
        // setMixedContentMode exists from API 21, so older devices skip it.
        if (Build.VERSION.SDK_INT >= 21) {
            webseting.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        // Downloads are not handled inside the WebView; the listener hands the link to another
        // app.
        webView.setDownloadListener(new MyWebViewDownLoadListener(this));
        webseting.setDomStorageEnabled(true);
        webView.setWebChromeClient(new WebChromeClient());
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any SSL error cancels the load instead of proceeding.
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Here url is the clicked link, while isSameHost compares it with the starting url
                // field, so the sign cookie is written only for links on that host. Returning true
                // after loadUrl keeps every link in this WebView and sends extraHeaders with it.
                if (isSameHost(url)) {
                    setWebViewCookie(url);
                }
                view.loadUrl(url, extraHeaders);
                return true;
            }
        });
        // The cookie is written before the first load so that request already carries it.
        setWebViewCookie(url);
        webView.loadUrl(url, extraHeaders);
        // Replaces the finish-only listener set in BaseTitleActivity.initBaseUI, which runs just
        // before initUI.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    WebViewActivity.this.finish();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Mirrors the toolbar arrow, so both step back through page history before leaving.
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    public void showShareDialog(int shareType) {
        // Example: "/page?id=7" gains "&f=…&fc=…", while "/page" gains "?f=…&fc=…", so the share
        // parameters always form a valid query.
        if (shareType != 0) {
            String URL;
            if (url.contains("?")) {
                URL = url + "&f=" + NetConstManager.getNetConst().getShareRs() + "&fc=" + NetConstManager.getNetConst().getFc();
            } else {
                URL = url + "?f=" + NetConstManager.getNetConst().getShareRs() + "&fc=" + NetConstManager.getNetConst().getFc();
            }
            String imgurl = NetConstManager.getNetConst().getShareIconUrl();
            // Only types 1 and 3 send the social_share event, and type 1 also sends a click count;
            // types 2 and 4 use fixed texts.
            switch (shareType) {
                case 1:
                    CountManager.getInstance().sendClickEvent(context, URL, "act", "share");
                    UMTracker.sendEvent(context, "social_share","screen_name", shareName);
                    shareHelper = new ShareHelper(this, title, "分享一个活动给您", imgurl, URL,shareName);
                    break;
                case 2://采购规则
                    shareHelper = new ShareHelper(this, "采购规则", "有布采购查看规则", imgurl, URL, "采购规则分享");
                    break;
                case 3://需要标题，url,内容
                    UMTracker.sendEvent(context, "social_share","screen_name", shareName);
                    shareHelper = new ShareHelper(this, title, content, imgurl, URL,shareName);
                    break;
                case 4:// 有布不同账号权限说明
                    shareHelper = new ShareHelper(this, "有布App不同账号权限说明", "老板再也不用担心我不会用有布App了！", imgurl,
                            URL, shareName);
                    break;
                default:
                    break;
            }
            shareHelper.showShareDialog();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // shareHelper is set only once a share dialog has been opened; its callback receives the
        // share result.
        if (shareHelper != null) {
            shareHelper.callback(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // With no share type the menu is cleared so no share item shows.
        if (shareType == 0) {
            menu.clear();
        } else {
            getMenuInflater().inflate(R.menu.toolbar_share_menu, menu);
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_share) {
            // For these four share names the social_share event is sent on the menu tap, in
            // addition to any event showShareDialog sends for its type.
            if("花型设计专题详情页".equals(shareName)||"专题广告1详情页".equals(shareName)||"专题广告2详情页".equals(shareName)||"专题广告3详情页".equals(shareName)){
                UMTracker.sendEvent(context, "social_share","screen_name", shareName);
            }
            showShareDialog(shareType);
        }
        return super.onOptionsItemSelected(item);
    }

    public void setWebViewCookie(String url) {
        // Nothing happens when no sso sign is cached.
        if (CacheDataManager.getInstance().getSsoSign() != null) {
            // 同步Cookie
            CookieSyncManager.createInstance(context);
            // Existing cookies are removed and that removal is persisted (sync below API 21, flush
            // from 21) before the _de_fs cookie carrying the sso sign is written for url and
            // synced.
            CookieManager.getInstance().removeAllCookie();
            CookieManager.getInstance().removeSessionCookie();
            if (Build.VERSION.SDK_INT < 21) {
                CookieSyncManager.getInstance().sync();
            } else {
                CookieManager.getInstance().flush();
            }
            CookieManager.getInstance().setCookie(url, "_de_fs=" + CacheDataManager.getInstance().getSsoSign());
            CookieSyncManager.getInstance().sync();
        }
    }

    protected boolean isSameHost(String link) {
        // Hosts are compared case-insensitively; if either the starting url or the link has no
        // host, the two count as different.
        String host = Uri.parse(url).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(link).getHost());
    }

    /**
     * 自定义DownloadListener
     */
    public class MyWebViewDownLoadListener implements DownloadListener {
        private Context mContext;

        public MyWebViewDownLoadListener(Context context) {
            this.mContext = context;
        }

        @Override
        public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
            // The link is opened with ACTION_VIEW so another app handles the download; when no app
            // can, the error is only logged.
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            try {
                mContext.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.e("TAG", "no activity for download " + url);
            }
        }
    }

    /**
     * 清理webView的缓存
     */
    public void clearWebViewCache() {
        // Deletes the whole app cache directory, including the directory itself, not only files
        // the WebView wrote.
        File file = getApplicationContext().getCacheDir().getAbsoluteFile();
        deleteFile(file);
    }

    /** 递归删除文件 */
    public void deleteFile(File file) {
        Log.i("TAG", "delete file path=" + file.getAbsolutePath());
        if (file.exists()) {
            if (file.isFile()) {
                file.delete();
            } else if (file.isDirectory()) {
                File files[] = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    deleteFile(files[i]);
                }
            }
            // A directory is deleted after its children, because File.delete removes a directory
            // only when it is empty.
            file.delete();
        } else {
            Log.e("TAG", "delete file no exists " + file.getAbsolutePath());
        }
    }
    /**
     * Both values come from the isTracker and trackerName extras, so UMTrackerActivity tracks this
     * page only when the caller asks for it.
     */
    @Override
    public boolean isTracker() {
        return isTracker;
    }
    @Override
    public String getTrackerName() {
        return trackerName;
    }
}
