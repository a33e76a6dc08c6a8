/*
 * Shows the login page and signs a user in either with account and password through
 * LoginManager.goLogin, or with Weibo or QQ, both of which end in LoginManager.thirdLogin keyed by
 * the provider's id. Every login button first checks RegisterManager for an accepted agreement
 * and, if there is none, runs the same action from the agreement popup's onAgree instead.
 * Third-party results come back through onActivityResult. QQ results pass through
 * Tencent.handleResultData, then MyIUiListener, then InfoIUiListener, while the Weibo SSO handler
 * feeds MyWeiboAuthListener. When the server reports no bound account, the collected union id,
 * avatar and nickname go to BindThirdNewActivity.
 */
package com.midarel.login.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.fastjson.JSONObject;
import com.midarel.QQ.QQManager;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.LogUtil;
import com.midarel.lib.utils.ui.DialogLoaderHelper;
import com.midarel.login.R;
import com.midarel.login.ui.callback.APICallback;
import com.midarel.login.ui.widget.AgreementPopWindow;
import com.midarel.manager.login.LoginBackListener;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.login.RegisterManager;
import com.midarel.model.login.UserInfo;
import com.midarel.model.login.third.WebUserInfo;
import com.midarel.wechat.WeChatManager;
import com.midarel.weibo.WBManager;
import com.midarel.weibo.Webconstants;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.sina.weibo.sdk.auth.AuthInfo;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.sina.weibo.sdk.exception.WeiboException;
import com.tencent.open.utils.SystemUtils;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import org.json.JSONException;

/**
 * 登陆页面
 *
 */
@Route(path = "/activity_login/login")
public class LoginActivity extends SimpleTitleActivity  {

    private static final String Tag = "LoginActivity";

