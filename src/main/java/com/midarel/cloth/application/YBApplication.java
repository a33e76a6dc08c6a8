/*
 * Sets up the app process at startup. onCreate first runs the set-up that needs no user consent:
 * routing, network constants, share keys, persisted settings and the local message database. It
 * then sets IM options, pre-inits analytics and calls initAgreedSdks, which does nothing until the
 * start agreement is read. initDB gives one writable database to two table managers and registers
 * them with DBManager under the same names DBHelper uses for its tables. exit finishes every
 * tracked activity and then ends the process.
 */
package com.midarel.cloth.application;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import androidx.core.content.ContextCompat;
import androidx.multidex.MultiDex;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mapapi.SDKInitializer;
import com.data.manager.message.MessageManager;
import com.heytap.msp.push.HeytapPushManager;
import com.huawei.hms.support.common.ActivityMgr;
import com.midarel.cloth.data.YBConst;
import com.midarel.cloth.db.DBHelper;
import com.midarel.cloth.db.OrderMsgManager;
import com.midarel.cloth.db.SystemMsgManager;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.net.data.YBNetConst;
import com.midarel.cloth.ui.start.StartActivity;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.data.NetConstManager;
import com.midarel.lib.data.manager.SettingManager;
import com.midarel.lib.db.manager.DBManager;
import com.midarel.lib.retrofit.RetrofitServiceManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.ShareHelper;
import com.midarel.lib.utils.ui.SharedPrefsUtil;
import com.midarel.manager.http.service.ErrorService;
import com.midarel.manager.login.RegisterManager;
import com.midarel.nim.util.NIMUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.Iterator;

public class YBApplication extends MyApplication {

    /**
     * Holds the instance obtained when the application object is built; initSettings writes the
     * notification switches through it.
     */
    private SettingManager settingManager = SettingManager.getInstance();

    @Override
    public void onCreate() {
        // The superclass runs first, so its set-up is done before any step below.
        super.onCreate();

        // Routing comes first, so routes exist before any other set-up or screen needs them.
        initRouter();
        initMoudles();
        initShareConstant();

        initSettings();
        // Opens the database on the main thread at startup, so DBHelper's onCreate or onUpgrade
        // runs here when the file is new or older than version 7.
        initDB();


        NIMUtils.initOption(this, StartActivity.class);
        // Only the pre-init runs before consent; initUMTracker, called from initAgreedSdks, does
        // the full analytics set-up later.
        UMTracker.preInit(this, "YOUR_UMENG_APP_KEY", "YB APP-Android");
        initAgreedSdks();
    }

    /**
     * Until the start agreement has been read, nothing in this block runs: the IM client, push,
     * map and analytics SDKs wait. StartPrivacyProtocolActivity calls it again once the user agrees.
     */
    public void initAgreedSdks() {
        if (RegisterManager.getInstance().isReadStartAgreement()) {
            initUMTracker();
            // The IM client is set up in every process, while the push, UI kit and observer set-up
            // below is limited to the main process.
            NIMUtils.initNimClient(this, StartActivity.class);
            if (inMainProcess()) {
                HeytapPushManager.init (this, true);
                ActivityMgr.INST.init(app());
                NIMUtils.initUIKit( this);
                // Each incoming IM message is passed to MessageManager with type im.
                NIMUtils.registerMessageObserver(true, new NIMUtils.OnNewMsgComeListener() {
                    @Override
                    public void newMsgCome() {
                        MessageManager.getInstance().newMsgCome(MessageManager.NewMsgType.im);
                    }
                });

                NIMUtils.registerOnlineStatusObserver(true, new NIMUtils.OnLineStatusChangeListener() {
                    @Override
                    public void onKickOut() {
                        ToastUtil.showToast("你的IM被另一设备踢下线，需继续操作IM相关项可退出聊天页面后重新进入！");
                    }

                    @Override
                    public void onForbidden(String accid, String log) {
                        ToastUtil.showToast("暂时无法使用聊天功能，开发人员正在解决中");
                        // Sends the account id and log to the error service on an io thread and
                        // observes on the main thread; the empty onNext means the reply is
                        // dropped.
                        RetrofitServiceManager.getInstance().create(ErrorService.class)
                                .sendIMErrorEmail(accid, log)
                                .map(new HttpResultFunc<>())
                                .subscribeOn(Schedulers.io())
                                .unsubscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(new ProgressSubscriber(new ProgressSubscriber.SubscriberOnNextListener<String>() {
                                    @Override
                                    public void onNext(String s) {

                                    }
                                }, app(), false));
                    }
                });
            }
            // The map SDK is set up in every process once the agreement is read, outside the
            // main-process check.
            SDKInitializer.initialize(getApplicationContext());
        }


    }

