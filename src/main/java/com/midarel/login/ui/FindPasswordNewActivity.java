/*
 * Runs a three-step password reset: the user enters a phone number and requests an SMS code, then
 * enters the code, then sets a new password. The current step is held only as mainEdit's hint,
 * which is one of the three STEP_*_HINT strings. The main button listener, the last-step handler
 * and switchUI all switch on that hint, so any step change must call setHint first and then
 * switchUI to rebuild the buttons, input type and visible views. Server calls go through
 * RegisterManager and LoginManager with callbacks, and success callbacks advance the hint. A
 * background thread posts one message per second to a main-thread Handler, which counts the shared
 * count field down from 60 and brings back the resend link at zero.
 */
package com.midarel.login.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.common.OnMultiClickListener;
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

public class FindPasswordNewActivity extends BaseActivity implements View.OnClickListener {

    public static final String KEY_SEND_CAPTCHA = "send_captcha";
    public static final String KEY_SEND_PHONE = "send_phone";
    //发送验证码时， 成功后，又剩余的次数
    public static final String KEY_SEND_REMAIN_TIMES = "send_remain_times";

    //登录界面信息
    Button mainBtn, viceBtn;//主按钮、次按钮
    TextView lastStep;//返回上一步
    TextView reGet;//重新获取验证
    TextView second;
    RelativeLayout reGetRl;
    EditText mainEdit;//  主编辑框
    //文本提示
    static final String STEP_ONE_HINT = "请输入您的手机号";
    static final String STEP_TWO_HINT = "请输入收到的验证码";
    static final String STEP_THREE_HINT = "请重新设置密码";
    ImageView icon;//用户协议选中图标
    TextView protocol;//用户名协议
    LinearLayout protocolLL;/////用户名协议

    ImageView finish;

    LinearLayout goLogin;
    ImageView keyHidden;
    ImageView keyClear;
    /**
     * Only the icon toggle writes this. It starts true to match the icon, which initBaseUI marks
     * selected.
     */
    boolean isAgree = true;

    Message msg;

    String phoneNum;
    /**
     * Seconds left before a new code may be requested. Only the handler changes it: it goes down
     * by one per tick and is put back to 60 after reaching 0. The ticker threads read it to know
     * when to stop.
     */
    int count = 60;
    //获取验证码时的请求类型： 注册、重置密码
    public static final Integer SEND_MOBILE_CODE_TYPE_REGISTER = 1;
    public static final Integer SEND_MOBILE_CODE_TYPE_RESET = 2;

    /**
     * Code typed in step two. It is kept after the check so that resetPsd and registerNew can send
     * it along with the password.
     */
    private String mobileCode = "";
    /**
     * Cleared by sendSms's error callbacks. The first-send ticker checks it each second and stops
     * once it is false. Step one sets it back to true before each first send.
     */
    private boolean flag = true;

    /**
     * Number used by the last first send. A resend goes to this number, and switchUI refills the
     * edit box with it when the user steps back to step one.
     */
    String lastPhoneNum;
    // 计时线程
    private Thread timerThread;