    /**
     * Set in initUI; onResume, onClick and goLogin all assume that call has already happened.
     */
    private EditText accountView, passwordView;
    private ImageView seePasswordView, deleteUserNameView;
    /**
     * Created together with mSsoHandler in initweibologin. The Weibo button uses the share API
     * only to test whether the Weibo app is installed, while the handler both starts authorization
     * and receives its activity result.
     */
    private IWeiboShareAPI mWeiboShareAPI;
    private SsoHandler mSsoHandler;
    /**
     * Recreated on each QQ attempt in loginQQ; both QQ listeners read it, so they rely on loginQQ
     * having run first.
     */
    private Tencent mTencent;
    private Button loginBtn;
    /**
     * QQ access token written by MyIUiListener.onComplete and read later by InfoIUiListener to
     * request the union id.
     */
    String accessToken;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initTitle() {
        setLeftBackView(false);
        setMiddleView(true,"登  录");
        setMiddleViewColor(MyApplication.app().getThemeColor());
        setTitleBg(Color.parseColor("#ffffff"));
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void initData() {
        // Building the Weibo objects here means a later Weibo click or activity result finds
        // mSsoHandler and mWeiboShareAPI already set.
        initweibologin();
    }

    @Override
    public void initUI() {
        loginBtn = findViewById(R.id.login_btn);
        TextView registerTv = findViewById(R.id.immediately_register);
        TextView findPasswordTv = findViewById(R.id.find_password);

        // The activity itself is the click listener, and onClick routes by view id.
        loginBtn.setOnClickListener(this);
        registerTv.setOnClickListener(this);
        findPasswordTv.setOnClickListener(this);
        accountView = findViewById(R.id.account);
        passwordView = findViewById(R.id.password);

        seePasswordView = findViewById(R.id.key_hidden);
        seePasswordView.setOnClickListener(this);
        deleteUserNameView = findViewById(R.id.name_delete);
        deleteUserNameView.setOnClickListener(this);
        // Keeps the clear icon visible only while the account field has text. Programmatic setText
        // calls, such as the one in onResume, also fire this watcher.
        accountView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!accountView.getText().toString().isEmpty()){
                    deleteUserNameView.setVisibility(View.VISIBLE);
                }else {
                    deleteUserNameView.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Wires the three provider buttons to onClick and makes their container visible.
        initThridLogin();
    }

    private void initThridLogin(){
        View thirdLoginRl=  findViewById(R.id.third_login);
        ImageButton loginWebo = findViewById(R.id.login_webo);
        ImageButton loginWechat = findViewById(R.id.login_wechat);
        ImageButton loginQQ = findViewById(R.id.login_qq);
        loginWebo.setOnClickListener(this);
        loginWechat.setOnClickListener(this);
        loginQQ.setOnClickListener(this);
        thirdLoginRl.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Prefills the account field from the saved username on every resume. A blank or missing
        // value leaves the current field text untouched.
        SharedPreferences perferences = getSharedPreferences(".tnc", MODE_PRIVATE);
        String name = perferences.getString("username", "");
        if (CommonUtils.isNotBlank(name)) {
            accountView.setText(name);
        }
    }

    /**
     * 处理点击事件
     */
    @Override
    public void onClick(View view) {
        // Each branch matches one view id. The four login branches share one pattern: check the
        // agreement, then either show the popup or act at once.
        int id = view.getId();
        if (id == R.id.login_btn) {
            UMTracker.sendEvent(context, "sign_in");
            final String username = accountView.getText().toString();
            // Empty fields stop here with a toast. The comparison is exact, so a value made only
            // of spaces passes on to goLogin.
            if (username.equals("")) {
                DialogLoaderHelper.showToast(LoginActivity.this,"请输入正确的手机号或账号~");
                return;
            }
            final String password = passwordView.getText().toString();
            if (password.equals("")) {
                DialogLoaderHelper.showToast(LoginActivity.this,"请输入密码~");
                return;
            }

            // Without an accepted agreement the popup is centred over ll_login_main, and goLogin
            // runs only from onAgree. The final username and password captured there are the
            // values read on this click, not any later edits.
            if (!RegisterManager.getInstance().isReadAgreement()){
                AgreementPopWindow agreementPopWindow = new AgreementPopWindow(context);
                agreementPopWindow.setListener(new AgreementPopWindow.OnAgreeListener() {
                    @Override
                    public void onAgree() {
                        // 调转登录接口
                        goLogin(username,password);
                    }
                });
                agreementPopWindow.showAtLocation(findViewById(R.id.ll_login_main), Gravity.CENTER);
            }else {
                // 调转登录接口
                goLogin(username,password);
            }
        } else if (id == R.id.immediately_register) { // 注册
            UMTracker.sendEvent(context, "register");
            CommonUtils.jumpTo(this, RegisterNewActivity.class);
        } else if (id == R.id.find_password) { // 找回密码
            UMTracker.sendEvent(context, "retrieve_password");
            Bundle bundle = new Bundle();
            // The typed account goes along as phoneNum so the recovery page can start from it,
            // even when it is empty.
            bundle.putString("phoneNum", accountView.getText().toString());
            CommonUtils.jumpTo(this, FindPasswordNewActivity.class, bundle);
        } else if (id == R.id.back_btn) {
            finish();
        } else if (id == R.id.key_hidden) {
            // The icon's selected state doubles as the visibility flag: selected shows plain text
            // through HideReturnsTransformationMethod, and unselected masks the password.
            if (seePasswordView.isSelected()) {
                seePasswordView.setSelected(false);
                passwordView.setTransformationMethod(PasswordTransformationMethod.getInstance());
            } else {
                seePasswordView.setSelected(true);
                passwordView.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
            }
        } else if (id == R.id.name_delete) {
            // Clearing the field hides the icon directly as well as through the text watcher.
            accountView.setText("");
            deleteUserNameView.setVisibility(View.GONE);
        } else if (id == R.id.login_wechat) {
            // Same agreement gate as the password login, after which WeChatManager starts the
            // login with this activity.
            if (!RegisterManager.getInstance().isReadAgreement()){
                AgreementPopWindow agreementPopWindow = new AgreementPopWindow(context);
                agreementPopWindow.setListener(new AgreementPopWindow.OnAgreeListener() {
                    @Override
                    public void onAgree() {
                        // 调转登录接口
                        WeChatManager.newInstance().login(LoginActivity.this);
                    }
                });
                agreementPopWindow.showAtLocation(findViewById(R.id.ll_login_main),Gravity.CENTER);
            }else {
                // 调转登录接口
                WeChatManager.newInstance().login(LoginActivity.this);
            }
        } else if (id == R.id.login_webo) {
            if (!RegisterManager.getInstance().isReadAgreement()){
                AgreementPopWindow agreementPopWindow = new AgreementPopWindow(context);
                agreementPopWindow.setListener(new AgreementPopWindow.OnAgreeListener() {
                    @Override
                    public void onAgree() {
                        // The install check also runs inside onAgree, so accepting the agreement
                        // without the Weibo app still ends at the toast rather than at authorize.
                        if (!mWeiboShareAPI.isWeiboAppInstalled()) {
                            Toast.makeText(getApplicationContext(), "未安装微博", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        mSsoHandler.authorize(new MyWeiboAuthListener());
                    }
                });
                agreementPopWindow.showAtLocation(findViewById(R.id.ll_login_main),Gravity.CENTER);
            }else {
                if (!mWeiboShareAPI.isWeiboAppInstalled()) {
                    Toast.makeText(getApplicationContext(), "未安装微博", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Authorization result arrives in onActivityResult and is forwarded to
                // mSsoHandler, which then calls MyWeiboAuthListener.
                mSsoHandler.authorize(new MyWeiboAuthListener());
            }
        } else if (id == R.id.login_qq) {
            // QQ follows the same gate, and loginQQ does its own check for the QQ app.
            if (!RegisterManager.getInstance().isReadAgreement()){
                AgreementPopWindow agreementPopWindow = new AgreementPopWindow(context);
                agreementPopWindow.setListener(new AgreementPopWindow.OnAgreeListener() {
                    @Override
                    public void onAgree() {
                        loginQQ();
                    }
                });
                agreementPopWindow.showAtLocation(findViewById(R.id.ll_login_main),Gravity.CENTER);
            }else {
                loginQQ();
            }
        }
    }

    private void loginQQ(){
        // Without mobile QQ installed the attempt stops at a toast, and mTencent keeps its
        // previous value.
        if(!SystemUtils.checkMobileQQ(LoginActivity.this)){
            Toast.makeText(getApplicationContext(), "未安装QQ", Toast.LENGTH_SHORT).show();
            return;
        }
        // A new Tencent instance is made for each attempt, and login is called with the "all"
        // scope string; MyIUiListener receives the resulting token JSON.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", LoginActivity.this);
        mTencent.login(LoginActivity.this,"all", new MyIUiListener(LoginActivity.this));
    }

    /**
     * Time of the last back press that showed the hint. Its starting value of 0 makes the first
     * press always show the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back needs two presses within 2000 ms. With a first press at time t, a second press at
        // t+1500 ms finishes the page and calls MyApplication.exit, while one at t+2500 ms only
        // shows the hint again and restarts the window. Returning true stops the default back
        // handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序",
                        Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                MyApplication.exit();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 11101 为 QQ 登录的请求码
        if (requestCode == 11101) {
            // Only a successful result is parsed. Tencent.handleResultData hands the login JSON to
            // a new MyIUiListener.
            if (resultCode == RESULT_OK) {
                data.toString();
                Tencent.handleResultData(data, new MyIUiListener(LoginActivity.this));
            }
        }

        // mSsoHandler exists from initData onward, so this forward runs for every request code,
        // QQ's included, after pausing the calling thread for 2000 ms.
        if (mSsoHandler != null) {
            SystemClock.sleep(2000);
            mSsoHandler.authorizeCallBack(requestCode,resultCode,data);
        }
    }


    /**
     * 初始化微博登录
     */
    private void initweibologin() {
        //创建微博分享接口
        mWeiboShareAPI = WeiboShareSDK.createWeiboAPI(this, Webconstants.APP_KEY);
        // The same APP_KEY feeds both the share API and AuthInfo, while REDIRECT_URL and SCOPE are
        // given only to AuthInfo.
        AuthInfo mAuthInfo = new AuthInfo(this, Webconstants.APP_KEY, Webconstants.REDIRECT_URL, Webconstants.SCOPE);
        mSsoHandler = new SsoHandler(this, mAuthInfo);
    }

    /**
     * Receives Weibo SSO results. A valid token leads to a Weibo profile fetch and then a
     * third-party login keyed by the Weibo uid.
     */
    class MyWeiboAuthListener implements WeiboAuthListener{
        @Override
        public void onComplete(Bundle values) {
            values.toString();
            // The token is rebuilt from the result bundle. An invalid session goes to the else
            // branch, which only logs the returned code.
            Oauth2AccessToken mAccessToken = Oauth2AccessToken.parseAccessToken(values);
            if (mAccessToken.isSessionValid()) {
                WebUserInfo info = new WebUserInfo();
                // Nickname and icon are read from bundle extras; Bundle.getString gives null for a
                // key that is absent.
                info.setNickname(values.getString("com.sina.weibo.intent.extra.NICK_NAME"));
                info.setUserIcon(values.getString("com.sina.weibo.intent.extra.USER_ICON"));
                info.setKEY_UID(mAccessToken.getUid());
                info.setKEY_ACCESS_TOKEN(mAccessToken.getToken());
                info.setKEY_REFRESH_TOKEN(mAccessToken.getRefreshToken());
                // Refresh token and expiry are stored on info, but only the uid, the token and the
                // nickname are used below.
                info.setKEY_EXPIRES_IN(mAccessToken.getExpiresTime());

                // The uid serves as the unionId sent to thirdLogin and later to the bind page. It
                // is captured as final for use inside the nested callbacks.
                final String unionId = info.getKEY_UID();
                final String nickname = info.getNickname();
                WBManager.getInstance().getUserInfo(context, info.getKEY_ACCESS_TOKEN(),
                        info.getKEY_UID(), Webconstants.APP_KEY, new APICallback<JSONObject>() {
                            @Override
                            public void success(JSONObject result) {
                                // The hd avatar from the profile call is what the bind page
                                // receives, not the icon from the SSO bundle.
                                final String avatar = result.getString("avatar_hd");
                                LoginManager.getInstance().thirdLogin(LoginActivity.this, ThirdChannelType.weibo.getCode(), unionId, new LoginBackListener<UserInfo>(LoginActivity.this) {
                                    @Override
                                    public void onFailed(String errorCode, String msg) {
                                        // An unbound Weibo account opens BindThirdNewActivity with
                                        // the uid, avatar and nickname; any other failure code
                                        // does nothing in this override.
                                        if ("third_not_bound".equals(errorCode)) {
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("isFromThird",true);
                                            bundle.putString("thirdChannelType", ThirdChannelType.weibo.getCode());
                                            bundle.putString("unionId", unionId);
                                            bundle.putString("avatar", avatar);
                                            bundle.putString("nickname", nickname);
                                            CommonUtils.jumpTo(LoginActivity.this, BindThirdNewActivity.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                    }

                                    @Override
                                    public void onError() {}

                                    @Override
                                    public void success(UserInfo info) {
                                        // A success without a user is handled like an unbound
                                        // account, and a non-null user triggers nothing in this
                                        // override.
                                        if (info == null) {
                                            Bundle bundle = new Bundle();
                                            bundle.putBoolean("isFromThird",true);
                                            bundle.putString("thirdChannelType", ThirdChannelType.weibo.getCode());
                                            bundle.putString("unionId", unionId);
                                            bundle.putString("avatar", avatar);
                                            bundle.putString("nickname", nickname);
                                            CommonUtils.jumpTo(LoginActivity.this, BindThirdNewActivity.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                                        }
                                    }
                                });
                            }
                        });

            } else {
                String code = values.getString("code");
                // A failed authorization is only logged with the returned code; the user sees no
                // message.
                LogUtil.e("微博登录授权失败","错误码" + code);
            }
        }

        @Override
        public void onCancel() {

        }

        @Override
        public void onWeiboException(WeiboException e) {

        }
    }



    /**
     * Receives the QQ login JSON from Tencent.login or handleResultData. The Context argument is
     * not stored.
     */
    class MyIUiListener implements IUiListener {

        public MyIUiListener(Context context){
        }

        @Override
        public void onComplete(Object response) {
            try {
                // access_token, expires_in and openid are copied onto mTencent so that the
                // following UserInfo request carries them. optString does not throw for a missing
                // key.
                org.json.JSONObject jsonObject = new org.json.JSONObject(response.toString());
                accessToken = jsonObject.optString("access_token");
                String expires_in = jsonObject.optString("expires_in");
                String openID = jsonObject.optString("openid");
                mTencent.setAccessToken(accessToken, expires_in);
                mTencent.setOpenId(openID);
                // UserInfo is built from the now-populated QQ token and delivers the profile JSON
                // to InfoIUiListener.
                com.tencent.connect.UserInfo info = new com.tencent.connect.UserInfo(LoginActivity.this, mTencent.getQQToken());
                info.getUserInfo(new InfoIUiListener());
            } catch (JSONException e) {
                // Malformed JSON is only printed, so the QQ flow ends here without any message to
                // the user.
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    /**
     * Receives the QQ profile JSON and, while the session is live, asks QQManager for the union id
     * using the token stored by MyIUiListener.
     */
    class InfoIUiListener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            try {
                final org.json.JSONObject jsonObject = new org.json.JSONObject(o.toString());
                // With no Tencent instance or an invalid session, nothing further happens.
                if(mTencent != null && mTencent.isSessionValid()){
                    QQManager.newInstance().getUnionId(context, accessToken, new APICallback<JSONObject>() {
                        @Override
                        public void success(JSONObject result) {
                            // The union id from QQManager keys the login, while avatar and
                            // nickname come from the profile JSON captured above.
                            final String unionId = result.getString("unionid");
                            final String avatar = jsonObject.optString("figureurl_qq_2");
                            final String nickname = jsonObject.optString("nickname");
                            LoginManager.getInstance().thirdLogin(LoginActivity.this, ThirdChannelType.qq.getCode(), unionId, new LoginBackListener<UserInfo>(LoginActivity.this) {
                                @Override
                                public void onFailed(String errorCode, String msg) {
                                    // Same binding hand-off as the Weibo flow, tagged with the QQ
                                    // channel code.
                                    if ("third_not_bound".equals(errorCode)) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isFromThird",true);
                                        bundle.putString("thirdChannelType", ThirdChannelType.qq.getCode());
                                        bundle.putString("unionId", unionId);
                                        bundle.putString("avatar", avatar);
                                        bundle.putString("nickname", nickname);
                                        CommonUtils.jumpTo(LoginActivity.this, BindThirdNewActivity.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                }

                                @Override
                                public void onError() {}

                                @Override
                                public void success(UserInfo info) {
                                    // A null user is treated like an unbound account and opens the
                                    // bind page.
                                    if (info == null) {
                                        Bundle bundle = new Bundle();
                                        bundle.putBoolean("isFromThird",true);
                                        bundle.putString("thirdChannelType", ThirdChannelType.qq.getCode());
                                        bundle.putString("unionId", unionId);
                                        bundle.putString("avatar", avatar);
                                        bundle.putString("nickname", nickname);
                                        CommonUtils.jumpTo(LoginActivity.this, BindThirdNewActivity.class, bundle, Intent.FLAG_ACTIVITY_NEW_TASK);
                                    }
                                }
                            });

                        }

                        @Override
                        public void error(String errorStr) {
                            // Besides the default handling, the QQManager error text is shown as a
                            // toast.
                            super.error(errorStr);
                            Toast.makeText(LoginActivity.this,errorStr,Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onError(UiError uiError) {

        }

        @Override
        public void onCancel() {

        }
    }

    //登陆平台
    private void goLogin(String username, String password){
        // The button text shows progress. Only onFailed and onError restore it, and only a success
        // with a non-null user closes the page.
        loginBtn.setText("正在登录...");
        LoginManager.getInstance().goLogin(LoginActivity.this, username, password, new LoginBackListener<UserInfo>(LoginActivity.this) {

            @Override
            public void onFailed(String errorCode, String msg) {
                loginBtn.setText("登录");
            }

            @Override
            public void onError() {
                loginBtn.setText("登录");
            }

            @Override
            public void success(UserInfo response) {
                if (response != null) {
                    finish();
                }
            }
        },true);
    }

    /**
     * Reports this page's tracking name, and isTracker below returns true.
     */
    @Override
    public String getTrackerName() {
        return "登录页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
