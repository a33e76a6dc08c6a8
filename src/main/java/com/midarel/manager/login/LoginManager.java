/*
 * Manages the signed-in account. It runs login by password or third-party code, logout, device
 * binding, password change and reset, and account-deletion requests through UserService Retrofit
 * calls. Session state is kept both in memory (user, personalInfo) and in a private
 * SharedPreferences file. Login chains two requests, login and then personal info. On success it
 * saves the account to preferences, copies ids into CacheDataManager and starts an IM session.
 * getUser rebuilds the in-memory user from preferences when the field is empty, so callers read
 * the session through it; the single eager instance comes from getInstance.
 */
package com.midarel.manager.login;

import android.app.NotificationManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.data.manager.message.MessageManager;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.retrofit.subject.ObjResponse;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ValidateUtils;
import com.midarel.manager.http.service.UserService;
import com.midarel.model.im.IMInfo;
import com.midarel.model.login.IsUserDeleteApplyInfo;
import com.midarel.model.login.PersonalInfo;
import com.midarel.model.login.UserInfo;
import com.midarel.nim.util.NIMUtils;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.ui.model.NimLoginInfo;

import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class LoginManager {
    /**
     * Stored under "userType". getUserType falls back to USER_TYPE_SELLER when nothing was saved,
     * and isBuyer compares against the literal 1, which equals USER_TYPE_BUYER.
     */
    public static final int USER_TYPE_BUYER = 1; // 买家
    public static final int USER_TYPE_SELLER = 2; // 卖家

    /**
     * Static, but assigned in the constructor. Because the singleton is built when the class
     * initialises, it is set before any instance method can run.
     */
    private static SharedPreferences pref;

    /**
     * Starts empty and is replaced by setClientId. Login maps carry it only when non-blank, while
     * logout maps carry it whenever it is non-null, so the empty default still goes out on logout.
     */
    private String clientId = "";
    /**
     * Set only when a login takes the password-completion branch. Code reached through that route
     * can fetch it with getLoginListener, and calling its response hands the user to the original
     * login listener. It is never cleared afterwards.
     */
    private DataResponseListener loginListener = null;
    /**
     * Eager singleton: the constructor runs on first use of the class, so MyApplication.app() must
     * already return the application at that point.
     */
    private static LoginManager loginDataManager = new LoginManager();

    private UserService userService;
    /**
     * In-memory session. Null means not logged in unless getUser can rebuild it from preferences.
     * It is written on an IO thread inside login and read on the main thread.
     */
    private UserInfo user;
    /**
     * Filled only by login and getPersonalInfo and never restored from preferences, so after a
     * restart it stays null until one of them succeeds.
     */
    private PersonalInfo personalInfo;

    private LoginManager() {
        // One service proxy is created here and reused by every request below; it is also exposed
        // through getUserService.
        userService = RetrofitServiceManager.getInstance().create(UserService.class);
        pref = MyApplication.app().getSharedPreferences(".tnc"
                , Context.MODE_PRIVATE);
    }

    public void goLogin(final Context context, final String userName, final String password
            , final ServerResponseListener<UserInfo> listener, boolean showProgress) {
        // A password login passes no third-party id or type, so the map holds userName, loginType
        // and password plus the device fields.
        HashMap<String, String> paramMap = transLoginParamsToMap(userName, password
                , "", "", clientId);
        login(context, paramMap, userName, password, showProgress, listener);
    }


    /**
     * 第三方登录
     *
     * @param context
     * @param type
     * @param code
     * @param listener
     */
    public void thirdLogin(final Context context, String type, String code, final LoginBackListener<UserInfo> listener) {
        // Username and password are blank, so the map carries thirdId and type instead. The
        // "isThird" marker added next makes login skip the password-completion branch.
        HashMap<String, String> paramMap = transLoginParamsToMap("", "", code
                , type, clientId);
        paramMap.put("isThird", "true");
        login(context, paramMap, "", "", false, listener);
    }


    /**
     * Returns null until a login has taken the password-completion branch, and afterwards returns
     * the most recent such listener.
     */
    public DataResponseListener getLoginListener() {
        return loginListener;
    }


    /**
     * 登录方法
     *
     * @param context
     * @param paramMap
     * @param userName
     * @param password
     * @param showProgress
     * @param listener
     */
    private void login(final Context context, final HashMap<String, String> paramMap, final String userName
            , final String password, boolean showProgress, final ServerResponseListener<UserInfo> listener) {
        // Pipeline: the login request is unwrapped by HttpResultFunc into UserInfo; on an IO
        // thread the account is saved and cached, and the personal-info request is chained; that
        // result is unwrapped and delivered on the main thread. The account is persisted before
        // the second request returns, so it stays saved even if that request fails.
        userService.goLogin(paramMap)
                .map(new HttpResultFunc<UserInfo>())
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .flatMap(new Function<UserInfo, ObservableSource<ObjResponse<PersonalInfo>>>() {
                    @Override
                    public ObservableSource<ObjResponse<PersonalInfo>> apply(UserInfo userInfo) throws Exception {
                        // Assigned first because the saves below and the later onNext both read
                        // the field rather than the lambda argument.
                        user = userInfo;
                        // For a third-party login both userName and password are empty strings,
                        // and those empty values are what gets written.
                        saveUserInfo(userName, password, user);
                        // Third-party logins have a blank userName, so they never enter the
                        // account history.
                        if (CommonUtils.isNotBlank(userName)) {
                            addHistoryAccountName(userName);
                        }
                        // Keeps CacheDataManager in step with the values just written to
                        // preferences; getUser does the same when it rebuilds after a restart.
                        CacheDataManager.getInstance().setUserId(user.getAccountId());
                        CacheDataManager.getInstance().setCompanyId(user.getCompanyId());
                        CacheDataManager.getInstance().setSsoSign(user.getSsoSign());

                        return userService.getPersonalInfo();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .map(new HttpResultFunc<PersonalInfo>())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<PersonalInfo>(new ProgressSubscriber.SubscriberOnNextListener<PersonalInfo>() {
                    @Override
                    public void onNext(PersonalInfo result) {
                        // IM login happens only when the server sent IM info. Its outcome does not
                        // gate the login listener, and the callback runs whatever Boolean it
                        // receives.
                        IMInfo im = user.getIm();
                        if (im != null) {
                            NimLoginInfo nimLoginInfo = new NimLoginInfo(im.getAccid(), im.getToken());

                            //登录信息,包括账号名和token
                            NIMUtils.nimLogin(nimLoginInfo, new DataResponseListener<Boolean>() {
                                @Override
                                public void response(Boolean isLogin) {
                                    //im登录
                                    MessageManager.getInstance().changeImLogin();
                                    //开启消息监听
                                    MessageManager.getInstance().mainActivityStart();
                                }
                            });
                        }

                        // Cached here so that isShopOpen and getPersonalInfo() reflect the account
                        // that just logged in.
                        personalInfo = result;


                        // Runs before either branch, so message state switches to the new user
                        // even when success is deferred.
                        MessageManager.getInstance().changeLoginUser();
                        // When checkNumber accepts the submitted password and the login is not
                        // third-party, success is deferred. The listener is wrapped in
                        // loginListener and the password-completion route is opened; otherwise the
                        // listener is called at once.
                        if (CommonUtils.checkNumber(paramMap.get("password"))
                                && CommonUtils.isBlank(paramMap.get("isThird"))) {
                            loginListener = new DataResponseListener() {
                                @Override
                                public void response(Object object) {
                                    if (null != listener) {
                                        listener.onSuccess(user);
                                    }
                                }
                            };
                            ARouterHelper.build("/activity_main/complete_psd").navigation();
                        } else {
                            if (null != listener) {
                                listener.onSuccess(user);
                            }
                        }
                    }

                }, new ProgressSubscriber.SubscriberOnFailedListener() {
                    @Override
                    public void onFailed(String code, String message) {
                        // Shows only the text after the last '-'. For example, "1001-Wrong
                        // password" shows "Wrong password", "a-b-c" shows "c", and "abc-" splits
                        // to ["abc"] because trailing empty parts are dropped, so it shows "abc".
                        // A message with no '-' is shown as is.
                        if (CommonUtils.isNotBlank(message) && message.contains("-")) {
                            ToastUtil.showToast(context, message.split("-")[message.split("-").length - 1]);
                        } else {
                            ToastUtil.showToast(context, message);
                        }

                        // The failure is reported to the listener after the toast has been shown.
                        listener.onFailed(code, message);
                    }

                    @Override
                    public void onError() {
                        listener.onError();
                    }
                }, context, showProgress));
    }


    /**
     * 设备绑定
     *
     * @param context
     * @param mobile
     * @param mobileCode
     */
    public void bindDevice(final Context context, String mobile, String mobileCode, final ServerResponseListener<Boolean> listener) {
        // Device model and OS always go out. Mobile and code are added only when non-blank, so a
        // call with neither sends just the device fields.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceType", android.os.Build.MODEL);
        params.put("deviceOs", "Android" + android.os.Build.VERSION.RELEASE);
        if (CommonUtils.isNotBlank(mobile)) {
            params.put("mobile", mobile);
        }
        if (CommonUtils.isNotBlank(mobileCode)) {
            params.put("mobileCode", mobileCode);
        }

        userService.checkDevice(params)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        // The local flag is set before the listener runs, so isBindDevice is
                        // already true inside onSuccess.
                        setDeviceBind();
                        listener.onSuccess(true);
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
     * 获取个人信息
     *
     * @param context
     * @param listener
     */
    public void getPersonalInfo(Context context, final ServerResponseListener<PersonalInfo> listener) {
        // Refreshes the cached personalInfo as well as returning it, so later isShopOpen checks
        // use the new value.
        userService.getPersonalInfo()
                .map(new HttpResultFunc<PersonalInfo>())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<PersonalInfo>(new ProgressSubscriber.SubscriberOnNextListener<PersonalInfo>() {
                    @Override
                    public void onNext(PersonalInfo result) {
                        personalInfo = result;
                        listener.onSuccess(result);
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


    public void goLogout(final Context context, final ServerResponseListener<Boolean> listener) {
        // getUser may rebuild the user from preferences here. The logout map takes ssoSign and
        // accountId from that user.
        HashMap<String, String> params = transLogoutParamsToMap(getUser().getSsoSign(), getUser().getAccountId());

        userService.goLogout(params)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        // Both steps are needed. Clearing preferences alone leaves the in-memory
                        // user, and nulling the field alone lets getUser rebuild it from
                        // preferences. The stored username, userType and account history are left
                        // untouched.
                        clearUserInfo();
                        user = null;
                        CacheDataManager.getInstance().setUserId(null);


                        //停止云信通知
                        NIMUtils.nimLogout();

                        // Removes every notification this app has posted, once the IM session has
                        // been stopped.
                        NotificationManager systemService = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                        systemService.cancelAll();
                        listener.onSuccess(true);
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
                }, context, true));
    }


    /**
     * 注销账户申请
     *
     * @param context
     * @param listener
     */
    public void userDeleteApply(final Context context, final ServerResponseListener<Boolean> listener) {
        // Only submits the request. The server's string result is discarded and success is
        // reported as true.
        userService.userDeleteApply()
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(
                        new ProgressSubscriber.SubscriberOnNextListener<String>() {
                            @Override
                            public void onNext(String result) {
                                listener.onSuccess(true);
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
                }, context, true));
    }

    /**
     * 判断当前用户是否提交过注销申请
     *
     * @param context
     * @param listener
     */
    public void isUserDeleteApply(final Context context, final ServerResponseListener<IsUserDeleteApplyInfo> listener) {
        // Passes the server's IsUserDeleteApplyInfo through unchanged; no local state is read or
        // written.
        userService.isUserDeleteApply()
                .map(new HttpResultFunc<IsUserDeleteApplyInfo>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<IsUserDeleteApplyInfo>(
                        new ProgressSubscriber.SubscriberOnNextListener<IsUserDeleteApplyInfo>() {
                            @Override
                            public void onNext(IsUserDeleteApplyInfo result) {
                                listener.onSuccess(result);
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
                }, context, true));
    }



    public void changePsd(final Context context, String oldPsd, final String newPsd, String confirmPsd, final ServerResponseListener<String> listener) {

        // The username comes from getUser(). The stored password is overwritten only after the
        // server accepts the change, and the listener is notified just before that write.
        userService.changePsd(getUser().getUserName(), oldPsd, newPsd, confirmPsd)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        listener.onSuccess("密码修改成功");
                        // Same file as the pref field, opened through the caller's context. commit
                        // writes synchronously on the main thread.
                        SharedPreferences prefs = context.getSharedPreferences(".tnc",
                                Context.MODE_PRIVATE);
                        prefs.edit().putString("password", newPsd).commit();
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
                }, context, true));
    }


    /**
     * 重置密码
     *
     * @param context
     * @param phoneNumber
     * @param vcode
     * @param password
     * @param listener
     */
    public void resetPsd(final Context context, String phoneNumber, String vcode, String password,
                         final ServerResponseListener<Boolean> listener) {
        // Unlike changePsd, nothing local changes here, so the saved password keeps its old value.
        userService.resetPsd(phoneNumber, vcode, password)
                .map(new HttpResultFunc<String>())
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressSubscriber<String>(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                    @Override
                    public void onNext(String result) {
                        listener.onSuccess(true);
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
                }, context, true));
    }


    //=========公司和用户信息===========

    public void setClientId(String clientId) {
        // Must be called before goLogin or thirdLogin to take effect, because each login builds
        // its parameter map at call time.
        this.clientId = clientId;
    }

    /**
     * 获取用户类型
     *
     * @return
     */
    public int getUserType() {
        // Opens the file afresh instead of using the pref field. It returns 2 (seller) when
        // userType was never stored.
        SharedPreferences prefs = MyApplication.app().getSharedPreferences(".tnc", Context.MODE_PRIVATE);
        return prefs.getInt("userType", USER_TYPE_SELLER);
    }

    /**
     * 1:买家，2:卖家
     *
     * @param type
     */
    public void setUserType(int type) {
        SharedPreferences prefs = MyApplication.app().getSharedPreferences(".tnc", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // commit writes synchronously, so getUserType and isBuyer see the new value as soon as
        // this returns.
        editor.putInt("userType", type);
        editor.commit();
    }

    /**
     * 获取用户类型 True:买家
     *
     * @return
     */
    public static boolean isBuyer() {
        // Static, so it cannot rely on instance state and reopens the same preferences file
        // itself.
        SharedPreferences prefs = MyApplication.app().getSharedPreferences(".tnc", Context.MODE_PRIVATE);

        int userType = prefs.getInt("userType", USER_TYPE_SELLER);
        return userType == 1;
    }


    public UserInfo getUser() {
        // Rebuilds only when memory is empty and a non-empty userId is stored, so after
        // clearUserInfo this returns null. It also re-seeds CacheDataManager the same way login
        // does.
        if (user == null && !pref.getString("userId", "").equals("")) {
            user = new UserInfo();
            user.setAccountId(pref.getString("userId", ""));
            user.setUserName(pref.getString("username", ""));
            user.setCompanyId(pref.getString("companyId", ""));
            user.setSsoSign(pref.getString("ssoSign", ""));
            user.setCheckMobileSign(pref.getString("checkMobileSign", ""));
            user.setDeviceValidateSign(pref.getString("deviceValidateSign", ""));

            // An IMInfo is always attached on rebuild, even if no IM keys were stored, so its
            // fields may be empty strings.
            IMInfo im = new IMInfo();
            im.setAccid(pref.getString("imId", ""));
            im.setName(pref.getString("imName", ""));
            im.setToken(pref.getString("imToken", ""));
            user.setIm(im);

            CacheDataManager.getInstance().setUserId(user.getAccountId() + "");
            CacheDataManager.getInstance().setCompanyId(user.getCompanyId());
            CacheDataManager.getInstance().setSsoSign(user.getSsoSign());

        }
        return user;
    }

    /**
     * May be null after a restart or before any personal-info fetch has succeeded.
     */
    public PersonalInfo getPersonalInfo() {
        return personalInfo;
    }


    /**
     * 获取历史账号
     *
     * @return
     */
    public ArrayList<String> getHistoryAccountNameList() {
        // This local variable shadows the field but opens the same file. A missing key yields an
        // empty string to convert.
        SharedPreferences pref = MyApplication.app().getSharedPreferences(".tnc"
                , Context.MODE_PRIVATE);

        String historyAccountString = pref.getString("history_account_list", "");
        return CommonUtils.convertStringToList(historyAccountString);
    }


    /**
     * 添加一个历史账号
     */
    public void addHistoryAccountName(String accountName) {
        // Blank names are ignored. The list is kept most-recent-first and capped at five. For
        // example, adding "c" to [a,b,c,d,e] removes c and gives [c,a,b,d,e]; adding "f" to
        // [a,b,c,d,e] drops index 4 and gives [f,a,b,c,d].
        if (CommonUtils.isBlank(accountName)) {
            return;
        }
        SharedPreferences pref = MyApplication.app().getSharedPreferences(".tnc"
                , Context.MODE_PRIVATE);
        String historyAccountString = pref.getString("history_account_list", "");
        ArrayList<String> historyAccountList = CommonUtils.convertStringToList(historyAccountString);
        Iterator<String> iterator = historyAccountList.iterator();
        // Removes only the first matching entry, then stops.
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (item.equals(accountName)) {
                iterator.remove();
                break;
            }
        }
        // Checked only after any duplicate is removed, so re-adding an existing name never drops
        // another entry.
        if (historyAccountList.size() == 5) {
            historyAccountList.remove(4);
        }
        historyAccountList.add(0, accountName);
        String newHistoryAccountString = CommonUtils.convertListToString(historyAccountList);
        pref.edit().putString("history_account_list", newHistoryAccountString).apply();
    }

    /**
     * 移除一个历史账号
     */
    public void deleteHistoryAccountName(String accountName) {
        // Removes the first matching name only. If the name is absent, the unchanged list is
        // written back.
        if (CommonUtils.isBlank(accountName)) {
            return;
        }
        SharedPreferences pref = MyApplication.app().getSharedPreferences(".tnc"
                , Context.MODE_PRIVATE);
        String historyAccountString = pref.getString("history_account_list", "");
        ArrayList<String> historyAccountList = CommonUtils.convertStringToList(historyAccountString);
        Iterator<String> iterator = historyAccountList.iterator();
        while (iterator.hasNext()) {
            String item = iterator.next();
            if (item.equals(accountName)) {
                iterator.remove();
                break;
            }
        }
        String newHistoryAccountString = CommonUtils.convertListToString(historyAccountList);
        pref.edit().putString("history_account_list", newHistoryAccountString).apply();
    }

    public boolean isShopOpen() {
        // Null-safe in both directions: false when personalInfo is null or compPublish is anything
        // other than "1".
        return personalInfo != null && "1".equals(personalInfo.getCompPublish());
    }

    /**
     * 是否登录
     *
     * @return
     */
    public boolean isLogin() {
        // Goes through getUser, so calling it can rebuild the session from preferences as a side
        // effect.
        return getUser() != null;
    }

    /**
     * 是否登录 获取云信个人信息
     *
     * @return
     */
    public NimLoginInfo getUserLoginInfo() {
        // Returns null when nobody is logged in or the user has no IM info. A user rebuilt from
        // preferences always has IM info, possibly with empty fields.
        if (!isLogin()) {
            return null;
        }
        UserInfo info = getUser();
        if (info.getIm() != null) {
            return new NimLoginInfo(info.getIm().getAccid(), info.getIm().getToken());
        }

        return null;
    }

    //===========保存信息===========

    /**
     * 保存用户信息
     *
     * @param userName
     * @param password
     * @param user
     */
    private void saveUserInfo(String userName, String password, UserInfo user) {
        // Keys must match the ones getUser reads back. commit runs synchronously on the IO thread
        // inside login.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("username", userName);
        editor.putString("password", password);
        editor.putString("userId", user.getAccountId());
        editor.putString("companyId", user.getCompanyId());
        editor.putString("ssoSign", user.getSsoSign());
        // IM keys are written only when IM info is present; otherwise any values from an earlier
        // account remain stored.
        if (user.getIm() != null) {
            editor.putString("imId", user.getIm().getAccid());
            editor.putString("imName", user.getIm().getName());
            editor.putString("imToken", user.getIm().getToken());
        }

        editor.putString("checkMobileSign", user.getCheckMobileSign());
        editor.putString("deviceValidateSign", user.getDeviceValidateSign());

        editor.commit();
    }

    private void clearUserInfo() {
        // Also blanks keys this class never writes, such as realName and shopName. Because userId
        // becomes empty, getUser can no longer rebuild the session.
        SharedPreferences.Editor editor = pref.edit();
        editor.putString("password", "");
        editor.putString("userId", "");
        editor.putString("companyId", "");
        editor.putString("realName", "");
        editor.putString("shopName", "");
        editor.putString("showLogo", "");
        editor.putString("mobile", "");
        editor.putString("ssoSign", "");

        editor.putString("checkMobileSign", "");
        editor.putString("deviceValidateSign", "");

        editor.putString("personalMobile", "");
        editor.putString("compPublish", "");
        editor.putString("compStatus", "");
        editor.putString("compTitle", "");


        editor.putString("imId", "");
        editor.putString("imName", "");
        editor.putString("imToken", "");
        editor.commit();
    }

    //================登陆时绑定================================

    /**
     * boolean 表示手机是否绑定
     *
     * @return
     */
    public boolean isBindMobile() {
        // A missing key defaults to "0". Only the exact string "0" reads as unbound, and
        // setMobileBind writes "1".
        return !"0".equals(pref.getString("checkMobileSign", "0"));
    }

    /**
     * 标记手机已经绑定
     */

    public void setMobileBind() {
        // apply writes asynchronously, but the change is visible to later reads of pref straight
        // away.
        pref.edit().putString("checkMobileSign", "1").apply();
    }

    /**
     * boolean 设备绑定
     *
     * @return
     */
    public boolean isBindDevice() {
        // Same rule as isBindMobile, applied to deviceValidateSign.
        return !"0".equals(pref.getString("deviceValidateSign", "0"));
    }

    /**
     * 标记设备已绑定
     */

    public void setDeviceBind() {
        // Called by bindDevice on success; login can also overwrite this key with the server's
        // value through saveUserInfo.
        pref.edit().putString("deviceValidateSign", "1").apply();
    }


    //=======转化，工具=========

    /**
     * 非第三登录  type 登录时为空
     *
     * @param userName
     * @param password
     * @param thirdId
     * @param type
     * @param clientId
     * @return
     */

    private HashMap<String, String> transLoginParamsToMap(String userName, String password, String thirdId, String type, String clientId) {
        // Fields are added only when non-blank. A blank userName (third-party login) therefore
        // adds neither userName nor loginType, and type is sent only together with a thirdId.
        HashMap<String, String> params = new HashMap<>();
        if (CommonUtils.isNotBlank(userName)) {
            params.put("userName", userName);
            // Picks loginType from the name's form: a name containing '@', such as "shop@sub", is
            // "child". Otherwise a name that ValidateUtils accepts as a phone number is "mobile",
            // and anything else is "userName".
            if (userName.contains("@")) {
                params.put("loginType", "child");

            } else {
                params.put("loginType", ValidateUtils.validatePhoneNumber(userName) ? "mobile" : "userName");
            }
        }
        if (CommonUtils.isNotBlank(password)) {
            params.put("password", password);

        }
        if (CommonUtils.isNotBlank(thirdId)) {
            params.put("thirdId", thirdId);
            params.put("type", type);
        }
        if (CommonUtils.isNotBlank(clientId)) {
            params.put("clientId", clientId);
        }

        // Device, client and app fields are added on every login, password or third-party.
        params.put("deviceType", android.os.Build.MODEL);
        params.put("deviceOs", "Android" + android.os.Build.VERSION.RELEASE);
        params.put("clientCode", "GETUI");
        params.put("ip", "0.0.0.0");
        params.put("appId", NetConstManager.getNetConst().getAppType());
        return params;
    }

    private HashMap<String, String> transLogoutParamsToMap(String ssoSign, String accountId) {
        // Optional values are checked only against null, so empty strings (such as the default
        // clientId) are still sent.
        HashMap<String, String> params = new HashMap<>();
        params.put("deviceOs", "Android" + android.os.Build.VERSION.RELEASE);
        params.put("logoutIp", "0.0.0.0");
        params.put("deviceType", android.os.Build.MODEL);
        params.put("appId", NetConstManager.getNetConst().getAppType());
        if (clientId != null) {
            params.put("clientId", clientId);
        }
        if (ssoSign != null) {
            params.put("ssoSign", ssoSign);
        }
        if (accountId != null) {
            params.put("accountId", accountId);
        }
        return params;
    }


    public static LoginManager getInstance() {
        // Always the instance created when the class was initialised; nothing replaces it.
        return loginDataManager;
    }

    public UserService getUserService() {
        // The same proxy used by every request here, for callers that need calls this class does
        // not wrap.
        return userService;
    }
}
