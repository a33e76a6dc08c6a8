/*
 * Lets a user bind a phone number by requesting an SMS code and then submitting the number with
 * that code. count is shared between the UI thread and a background ticker: 60 means idle, and a
 * send starts a thread that posts one tick per second to handler, which shows and decrements it.
 * When count reaches 0 the screen resets and count goes back to 60, and send failures set it to 0
 * to trigger the same reset. Submitting calls the user service on an IO thread and, on success,
 * records the number and the bound flags in LoginManager.
 */
package com.midarel.login.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ApiException;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ValidateUtils;
import com.midarel.lib.utils.ui.DialogLoaderHelper;
import com.midarel.login.R;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.login.RegisterManager;
import com.midarel.model.login.ValidCodeInfo;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

@Route( path =  "/activity_login/bind_mobile")
public class BindMobileActivity extends SimpleTitleActivity{
	private EditText mobileView ,codeView;
	private LinearLayout reGetLinear;
	private TextView second,getVerificationView;
	private String mobile;
    /**
     * Serves as both the countdown in seconds and the idle marker; it is volatile because the
     * ticker thread reads it while the main-thread handler writes it.
     */
    private volatile int count=60;
	private Message msg;
	@Override
	public int getActivityLayout() {
		return R.layout.activity_mobile_phone;
	}


	@Override
	public void initUI() {
		Button btn = (Button) findViewById(R.id.ok_btn);
		btn.setOnClickListener(this);
		reGetLinear=(LinearLayout)findViewById(R.id.re_get);
		second=(TextView)findViewById(R.id.second);
		getVerificationView=(TextView)findViewById(R.id.get_verification_code);
		mobileView = (EditText) findViewById(R.id.replace_phone_editText);
		codeView = (EditText) findViewById(R.id.replace_identifyingcode_edt);

		getVerificationView.setOnClickListener(new OnMultiClickListener() {
			@Override
			public void onMultiClick(View view) {
				if (!ValidateUtils.validatePhoneNumber(mobileView.getText().toString())) {
					ToastUtil.showToast("请输入正确的手机号~");
					return;
				}
				// A new code is only requested when no countdown is running; during a countdown
				// count is below 60, so taps do nothing.
				if(count==60) {
					sendSms();
					sedMsgTime();
				}
			}
		});
	}
	@Override
	public void initTitle() {
		setLeftBackView(true);
		setMiddleView(true, "绑定手机号");
	}

