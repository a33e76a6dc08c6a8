/*
 * Receives the result WeChat sends back to the app and, for a successful authorization, turns it
 * into a login. The SDK handle is fetched in onCreate, and every incoming intent, first or later,
 * is handed to handleIntent, which calls back onReq or onResp on this activity. onResp reads the
 * token from an authorization response and asks WeChatManager for the WeChat user profile. It then
 * tries a third-party login with the profile's union id, and opens the binding screen with the
 * profile data when the account is not yet bound. Every result code ends by finishing the
 * activity.
 */
package com.midarel.cloth.hi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.midarel.lib.utils.CommonUtils;
import com.midarel.login.ui.BindThirdNewActivity;
import com.midarel.login.ui.ThirdChannelType;
import com.midarel.login.ui.callback.APICallback;
import com.midarel.manager.login.LoginBackListener;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.login.third.UserInfo;
import com.midarel.wechat.WeChatManager;
import com.tencent.mm.sdk.openapi.BaseReq;
import com.tencent.mm.sdk.openapi.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.SendAuth;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI api;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		api = WeChatManager.newInstance().getWxApi(this);
		api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Replacing the stored intent keeps getIntent() pointing at the newest WeChat callback
		// rather than the one that created the activity.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {

	}

	@Override
	public void onResp(BaseResp resp) {
		// Only ERR_OK does work beyond logging; cancel, denial and any other code just log and
		// close.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			Log.i("WXTest", "onResp OK");
			if (resp instanceof SendAuth.Resp) {
				SendAuth.Resp sendResp = (SendAuth.Resp) resp;

				final String token = sendResp.token;
				Log.i("WXTest", "onResp code = " + sendResp.state);
				WeChatManager.newInstance().getUserInfoWithWeChat(getApplicationContext(), token, new APICallback<UserInfo>() {
					@Override
					public void error(String msg) {
						Toast.makeText(getApplicationContext(), "error:" + msg, Toast.LENGTH_SHORT).show();
					}

					@Override
					public void success(UserInfo userInfo) {
						if (userInfo == null) {
							Toast.makeText(getApplicationContext(), "userInfo is not exist", Toast.LENGTH_SHORT).show();
							return;
						}

						// Captured as finals so the nested login listener can pass them on to the
						// binding screen.
						final String unionId = userInfo.getUnionid();
						final String avatar = userInfo.getHeadimgurl();
						final String nickname = userInfo.getNickname();
						LoginManager.getInstance().thirdLogin(getApplicationContext(), ThirdChannelType.wechat.getCode(), unionId, new LoginBackListener<com.midarel.model.login.UserInfo>(getApplicationContext()) {

							@Override
							public void onError() {
							}

							@Override
							public void onFailed(String code, String desc) {
								// Only the unbound-account code is handled; any other failure
								// code, and onError above, show the user no message.
								if ("third_not_bound".equals(code)) {
									// 微信第一次登录需要进行绑定
									Bundle b = new Bundle();
									b.putBoolean("isFromThird", true);
									b.putString("thirdChannelType", ThirdChannelType.wechat.getCode());
									b.putString("unionId", unionId);
									b.putString("avatar", avatar);
									b.putString("nickname", nickname);
									CommonUtils.jumpTo(WXEntryActivity.this, BindThirdNewActivity.class, b, Intent.FLAG_ACTIVITY_NEW_TASK);
								}
							}

							@Override
							public void success(com.midarel.model.login.UserInfo data) {
								// A successful call with no user data is treated like the unbound
								// case and opens the same binding screen with the same extras; a
								// non-null result is not acted on here.
								if (data == null) {
									// 微信第一次登录需要进行绑定
									Bundle b = new Bundle();
									b.putBoolean("isFromThird", true);
									b.putString("thirdChannelType", ThirdChannelType.wechat.getCode());
									b.putString("unionId", unionId);
									b.putString("avatar", avatar);
									b.putString("nickname", nickname);
									CommonUtils.jumpTo(getApplicationContext(), BindThirdNewActivity.class, b, Intent.FLAG_ACTIVITY_NEW_TASK);
								}
							}
						});
					}
				});
			}
			finish();
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			Log.i("WXTest", "onResp ERR_USER_CANCEL ");
			finish();
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			Log.i("WXTest", "onResp ERR_AUTH_DENIED");
			finish();
			break;
		default:
			Log.i("WXTest", "onResp default errCode " + resp.errCode);
			finish();
			break;
		}
	}
}
