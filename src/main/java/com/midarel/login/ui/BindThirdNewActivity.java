/*
 * Walks a user who arrives from a third-party sign-in through binding a phone number. It uses one
 * text field whose hint string is the step state: phone number, then SMS code, then password. The
 * main button and the previous-step control read that hint to decide what to do, and switchUI
 * reshapes the button label, input type and helper icons to match it. A background thread posts
 * one message per second to a main-thread Handler, which counts the resend delay down from 60 in
 * the shared count field; the SMS callbacks can zero that field to end the wait early. Depending
 * on the SMS reply, the flow either registers a new account and logs in by phone and password, or
 * binds the existing account and logs in through the third-party channel; both write flags into
 * the private .tnc preferences and close the activity.
 */
package com.midarel.login.ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.midarel.eventbus.events.StrEvent;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ApiException;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.CircleImageView;
import com.midarel.lib.util.image.ImageLoaderHelper;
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

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Opened through this ARouter path; the extras read in initData supply the third-party identity
 * that the register, SMS and bind requests carry.
 */
@Route(path = "/activity_login/bind_third")
public class BindThirdNewActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Single input reused for the phone number, the code and the password; its hint doubles as the
     * current step and is compared against the STEP_ constants in every switch.
     */
    EditText mainEdit;
    Button mainBtn;
    TextView reGet;
    TextView lastStep;
    RelativeLayout reGetRl;
    TextView second;
    /**
     * Reassigned by the timer thread for each tick and only handed to the handler, whose logic
     * never reads its content.
     */
    Message msg;
    /**
     * Kept so sedMsgTime can skip starting a second countdown while one is alive, and so onDestroy
     * can interrupt it.
     */
    private Thread timerThread;
    /**
     * Seconds left before the resend link reappears. The handler decrements it on the main thread,
     * the timer thread reads it to decide whether to keep ticking, and the SMS failure callbacks
     * set it to 0 to end the wait early; the handler puts it back to 60 after it reaches 0.
     */
    int count = 60;
    String phoneNum;//用户名
    ImageView keyHidden;  //显示隐藏密码框属性按钮
    ImageView keyClear;   //清空输入框文本内容按钮
    CircleImageView nickImg;
    TextView nickNameTv;  //昵称
    ImageView finish;
    /**
     * Number the last code was requested for; the resend path reuses it, and stepping back to the
     * phone step puts it back into the field.
     */
    String lastPhoneNum;
    boolean isFromThird;
    /**
     * Set true only when the SMS request fails with third_ago_bound; step two then shows 去登录 and
     * binds through BoundThirdLogin instead of moving on to the password step.
     */
    boolean isOldUser = false;
    /**
     * These identity fields stay empty strings when the intent lacks them, so BoundThirdLogin
     * leaves them out of its request and registerNew receives them empty.
     */
    String thirdChannelType = "";
    String unionId = "";
    String avatar = "";
    String nickname = "";
    /**
     * These texts are shown as the field hint and also act as the step keys in every switch on the
     * hint, so editing one changes both the wording and the matching.
     */
    static final String STEP_ONE = "请输入您的手机号";
    static final String STEP_TWO = "请输入收到的验证码";
    static final String STEP_THREE = "请设置密码";
    /**
     * Code typed in step two; it is sent with both the register request and the bind request.
     */
    String mobileCode = "";


    @Override
    public void initData() {
        // Extras are read only when isFromThird is present; otherwise every third-party field
        // keeps its empty default. The getString defaults also turn a missing key into an empty
        // string.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null && bundle.containsKey("isFromThird")) {
            isFromThird = bundle.getBoolean("isFromThird", false);
            thirdChannelType = bundle.getString("thirdChannelType", "");
            unionId = bundle.getString("unionId", "");
            avatar = bundle.getString("avatar", "");
            nickname = bundle.getString("nickname", "");
        }
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_bind_new;
    }

    @Override
    public void initBaseUI() {
        mainEdit = (EditText) findViewById(R.id.et_main);
        mainBtn = (Button) findViewById(R.id.btn_main);
        // Dispatches on the current hint: step one requests a code and starts the countdown, step
        // two either binds or advances to the password, and step three registers and then logs in.
        mainBtn.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                switch (mainEdit.getHint().toString()) {
                    case STEP_ONE:
                        // sendSms(true) reads the field again, trimmed, and overwrites this value.
                        phoneNum = mainEdit.getText().toString();
                        try {
                            if (CommonUtils.checkPhoneNumber(phoneNum)) {
                                // sendSms only starts the asynchronous request, so the countdown
                                // starts here whatever the reply; a failing reply sets count to 0,
                                // which ends the countdown within about a second and shows the
                                // resend link again.
                                sendSms(true);
                                sedMsgTime();
                                reGet.setVisibility(View.GONE);
                                second.setVisibility(View.VISIBLE);
                            } else {
                                DialogLoaderHelper.showToast(context, "请输入正确的手机号~");
                            }
                        } catch (Exception e) {
                            ToastUtil.showToast("获取验证码出错，请稍后再试");
                        }

                        break;
                    case STEP_TWO:
                        mobileCode = mainEdit.getText().toString();
                        if (CommonUtils.isNotBlank(mobileCode)) {
                            // Accounts already bound skip the password and bind straight away; new
                            // users go on to step three, and the code travels later with
                            // registerNew.
                            if (isOldUser) {
                               BoundThirdLogin();
                            } else {
                                mainEdit.setHint(STEP_THREE);
                                mainEdit.setText("");
                                switchUI();
                            }
                        } else {
                            Toast.makeText(context, "请输入验证码~", Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case STEP_THREE:
                        // Turned off so a second tap cannot send another registration while one is
                        // pending; each callback turns it back on. If the password check fails, it
                        // stays off until the text changes and the watcher re-enables it.
                        mainBtn.setClickable(false);
                        final String password = mainEdit.getText().toString().trim();
                        if (CommonUtils.checkPassword(password)) {

                            RegisterManager.getInstance().registerNew(context, phoneNum, mobileCode, password, thirdChannelType, unionId, nickname, avatar, new ServerResponseListener<Boolean>() {

                                @Override
                                public void onSuccess(Boolean isRegisterSuccess) {
                                    mainBtn.setClickable(true);
                                    // A false result only re-enables the button and leaves the
                                    // user on step three.
                                    if (isRegisterSuccess) {
                                        // Both flags are stored as "1" in the private .tnc
                                        // preferences, the same file and keys BoundThirdLogin
                                        // writes after a bind.
                                        SharedPreferences.Editor editor = context.getSharedPreferences(".tnc", Context.MODE_PRIVATE).edit();
                                        editor.putString("deviceValidateSign", "1");
                                        editor.putString("checkMobileSign", "1");
                                        editor.apply();
                                        if (CommonUtils.isNotBlank(password)) {
                                            // Logs in with the phone number and the password just
                                            // set; every outcome closes the screen, and the
                                            // failure outcomes first show a toast asking for a
                                            // manual login.
                                            LoginManager.getInstance().goLogin(context, phoneNum, password, new LoginBackListener<UserInfo>(context) {
                                                @Override
                                                public void onFailed(String errorCode, String msg) {
                                                    ToastUtil.showToast("自动登录失败，请手动登录~");
                                                    context.finish();
                                                }

                                                @Override
                                                public void onError() {
                                                    ToastUtil.showToast("自动登录失败，请手动登录~");
                                                    context.finish();
                                                }

                                                @Override
                                                public void success(UserInfo userInfo) {
                                                    context.finish();
                                                }
                                            }, true);

                                        } else {
                                            finish();
                                        }
                                    }

                                }

                                @Override
                                public void onFailed(String errorCode, String msg) {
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
                        break;
                }
            }
        });
        reGetRl = (RelativeLayout) findViewById(R.id.rl_re_get);
        second = (TextView) findViewById(R.id.second);
        reGet = (TextView) findViewById(R.id.tv_re_get);
        // Resend link: asks for a new code for lastPhoneNum and restarts the countdown. An
        // exception while starting the request is only printed, and the countdown still starts.
        reGet.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                try {
                    sendSms(false);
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
        finish = (ImageView) findViewById(R.id.iv_finish);
        finish.setOnClickListener(this);
        keyHidden = (ImageView) findViewById(R.id.key_hidden);
        keyHidden.setOnClickListener(this);

        nickImg = (CircleImageView) findViewById(R.id.ci_img);
        nickNameTv = (TextView) findViewById(R.id.tv_nickname);
        keyClear = (ImageView) findViewById(R.id.key_clear);
        keyClear.setOnClickListener(this);

        // A non-null avatar is loaded as a bitmap and set on the circle view when ready; only a
        // null avatar gets the default image.
        if (avatar != null) {
            Glide.with(context).asBitmap().load(avatar).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    nickImg.setImageBitmap(resource);
                }
            });
        } else {
            ImageLoaderHelper.displayImage(this, "", nickImg, R.drawable.default_img);
        }
        nickNameTv.setText(nickname);

        // A non-empty field enables the main button with white text, and an empty one disables it
        // with light blue text. The clear icon follows the text only on the phone step; switchUI
        // hides it on the other steps.
        mainEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s != null && s.length() > 0) {
                    mainBtn.setTextColor(Color.parseColor("#ffffff"));
                    mainBtn.setClickable(true);
                    if (mainEdit.getHint().equals(STEP_ONE)) {
                        keyClear.setVisibility(View.VISIBLE);
                    }

                } else {
                    mainBtn.setTextColor(Color.parseColor("#5dcdff"));
                    mainBtn.setClickable(false);
                    if (mainEdit.getHint().equals(STEP_ONE)) {
                        keyClear.setVisibility(View.GONE);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // The keyboard's Next action acts like a tap on the main button, and returning false keeps
        // the default editor handling. The password step sets Done instead, so there the keyboard
        // action does not submit.
        mainEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_NEXT) {
                    mainBtn.performClick();
                }
                return false;
            }
        });
        // Applies the layout for whatever hint the field starts with; a hint that matches no step
        // falls to the default branch, which only disables the button.
        switchUI();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Registers with no third-party details, using the phone, the code and the current field
        // text as the password, then logs in by phone. The failure callbacks do nothing, and a
        // false result leaves the screen as it is.
        if (id == R.id.btn_vice) {
            if (v.isClickable()) {
                final String password = mainEdit.getText().toString().trim();
                RegisterManager.getInstance().registerNew(this, phoneNum, mobileCode, password, "", "", "", "", new ServerResponseListener<Boolean>() {

                    @Override
                    public void onSuccess(Boolean isRegisterSuccess) {
                        if (isRegisterSuccess) {
                            SharedPreferences.Editor editor = context.getSharedPreferences(".tnc", Context.MODE_PRIVATE).edit();
                            editor.putString("deviceValidateSign", "1");
                            editor.putString("checkMobileSign", "1");
                            editor.apply();
                            LoginManager.getInstance().goLogin(context, phoneNum, password, new LoginBackListener<UserInfo>(context) {
                                @Override
                                public void onFailed(String errorCode, String msg) {
                                    ToastUtil.showToast("自动登录失败，请手动登录~");
                                    context.finish();
                                }

                                @Override
                                public void onError() {
                                    ToastUtil.showToast("自动登录失败，请手动登录~");
                                    context.finish();
                                }

                                @Override
                                public void success(UserInfo userInfo) {
                                    context.finish();
                                }
                            }, true);
                        }

                    }

                    @Override
                    public void onFailed(String errorCode, String msg) {

                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        } else if (id == R.id.tv_last) {
            // Steps back one stage, and from the phone step it closes. The hint must be set before
            // switchUI because switchUI reads it; going back to the phone step refills the field
            // with lastPhoneNum, and going back to the code step clears the field.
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
        } else if (id == R.id.iv_finish) {
            finish();
        } else if (id == R.id.key_hidden) { //隐藏按钮
            // The selected state tracks whether the password is visible; switchUI resets it to
            // unselected each time step three is entered.
            if (keyHidden.isSelected()) { //已显示(即密码可见),需隐藏为点亮-->关闭按钮
                keyHidden.setSelected(false);
                mainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {      //已隐藏(即密码不可见),需显示为点亮-->设置为开灯
                keyHidden.setSelected(true);
                mainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (id == R.id.key_clear) { //清空按钮
            mainEdit.setText("");
        }
    }

    private void BoundThirdLogin() {
        // Only non-blank values are put in the map, so a missing nickname or avatar is left out of
        // the request rather than sent empty.
        HashMap<String,String> params=new HashMap<>();
        if (CommonUtils.isNotBlank(phoneNum)){
            params.put("mobile",phoneNum);
        }
        if (CommonUtils.isNotBlank(mobileCode)){
            params.put("mobileCode",mobileCode);
        }
        if (CommonUtils.isNotBlank(unionId)){
            params.put("unionId",unionId);
        }
        if (CommonUtils.isNotBlank(thirdChannelType)){
            params.put("type",thirdChannelType);
        }
        if (CommonUtils.isNotBlank(avatar)){
            params.put("logoUrl",avatar);
        }
        if (CommonUtils.isNotBlank(nickname)){
            params.put("nickname",nickname);
        }
        // The request runs on the io scheduler and its reply is handled on the main thread, so
        // onNext can touch views and preferences; HttpResultFunc maps the reply before onNext gets
        // it as a JSON string.
        LoginManager.getInstance().getUserService().bindThird(params).map(new HttpResultFunc<>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String registerInfo) {
                        // Copies realName, userId and sessionId from the reply into .tnc along
                        // with the two flags, then posts a StrEvent on EventBus before logging in
                        // through the third-party channel.
                        JSONObject jsonObject = JSON.parseObject(registerInfo);
                        String realName = jsonObject.getString("realName");
                        String userId = jsonObject.getString("userId");
                        String sessionId = jsonObject.getString("sessionId");
                        SharedPreferences.Editor editor = context.getSharedPreferences(".tnc", Context.MODE_PRIVATE).edit();
                        editor.putString("realName", realName);
                        editor.putString("userId", userId);
                        editor.putString("sessionId", sessionId);
                        editor.putString("deviceValidateSign", "1");
                        editor.putString("checkMobileSign", "1");
                        editor.apply();
                        EventBus.getDefault().post(new StrEvent("Register Success"));
                        // Every login outcome finishes the activity; the failure outcomes first
                        // show a toast asking the user to log in manually.
                        LoginManager.getInstance().thirdLogin(BindThirdNewActivity.this, thirdChannelType, unionId, new LoginBackListener<UserInfo>(BindThirdNewActivity.this) {
                            @Override
                            public void onFailed(String code, String msg) {
                                ToastUtil.showToast("自动登录失败，请手动登录~");
                                finish();
                            }

                            @Override
                            public void onError() {
                                ToastUtil.showToast("自动登录失败，请手动登录~");
                                finish();
                            }

                            @Override
                            public void success(UserInfo userInfo) {
                                finish();
                            }
                        });
                    }
                }, new ProgressSubscriber.SubscriberOnErrorListener() {
                    @Override
                    public void onError(Throwable throwable) {
                        // Only an ApiException shows the server message; any other error shows
                        // nothing from this listener.
                        if (throwable instanceof ApiException) {
                            ApiException apiException = (ApiException) throwable;
                            DialogLoaderHelper.showToast(context, apiException.getResponse().getMessage());
                        }
                    }
                }, context,true));
    }
    @Override
    public void onBackPressed() {
        // Back acts like the previous-step control. performClick runs its listener even while the
        // view is hidden, so on the phone step back closes the activity, and on later steps it
        // goes back one step.
        lastStep.performClick();
    }

    /**
     * Built with the no-argument constructor, so it runs on the looper of the thread that creates
     * the activity, the UI thread; that is what lets the timer thread change views through it.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // With count at 60, the first tick shows "60S 后重新获取" and leaves 59, and the sixtieth
            // tick shows 1S and leaves 0. The timer thread then stops looping and sends one more
            // message, which lands in the else branch: it restores the resend link, resets the
            // label and count to 60, and re-enables the field.
            if (count != 0) {
                second.setText(count + "S 后重新获取");
                count--;
            } else {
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


    /**
     * Rebuilds the controls for the step named by the hint. Each step first disables the main
     * button, and the colour check at the end then picks the text colour from what the field
     * holds.
     */
    private void switchUI() {
        switch (mainEdit.getHint().toString()) {
            case STEP_ONE:
                mainBtn.setClickable(false);
                mainBtn.setText("获取验证码");
                mainEdit.setInputType(InputType.TYPE_CLASS_PHONE);
                reGetRl.setVisibility(View.GONE);
                lastStep.setVisibility(View.GONE);
                mainEdit.requestFocus();
                mainEdit.setImeOptions(EditorInfo.IME_ACTION_NEXT);
                // With a remembered number, setText fires the TextWatcher, which makes the button
                // clickable again, so the user can request a code again without retyping.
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
                keyHidden.setVisibility(View.GONE);
                // The clear icon is hidden only when the field is empty; with a restored number it
                // keeps the visibility the watcher gave it.
                if (mainEdit.getText().toString().isEmpty()) {
                    keyClear.setVisibility(View.GONE);
                }
                mainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case STEP_TWO:
                mainBtn.setClickable(false);
                // The label depends on isOldUser, which sendSms sets before it calls switchUI, so
                // the label matches the path step two will take.
                if (isOldUser) {
                    mainBtn.setText("去登录");
                } else {
                    mainBtn.setText("继续");
                }
                mainEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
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
                keyHidden.setVisibility(View.GONE);
                keyClear.setVisibility(View.GONE);
                // Clearing the field makes the colour check below choose the light blue, disabled
                // look until a code is typed.
                mainEdit.setText("");
                mainEdit.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                break;
            case STEP_THREE:
                mainBtn.setClickable(false);
                mainBtn.setText("去登录");
                // The password input type and the password transformation mask the text. keyHidden
                // starts unselected to match, and Done replaces Next so the keyboard action does
                // not submit.
                mainEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                mainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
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
                keyHidden.setVisibility(View.VISIBLE);
                keyClear.setVisibility(View.GONE);
                keyHidden.setSelected(false);
                mainEdit.setText("");
                mainEdit.setTransformationMethod(PasswordTransformationMethod.getInstance());
                break;
            default:
                mainBtn.setClickable(false);
                break;
        }
        // The colour depends on the final text: a restored phone number gives white, while an
        // empty field gives light blue.
        if (CommonUtils.isNotBlank(mainEdit.getText().toString())) {
            mainBtn.setTextColor(Color.parseColor("#ffffff"));
        } else {
            mainBtn.setTextColor(Color.parseColor("#5dcdff"));
        }
    }

    /**
     * 发送验证码
     */
    private void sendSms(final boolean isFirst) {
        // When isFirst is true, the number comes from the field, trimmed, and is remembered as
        // lastPhoneNum. Otherwise lastPhoneNum is reused, because on the code step the field holds
        // the code, not the number.
        if (isFirst) {
            phoneNum = mainEdit.getText().toString().trim();
            lastPhoneNum = phoneNum;
        } else {
            phoneNum = lastPhoneNum;
        }
        // The number is checked again here because the resend path reaches this point without any
        // earlier check.
        if (CommonUtils.checkPhoneNumber(phoneNum)) {
            // The reply picks the path. Success clears isOldUser and moves to step two for a new
            // registration; failures are sorted by error code below. Each branch re-enables the
            // field.
            RegisterManager.getInstance().sendMobileCode(context, phoneNum, 1, unionId, thirdChannelType, new ServerResponseListener<ValidCodeInfo>() {
                @Override
                public void onSuccess(ValidCodeInfo data) {
                    isOldUser = false;
                    mainEdit.setHint(STEP_TWO);
                    mainEdit.setText("");
                    switchUI();
                    mainEdit.setFocusable(true);
                    mainEdit.setFocusableInTouchMode(true);
                    mainEdit.setEnabled(true);
                    reGetRl.setVisibility(View.VISIBLE);
                    ToastUtil.showToast("验证码已发送，请注意查收~");
                }

                @Override
                public void onFailed(String errorCode, String msg) {
                    mainEdit.setFocusable(true);
                    mainEdit.setFocusableInTouchMode(true);
                    mainEdit.setEnabled(true);
                    // account_not_exits still moves to step two, but zeroing count ends the
                    // countdown so the resend link comes back; isOldUser keeps whatever an earlier
                    // reply set.
                    if (errorCode.equals("account_not_exits")) {
                        //账户不存在
                        count = 0;
                        mainEdit.setHint(STEP_TWO);
                        mainEdit.setText("");
                        switchUI();
                        reGetRl.setVisibility(View.VISIBLE);
                    } else if (errorCode.equals("third_ago_bound")) {
                        //第三方之前绑定过了
                        isOldUser = true;
                        // A number already bound moves to step two with isOldUser true, so the
                        // code leads to BoundThirdLogin instead of a password; the countdown keeps
                        // running.
                        mainEdit.setHint(STEP_TWO);
                        mainEdit.setText("");
                        switchUI();
                        reGetRl.setVisibility(View.VISIBLE);
                    } else {
                        // Any other error ends the countdown and shows the server message, leaving
                        // the user on the current step.
                        count = 0;
                        DialogLoaderHelper.showToast(context, msg);
                    }
                }

                @Override
                public void onError() {
                    // A failed request re-enables the field and ends the countdown; the step stays
                    // the same.
                    mainEdit.setFocusable(true);
                    mainEdit.setFocusableInTouchMode(true);
                    mainEdit.setEnabled(true);
                    count = 0;
                }
            });

        } else {
            // An invalid number sends nothing, but the caller has already started the countdown,
            // which runs its full length.
            Toast.makeText(this, "请输入正确的手机号~", Toast.LENGTH_SHORT).show();
            mainEdit.setFocusable(true);
            mainEdit.setFocusableInTouchMode(true);
            mainEdit.setEnabled(true);
        }
    }

    /**
     * 倒计时
     */
    private void sedMsgTime() {
        // Returns early while a countdown thread is still alive, so repeated taps never run two
        // threads feeding ticks to the same count.
        if (timerThread != null && timerThread.isAlive()) {
            return;
        }
        timerThread = new Thread(new Runnable() {
            public void run() {
                // The thread only posts ticks and the handler does the decrementing, so the loop
                // ends once the handler or a failure callback brings count to 0. An interrupt from
                // onDestroy ends the thread without the final message.
                while (count != 0) {
                    msg = new Message();
                    handler.sendMessage(msg);
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        return;
                    }
                }
                // The final message lets the handler see count at 0 and reset the resend controls.
                if (count == 0) {
                    msg = new Message();
                    handler.sendMessage(msg);
                }
            }
        });
        timerThread.start();
    }

    @Override
    protected void onDestroy() {
        // The interrupt wakes the thread from sleep so it returns, and removing all pending
        // messages keeps queued ticks from touching views after destruction.
        if (timerThread != null) {
            timerThread.interrupt();
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //保存用户信息
    protected void saveUserInfo() {
        // Writes the current phone number as username into the same .tnc preferences the register
        // and bind paths use.
        SharedPreferences.Editor editor = getSharedPreferences(".tnc", Context.MODE_PRIVATE)
                .edit();
        editor.putString("username", phoneNum);
        editor.apply();
    }

}
