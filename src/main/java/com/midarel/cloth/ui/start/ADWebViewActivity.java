/*
 * Shows a web page whose back navigation first walks the page history and, once that is used up,
 * logs in again in the background with saved credentials. A worker thread started by
 * prepareLoginMessage runs the login and reports the outcome as a message code to the handler,
 * which runs on the thread that built the activity. Success opens the screen named by the launch
 * intent's "goto" extra; anything else opens the login screen. The bundle must be read in initData
 * before a success message arrives.
 */
package com.midarel.cloth.ui.start;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.midarel.cloth.ui.main.MainActivity;
import com.midarel.cloth.ui.push.SystemPushActivity;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.NetworkUtils;
import com.midarel.login.ui.LoginActivity;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.login.UserInfo;
import com.midarel.nim.ui.NimP2PChatActivity;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.quote.ui.RecvQuoteListActivity;
import com.midarel.trade.ui.MyTradeDetailActivity;

public class ADWebViewActivity extends WebViewActivity implements View.OnClickListener {

	/**
	 * Extras of the launching intent, set in initData; may be null, which the handler checks, and
	 * is passed on to the chosen screen.
	 */
	private Bundle bundle;
	/**
	 * Static and reassigned by every worker thread that prepareLoginMessage starts.
	 */
	private static SharedPreferences pref;
	/**
	 * Built with the no-argument constructor while the activity is constructed, so it handles
	 * messages on that thread's looper. Codes: 0 login succeeded, 2 login needed, 1 start pager;
	 * nothing in this class sends 1.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case 0:// 登录成功
					// A missing "goto" key reads as "", which falls through to the main screen.
					// For example, "order" opens MyTradeDetailActivity with the same bundle.
					if (bundle != null && bundle.getString("goto", "").equals("quote")) {// 报价消息转跳界面
						CommonUtils.jumpTo(context, RecvQuoteListActivity.class);
					} else if (bundle != null && bundle.getString("goto", "").equals("system")) {// 系统消息转跳界面
						CommonUtils.jumpTo(context, SystemPushActivity.class, bundle);
					} else if (bundle != null && bundle.getString("goto", "").equals("purchase")) {// 采购消息转跳界面
						CommonUtils.jumpTo(context, PurchaseDetailActivity.class, bundle);
					} else if (bundle != null && bundle.getString("goto", "").equals("order")) {// 订单消息转跳界面
						CommonUtils.jumpTo(context, MyTradeDetailActivity.class, bundle);
					} else if (bundle != null && bundle.getString("goto", "").equals("chat")) {// 聊天消息转跳界面
						CommonUtils.jumpTo(context, NimP2PChatActivity.class, bundle);
					} else {// 其他消息跳转主页
						CommonUtils.jumpTo(context, MainActivity.class, bundle);
					}
					// Finishing here means back from the opened screen does not return to this
					// page.
					context.finish();
					break;
				case 1:
					CommonUtils.jumpTo(context, StartPagerActivity.class);
					context.finish();
					break;
				case 2:
					CommonUtils.jumpTo(context, LoginActivity.class, bundle);
					context.finish();
					break;
				default:
					break;
			}
		}
	};


	@Override
	public void initData() {
		super.initData();
		bundle = getIntent().getExtras();
	}

	@Override
	public void initUI() {
		super.initUI();

		// The toolbar arrow behaves the same as the hardware back key.
		toolbar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(webView.canGoBack()){
					webView.goBack();
				}else{
					prepareLoginMessage("ADWebViewActivity");
				}
			}
		});

		webView.setWebViewClient(new WebViewClient() {

					@Override
					public void onReceivedSslError(WebView view, SslErrorHandler handler,
												   SslError error) {
						// Cancelling stops loading the page that reported the certificate error.
						handler.cancel();
					}

					@Override
					public boolean shouldOverrideUrlLoading(WebView view, final String url) {
						// These two schemes return true without loading anything. Every other URL
						// is loaded again by the view itself with extraHeaders, so each navigation
						// carries those headers.
						if (url.startsWith("mtnc:") || url.startsWith("mqfc:")) {
							// 自定义协议不在网页中加载
						} else {
							// The cookie is set before loading so the request carries it, only for the
							// page's own host.
							if (isSameHost(url)) {
								setWebViewCookie(url);
							}
							view.loadUrl(url, extraHeaders);
							return true;
						}
						return true;
					}
				}

		);

	}

	private void prepareLoginMessage(final String aty) {
		System.out.println(aty + ":" + "执行prepareLoginMessage");
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					// On first run the file holds nothing, so both values are "" and the thread
					// sends code 2.
					pref = context.getSharedPreferences(".tnc", Context.MODE_PRIVATE);
					String username = pref.getString("username", "");
					String password = pref.getString("password", "");
					// Each call runs on a new thread, so preparing its looper once cannot throw.
					Looper.prepare();
					// Login is attempted only with a non-empty username and password and a
					// connection. Otherwise code 2 opens the login screen.
					if (!username.equals("") && !password.equals("") && NetworkUtils.isNetworkConnected(context)) {
						LoginManager.getInstance().goLogin(context, username, password, new ServerResponseListener<UserInfo>() {

							@Override
							public void onSuccess(UserInfo successInfo) {
								handler.sendEmptyMessage(0);
							}

							@Override
							public void onFailed(String errorCode, String errorMessage) {
								handler.sendEmptyMessage(2);
							}

							@Override
							public void onError() {
								handler.sendEmptyMessage(2);
							}
						}, false);
					} else {
						handler.sendEmptyMessage(2);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}


	@Override
	public void onClick(View v) {

	}

	@Override
	public void onBackPressed() {
		// Back steps through the web history before any login or screen change.
		if(webView.canGoBack()){
			webView.goBack();
		}else{
			prepareLoginMessage("ADWebViewActivity");
		}
	}
}
