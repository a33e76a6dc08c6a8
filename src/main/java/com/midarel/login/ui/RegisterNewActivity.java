/*
 * Drives a three-step phone sign-up flow through one shared input field: first the phone number,
 * then the SMS code, then the password. The field's hint text doubles as the current step. Every
 * step change in the code sets the hint first and then calls switchUI, which reconfigures buttons,
 * input type, visibility and focus for that step. Sending a code starts a background thread that
 * posts one Handler message per second to count down the retry label; count is shared by that
 * thread, the Handler and sendSms's failure paths. After the code checks out, either button
 * registers through RegisterManager and then logs in through LoginManager; the main button then
 * opens the shop-opening route, while the secondary one just closes the screen.
 */
package com.midarel.login.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.LinkMovementMethod;
import android.text.method.PasswordTransformationMethod;
import android.text.style.ClickableSpan;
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
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.util.tracker.UMTracker;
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
import com.midarel.route.arouter.ARouterHelper;

/**
 * 注册-新版
 */
public class RegisterNewActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getActivityLayout() {
        return R.layout.activity_register_new;
    }

    /**
     * Each constant is both the visible hint of mainEdit and the step key. The switches compare
     * getHint().toString() against these exact strings, so a hint with any other text falls to
     * switchUI's default branch and matches no case in the click handlers.
     */
    final static String STEP_ONE = "请输入您的手机号"; // 第一步
    final static String STEP_TWO = "请输入收到的验证码"; // 第二步
    final static String STEP_THREE = "请设置账号密码"; // 第三步

    // 通用输入框
    EditText mainEdit;
    // 副按钮
    Button viceBtn;
    // 主按钮
    Button mainBtn;
    // 重新获取布局
    RelativeLayout reGetRl;
    // 重新获取文本
    TextView reGet;
    // 秒
    TextView second;
    // 上一步文本
    TextView lastStep;
    // 协议布局
    LinearLayout protocolLL;
    // 协议
    TextView protocol;
    // 同意协议勾选
    ImageView icon;

    //关闭
    ImageView finish;
    //去登录框
    LinearLayout goLogin;
    //密码可见
    ImageView keyHidden;
    //清空
    ImageView keyClear;

    // 验证码
    private String mobileCode = "";


    /**
     * Reassigned by the timer thread on each tick; the Handler ignores the message content and
     * acts only on count.
     */
    Message msg;
    // 计时线程
    private Thread timerThread;
    /**
     * Seconds left on the resend countdown. It starts at 60, the Handler decrements it and
     * restores it to 60 after reaching 0, and sendSms's failure paths force it to 0 to end a
     * countdown early.
     */
    int count = 60;
    //手机号
    String lastPhoneNum;

    /**
     * Number the current code was sent to; sendSms sets it, and the code check, both register
     * calls and auto-login read it. lastPhoneNum keeps the last typed number so the re-get link
     * and a return to step one can reuse it.
     */
    String phoneNum;

    /**
     * Created with the no-argument constructor while the activity is built, so it handles messages
     * on the main thread and may touch views. Trace from 60: the first tick shows 60S and leaves
     * 59, and the 60th shows 1S and leaves 0. The thread's final message then takes the else
     * branch, swaps back to the re-get link and restores count to 60 for the next send.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // 倒计时，结束后恢复重新获取
            if (count != 0) {
                second.setText(count + "S 后重新获取");
                count--;
            } else {
                // Countdown over: show the re-get link again, hide the seconds label and reset its
                // text, and make the input editable.
                reGet.setVisibility(View.VISIBLE);
                second.setVisibility(View.GONE);
                second.setText("60S 后重新获取");
                count = 60;
                mainEdit.setFocusable(true);
                mainEdit.setFocusableInTouchMode(true);
                mainEdit.setEnabled(true);
            }
        }
    };

    @Override
    public void initData() {

    }

    @Override
    public void initBaseUI() {

        mainEdit = findViewById(R.id.et_main);
        viceBtn = findViewById(R.id.btn_vice);
        viceBtn.setOnClickListener(this);
        mainBtn = findViewById(R.id.btn_main);
        mainBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switch (mainEdit.getHint().toString()) {
                    case STEP_ONE:
                        //第一步，发送验证码
                        UMTracker.sendEvent(context, "register_verification");
                        // While a countdown thread is still running, a tap only repeats the
                        // remaining-time text, such as 42S 后重新获取, instead of sending another SMS.
                        if (timerThread != null && timerThread.isAlive()) {
                            ToastUtil.showToast(second.getText().toString());
                        } else if (CommonUtils.checkPhoneNumber(mainEdit.getText().toString())) {
                            // sendSms(true) takes the number from the field. The countdown starts
                            // right away without waiting for the server reply; sendSms's failure
                            // paths stop it by zeroing count.
                            sendSms(true);
                            sedMsgTime();
                            reGet.setVisibility(View.GONE);
                            second.setVisibility(View.VISIBLE);
                        } else {
                            ToastUtil.showToast("请输入正确的手机号~");
                        }
                        break;
                    case STEP_TWO:
                        //第二步，验证验证码
                        UMTracker.sendEvent(context, "register_next");
                        // Kept in a field because both register calls send the code again together
                        // with the password.
                        mobileCode = mainEdit.getText().toString();
                        if (CommonUtils.isNotBlank(mobileCode)) {
                            // The 1 is the same type argument that sendSms passes to
                            // sendMobileCode, so the check refers to the code sent to phoneNum.
                            // Only a true result advances to step three. False shows a wrong-code
                            // toast, a failure shows the server message or a default text, and
                            // onError shows nothing.
                            RegisterManager.getInstance().checkMobileCode(context, phoneNum, 1, mobileCode, new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    if (data) {
                                        mainEdit.setHint(STEP_THREE);
                                        mainEdit.setText("");
                                        switchUI();
                                    } else {
                                        Toast.makeText(context, "验证码错误~", Toast.LENGTH_SHORT).show();
                                    }
                                }

                                @Override
                                public void onFailed(String code, String message) {
                                    ToastUtil.showToast(CommonUtils.isNotBlank(message) ? message : "验证码校验失败，请重试~");
                                }

                                @Override
                                public void onError() {

                                }
                            });
                        } else {
                            Toast.makeText(context, "请输入验证码~", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case STEP_THREE:
                        //第三步，注册
                        UMTracker.sendEvent(context, "register_submit");
                        // Step three needs the agreement icon to be selected (toggled in onClick)
                        // and a password that passes CommonUtils.checkPassword; the secondary
                        // button applies the same two rules.
                        if (icon.isSelected()) {
                            if (CommonUtils.checkPassword(mainEdit.getText().toString().trim())) {
                                // The button stays unclickable until one of the three callbacks
                                // answers, so repeated taps cannot start a second registration;
                                // each callback turns it back on.
                                mainBtn.setClickable(false);
                                final String password = mainEdit.getText().toString().trim();
                                // The trimmed password is used both here and for the auto-login
                                // that follows, so the two always match; the four empty strings
                                // are passed as they are.
                                RegisterManager.getInstance().registerNew(context, phoneNum, mobileCode, password, "", "", "", "", new ServerResponseListener<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean data) {
                                        mainBtn.setClickable(true);
                                        // A false result does nothing more, and the user stays on
                                        // step three with the password still entered.
                                        if (data) {
                                            //跳转至开通商铺的页面
                                            //auto login
                                            LoginManager.getInstance().goLogin(context, phoneNum, password, new LoginBackListener<UserInfo>(context) {
                                                @Override
                                                public void success(UserInfo userInfo) {
                                                    // Auto-login succeeded: open the shop-opening route
                                                    // with isEdit false and the registered mobile
                                                    // number, then close this screen.
                                                    Bundle bundle = new Bundle();
                                                    bundle.putBoolean("isEdit", false);
                                                    bundle.putString("mobile", phoneNum);
                                                    ARouterHelper.build("/activity_company_open/open").with(bundle).navigation();
                                                    finish();
                                                }

                                                // Registration has already succeeded at this point,
                                                // so both login failure paths only ask the user to
                                                // log in by hand and then close the screen.
                                                @Override
                                                public void onError() {
                                                    ToastUtil.showToast("自动登录失败，请手动登录~");
                                                    context.finish();
                                                }

                                                @Override
                                                public void onFailed(String code, String message) {
                                                    ToastUtil.showToast("自动登录失败，请手动登录~");
                                                    context.finish();
                                                }
                                            }, true);


                                        }
                                    }

                                    @Override
                                    public void onFailed(String code, String message) {
                                        mainBtn.setClickable(true);
                                    }

                                    @Override
                                    public void onError() {
                                        mainBtn.setClickable(true);
                                    }
                                });
                            } else {
                                DialogLoaderHelper.showToast(context, "数字、字母、字符（中文和英文），至少两种组合，6-20字符");
                                mainEdit.requestFocus();
                            }
                        } else {
                            Toast.makeText(context, "您还未同意示例用户使用协议与隐私协议", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }
        });
        // reGetRl wraps both the re-get link and the seconds label; switchUI shows it only on step
        // two, and a successful send shows it again.
        reGetRl = findViewById(R.id.rl_re_get);
        // 秒钟
        second = findViewById(R.id.second);
        // 重新获取
        reGet = findViewById(R.id.tv_re_get);
        // sendSms(false) resends to lastPhoneNum rather than reading the field, which on step two
        // holds the code. The countdown restarts, and the link is swapped for the seconds label.
        reGet.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                sendSms(false);
                sedMsgTime();
                reGet.setVisibility(View.GONE);
                second.setVisibility(View.VISIBLE);
            }
        });

        lastStep = findViewById(R.id.tv_last);
        lastStep.setOnClickListener(this);

        protocolLL = findViewById(R.id.ll_protocol);
        protocol = findViewById(R.id.protocol);
        // Span ranges are character indexes with an exclusive end. 9 to 15 covers 《用户协议》
        // (positions 9 through 14), and 16 to 22 covers 《隐私协议》 (positions 16 through 21). Any
        // change to the sentence needs both ranges recounted.
        SpannableString text = new SpannableString("我已阅读并同意示例《用户协议》和《隐私协议》");
        text.setSpan(clickableSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(clickableSpanPri, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A transparent highlight keeps the tapped span from flashing a color. LinkMovementMethod
        // is what delivers taps to the two ClickableSpans.
        protocol.setHighlightColor(context.getResources().getColor(R.color.transparent));
        protocol.setMovementMethod(LinkMovementMethod.getInstance());
        protocol.setText(text);

        icon = findViewById(R.id.icon);
        icon.setOnClickListener(this);

        finish = findViewById(R.id.iv_finish);
        finish.setOnClickListener(this);

        goLogin = findViewById(R.id.go_login);
        goLogin.setOnClickListener(this);

        keyHidden = findViewById(R.id.key_hidden);
        keyHidden.setOnClickListener(this);

        keyClear = findViewById(R.id.key_clear);
        keyClear.setOnClickListener(this);
        // 输入监听
        mainEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            // Any text enables both buttons with white text, and empty text disables them with
            // dimmed colors. This is why setText("") in switchUI leaves a fresh step with disabled
            // buttons, and why refilling lastPhoneNum on step one re-enables the main button.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    mainBtn.setTextColor(Color.parseColor("#ffffff"));
                    mainBtn.setClickable(true);
                    viceBtn.setTextColor(Color.parseColor("#ffffff"));
                    viceBtn.setClickable(true);
                    // The clear icon follows the text only on step one; switchUI hides it on the
                    // other steps.
                    if (mainEdit.getHint().equals(STEP_ONE)) {
                        keyClear.setVisibility(View.VISIBLE);
                    }
                } else {
                    mainBtn.setTextColor(Color.parseColor("#5dcdff"));
                    mainBtn.setClickable(false);
                    viceBtn.setTextColor(Color.parseColor("#cccccc"));
                    viceBtn.setClickable(false);
                    if (mainEdit.getHint().equals(STEP_ONE)) {
                        keyClear.setVisibility(View.GONE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // 键盘动作监听
        mainEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Every branch returns false, so the keyboard's Next and Done actions keep their
                // default handling and never submit the step from here.
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    return false;
                }
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    return false;
                }
                return false;
            }
        });
        // 默认界面
        switchUI();
    }

    @Override
    public void onClick(View v) {
        // The secondary button, shown only on step three, registers without the shop-opening
        // route. Its clickable flag is turned off for the length of the request and restored by
        // each callback.
        if (v.getId() == R.id.btn_vice && v.isClickable()) {
            viceBtn.setClickable(false);
            final String password = mainEdit.getText().toString().trim();
            if (CommonUtils.checkPassword(password)) {
                if (icon.isSelected()) {
                    RegisterManager.getInstance().registerNew(this, phoneNum, mobileCode, password, "", "", "", "",
                            new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean data) {
                                    viceBtn.setClickable(true);
                                    if (data) {
                                        // Stores deviceValidateSign as "1" in the .tnc preferences
                                        // before logging in. The same file receives the username
                                        // that sendMobileCode's failure path saves when the number
                                        // is already registered.
                                        context.getSharedPreferences(".tnc", Context.MODE_PRIVATE).edit()
                                                .putString("deviceValidateSign", "1").apply();
                                        LoginManager.getInstance().goLogin(context, phoneNum, password, new LoginBackListener<UserInfo>(context) {
                                            @Override
                                            public void success(UserInfo userInfo) {
                                                // Unlike the main button's flow, a successful login
                                                // here only closes the screen.
                                                finish();
                                            }

                                            @Override
                                            public void onError() {
                                                ToastUtil.showToast("自动登录失败，请手动登录~");
                                                context.finish();
                                            }

                                            @Override
                                            public void onFailed(String code, String message) {
                                                ToastUtil.showToast("自动登录失败，请手动登录~");
                                                context.finish();
                                            }
                                        }, true);
                                    }
                                }

                                @Override
                                public void onFailed(String code, String message) {
                                    viceBtn.setClickable(true);
                                }

                                @Override
                                public void onError() {
                                    viceBtn.setClickable(true);
                                }
                            });
                } else {
                    Toast.makeText(context, "您还未同意示例用户使用协议与隐私协议", Toast.LENGTH_SHORT).show();
                    viceBtn.setClickable(true);
                }
            } else {
                ToastUtil.showToast("数字、字母、字符（中文和英文），至少两种组合，6-20字符");
                mainEdit.requestFocus();
            }
        } else if (v.getId() == R.id.tv_last) {
            // Steps back one stage by resetting the hint and rebuilding the UI; on step one it
            // closes the activity instead. onBackPressed routes through this branch as well.
            switch (mainEdit.getHint().toString()) {
                case STEP_ONE:
                    finish();
                    break;
                case STEP_TWO:
                    mainEdit.setHint(STEP_ONE);
                    switchUI();
                    break;
                case STEP_THREE:
                    mainEdit.setHint(STEP_TWO);
                    switchUI();
                    break;
            }
        } else if (v.getId() == R.id.protocol) {
            UMTracker.sendEvent(context, "register_agreement");
            Bundle bundle = new Bundle();
            bundle.putString("title", "用户使用协议");
            CommonUtils.jumpTo(this, AboutWebActivity.class, bundle);
        } else if (v.getId() == R.id.icon) {
            // The selected flag is the agreement consent that both registration paths check before
            // calling registerNew.
            icon.setSelected(!icon.isSelected());
        } else if (v.getId() == R.id.iv_finish) {
            finish();
        } else if (v.getId() == R.id.go_login) {
            finish();
        } else if (v.getId() == R.id.key_hidden) {
            // Selected means the password is shown: HideReturnsTransformationMethod displays plain
            // text, and PasswordTransformationMethod masks it again.
            if (keyHidden.isSelected()) {
                keyHidden.setSelected(false);
                mainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                keyHidden.setSelected(true);
                mainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (v.getId() == R.id.key_clear) {
            mainEdit.setText("");
        }
    }


    /**
     * 切换操作界面
     */
    private void switchUI() {
        // Rebuilds the screen for the step named by the hint, so callers must set the hint first.
        // Each case starts with the main button unclickable. The text watcher or a later setText
        // re-enables it, and the button's text color is chosen at the end.
        switch (mainEdit.getHint().toString()) {
            case STEP_ONE:
                mainBtn.setClickable(false);
                mainBtn.setText("获取验证码");
                mainEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                viceBtn.setVisibility(View.GONE);
                reGetRl.setVisibility(View.GONE);
                lastStep.setVisibility(View.GONE);
                mainEdit.requestFocus();
                mainEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                // With no earlier number, the soft keyboard is opened after 100 ms. With one, for
                // example when returning from step two, the number is refilled, which re-enables
                // the main button through the text watcher, and a delayed performClick on the
                // field is posted instead.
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
                goLogin.setVisibility(View.VISIBLE);
                // The clear icon is hidden only when the field is empty; a refilled number keeps
                // it visible through the text watcher.
                if (mainEdit.getText().toString().isEmpty()) {
                    keyClear.setVisibility(View.GONE);
                }
                mainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case STEP_TWO:
                mainBtn.setClickable(false);
                mainBtn.setText("继续");
                // Codes are typed on a numeric keyboard; the re-get area and the previous-step
                // link become visible from this step on.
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
                mainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                // Clearing the field leaves both buttons disabled through the text watcher until a
                // code is typed.
                mainEdit.setText("");
                break;
            case STEP_THREE:
                mainBtn.setClickable(false);
                viceBtn.setClickable(false);
                mainBtn.setText("注册并开通商铺");
                // Password input type plus the masking transformation. keyHidden is reset to
                // unselected further down so that its state matches the masked text.
                mainEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                viceBtn.setVisibility(View.VISIBLE);
                reGetRl.setVisibility(View.GONE);
                lastStep.setVisibility(View.VISIBLE);
                mainEdit.setImeOptions(EditorInfo.IME_ACTION_DONE);
                mainEdit.requestFocus();
                MyApplication.runUiDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mainEdit.performClick();
                    }
                }, 100);
                protocolLL.setVisibility(View.VISIBLE);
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
        // White when the field has content and light blue when it is empty, the same colors that
        // the text watcher applies.
        if (CommonUtils.isNotBlank(mainEdit.getText().toString())) {
            mainBtn.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mainBtn.setTextColor(Color.parseColor("#5dcdff"));
        }
    }


    /**
     * 发送短信
     * @param isInput 是否取输入框中的手机号，否则用上次的手机号
     */
    private void sendSms(boolean isInput) {
        // isInput true reads and trims the field and remembers the number in lastPhoneNum; false
        // resends to lastPhoneNum, as the re-get link does. Either way, phoneNum ends up as the
        // target used by the later steps.
        if (isInput) {
            phoneNum = mainEdit.getText().toString().trim();
            lastPhoneNum = phoneNum;
        } else {
            phoneNum = lastPhoneNum;
        }
        if (CommonUtils.checkPhoneNumber(phoneNum)) {
            //发送验证码
            RegisterManager.getInstance().sendMobileCode(context, phoneNum, 1, new ServerResponseListener<ValidCodeInfo>() {
                // Success moves to step two. On a resend from step two, this reapplies step two,
                // which clears any partly typed code.
                @Override
                public void onSuccess(ValidCodeInfo data) {
                    mainEdit.setHint(STEP_TWO);
                    mainEdit.setText("");
                    switchUI();
                    mainEdit.setFocusable(true);
                    mainEdit.setFocusableInTouchMode(true);
                    mainEdit.setEnabled(true);
                    reGetRl.setVisibility(View.VISIBLE);
                    DialogLoaderHelper.showToast(RegisterNewActivity.this, "验证码已发送，请注意查收~");
                }

                @Override
                public void onFailed(String code, String message) {
                    mainEdit.setFocusable(true);
                    mainEdit.setFocusableInTouchMode(true);
                    mainEdit.setEnabled(true);
                    // Zeroing count ends the timer loop after its current one-second sleep, and
                    // the thread's closing message then brings back the re-get link. onError and
                    // the invalid-number branch below do the same.
                    count = 0;
                    // account_exits sends the user to LoginActivity after saving the field text
                    // under username in the .tnc preferences; on a first send, the field still
                    // holds the typed number.
                    if (code.equals("account_exits")) {
                        DialogLoaderHelper.showToast(RegisterNewActivity.this, "此手机已注册，您可以直接登录");
                        context.getSharedPreferences(".tnc", Context.MODE_PRIVATE).edit()
                                .putString("username", mainEdit.getText().toString()).apply();
                        CommonUtils.jumpTo(RegisterNewActivity.this, LoginActivity.class);
                        finish();
                    } else if (code.equals("mobile_empty")) {
                        DialogLoaderHelper.showToast(RegisterNewActivity.this, "手机号码不能为空");
                    } else if (code.equals("valid_code_over_count")) {
                        DialogLoaderHelper.showToast(RegisterNewActivity.this, "验证码发送次数超过限制");
                    } else {
                        DialogLoaderHelper.showToast(RegisterNewActivity.this, "验证码发送失败，请重新获取~");
                    }
                }

                @Override
                public void onError() {
                    mainEdit.setFocusable(true);
                    mainEdit.setFocusableInTouchMode(true);
                    mainEdit.setEnabled(true);
                    count = 0;
                }
            });

        } else {
            Toast.makeText(RegisterNewActivity.this, "请输入正确的手机号~", Toast.LENGTH_SHORT).show();
            mainEdit.setFocusable(true);
            mainEdit.setFocusableInTouchMode(true);
            mainEdit.setEnabled(true);
            count = 0;
        }
    }


    /**
     * 验证码计时
     */
    private void sedMsgTime() {

        // A new thread is created for each send. On step one, the main button's isAlive check
        // stops a second thread from starting while the first one runs.
        timerThread = new Thread(new Runnable() {
            @Override
            public void run() {
                // One message per second while count is non-zero; the Handler, not this loop,
                // decrements count.
                while (count != 0) {
                    // 每秒通知一次倒计时
                    msg = new Message();
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
                // Sends the message that lets the Handler restore the re-get link once count has
                // reached 0.
                if (count == 0) {
                    msg = new Message();
                    handler.sendMessage(msg);
                }

            }
        });
        timerThread.start();
    }

    //用户协议点击事件
    ClickableSpan clickableSpan = new ClickableSpan() {
        // Records a tracking event, then opens the user agreement page in WebViewActivity, passing
        // a title and the page address in the bundle.
        @Override
        public void onClick(View view) {
            UMTracker.sendEvent(context, "register_agreement");
            Bundle bundle = new Bundle();
            bundle.putString("title", "用户使用协议");
            bundle.putString("url", "https://img.demo-app.example/static/html_m/front/service/app/agreement.html");
            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            // Draws the link in the grey text color with no underline, replacing ClickableSpan's
            // default link styling.
            ds.setColor(getResources().getColor(R.color.text_middle_grey));
            ds.setUnderlineText(false);
        }
    };

    //用户隐私协议点击事件
    ClickableSpan clickableSpanPri = new ClickableSpan() {
        @Override
        public void onClick(View view) {
            // Works like the agreement span but opens the privacy page and sends no tracking
            // event.
            Bundle bundle = new Bundle();
            bundle.putString("title", "用户隐私协议");
            bundle.putString("url", "https://img.demo-app.example/static/html_m/front/service/app/privacy.html");
            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setColor(getResources().getColor(R.color.text_middle_grey));
            ds.setUnderlineText(false);
        }
    };

    @Override
    public void onBackPressed() {
        // Back goes through the previous-step link, so it steps back one stage and closes the
        // activity only on step one.
        lastStep.performClick();
    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        return "注册页";
    }
}