    /**
     * The static activitys list is inherited from MyApplication.
     */
    public static void exit() {
        // Entries are removed through the iterator, because removing them from the list inside the
        // loop would throw ConcurrentModificationException.
        for (Iterator<Activity> iterator = activitys.iterator(); iterator.hasNext(); ) {
            Activity activity = iterator.next();
            activity.finish();
            iterator.remove();
        }
        // Status 0 ends the process once every activity is finished.
        System.exit(0);
    }

    /**
     * 初始化友盟埋点
     */
    private void initUMTracker() {
        UMTracker.initUMSdk(this, "YOUR_UMENG_APP_KEY", "YB APP-Android");
    }

    @Override
    public int getThemeColor() {
        // Resolved from resources on each call, so it follows the current theme_blue value.
        return ContextCompat.getColor(this, R.color.theme_blue);
    }

    /**
     * Writes static ShareHelper fields, so this must run before any share screen reads them.
     */
    private void initShareConstant() {
        //微博
        ShareHelper.WeiboConstants.APP_KEY = "YOUR_WEIBO_APP_KEY";
        ShareHelper.WeiboConstants.REDIRECT_URL = "https://api.weibo.com/oauth2/default.html";
        // The scope is one comma-separated string built by concatenation.
        ShareHelper.WeiboConstants.SCOPE = "email,direct_messages_read,direct_messages_write," +
                "friendships_groups_read,friendships_groups_write,statuses_to_me_read,follow_app_official_microblog," + "invitation_write";
        //微信
        ShareHelper.WeixinConstants.AppID = "YOUR_WEIXIN_APP_ID";
        //QQ
        ShareHelper.QQConstants.AppID = "YOUR_QQ_APP_ID";
    }

    private void initMoudles() {
        // YBNetConst becomes the NetConstManager provider before the settings and SDK set-up run.
        NetConstManager.setNetConst(new YBNetConst());
    }

    private void initSettings() {
        // Defaults for keys not yet saved: download mode 2, upload compression true, Wi-Fi only
        // true.
        SettingManager.getInstance().setImageDownloadMode( SharedPrefsUtil.getValue(getApplicationContext(), YBConst.DOWNLOAD_IMAGE_MODE_KEY, 2) );
        SettingManager.getInstance().setImageUploadMode( SharedPrefsUtil.getValue(getApplicationContext(), YBConst.UPLOAD_COMPRESS_MODE_KEY, true) );
        SettingManager.getInstance().setOnlyWifi( SharedPrefsUtil.getValue(getApplicationContext(), YBConst.ONLY_WIFI_KEY, true) );

        // Defaults when unsaved: quota true, dialog false, ring true, vibration true.
        boolean quota = SharedPrefsUtil.getValue(this, YBConst.QUOTA_SWITCH_KEY, true);
        boolean dialog = SharedPrefsUtil.getValue( this , YBConst.DIALOG_SWITCH_KEY,false);
        boolean ring = SharedPrefsUtil.getValue( this , YBConst.RING_SWITCH_KEY, true);
        boolean vibration = SharedPrefsUtil.getValue( this , YBConst.VIBRATION_SWITCH_KEY, true);
        settingManager.setQuatoAlert( quota);
        settingManager.setSound( ring);
        settingManager.setVibrate( vibration);
    }

    private void initDB() {
        // One writable connection is shared by both managers, and neither manager closes it.
        SQLiteDatabase sd = new DBHelper(getApplicationContext()).getWritableDatabase();
        DBManager.getInstance().addTable("system_msg",new SystemMsgManager(sd));
        DBManager.getInstance().addTable("order_msg",new OrderMsgManager(sd));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed in attachBaseContext so secondary dex files load before onCreate runs code
        // from them.
        MultiDex.install(this);
    }

    /**
     * 判断是否在主进程中
     */
    public boolean inMainProcess() {
        String packageName = getPackageName();
        String processName = CommonUtils.getProcessName(this);
        // A process named like "com.example.app:remote" differs from the package name, so this
        // returns false for it.
        return packageName.equals(processName);
    }

    private void initRouter() {

        ARouter.init(this);

    }
}
