/*
 * Shows an in-app web page under a title passed by the caller, with scripts, DOM storage and
 * wide-viewport layout turned on. onCreate reads the title extra, and initTitle puts it in the
 * toolbar. initUI sets up the WebView, loads the agreement page and makes the toolbar's back
 * button walk the page history before closing the screen.
 */
package com.midarel.login.ui;

import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.login.R;

@Route( path = "/activity_login/about_web")
public class AboutWebActivity extends SimpleTitleActivity {
	String title;
	private WebView webView;
	public static final String USER_PROTOCOL_URL = "https://docs.example/service/app/agreement.html";
	public static final String PRIVACY_PROTOCOL_URL = "https://docs.example/service/app/privacy.html";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// If the intent has no extras, getExtras() returns null and this line throws; a missing
		// "title" key only leaves title null.
		title = getIntent().getExtras().getString("title");
		super.onCreate(savedInstanceState);
	}

	
	@Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, title);
    }

	@Override
	public int getActivityLayout() {
		return R.layout.login_activity_agreement;
	}

	@Override
	public void initData() {
	}

	@Override
	public void initUI() {
		webView = (WebView) findViewById(R.id.wv);
		WebSettings webSettings = webView.getSettings();
		// Appends " tncApp/" and the value from NetConstManager to the device's default user
		// agent, so every request from this page carries it.
		webSettings.setUserAgentString(webSettings.getUserAgentString() + " tncApp/" + NetConstManager.getNetConst().getAppRs());
		webSettings.setSupportZoom(false);
		webSettings.setJavaScriptEnabled(true);// 用以支持JS
		webSettings.setDefaultTextEncodingName("gb2312");
		webSettings.setJavaScriptCanOpenWindowsAutomatically(true);    //支持自动打开一个浏览窗口，也就是支持javascript window.open()
		webSettings.setBuiltInZoomControls(false);   //支持页面不能放大
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setDefaultZoom(WebSettings.ZoomDensity.FAR);
		webSettings.setSupportMultipleWindows(true);

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
		}
		webSettings.setDomStorageEnabled(true);

		webView.setWebChromeClient(new WebChromeClient());

		webView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
				// Any certificate error cancels the load instead of proceeding, so the page is not
				// shown over a failed TLS check.
				handler.cancel();
			}
		});

		// The user agreement address is loaded whatever title was passed in.
		webView.loadUrl(USER_PROTOCOL_URL);

		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Back first steps through pages opened inside the WebView, and the activity only
				// closes once there is no history left.
				if (webView.canGoBack()) {
					webView.goBack();
				} else {
					AboutWebActivity.this.finish();
				}
			}
		});
	}

	@Override
	public boolean isTracker() {
		return true;
	}

	@Override
	public String getTrackerName() {
		return "用户协议页";
	}
}
