/*
 * Drives phone-number registration and SMS verification-code requests against the user service,
 * and keeps two agreement-read flags. Each network call runs on an io thread and delivers on the
 * main thread through a ProgressSubscriber, which forwards to the caller's ServerResponseListener.
 * A successful registration writes the returned realName, userId and sessionId, plus the entered
 * password, to the private ".tnc" preferences file, which QuoteManager also writes to. It then
 * posts a StrEvent before telling the listener. The agreement flags live in a separate file
 * reached through the application context, so reading or setting them needs no Activity.
 */
package com.midarel.manager.login;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.midarel.eventbus.events.StrEvent;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.http.service.UserService;
import com.midarel.model.login.ValidCodeInfo;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * Eagerly built singleton; the unchecked warnings it silences come from passing raw
 * ProgressSubscriber instances to subscribe.
 */
@SuppressWarnings("unchecked")
public class RegisterManager {

    /**
     * Preferences file holding the two agreement flags below; both read as false until the
     * matching read method stores true.
     */
    public static final String REG_AGREEMENT_PREF_NAME = "reg_agreement";
    /**
     * Set by readStartAgreement and read by isReadStartAgreement; kept apart from the registration
     * flag so the two agreements are tracked independently.
     */
    public static final String START_AGREEMENT_KEY     = "isReadStartPri";
    public static final String REG_AGREEMENT_KEY       = "isReadPri";


    // 用户协议
    public static final String DEFAULT_USER_PROTOCOL_URL = "https://static.example/service/app/agreement.html";
    // 隐私协议
    public static final String DEFAULT_PRIVACY_PROTOCOL_URL = "https://static.example/service/app/privacy.html";

    /**
     * Created when the class loads, so the constructor's LoginManager lookup runs on first use of
     * RegisterManager; LoginManager must be able to hand out its UserService by then.
     */
    public static RegisterManager registerManager = new RegisterManager();
    private UserService userService;

    private RegisterManager() {
        // Reuses the UserService held by LoginManager instead of creating another; every request
        // in this class goes through it.
        userService = LoginManager.getInstance().getUserService();
    }

    public static RegisterManager getInstance() {
        return registerManager;
    }


