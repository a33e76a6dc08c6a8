/*
 * Hosts a web page whose address and title arrive as intent extras, and turns certain links in
 * that page into native actions. initUI sets up the web view and calls loadWebView, which appends
 * the fc parameter, starts loading and installs the clients that prompt for location access and
 * intercept links. The intercepted links open other screens, dial numbers, route to product or
 * company details, or hand directions to a map app. mapUrl carries a map link from one of those
 * checks to another. The back key steps back through the web history before closing, and a share
 * icon opens a menu for the push or home screens.
 */
package com.midarel.cloth.ui.yellowpager;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.midarel.eventbus.events.StrEvent;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.BaseTitleActivity;
import com.midarel.lib.ui.widget.webview.OpenFileChooserHelper;
import com.midarel.lib.ui.widget.webview.WebViewHandler;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ui.DialogLoaderHelper;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.search.R;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.greenrobot.eventbus.EventBus;

public class YellowPageADActivity extends BaseTitleActivity implements View.OnClickListener {
    private WebView webView;
    /**
     * Passed to the file chooser helper, and supplies the request code used when the page asks to
     * pick an image.
     */
    private WebViewHandler webViewHandler = new WebViewHandler(this);
    /**
     * Last map link seen by the link handler. It stays null until one passes, and it is reloaded
     * when the page tries to open the map scheme link.
     */
    private String mapUrl;

