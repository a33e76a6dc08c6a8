/*
 * Web page screen for product details that routes in-page links itself. Product and company detail
 * links open native screens through ARouter. Links on hosts outside the main prefixes are looked
 * up on the server and open a company shop screen when a shopId comes back. Buy-offer links open
 * PurchaseDetailActivity, and all other links load in the same web view with extraHeaders. A page
 * with an SSL error is cancelled rather than shown.
 */
package com.midarel.cloth.ui.main;

import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midarel.cloth.manager.RecommendManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.route.arouter.ARouterHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * 产品详情-webview
 */
@Route(path = "/activity_main/pro_webView")
public class ProWebViewActivity extends WebViewActivity {

    @Override
    public void initUI() {
        // The base initUI runs first, and the client set next then becomes the one in effect, so
        // these routing rules override any client the base installed.
        super.initUI();

        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                handler.cancel();
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                // Example: ".../products/detail-123.htm" splits to "123.htm" and then to "123".
                // The detail checks come before the host check, so they apply on any host.
                if (url.contains("products/detail-")) {
                    String productId = url.split("detail-")[1].split(".htm")[0];
                    Bundle bundle = new Bundle();
                    bundle.putString("id", productId);
                    ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                    return true;
                }
                // Example: ".../product/d456.htm" gives "456".
                if (url.contains("product/d")) {
                    String productId = url.split("product/d")[1].split(".htm")[0];
                    Bundle bundle = new Bundle();
                    bundle.putString("id", productId);
                    ARouterHelper.build("/activity_product/detail").with(bundle).navigation();
                    return true;
                } else if (url.contains("/company/d")) {
                    // Takes the text up to the next slash; for example ".../company/d789/index"
                    // gives "789".
                    String compId = url.split("company/d")[1].split("/")[0];
                    Bundle bundle = new Bundle();
                    bundle.putString("id", compId);
                    ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
                    return true;
                } else if (!url.contains("//m.") && !url.contains("//ml.") && !url.contains("//www.")
                        && !url.contains("//pb.") && !url.contains("//member.")) {
                    // Unknown host: ask the server whether it is a company shop domain
                    RecommendManager.getInstance().getMainService().getCompIdByUrl(url).map(new HttpResultFunc<String>())
                            .subscribeOn(Schedulers.io())
                            .unsubscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ProgressSubscriber<>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                                @Override
                                public void onNext(String o) {
                                    // The lookup result is parsed as a JSON object, and a blank or
                                    // absent shopId means the URL is not a shop, so the page loads
                                    // normally.
                                    JSONObject jb = JSON.parseObject(o);
                                    String compId = jb.getString("shopId");
                                    if (CommonUtils.isNotBlank(compId)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putString("id", compId);
                                        ARouterHelper.build("/activity_company/detail").with(bundle).navigation();
                                    } else {
                                        view.loadUrl(url, extraHeaders);
                                    }
                                }
                            }, new ProgressSubscriber.SubscriberOnErrorListener() {
                                @Override
                                public void onError(Throwable ex) {
                                    // On a failed lookup the original URL still loads, with the
                                    // same headers.
                                    view.loadUrl(url, extraHeaders);
                                }
                            }, context, true));
                    // Returning at once stops the web view from loading now; the callback above
                    // decides later between the native screen and loadUrl.
                    return true;
                }
                // Only URLs on the listed main hosts reach this point, because other hosts have
                // already returned.
                if (url.contains("/buyoffer/detail-qfc")) {
                    String tradeInfoId = "";
                    // Example: "...-qfc-55.htm" gives "55" and "...-qfc-55/x" gives "55"; with
                    // neither ".htm" nor "/", an empty id is passed on.
                    String result = url.split("/buyoffer/detail-qfc-")[1];
                    if (result.contains(".htm")) {
                        tradeInfoId = result.split(".htm")[0];
                    } else if (result.contains("/")) {
                        tradeInfoId = result.split("/")[0];
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("tradeInfoId", tradeInfoId);
                    CommonUtils.jumpTo(context, PurchaseDetailActivity.class, bundle);
                    return true;
                }
                // The URL is loaded here with extraHeaders and true is returned, rather than
                // false, so every ordinary navigation carries those headers.
                view.loadUrl(url, extraHeaders);
                return true;
            }
        });
    }
}
