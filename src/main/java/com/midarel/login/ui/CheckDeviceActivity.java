/*
 * Screen where the user enters an SMS verification code sent to the phone number passed in the
 * launching intent under "phoneNum". Setup masks the number for display, switches the input to
 * numeric code entry, requests a code and starts a once-per-second countdown that gates the resend
 * link. The countdown runs on a background thread that posts messages tagged with itself to the
 * handler. The handler updates the label on the UI thread and ignores messages from any thread
 * that is no longer current. Confirming sends the code to bind the device, while the back key and
 * the last link log out and return to the login screen.
 */
package com.midarel.login.ui;

import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.DialogLoaderHelper;
import com.midarel.login.R;
import com.midarel.manager.login.LoginBackListener;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.login.RegisterManager;
import com.midarel.model.login.UserInfo;
import com.midarel.model.login.ValidCodeInfo;

/**
 * 输入验证码界面
 */
public class CheckDeviceActivity extends BaseActivity implements View.OnClickListener{

	static final String STEP_TWO = "请输入收到的验证码";
	TextView phoneTv;
	EditText mainEdit;
	Button mainBtn;
	Button viceBtn;



	RelativeLayout reGetRl;
	TextView reGet;
	TextView lastTv;
	TextView second;
	ImageView finish;

	String phoneNum;
	/**
	 * Seconds left before resending is allowed. Only the handler decrements it; failure paths set
	 * it to 0 to end the countdown early, and the handler restores it to 60 when the countdown
	 * ends.
	 */
	volatile int count = 60;//倒计时跳转用
	/**
	 * Identity token for the live countdown: a thread keeps looping only while it is the value
	 * held here, so replacing or clearing it stops the old thread.
	 */
	volatile Thread countThread;//当前倒计时线程
	Message msg;
	String lastPhoneNum;//上一个手机号
	/**
	 * Code typed at confirmation; the registration branch reuses this value, so it holds whatever
	 * was entered at the last confirm click.
	 */
	String mobileCodeStr="";

	boolean isAgree = true;

	@Override
	public int getActivityLayout() {
		return R.layout.activity_device_check;
	}

	@Override
	public void initData() {
		// getExtras() must be non-null here; a missing "phoneNum" falls back to an empty string.
		phoneNum = getIntent().getExtras().getString("phoneNum", "");
	}