    @Override
    public void initUI() {

        ImageView share = (ImageView) findViewById(R.id.share);
        share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopWindow(v);
            }
        });

        Bundle extras = getIntent().getExtras();
        ImageView back = (ImageView) findViewById(com.midarel.pattern.R.id.back_img);
        TextView title = (TextView) findViewById(com.midarel.nim.R.id.toolbar_mid_tv);
        back.setOnClickListener(this);

        webView = (WebView) findViewById(com.midarel.cloth.hi.R.id.wv_page_yellow);
        WebSettings webSettings = webView.getSettings();
        // Appends tncApp/ and the app's value to the user agent, which pages can read to tell that
        // they run inside the app.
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
        webSettings.setDatabaseEnabled(true);
        // Location permission decisions are stored in the app's private database directory.
        String databasePath = getApplicationContext().getDir("database",
                Context.MODE_PRIVATE).getPath();
        // 启用地理定位
        webSettings.setGeolocationEnabled(true);
        // 设置定位的数据库路径
        webSettings.setGeolocationDatabasePath(databasePath);

        webSettings.setBuiltInZoomControls(true);


        // The launching intent must carry extras. A blank url shows a connection toast and closes
        // the screen instead of loading anything.
        if (CommonUtils.isNotBlank(extras.getString("url"))) {
            loadWebView(extras.getString("url"));
            title.setText(extras.getString("title"));
        }else{
            DialogLoaderHelper.showToast(context,"连接失败，请检查网络设置");
            finish();
        }


    }

    /**
     * Adds the fc query parameter with ? or & depending on whether the url already has a query.
     * For example, a.html becomes a.html?fc=value and a.html?id=3 becomes a.html?id=3&fc=value.
     * Each call also installs a fresh chrome client and link client and registers the JavaScript
     * bridge again.
     */
    private void loadWebView(String url) {
        if (url.contains("?")) {
            url = url + "&fc=" + NetConstManager.getNetConst().getFc();
        } else {
            url = url + "?fc=" + NetConstManager.getNetConst().getFc();
        }
        webView.loadUrl(url);

        webView.setWebChromeClient(new WebChromeClient(){

            @Override
            public void onReceivedIcon(WebView webView, Bitmap bitmap) {
                super.onReceivedIcon(webView, bitmap);
            }

            // Asks the user before the page may read the location. The dialog can't be cancelled,
            // so one of its two buttons always answers the callback. The false retain flag means
            // the choice isn't remembered, so the page will ask again.
            @Override
            public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
                new AlertDialog.Builder(YellowPageADActivity.this)
                        .setMessage(origin + " 请求获取您的位置信息")
                        .setCancelable(false)
                        .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, true, false);
                            }
                        })
                        .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                callback.invoke(origin, false, false);
                            }
                        })
                        .show();
            }

        });

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Remembered so that the map scheme branch further down can reload it.
                if (url.contains("//m.fabric-portal.example/webapp/yellow-company/map.html?compStallInfo=")) {
                    mapUrl = url;
                }
                // Requests location permission and opens the category search only if it is
                // granted. The value of the first parameter becomes cateName and the text after
                // the second = becomes cateId. For example, ?cateName=Knit&cateId=12 splits into
                // three pieces, giving Knit and 12.
                if (url.contains("cateId=")) {
                    RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {

                        @Override
                        public void onGrant() {
                            Bundle bundle = new Bundle();
                            bundle.putString("cateName", url.split("=")[1].split("&")[0]);
                            bundle.putString("cateId", url.split("=")[2]);
                            CommonUtils.jumpTo(YellowPageADActivity.this, YellowPageSearchActivity.class, bundle);
                        }

                        @Override
                        public void onDeny() {
                        }
                    }, Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
                }
                // A back link steps back in the history, or closes the screen when there is none.
                if (url.contains("/webapp/yellow-company/goback.html")) {
                    if (webView.canGoBack())
                        webView.goBack();
                    else
                        finish();
                }
                if (url.contains("/webapp/yellow-company/callback.html")) {
                    finish();
                }
                // Opens the feedback screen by class name, with companyId taken from after the
                // first =. For example, feedback.html?companyId=7 gives 7.
                if (url.contains("/webapp/yellow-company/feedback.html?companyId=")) {
                    webView.stopLoading();
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("entrance", "check");
                    bundle.putString("companyId", url.split("=")[1]);
                    intent.putExtras(bundle);
                    intent.setClassName(getPackageName(), "com.midarel.cloth.ui.my.OpinionActivity");
                    startActivity(intent);
                }
                // Reopens this same activity for the company detail. The decoded text after title=
                // becomes the title and everything before it becomes the new url. This instance
                // then finishes, so the two don't stack.
                if (url.contains("//m.fabric-portal.example/webapp/yellow-company/compDetail.html?companyId=") && url.contains("title=")) {
                    webView.stopLoading();
                    Bundle bundle = new Bundle();
                    try {
                        bundle.putString("title", URLDecoder.decode(url.split("title=")[1], "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
                    bundle.putString("url", url.split("title=")[0]);
                    CommonUtils.jumpTo(YellowPageADActivity.this, YellowPageADActivity.class, bundle);
                    finish();
                }

                if (url.startsWith("tel://")) {
                    webView.stopLoading();
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + url.split("://")[1]));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    return true;
                }
                // Product links with a non-zero advRefId are routed natively. For
                // product.html?advRefId=42 followed by a second parameter whose value is 1, the id
                // is 42 and company detail opens. Any other value, or no second parameter, opens
                // product detail. A blank id opens nothing, but the link is still consumed.
                if (url.contains("//m.fabric-portal.example/webapp/yellow-company/product.html?advRefId") && !url.contains("//m.fabric-portal.example/webapp/yellow-company/product.html?advRefId=0")) {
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
                    return true;
                }
                // The page's attempt to open the map scheme is blocked with a toast, and the
                // remembered map link, if any, is loaded again instead.
                if (url.contains("baidumap://map?&src=webapp.default.poidetailmappg.mapbanner")) {
                    webView.stopLoading();
                    DialogLoaderHelper.showToast(context, "该功能网页版暂不开放");
                    //跳到验证获取地图
                    if (mapUrl != null) {
                        loadWebView(mapUrl);
                    }
                    return true;
                }
                // When the map app is installed, the first two comma fields of compStallInfo
                // become the destination, and navigation starts from the user's position. For
                // example, compStallInfo=30.1,120.2,B8&x=1 gives 30.1,120.2. Otherwise a toast
                // asks for the app to be installed. Either way, the url then falls through to the
                // default result.
                if (url.contains("m.fabric-portal.example/webapp/yellow-company/map.html?compStallInfo")) {
                    if (CommonUtils.isAppExist(YellowPageADActivity.this, "com.baidu.BaiduMap")) {
                        webView.stopLoading();
                        String fromInfo, toInfo, path;
                        fromInfo = "我的位置";
                        toInfo = url.split("compStallInfo=")[1].split("&")[0].split(",")[0]+","+url.split("compStallInfo=")[1].split("&")[0].split(",")[1];
                        path = "baidumap://map/direction?origin=" + fromInfo + "&destination=" + toInfo + "&coord_type=gcj02ll&mode=navigation" + "#Intent;scheme=bdapp;package =com.baidu.BaiduMap;end";
                        Intent intent = new Intent().setData(Uri.parse(path));//启动调用
                        startActivity(intent);    //发起请求
                    } else {
                        webView.stopLoading();
                        DialogLoaderHelper.showToast(YellowPageADActivity.this, "请安装百度地图");
                    }
                }
                return super.shouldOverrideUrlLoading(view, url);
            }
        });

        // Exposes JsCallClass to the page's scripts under the name tncandroid.
        webView.addJavascriptInterface(new JsCallClass(), "tncandroid");

    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        // Colors the toolbar with the app's theme color.
        toolbar.setBackgroundColor(MyApplication.app().getThemeColor());
    }

    @Override
    public int getActivityLayout() {
        return com.midarel.cloth.hi.R.layout.activity_pager_yellow_ad;
    }

    @Override
    public void initData() {

    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Only the back icon is handled here, and it closes the screen without stepping back
        // through the web history.
        if (viewId == com.midarel.pattern.R.id.back_img) {
            finish();
        }
    }


    /**
     * Shows a focusable popup under the share icon with push and home shortcuts. The x offset is
     * the anchor's horizontal center in its parent, so left 600 and right 680 give 640. The y
     * offset is the anchor's bottom less 23dp.
     */
    private void showPopWindow(final View view) {
        View popView = LayoutInflater.from(context).inflate(com.midarel.cloth.hi.R.layout.window_main_comp_detail_yellow, null);
        TextView btn_01 = (TextView) popView.findViewById(R.id.btn_01);
        TextView btn_03 = (TextView) popView.findViewById(R.id.btn_03);
        final PopupWindow popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        // The background drawable, together with the outside-touchable setting, lets a tap outside
        // dismiss the popup. The interceptor returns false, so touches are handled normally.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindow.showAsDropDown(view, view.getLeft() + (view.getRight() - view.getLeft()) / 2, view.getBottom() - CommonUtils.dip2px(context, 23));
        //PUSH
        btn_01.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                // The popup is dismissed before navigating, so it doesn't outlive the jump.
                ARouterHelper.build("/activity_main/push").navigation();
            }
        });

        //HOME
        btn_03.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow.isShowing())
                    popupWindow.dismiss();
                ARouterHelper.build("/activity_main/main").navigation();
                // Opens the main route, posts JUMP_TO_MAIN on the default event bus for its
                // subscribers, and then finishes this screen.
                EventBus.getDefault().post(new StrEvent("JUMP_TO_MAIN"));
                context.finish();
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back goes one step back in the web history while there is any, and otherwise closes the
        // screen. The key is not passed on to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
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

    public class JsCallClass {
        @JavascriptInterface
        public void openFileChooser(String acceptType) {
            Intent intent = OpenFileChooserHelper.createChooserIntent(context, "image/*", webViewHandler);
            startActivityForResult(intent, webViewHandler.getFileChooserResultCode());
        }
    }
}