    //定时处理器
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The message contents are ignored, so every message counts as one tick. With count at
            // 3, the ticks show 3, 2 and 1. The fourth tick finds 0, shows the resend link, resets
            // the label and count to 60, and unlocks the edit box.
            if (count != 0) {
                second.setText(count + "S 后重新获取");
                count--;
            } else {
                reGet.setVisibility(View.VISIBLE);
                second.setVisibility(View.GONE);
                second.setText("60S 后重新获取");
                count = 60;
                //重新获取之前，恢复可见性
                mainEdit.setFocusable(true);
                mainEdit.setFocusableInTouchMode(true);
                mainEdit.setEnabled(true);
            }
        }
    };


    @Override
    public int getActivityLayout() {
        return R.layout.activity_find_new;
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        return "找回密码页";
    }

    @Override
    public void initBaseUI() {
        mainEdit = (EditText) findViewById(R.id.et_main);
        mainBtn = (Button) findViewById(R.id.btn_main);
        viceBtn = (Button) findViewById(R.id.btn_vice);
        // One listener serves all three steps by switching on the hint string, so each hint
        // constant must stay distinct.
        mainBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View view) {
                switch (mainEdit.getHint().toString()) {
                    //获取验证码
                    case STEP_ONE_HINT:
                        phoneNum = mainEdit.getText().toString();

                        try {
                            // A live ticker means a code was sent less than a minute ago. Instead
                            // of sending again, the toast repeats the countdown label currently
                            // shown.
                            if (timerThread != null && timerThread.isAlive()) {
                                ToastUtil.showToast(second.getText().toString());
                            } else if (CommonUtils.checkPhoneNumber(phoneNum)) {
                                // flag is reset so that an earlier failed send cannot stop the new
                                // ticker that sendSms starts.
                                flag = true;
                                sendSms(true, SEND_MOBILE_CODE_TYPE_RESET);
                                // The countdown views switch before the server answers. The step
                                // itself only advances in sendSms's success callback.
                                reGet.setVisibility(View.GONE);
                                second.setVisibility(View.VISIBLE);
                            } else {
                                DialogLoaderHelper.showToast(context, "请输入正确的手机号~");
                            }
                        } catch (Exception e) {
                            Log.e("", "getCaptcha fail", e);
                            ToastUtil.showToast("获取验证码出错，请稍后再试");
                        }
                        break;
                    //下一步
                    case STEP_TWO_HINT:
                        mobileCode = mainEdit.getText().toString();
                        if (CommonUtils.isNotBlank(mobileCode)) {
                            // The code is checked against the number from step one. Only a true
                            // answer moves to step three, and that clears the box so the code does
                            // not carry over as a password. onError leaves the screen on step two
                            // with no message.
                            RegisterManager.getInstance().checkMobileCode(context, phoneNum, SEND_MOBILE_CODE_TYPE_RESET, mobileCode, new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean success) {
                                    if (success) {
                                        mainEdit.setHint(STEP_THREE_HINT);
                                        mainEdit.setText("");
                                        switchUI();
                                    } else {
                                        Toast.makeText(context, "验证码错误~", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onError() {

                                }

                                @Override
                                public void onFailed(String errorCode, String message) {
                                    ToastUtil.showToast(message);
                                }
                            });
                        } else {
                            Toast.makeText(context, "请输入验证码~", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case STEP_THREE_HINT:
                        // Disabled before validation. After a rejected password or a reset the server
                        // refuses, it stays disabled until the text changes and the watcher re-enables it.
                        mainBtn.setClickable(false);
                        // Trimmed before the check, so leading or trailing spaces are never part
                        // of the new password.
                        final String password = mainEdit.getText().toString().trim();
                        if (!CommonUtils.checkPassword(password)) {
                            DialogLoaderHelper.showToast(context, "数字、字母、字符（中文和英文），至少两种组合，6-20字符");
                            mainEdit.requestFocus();
                            break;
                        }

                        //重置密码
                        LoginManager.getInstance().resetPsd(context, password, phoneNum, mobileCode, new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(final Boolean success) {
                                // The Boolean argument is not inspected. Any success callback
                                // stores the number as the user name, closes the screen and shows
                                // the success toast.
                                saveUserInfo();
                                context.finish();
                                ToastUtil.showToast("密码重置成功");

                            }

                            @Override
                            public void onFailed(String errorCode, String message) {
                                ToastUtil.showToast(message);
                            }

                            @Override
                            public void onError() {
                                mainBtn.setClickable(true);
                            }
                        });
                        break;
                }
            }
        });


        viceBtn.setOnClickListener(this);
        reGetRl = (RelativeLayout) findViewById(R.id.rl_re_get);
        reGet = (TextView) findViewById(R.id.tv_re_get);//重新获取验证码

        second = (TextView) findViewById(R.id.second);

        // The link is visible only after the handler's reset branch, so count is back at 60 when
        // this runs. sendSms with false reuses lastPhoneNum, and sedMsgTime drives this countdown
        // in place of the first-send ticker.
        reGet.setOnClickListener(new OnMultiClickListener() {//重新获取验证码
            @Override
            public void onMultiClick(View v) {

                try {
                    sendSms(false, SEND_MOBILE_CODE_TYPE_RESET);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                sedMsgTime();
                reGet.setVisibility(View.GONE);
                second.setVisibility(View.VISIBLE);
            }
        });

        lastStep = (TextView) findViewById(R.id.tv_last);
        lastStep.setOnClickListener(this);
        icon = (ImageView) findViewById(R.id.icon);
        protocol = (TextView) findViewById(R.id.protocol);
        protocol.setOnClickListener(this);
        icon.setOnClickListener(this);
        icon.setSelected(true);
        protocolLL = (LinearLayout) findViewById(R.id.ll_protocol);

        finish = (ImageView) findViewById(R.id.iv_finish);
        finish.setOnClickListener(this);
        goLogin = (LinearLayout) findViewById(R.id.go_login);
        goLogin.setOnClickListener(this);

        keyHidden = (ImageView) findViewById(R.id.key_hidden);
        keyHidden.setOnClickListener(this);
        keyClear = (ImageView) findViewById(R.id.key_clear);
        keyClear.setOnClickListener(this);

        // The number is set before the text watcher below is attached, so setting it does not
        // toggle the buttons. switchUI then colours the main button from the filled text.
        if (getIntent().getExtras() != null && CommonUtils.isNotBlank(getIntent().getExtras().getString("phoneNum"))) {
            mainEdit.setText(getIntent().getExtras().getString("phoneNum"));
        }

        mainEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any text enables both buttons and paints them white, and an empty box disables
                // them. This is what re-enables the main button after switchUI or a rejected
                // password made it unclickable. The clear key follows the text only in step one.
                if (s != null && s.length() > 0) {
                    mainBtn.setTextColor(Color.parseColor("#ffffff"));
                    mainBtn.setClickable(true);
                    viceBtn.setTextColor(Color.parseColor("#ffffff"));
                    viceBtn.setClickable(true);
                    if (mainEdit.getHint().equals(STEP_ONE_HINT)) {
                        keyClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    mainBtn.setTextColor(Color.parseColor("#5dcdff"));
                    mainBtn.setClickable(false);
                    viceBtn.setTextColor(Color.parseColor("#cccccc"));
                    viceBtn.setClickable(false);
                    if (mainEdit.getHint().equals(STEP_ONE_HINT)) {
                        keyClear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mainEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {  //输入法动作键
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // 5 is IME_ACTION_NEXT (steps one and two) and 6 is IME_ACTION_DONE (step three,
                // reset the password); both go to the main button. Returning false keeps the
                // editor's default action handling.
                if (actionId == 5) {
                    mainBtn.performClick();
                }
                if (actionId == 6) {
                    mainBtn.performClick();
                }
                return false;
            }
        });
        // Lays out whichever step the current hint names when the screen opens.
        switchUI();

    }


    @Override
    public void onClick(View view) {
        // Registers a new account with the step-two number and code, the box text as password, and
        // four empty strings for the other fields. The button is disabled while the call runs and
        // re-enabled by each callback. On a true result it logs in with the same credentials and
        // closes the screen on login success or error. A login failure only shows a toast.
        if (view.getId() == R.id.btn_vice && view.isClickable()) {
            viceBtn.setClickable(false);
            final String password = mainEdit.getText().toString().trim();
            RegisterManager.getInstance().registerNew(this, phoneNum, mobileCode, password, "", "", "", "", new ServerResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean success) {
                    viceBtn.setClickable(true);

                    if (success) {
                        LoginManager.getInstance().goLogin(context, phoneNum, password, new LoginBackListener<UserInfo>(context) {
                            @Override
                            public void success(UserInfo object) {
                                finish();
                            }

                            @Override
                            public void onError() {
                                ToastUtil.showToast("自动登录失败，请手动登录~");
                                finish();
                            }

                            @Override
                            public void onFailed(String errorCode, String message) {
                                ToastUtil.showToast("自动登录失败，请手动登录~");
                            }
                        }, true);
                    }
                }

                @Override
                public void onError() {
                    viceBtn.setClickable(true);
                }

                @Override
                public void onFailed(String errorCode, String message) {
                    viceBtn.setClickable(true);
                }
            });
        } else if (view.getId() == R.id.tv_last) {

            // Steps back one stage by changing the hint and re-running the layout; from step one
            // it closes the screen. Going back to step one refills lastPhoneNum, and going back to
            // step two clears the box.
            switch (mainEdit.getHint().toString()) {
                case STEP_ONE_HINT:
                    finish();
                    break;
                case STEP_TWO_HINT:
                    mainEdit.setHint(STEP_ONE_HINT);
                    switchUI();
                    break;

                case STEP_THREE_HINT:
                    mainEdit.setHint(STEP_TWO_HINT);
                    switchUI();
                    break;
            }
        } else if (view.getId() == R.id.protocol) {

            Bundle bundle = new Bundle();
            bundle.putString("title", "用户使用协议");
            CommonUtils.jumpTo(this, AboutWebActivity.class, bundle);
        } else if (view.getId() == R.id.icon) {
            if (icon.isSelected()) {
                icon.setSelected(false);
                isAgree = false;
            } else {
                icon.setSelected(true);
                isAgree = true;
            }
        } else if (view.getId() == R.id.iv_finish) {
            finish();
        } else if (view.getId() == R.id.go_login) {
            finish();
        } else if (view.getId() == R.id.key_hidden) {
            // Selected means the password is shown. HideReturnsTransformationMethod displays plain
            // text and PasswordTransformationMethod masks it.
            if (keyHidden.isSelected()) {
                keyHidden.setSelected(false);
                mainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                keyHidden.setSelected(true);
                mainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (view.getId() == R.id.key_clear) {
            mainEdit.setText("");
        }
    }


    @Override
    public void onBackPressed() {
        lastStep.performClick();
    }


    /*
    * UI跳转(密码、电话点击事件)
    * */
    private void switchUI() {
        // Each case first makes the main button unclickable, then sets its label, input type, IME
        // action and visible views for that step. Any setText afterwards fires the watcher, which
        // decides clickability from the text. An unknown hint only disables the button.
        switch (mainEdit.getHint().toString()) {
            case STEP_ONE_HINT:
                mainBtn.setClickable(false);

                mainBtn.setText("获取验证码");
                mainEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                viceBtn.setVisibility(View.GONE);
                reGetRl.setVisibility(View.GONE);
                lastStep.setVisibility(View.GONE);

                mainEdit.requestFocus();
                mainEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                // With no earlier send, the keyboard opens 100 ms later, after focus is requested.
                // Otherwise the old number is put back. That setText fires the watcher, so the
                // button becomes clickable again despite the line above, and the box is clicked
                // after 100 ms.
                if (CommonUtils.isBlank(lastPhoneNum)) {
                    MyApplication.runUiDelayed(new Runnable() {
                        @Override
                        public void run() {
                            KeyboardUtils.showSoftInput(context, mainEdit);
                        }
                    }, 100);
                } else {
                    mainEdit.setText(lastPhoneNum);
                    MyApplication.runUiDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mainEdit.performClick();
                        }
                    }, 100);
                }
                protocolLL.setVisibility(View.GONE);
                keyHidden.setVisibility(View.GONE);
                goLogin.setVisibility(View.GONE);
                // The clear key is hidden only when the box is empty. With a refilled number it
                // keeps the state the watcher gave it.
                if (mainEdit.getText().toString().isEmpty()) {
                    keyClear.setVisibility(View.GONE);
                }
                mainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;

            case STEP_TWO_HINT:
                mainBtn.setClickable(false);
                mainBtn.setText("继续");
                mainEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                viceBtn.setVisibility(View.GONE);
                reGetRl.setVisibility(View.VISIBLE);
                lastStep.setVisibility(View.VISIBLE);
                mainEdit.requestFocus();
                mainEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);

                MyApplication.runUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainEdit.performClick();
                    }
                }, 100);

                protocolLL.setVisibility(View.GONE);
                keyHidden.setVisibility(View.GONE);
                goLogin.setVisibility(View.GONE);
                keyClear.setVisibility(View.GONE);
                // Clearing here empties the code field on every entry, including after a resend
                // succeeds. Through the watcher, it also leaves the button disabled until a code
                // is typed.
                mainEdit.setText("");
                mainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;

            case STEP_THREE_HINT:
                mainBtn.setClickable(false);
                viceBtn.setClickable(false);
                mainBtn.setText("去登录");
                // The password variation selects a password keyboard. The transformation below
                // masks the text, and the hide key goes back to its masked state.
                mainEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                viceBtn.setVisibility(View.GONE);
                reGetRl.setVisibility(View.GONE);
                lastStep.setVisibility(View.VISIBLE);
                mainEdit.requestFocus();
                mainEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);

                MyApplication.runUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainEdit.performClick();
                    }
                }, 100);

                protocolLL.setVisibility(View.GONE);
                keyHidden.setVisibility(View.VISIBLE);
                goLogin.setVisibility(View.GONE);
                keyClear.setVisibility(View.GONE);
                keyHidden.setSelected(false);
                mainEdit.setText("");
                mainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;

            default:
                mainBtn.setClickable(false);
                break;
        }
        // Colours the main button from whatever text the case left: white if non-blank, light blue
        // otherwise. Clickability is not changed here.
        if (CommonUtils.isNotBlank(mainEdit.getText().toString())) {
            mainBtn.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mainBtn.setTextColor(Color.parseColor("#5dcdff"));
        }
    }

    /**
     * isFirst is true for the step-one send, which reads the number from the box and remembers it.
     * It is false for a resend, which uses lastPhoneNum. Either send moves to step two on success.
     * onFailed shows the server message, and both failure callbacks set flag to false without
     * changing the step.
     */
    private void sendSms(boolean isFirst, final int type) {
        if (isFirst) {
            phoneNum = mainEdit.getText().toString().trim();
            lastPhoneNum = phoneNum;
        } else {
            phoneNum = lastPhoneNum;
        }
        RegisterManager.getInstance().sendMobileCode(context, phoneNum, type, new ServerResponseListener<ValidCodeInfo>() {
            @Override
            public void onSuccess(ValidCodeInfo validCodeInfo) {

                // Setting the hint before switchUI is what moves the screen to step two. switchUI
                // then clears the box and sets it to numeric input.
                mainEdit.setHint(STEP_TWO_HINT);
                mainEdit.setText("");
                switchUI();

                mainEdit.setFocusable(true);
                mainEdit.setFocusableInTouchMode(true);
                mainEdit.setEnabled(true);
                ToastUtil.showToast("验证码已发送，请注意查收~");
            }

            @Override
            public void onError() {
                // Only the first-send ticker reads flag, so a failed resend does not stop its
                // countdown.
                flag = false;
            }

            @Override
            public void onFailed(String errorCode, String message) {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                flag = false;
            }
        });

        // Posts a tick every second for start 60 down to 0, which is 61 ticks. That is exactly
        // enough to run count from 60 to 0 and then reach the reset branch. When the send fails
        // (flag false), it posts one last tick and stops. Only the first send starts it; a resend
        // is counted by sedMsgTime.
        if (!isFirst) {
            return;
        }
        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                int start = 60;
                while (start >= 0) {
                    if (flag == false) {
                        handler.sendEmptyMessage(0);
                        break;
                    }
                    // The message's what value is start, but the handler ignores it and counts
                    // with count instead.
                    handler.sendEmptyMessage(start);
                    start--;
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        timerThread.start();
    }


    /**
     * Posts a tick every second until count reaches 0, then one more so the handler takes its
     * reset branch. A resend starts only this ticker; sendSms starts its own only for the first
     * send.
     */
    private void sedMsgTime() {

        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    // The handler changes count on the main thread and this thread only reads it.
                    // So the loop stops at the first check after the handler has brought it to 0,
                    // and the post after the loop triggers the reset.
                    if (count == 0) {
                        break;
                    }
                    // A new Message is made for each post, since a Message that is still queued
                    // cannot be sent again.
                    msg = new Message();
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                if (count == 0) {
                    msg = new Message();
                    handler.sendMessage(msg);
                }

            }
        });
        timerThread.start();
    }

    protected void saveUserInfo() {
        // Stores the phone number as the user name in a private preferences file. apply writes in
        // the background, so the finish that follows does not wait for the disk.
        SharedPreferences.Editor editor = getSharedPreferences(".tnc", Context.MODE_PRIVATE).edit();
        editor.putString("username", phoneNum);
        editor.apply();
    }

    @Override
    public void initData() {

    }
}
