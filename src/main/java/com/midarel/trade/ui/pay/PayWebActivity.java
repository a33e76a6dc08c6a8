/*
 * Hosts the payment web page in the base web-view activity and decides which links it follows.
 * initUI installs WebClient after the base setup, so every link the page tries to load passes
 * through shouldOverrideUrlLoading. Non-web schemes go to other apps as browsable intents, a URL
 * containing jumpUrl ends payment by opening the trade list, and other web URLs load in the same
 * view. Whenever the activity is destroyed, it posts a PayOrderEvent with a null payload.
 */
package com.midarel.trade.ui.pay;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midarel.eventbus.events.order.PayOrderEvent;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.trade.ui.MyTradeListActivity;

import java.net.URISyntaxException;

import org.greenrobot.eventbus.EventBus;

public class PayWebActivity extends WebViewActivity {

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posted on every destroy, including after the jumpUrl exit, so subscribers learn that the
        // payment page is gone but get no result data with it.
        EventBus.getDefault().post(new PayOrderEvent(null));
    }

    @Override
    public String getTrackerName() {
        return "支付页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public void initUI() {
        super.initUI();
        webView.setWebViewClient(new WebClient());
    }

    class WebClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.e("shouldOverrideUrl", "shouldOverrideUrlLoading " + url);
            if (!url.startsWith("http:") && !url.startsWith("https:")) {
                // An empty plain-text data URL is swallowed: returning true keeps the WebView on
                // its current page and launches nothing.
                if (url.equals("data:text/plain,")) {
                    return true;
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    try {
                        // intent: URIs carry their own action, data and extras; if parsing fails,
                        // the plain ACTION_VIEW intent built just above is kept.
                        intent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    // only let the page open browsable activities, never a named component
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        PayWebActivity.this.startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                    return true;
                }
            } else {
                // Any web URL whose text contains jumpUrl is treated as the end of payment: the
                // trade list opens with position 1 and searchType 1, and this page finishes.
                if (!TextUtils.isEmpty(url) && url.contains("jumpUrl")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", 1);
                    bundle.putInt("searchType", 1);
                    CommonUtils.jumpTo(PayWebActivity.this, MyTradeListActivity.class, bundle);
                    PayWebActivity.this.finish();
                    return true;
                }
                // Other web URLs load in this same WebView, and returning true keeps the system
                // from passing them to an external browser.
                view.loadUrl(url);
                return true;
            }
        }

    }

}