	@Override
	public void initBaseUI() {
		mainEdit = (EditText) findViewById(R.id.et_main);
		mainBtn = (Button) findViewById(R.id.btn_main);
		viceBtn = (Button) findViewById(R.id.btn_vice);
		mainBtn.setOnClickListener(this);
		viceBtn.setOnClickListener(this);

		reGetRl = (RelativeLayout) findViewById(R.id.rl_re_get);
		reGet = (TextView) findViewById(R.id.tv_re_get);
		second = (TextView) findViewById(R.id.second);
		reGet.setOnClickListener(this);

		lastTv = (TextView) findViewById(R.id.tv_last);
		lastTv.setOnClickListener(this);
		finish = (ImageView) findViewById(R.id.iv_finish);
		finish.setOnClickListener(this);

		phoneTv = (TextView) findViewById(R.id.tv_phone);
		// Masks the middle digits, keeping the first three and everything from index 7, e.g.
		// 13812345678 becomes 138****5678; phoneNum must have at least seven characters or
		// substring throws.
		String one = phoneNum.substring(0, 3);
		String two = phoneNum.substring(7);
		phoneTv.setText(one + "****" + two);

		mainEdit.setHint("请输入收到的验证码");

		mainEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int changeNum) {
				// Buttons are enabled only while the field is non-empty; onClick checks
				// isClickable, so this also gates submission.
				if (s != null && s.length() > 0) {
					mainBtn.setTextColor(Color.parseColor("#ffffff"));
					mainBtn.setClickable(true);

					viceBtn.setTextColor(Color.parseColor("#ffffff"));
					viceBtn.setClickable(true);
				} else {
					mainBtn.setTextColor(Color.parseColor("#5dcdff"));
					mainBtn.setClickable(false);

					viceBtn.setTextColor(Color.parseColor("#cccccc"));
					viceBtn.setClickable(false);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// The UI is in code-entry mode before the request goes out, and the countdown starts
		// immediately rather than waiting for the server reply.
		switchUI();
		sendSms();
		sedMsgTime();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.btn_main) {
			if(v.isClickable()){
				mobileCodeStr=mainEdit.getText().toString();
				// Blank or malformed codes are rejected locally without a server call.
				if (CommonUtils.isNotBlank(mobileCodeStr)&& CommonUtils.checkCaptcha(mobileCodeStr)) {
					//验证验证码
					LoginManager.getInstance().bindDevice(context,phoneNum, mobileCodeStr, new ServerResponseListener<Boolean>() {
						@Override
						public void onSuccess(Boolean result) {
							finish();
						}
						@Override
						public void onFailed(String errorCode, String errorMessage) {
							Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();

						}

						@Override
						public void onError() {

						}
					});
				}else{
					Toast.makeText(context, "请输入正确的验证码~", Toast.LENGTH_SHORT).show();
				}
			}

		} else if (id == R.id.btn_vice) {//设置密码

			if(v.isClickable()){
				// Disabled while the request runs to block repeat submissions. The registration
				// callbacks and the not-agreed branch re-enable it; after an invalid password it
				// stays disabled until the text watcher re-enables it on the next edit.
				viceBtn.setClickable(false);
				String password=mainEdit.getText().toString().trim();
				if (!CommonUtils.checkPassword(password)) {
					DialogLoaderHelper.showToast(context,"数字、字母、字符（中文和英文），至少两种组合，6-20字符");
					mainEdit.requestFocus();
				}else if(isAgree){
					RegisterManager.getInstance().registerNew(this, phoneNum, mobileCodeStr, password, "", "", "", "", new ServerResponseListener<Boolean>() {
						@Override
						public void onSuccess(Boolean result) {
							viceBtn.setClickable(true);
							if(result){
								// After successful registration the same password is used to log
								// in automatically, and the screen closes whether or not that
								// login succeeds; a false result only re-enables the button.
								LoginManager.getInstance().goLogin(context,phoneNum, password, new LoginBackListener<UserInfo>(context){

									@Override
									public void success(UserInfo userInfo) {
										finish();
									}
									@Override
									public void onFailed(String errorCode, String errorMessage) {
										ToastUtil.showToast("自动登录失败，请手动登录~");
										finish();
									}

									@Override
									public void onError() {
										ToastUtil.showToast("自动登录失败，请手动登录~");
										finish();
									}
								},true);
							}
						}

						@Override
						public void onFailed(String errorCode, String errorMessage) {
							viceBtn.setClickable(true);
						}

						@Override
						public void onError() {
							viceBtn.setClickable(true);
						}
					});
		  }else{
					Toast.makeText(context, "您还未同意示例用户使用协议", Toast.LENGTH_SHORT).show();
					viceBtn.setClickable(true);
				}
			}

		} else if (id == R.id.tv_re_get) {
			// Starting a new countdown replaces countThread, so any older thread stops at its next
			// loop check and the handler drops its queued messages.
			sendSms();
			sedMsgTime();
			reGet.setVisibility(View.GONE);
			second.setVisibility(View.VISIBLE);
		} else if (id == R.id.tv_last){
			// Logout must succeed before navigating; on failure or error the user stays on this
			// screen.
			LoginManager.getInstance().goLogout(context, new ServerResponseListener<Boolean>() {
				@Override
				public void onSuccess(Boolean result) {
					CommonUtils.jumpTo(context,LoginActivity.class);
					context.finish();
				}

				@Override
				public void onFailed(String errorCode, String errorMessage) {

				}

				@Override
				public void onError() {

				}
			});
		} else if (id == R.id.iv_finish){
			finish();
		}else if (id == R.id.go_login) {
			finish();
		}
	}

	@Override
	public void onBackPressed() {
		// Back is routed through the logout link rather than simply closing the screen.
		lastTv.performClick();
	}