    /**
     * 注册
     */
    public void registerNew(final Context context, HashMap<String, String> params, final String passwordStr, final ServerResponseListener<Boolean> listener) {
        // HttpResultFunc turns the response into the JSON string given to onNext. Unlike
        // sendMobileCode, this chain is not bound to an activity lifecycle, so any Context works
        // and callbacks still arrive after the screen is destroyed. passwordStr is taken
        // separately from params and is what gets stored on success.
        userService.goRegister(params)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String json) {
                        Toast.makeText(context, "注册成功！", Toast.LENGTH_SHORT).show();
                        // A field missing from the JSON comes back as null from getString and is
                        // passed to the editor unchanged.
                        JSONObject obj = JSON.parseObject(json);

                        String realName = obj.getString("realName");
                        String userId = obj.getString("userId");
                        String sessionId = obj.getString("sessionId");

                        // Same ".tnc" file that QuoteManager uses for its hasNewMsg flag, so both
                        // places must keep the same name.
                        SharedPreferences prefs = context.getSharedPreferences(".tnc", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = prefs.edit();
                        editor.putString("realName", realName);
                        editor.putString("userId", userId);
                        editor.putString("sessionId", sessionId);
                        editor.putString("password", passwordStr);
                        // commit writes synchronously, so the stored session is on disk before the
                        // event and the listener fire, and any code they trigger reads the new
                        // values.
                        editor.commit();
                        // Posted before listener.onSuccess, so subscribers on the default EventBus
                        // learn of the registration whatever the caller's listener does.
                        EventBus.getDefault().post(new StrEvent("Register Success"));
                        listener.onSuccess(true);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        // Known server codes get a fixed message, and any other code shows the
                        // server's own message. Switching on a null String throws
                        // NullPointerException, so code must be non-null here.
                        switch (code) {
                            case "valid_code_empty":
                                Toast.makeText(context, "验证码不能为空", Toast.LENGTH_SHORT).show();
                                break;
                            case "valid_code_error":
                                Toast.makeText(context, "请输入正确的验证码", Toast.LENGTH_SHORT).show();
                                break;
                            case "valid_code_time_out":
                                Toast.makeText(context, "验证码已经过期，请重新获取", Toast.LENGTH_SHORT).show();
                                break;
                            case "mobile_empty":
                                Toast.makeText(context, "您注册的手机号码是空号", Toast.LENGTH_SHORT).show();
                                break;
                            case "account_exits":
                                Toast.makeText(context, "该帐号已存在，请直接登录", Toast.LENGTH_SHORT).show();
                                break;
                            case "password_empty":
                                Toast.makeText(context, "密码不能为空", Toast.LENGTH_SHORT).show();
                                break;
                            default:
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                        }
                        // Runs for every code after the toast, so the caller gets the raw code and
                        // message while the user has already seen a message.
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        // No toast here, unlike onFailed; what to show is left to the listener.
                        listener.onError();
                    }
                }, context, false));
    }

    /**
     * Overload for plain and third-party registration. The eight profile fields are sent as empty
     * strings, and type, token, nickName and unionId reach the map only when type is not blank.
     */
    public void registerNew(Context context, String mobile, String mobileCode, String passwordStr, String type, String token, String nickName, String unionId, final ServerResponseListener<Boolean> listener) {
        HashMap<String, String> params = transRegParamToMap(mobile, mobileCode, passwordStr, "", "", "", "", "", "", "", "", type, token, nickName, unionId);
        registerNew(context, params, passwordStr, listener);
    }

    /**
     * 发送验证码
     */
    public void sendMobileCode(final Context context, String mobile, int type, final ServerResponseListener<ValidCodeInfo> listener) {
        // Empty token and client fail the isNotBlank checks, so neither thirdId nor appCode is
        // sent.
        sendMobileCode(context, mobile, type, "", "", listener);
    }

    public void sendMobileCode(final Context context, String mobile, int type, String token, String client, final ServerResponseListener<ValidCodeInfo> listener) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // The int type is sent as text, e.g. 1 becomes "1".
        params.put("type", type + "");
        if (CommonUtils.isNotBlank(token))
            params.put("thirdId", token);
        if (CommonUtils.isNotBlank(client))
            params.put("appCode", client);
        // Uses the same threading as registerNew, but the chain is bound to the activity. context
        // is cast to LifecycleProvider, so any other Context throws ClassCastException. The
        // request is disposed on ActivityEvent.DESTROY, so no callback arrives after the screen is
        // gone.
        userService.sendMobileCode(params)
                .map(new HttpResultFunc<ValidCodeInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(((LifecycleProvider) context).bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<ValidCodeInfo>() {
                    @Override
                    public void onNext(ValidCodeInfo ret) {
                        listener.onSuccess(ret);
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }

                }, context, false));
    }

    /**
     * 验证验证码
     */
    public void checkMobileCode(final Context context, String mobile, int type, String validCode, final ServerResponseListener<Boolean> listener) {
        // There is no HttpResultFunc step here. onNext receives the whole ObjResponse and passes
        // getData() to the listener unchanged, and a null response calls no listener method at
        // all.
        userService.checkMobileCode(mobile, String.valueOf(type), validCode)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<ObjResponse<Boolean>>() {
                    @Override
                    public void onNext(ObjResponse<Boolean> objResponse) {
                        if (objResponse != null)
                            listener.onSuccess(objResponse.getData());
                    }
                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, false));
    }

    /**
     * Builds the registration form. The base fields and channel values are always present, even
     * when empty. The third-party fields are added only when type is not blank, and appType is
     * type with every "_app" removed, e.g. "abc_app" gives "abc". The unionId argument is sent
     * under the key logoUrl.
     */
    private HashMap<String, String> transRegParamToMap(String mobile, String verifyCode, String passwordStr, String businessRole, String companyName, String realName, String mainProduct, String province, String city, String area, String address, String type, String token, String nickName, String unionId) {
        HashMap<String, String> params = new HashMap<>();
        params.put("mobile", mobile);// 手机号
        params.put("mobileCode", verifyCode);// 验证码
        params.put("password", passwordStr);// 密码

        params.put("businessRole", businessRole); //角色
        params.put("compName", companyName);// 企业名称
        params.put("realName", realName);// 真实姓名
        params.put("mainProduct", mainProduct);// 主营产品
        params.put("province", province);// 省
        params.put("city", city);// 市
        params.put("county", area);// 区
        params.put("address", address);// 详细地址
        // The channel values come from the shared NetConstManager configuration, while
        // fromChannelFirst is fixed to "app".
        params.put("channelType", NetConstManager.getNetConst().getFirstChannel());// 渠道
        params.put("fromChannelFirst", "app");// 客户端类型
        params.put("fromChannelSecond", NetConstManager.getNetConst().getSecondChannel());
        if (CommonUtils.isNotBlank(type)) {
            params.put("type", type);
            params.put("thirdId", token);
            params.put("appType", type.replace("_app", ""));
            params.put("nickName", nickName);
            params.put("logoUrl", unionId);
        }
        // 获取手机系统信息
        params.put("deviceType", android.os.Build.MODEL); // 手机型号
        // No separator is added, so a release of "10" is sent as "Android10".
        params.put("deviceOs", "Android" + android.os.Build.VERSION.RELEASE); // 手机系统版本
        return params;
    }

    /**
     * Reads through the application context, so it works before any Activity exists; returns false
     * until readStartAgreement has run.
     */
    public boolean isReadStartAgreement() {
        SharedPreferences prefs = MyApplication.app().getSharedPreferences(REG_AGREEMENT_PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(START_AGREEMENT_KEY, false);
    }

    /**
     * apply updates the in-memory preferences at once and writes to disk later, so
     * isReadStartAgreement returns true right after this call.
     */
    public void readStartAgreement() {
        SharedPreferences prefs = MyApplication.app().getSharedPreferences(REG_AGREEMENT_PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(START_AGREEMENT_KEY, true).apply();
    }

    /**
     * Same pattern as the start flag but with REG_AGREEMENT_KEY; setting one flag never changes
     * the other.
     */
    public boolean isReadAgreement() {
        SharedPreferences prefs = MyApplication.app().getSharedPreferences(REG_AGREEMENT_PREF_NAME, Context.MODE_PRIVATE);
        return prefs.getBoolean(REG_AGREEMENT_KEY, false);
    }

    /**
     * As with readStartAgreement, apply makes isReadAgreement return true immediately, even before
     * the disk write finishes.
     */
    public void readAgreement() {
        SharedPreferences prefs = MyApplication.app().getSharedPreferences(REG_AGREEMENT_PREF_NAME, Context.MODE_PRIVATE);
        prefs.edit().putBoolean(REG_AGREEMENT_KEY, true).apply();
    }

}