	@Override
	public void initData() {
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		int id = v.getId();
		// Back logs the user out and opens LoginActivity on success, but the finish() below runs
		// at once without waiting for the logout result.
		if (id == R.id.back_btn) {
			LoginManager.getInstance().goLogout(context, new ServerResponseListener<Boolean>() {
				@Override
				public void onSuccess(Boolean isSuccess) {
					CommonUtils.jumpTo(context, LoginActivity.class);
					context.finish();
				}

				@Override
				public void onFailed(String code, String message) {
					ToastUtil.showToast(message);
				}

				@Override
				public void onError() {
				}
			});
			finish();
		}else if (id == R.id.ok_btn) {
			// The checks run in order (number present, number format, code present, code format)
			// and stop at the first failure with a toast.
			if (mobileView.getText().toString().isEmpty()) {
				Toast.makeText(BindMobileActivity.this, "请输入手机号~", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!ValidateUtils.validatePhoneNumber(mobileView.getText().toString())) {
				Toast.makeText(BindMobileActivity.this, "请输入正确的手机号~", Toast.LENGTH_SHORT).show();
				return;
			}
			if (codeView.getText().toString().isEmpty()) {
				Toast.makeText(BindMobileActivity.this, "请输入验证码~", Toast.LENGTH_SHORT).show();
				return;
			}
			if (!CommonUtils.checkCaptcha(codeView.getText().toString())) {
				Toast.makeText(BindMobileActivity.this, "验证码有误~", Toast.LENGTH_SHORT).show();
				return;
			}



			// The stored password is sent with the binding request; if none was saved, the empty
			// string is sent.
			SharedPreferences sharedPreferences = context.getSharedPreferences(".tnc", Context.MODE_PRIVATE);
			String password = sharedPreferences.getString("password","");

			// The device model and "Android" plus the OS release are sent along with the number
			// and code. The request runs on an IO thread and its callbacks on the main thread.
			LoginManager.getInstance().getUserService()
					.bindMobile(password,mobileView.getText().toString(), codeView.getText().toString(), Build.MODEL, "Android" + Build.VERSION.RELEASE)
					.map(new HttpResultFunc<String>())
					.subscribeOn(Schedulers.io())//请求数据的事件发生在io线程
					.unsubscribeOn(Schedulers.io())
					.observeOn(AndroidSchedulers.mainThread())//请求完成后在主线程更显UI
					.subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {
						@Override
						public void onNext(String aBoolean) {
							// The cached profile gets the new number, and both the device and
							// mobile bound flags are set before the screen closes.
							LoginManager.getInstance().getPersonalInfo().setMobile(mobileView.getText().toString());
							Toast.makeText(BindMobileActivity.this, "绑定手机号更新成功~", Toast.LENGTH_SHORT).show();
							LoginManager.getInstance().setDeviceBind();
							LoginManager.getInstance().setMobileBind();

							finish();
						}
					}, new ProgressSubscriber.SubscriberOnErrorListener() {
						@Override
						public void onError(Throwable throwable) {//网络请求的onerror回调
							// Only server-side business errors get a message here, chosen by their
							// code: wrong code, a generic error with the server's text, an expired
							// code, or a generic failure toast for anything else.
							if (throwable instanceof ApiException) {//网络请求成功但是服务器出错
								ApiException apiException = (ApiException) throwable;

								String code = apiException.getResponse().getbCode();
								if (code.equals("valid_code_error")) {
									DialogLoaderHelper.showToast(BindMobileActivity.this, "验证码有误~");
								} else if (code.equals("error")) {
									DialogLoaderHelper.showToast(BindMobileActivity.this,apiException.getResponse().getMessage());
								} else if (code.equals("valid_code_time_out")) {
									DialogLoaderHelper.showToast(BindMobileActivity.this, "验证码错误，请重新获取~");
								} else {
									Toast.makeText(BindMobileActivity.this, "绑定手机号失败！", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}, context, true));
		}

	}


	private void sendSms() {
		if (mobileView != null) {
			mobile = mobileView.getText().toString();
		}
		if (CommonUtils.checkPhoneNumber(mobile)) {
			// On success the number field is locked and the send link is swapped for the countdown
			// row.
			RegisterManager.getInstance().sendMobileCode(context, mobile, 3, new ServerResponseListener<ValidCodeInfo>() {
				@Override
				public void onSuccess(ValidCodeInfo info) {
					mobileView.setFocusable(false);
					mobileView.setFocusableInTouchMode(false);
					mobileView.setEnabled(false);
					getVerificationView.setVisibility(View.GONE);
					reGetLinear.setVisibility(View.VISIBLE);
					DialogLoaderHelper.showToast(BindMobileActivity.this, "验证码已发送，请注意查收~");

				}

				@Override
				public void onFailed(String code, String message) {
					// Setting count to 0 ends the ticker's loop, which then posts the reset
					// message that brings back the send link and sets count back to 60.
					count = 0;
					mobileView.setFocusable(true);
					mobileView.setFocusableInTouchMode(true);
					mobileView.setEnabled(true);
					// The "account_exits" code is shown as the number already being bound; any
					// other code gets a generic resend prompt.
					if(code.equals("account_exits")) {
						DialogLoaderHelper.showToast(BindMobileActivity.this, "手机号已被绑定~");
					}else {
						DialogLoaderHelper.showToast(BindMobileActivity.this, "验证码发送失败，请重新获取~");
					}
				}

				@Override
				public void onError() {
					count = 0;
					mobileView.setFocusable(true);
					mobileView.setFocusableInTouchMode(true);
					mobileView.setEnabled(true);
				}
			});
		} else {
			// count is left unchanged here, so the countdown started right after this call still
			// runs.
			Toast.makeText(BindMobileActivity.this, "请输入正确的手机号~", Toast.LENGTH_SHORT).show();
			mobileView.setFocusable(true);
			mobileView.setFocusableInTouchMode(true);
			mobileView.setEnabled(true);
		}

	}
	private void sedMsgTime(){
		final Runnable r = new Runnable() {
			public void run() {
				// Posts a tick, then sleeps one second, until count reaches 0. Starting from 60,
				// the handler shows "(60S)", then "(59S)" and so on; after the tick that shows
				// "(1S)" count is 0 and the loop ends.
				while (count!=0) {
					msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				if(count==0){
					// A fresh Message has what 0, which the handler treats as the reset signal.
					msg = new Message();
					handler.sendMessage(msg);
				}
			}
		};
		new Thread(r).start();
	}
	/**
	 * The handler is created on the main thread when the activity is constructed, so handleMessage
	 * runs there and can touch views.
	 */
	private Handler handler = new Handler() {
		//定时器加入到主界面，操作控件等工作在主线程
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				// Ignores ticks that arrive after a send failure has already set count to 0.
				if (count != 0) {
					second.setText("(" + count + "S)");
					count = count - 1;
				}
			} else {
				// Shows the send link again, hides the countdown, sets count back to 60 so a new
				// code can be requested, and unlocks the number field.
				getVerificationView.setVisibility(View.VISIBLE);
				reGetLinear.setVisibility(View.GONE);
				second.setText("(60S)");
				count = 60;
				mobileView.setFocusable(true);
				mobileView.setFocusableInTouchMode(true);
				mobileView.setEnabled(true);
			}
		}};

}