	@Override
	protected void onDestroy() {
		// Clearing the token stops the countdown loop, and removing callbacks drops queued ticks
		// and the delayed keyboard runnable so nothing touches views after destruction.
		countThread = null;
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	/**
	 * 切换输入验证码界面
	 */
	private void switchUI() {

		mainBtn.setClickable(false);
		mainBtn.setText("确定");
		mainEdit.setInputType(InputType.TYPE_CLASS_NUMBER);

		// In code-entry mode only the confirm button is used, so the password button is hidden.
		viceBtn.setVisibility(View.GONE);
		reGetRl.setVisibility(View.VISIBLE);
		mainEdit.requestFocus();

		mainEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
		// The keyboard is shown after a delay posted through the same handler, so onDestroy
		// cancels it too.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				KeyboardUtils.showSoftInput(context, mainEdit);
			}
		}, 800);

		mainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());

		mainEdit.setText("");
		if (CommonUtils.isNotBlank(mainEdit.getText().toString())) {
			mainBtn.setTextColor(Color.parseColor("#ffffff"));
		} else {
			mainBtn.setTextColor(Color.parseColor("#5dcdff"));
		}

	}

	/**
	 * 发送短信
	 */
	private void sendSms(){
		//发送验证码
		if(CommonUtils.checkPhoneNumber(phoneNum)){
			// Each failure path below sets count to 0 so the running countdown finishes at once
			// and the handler restores the resend link.
			RegisterManager.getInstance().sendMobileCode(context, phoneNum, 6, new ServerResponseListener<ValidCodeInfo>() {
				@Override
				public void onSuccess(ValidCodeInfo validCodeInfo) {
					mainEdit.setHint("请输入收到的验证码");
					mainEdit.setText("");
					// Re-entering code mode clears anything typed before the code arrived and
					// disables the confirm button again.
					switchUI();

					mainEdit.setFocusable(true);
					mainEdit.setFocusableInTouchMode(true);
					mainEdit.setEnabled(true);

					reGetRl.setVisibility(View.VISIBLE);
					DialogLoaderHelper.showToast(context,"验证码已发送，请注意查收~");

				}

				@Override
				public void onFailed(String errorCode, String errorMessage) {
					mainEdit.setFocusable(true);
					mainEdit.setFocusableInTouchMode(true);
					mainEdit.setEnabled(true);
                    count=0;
					// errorCode must be non-null here. For an already registered number, the phone
					// is stored under "username" in a private preferences file before handing over
					// to LoginActivity.
					if (errorCode.equals("account_exits")) {
						DialogLoaderHelper.showToast(context,"此手机已注册，您可以直接登录");
						SharedPreferences preferences = context.getSharedPreferences(".tnc", context.MODE_PRIVATE); // 实例化

						Editor editor = preferences.edit(); // 获取编辑器
						editor.putString("username", phoneNum).apply();
						CommonUtils.jumpTo(context,LoginActivity.class);
						finish();

					} else if (errorCode.equals("mobile_empty")) {
						DialogLoaderHelper.showToast(context,"手机号码不能为空");
					} else if (errorCode.equals("valid_code_over_count")) {
						DialogLoaderHelper.showToast(context,"验证码发送次数超过限制");
					} else {
						DialogLoaderHelper.showToast(context,"验证码发送失败，请重新获取~");

					}
				}

				@Override
				public void onError() {
					mainEdit.setFocusable(true);
					mainEdit.setFocusableInTouchMode(true);
					mainEdit.setEnabled(true);
                    count=0;

				}
			});
		}else{
			Toast.makeText(this, "请输入正确的手机号~", Toast.LENGTH_SHORT).show();
			mainEdit.setFocusable(true);
			mainEdit.setFocusableInTouchMode(true);
			mainEdit.setEnabled(true);
			count=0;
		}
	}

	/**
	 * 倒计时
	 */
	private void sedMsgTime() {
		countThread = new Thread(new Runnable() {
			public void run() {
				// Loops while time remains and this thread is still the current one, giving
				// roughly one tick per second. Example: from 60 the handler shows 60S, 59S and so
				// on down to 1S over 60 ticks, count reaches 0, the loop exits and one final
				// message triggers the reset.
				while (count != 0 && countThread == Thread.currentThread()) {
					handler.obtainMessage(0, Thread.currentThread()).sendToTarget();
					try {
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
				}
				// Only a countdown that ran out sends the final message; a thread replaced partway
				// through exits silently.
				if (count == 0) {
					handler.obtainMessage(0, Thread.currentThread()).sendToTarget();
				}
			}
		});
		countThread.start();
	}

	/**
	 * 接受消息的地方
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg1) {
			// Stale messages from a replaced or cleared thread are discarded, so two threads never
			// drive the countdown at once.
			if (msg1.obj != countThread) {
				return;
			}
			// Shows the current value and then decrements it, so the label reads 60S first and 1S
			// last.
			if (count != 0) {
				second.setText(count+"S 后重新获取");
				count--;
			} else  {
				// Countdown finished: show the resend link, reset the label and count for the next
				// run, clear the token and re-enable input.
				reGet.setVisibility(View.VISIBLE);
				second.setVisibility(View.GONE);
				second.setText(60+"S 后重新获取");
				count=60;
				countThread = null;

				mainEdit.setFocusable(true);
				mainEdit.setFocusableInTouchMode(true);
				mainEdit.setEnabled(true);
			}
		}
	};
}
