/*
 * Runs the launch screen: it decides whether to show a cached splash ad with a countdown or move
 * straight on, then routes to the privacy agreement, the first-run pages, the login screen, the
 * main screen, a chat, or a screen named by a push notification. initData reads the launch extras
 * and the first-run state, and onStart checks the agreement, asks for storage permission, and
 * reads the cached ad while a fresh one is downloaded in the background for a later launch.
 * showAdv drives the countdown, and goNextPage picks the destination. The extras bundle is shared
 * by every exit path and forwarded to whichever screen opens, while advList, mAdvPosition and
 * countDownTimer link the countdown, the skip label and the ad image clicks.
 */
package com.midarel.cloth.ui.start;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.igexin.sdk.PushManager;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.ui.company.CompanyDetailActivity;
import com.midarel.cloth.ui.main.MainActivity;
import com.midarel.cloth.ui.push.SysMsgWebViewActivity;
import com.midarel.cloth.ui.push.SystemPushActivity;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.retrofit.fun.HttpResultFunc;
import com.midarel.lib.retrofit.observer.ProgressSubscriber;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.CountManager;
import com.midarel.lib.utils.CommonHttpUtil;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.DeviceUuidFactory;
import com.midarel.lib.utils.ui.SharedPrefsUtil;
import com.midarel.manager.http.service.model.StartAdvModel;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.login.RegisterManager;
import com.midarel.model.login.PersonalInfo;
import com.midarel.model.login.UserInfo;
import com.midarel.model.main.StartAdvInfo;
import com.midarel.nim.util.NIMUtils;
import com.midarel.pro.ui.ProductDetailActivity;
import com.midarel.purchase.ui.detail.PurchaseDetailActivity;
import com.midarel.quote.ui.RecvQuoteListActivity;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.trade.ui.MyTradeDetailActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Random;

public class StartActivity extends BaseActivity {
    private static SharedPreferences pref;
    /**
     * Set once in initData from isShowStartPager; when true the ad is skipped and a logged-out
     * user is sent to StartPagerActivity instead of the login route.
     */
    private boolean isFirst = true;

    private Random random = new Random();
    /**
     * Holds at most one entry, because dealAdvData clears it before adding the parsed cached ad;
     * the countdown and the image click both index into it.
     */
    private ArrayList<StartAdvInfo> advList = new ArrayList<>();
    private CountDownTimer countDownTimer;
    /**
     * Seconds left on the skip label; onTick reads it and then decrements it, so it counts down
     * only once per activity instance.
     */
    private int timeCount = 5;
    private static final int CANCEL_AD = 16;

    private TextView mTvTime;
    private StartAdvInfo mAdvInfo;
    private Bundle bundle;
    /**
     * Index of the ad last drawn by onTick, read by the image click handler so the opened page
     * matches the picture on screen; with one entry it is always 0.
     */
    private int mAdvPosition = 0;
    private ImageView imageView;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // requestWindowFeature has to run before any content view exists, so the window flags are
        // set ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        CacheDataManager.getInstance().setAppNormalStart(true);
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // getExtras can return null when the intent carries no extras, which is why later
            // readers of bundle still check it for null.
            bundle = getIntent().getExtras();
        } else {
            bundle = new Bundle();
        }
        String deviceId = new DeviceUuidFactory(this).getDeviceUuid().toString();
        CacheDataManager.getInstance().setDeviceId(deviceId);
        // Push registration and the client id are only set up once the start agreement has been
        // accepted; before that no push service is touched.
        if(RegisterManager.getInstance().isReadStartAgreement()){
            PushManager.getInstance().initialize(this.getApplicationContext());
            String clientId = PushManager.getInstance().getClientid(this.getApplicationContext());
            LoginManager.getInstance().setClientId(clientId);
        }
        isFirst = isShowStartPager();
    }

    @Override
    public void initBaseUI() {
        mTvTime = findViewById(R.id.time_count);
        mTvTime.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Turning off clicks stops a second tap from starting a second navigation while
                // the first is still in progress.
                mTvTime.setClickable(false);
                cancelAdv();
                goNextPage();
            }
        });
        imageView = findViewById(R.id.start_image);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        imageView.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Until a cached ad has been parsed the list is empty, so taps on the default
                // launch picture do nothing.
                if (advList.size() == 0) {
                    return;
                }
                StartAdvInfo advInfo = advList.get(mAdvPosition);
                if (advInfo == null || CommonUtils.isBlank(advInfo.getUrl())) return;
                CountManager.getInstance().sendAdvCountEvent(context, advInfo.getId());

                // Stopping the countdown first keeps it from calling goNextPage and leaving the
                // start screen while the ad page is open.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                    countDownTimer = null;
                }
                if (bundle == null)
                    bundle = new Bundle();
                // These keys are written into the shared launch bundle, so they also travel with
                // any later navigation that forwards bundle; a blank title falls back to "广告".
                bundle.putString("title", CommonUtils.isBlank(advInfo.getTitle()) ? "广告" : advInfo.getTitle());
                bundle.putString("url", advInfo.getUrl());
                bundle.putInt("shareType", 1);
                CommonUtils.jumpTo(context, ADWebViewActivity.class, bundle);
            }
        });

        imageView.setImageResource(R.drawable.start);
        new WebView(context);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Without an accepted agreement the permission request and the ad are skipped, and after
        // one second goNextPage leads on to the privacy agreement page.
        if(!RegisterManager.getInstance().isReadStartAgreement()){
            MyApplication.runUiDelayed(new Runnable() {
                @Override
                public void run() {
                    mTvTime.setVisibility(View.GONE);
                    goNextPage();
                }
            }, 1000);
            return;
        }
        RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
            @Override
            public void onGrant() {
                // checkADCache also starts the background refresh, so the network request runs
                // only after the permission has been granted.
                if (!checkADCache()) {
                    MyApplication.runUiDelayed(new Runnable() {
                        public void run() {
                            mTvTime.setVisibility(View.GONE);
                            goNextPage();
                        }
                    }, 1000);
                } else {
                    //如果是首次安装，或者是从IM消息推送打开的，或者是上次启动后有更新，则直接进入下一页，否则调用广告
                    if (isFirst || isFormGTNotification() || isFromIMNotification()) {
                        MyApplication.runUiDelayed(new Runnable() {
                            public void run() {
                                mTvTime.setVisibility(View.GONE);
                                goNextPage();
                            }
                        }, 1000);
                    } else {
                        // The one-second delay keeps the default launch picture visible before the
                        // countdown replaces it.
                        MyApplication.runUiDelayed(new Runnable() {
                            public void run() {
                                showAdv();
                            }
                        }, 1000);
                    }
                }
            }

            @Override
            public void onDeny() {
                // A denied permission goes on at once without the one-second pause and without
                // loading any ad.
                mTvTime.setVisibility(View.GONE);
                goNextPage();
            }
        }, Manifest.permission.WRITE_EXTERNAL_STORAGE);

    }

    /**
     * Returns whether a usable ad was already cached from an earlier launch; the refresh started
     * here only rewrites the cache, never advList, so a newly fetched ad first appears on a later
     * launch.
     */
    private boolean checkADCache() {

        boolean isHasCache = false;
        String adCacheJson = SharedPrefsUtil.getValue(this, "start_adv", "");
        isHasCache = dealAdvData(adCacheJson);
        getNewAdv();

        return isHasCache;

    }

    private boolean dealAdvData(String str) {
        // An empty cache string means no ad was stored, or the last refresh cleared it because the
        // server returned none.
        if (str.isEmpty()) {
            return false;
        }
        mAdvInfo = JSON.parseObject(str, StartAdvInfo.class);
        // An entry without an image URL counts as no ad, so the countdown is never started for it.
        if (TextUtils.isEmpty(mAdvInfo.getImg())) {
            return false;
        }

        advList.clear();
        advList.add(mAdvInfo);
        return true;
    }

    private void cancelAdv() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }
    // 获取最新广告并缓存
    private void getNewAdv() {
        LoginManager.getInstance().getUserService().getAdvList().map(new HttpResultFunc<>()).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ProgressSubscriber<StartAdvModel>(new ProgressSubscriber.SubscriberOnNextListener<StartAdvModel>() {
            @Override
            public void onNext(StartAdvModel model) {
                // A missing ad or blank image clears the cache, so the next launch shows no ad
                // even if an older one was stored.
                if (model == null || model.getNewAdv() == null || CommonUtils.isBlank(model.getNewAdv().getImg())) {
                    SharedPrefsUtil.putValue(StartActivity.this, "start_adv", "");
                    return;
                }
                mAdvInfo = model.getNewAdv();
                // The cache is written only after the image has been downloaded, so the stored
                // JSON always carries the local file path that onTick later loads.
                CommonHttpUtil.getHttpFile(mAdvInfo.getImg(), new DataResponseListener<String>() {
                    @Override
                    public void response(String path) {
                        mAdvInfo.setLocalImgPath(path);
                        String startAdv = JSON.toJSONString(mAdvInfo);
                        if (!TextUtils.isEmpty(mAdvInfo.getImg())) {
                            SharedPrefsUtil.putValue(StartActivity.this, "start_adv", startAdv);
                        }
                    }
                });
            }
        }, context, false));
    }

    private void showAdv() {
        cancelAdv();
        mTvTime.setVisibility(View.VISIBLE);
        // Worked trace with timeCount 5 and a 6000 ms timer: the ticks show 5, 4, 3, 2 and 1, and
        // after the tick that shows 1 timeCount reaches 0, so the timer is cancelled and
        // goNextPage runs from onTick; onFinish only runs if that cancel never happens.
        countDownTimer = new CountDownTimer((timeCount + 1) * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // A fresh random index is drawn on every tick; with a single cached ad this always
                // picks entry 0, and the image is reloaded each second.
                mAdvPosition = random.nextInt(advList.size());
                String path = advList.get(mAdvPosition).getLocalImgPath();
                if (!TextUtils.isEmpty(path)) {
                    // GIF files are loaded as animations, with disk caching for every stage of the
                    // image.
                    if (path.endsWith(".gif")) {
                        RequestOptions requestOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL);
                        Glide.with(getApplicationContext()).asGif().load(path).apply(requestOptions).into(imageView);
                    } else {
                        Glide.with(getApplicationContext()).load(path).into(imageView);
                    }
                } else {
                    // With no downloaded file the default launch picture stays in place.
                    imageView.setImageResource(R.drawable.start);
                }

                mTvTime.setText(String.format("跳过广告%d", timeCount--));
                if (timeCount <= 0) {
                    cancelAdv();
                    goNextPage();
                }
            }

            @Override
            public void onFinish() {
                goNextPage();
            }
        };
        countDownTimer.start();
    }

    private void goNextPage(){
        // A logged-in user goes to the screen named by a push notification, then to a chat from an
        // IM notification, and otherwise logs in again with the saved credentials.
        if (LoginManager.getInstance().isLogin()) {
            if (isFormGTNotification()) {
                jumpToGTActivity();
            }else if(isFromIMNotification()){
                jumpToIMActivity();
            } else {
                SharedPreferences pref = context.getSharedPreferences(
                        ".tnc", MODE_PRIVATE);
                // Reads the saved username and password from the private ".tnc" preferences, with
                // empty strings when nothing was stored.
                goLogin(pref.getString("username", ""),  pref.getString("password", ""));
            }
        } else {
            jumpToLoginActivity();
            // The logged-out path finishes here, after jumpToLoginActivity has chosen the
            // agreement page, the first-run pages or the login route.
            context.finish();
        }
    }

    private boolean isFormGTNotification() {
        // Any non-empty "goto" extra counts as a push launch, even a value that jumpToGTActivity
        // does not recognise.
        return bundle != null && !bundle.getString("goto", "").isEmpty();
    }
    private boolean isFromIMNotification() {
        Intent intent = getIntent();
        // The presence of this extra marks a launch from an IM notification; jumpToIMActivity
        // reads its message list.
        return intent != null && intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
    }

    private void jumpToGTActivity() {
        // With personal info already held, the screen is chosen by the "goto" value at once;
        // otherwise it is fetched from the server first and the same choice is made in onSuccess.
        // An unrecognised value opens MainActivity with the bundle.
        if (LoginManager.getInstance().getPersonalInfo() != null) {
            if (bundle != null && bundle.getString("goto", "").equals("system")) {
                CommonUtils.jumpToActivities(context, SystemPushActivity.class, bundle);
            } else if (bundle != null && bundle.getString("goto", "").equals("systemWebView")) {
                CommonUtils.jumpToActivities(context, SysMsgWebViewActivity.class, bundle);
            } else if (bundle != null && bundle.getString("goto", "").equals("product")) {
                CommonUtils.jumpToActivities(context, ProductDetailActivity.class, bundle);
            }  else if (bundle != null && bundle.getString("goto", "").equals("purchase")) {
                CommonUtils.jumpToActivities(context, PurchaseDetailActivity.class, bundle);
            } else if (bundle != null && bundle.getString("goto", "").equals("company")) {
                CommonUtils.jumpToActivities(context, CompanyDetailActivity.class, bundle);
            } else if (bundle != null && bundle.getString("goto", "").equals("quote")) {
                CommonUtils.jumpToActivities(context, RecvQuoteListActivity.class, bundle);
            } else if (bundle != null && bundle.getString("goto", "").equals("order")) {
                CommonUtils.jumpToActivities(context, MyTradeDetailActivity.class, bundle);
            } else {
                CommonUtils.jumpTo(context, MainActivity.class, bundle);
            }
            finish();
        } else {
            LoginManager.getInstance().getPersonalInfo(context, new ServerResponseListener<PersonalInfo>() {
                @Override
                public void onSuccess(PersonalInfo personalInfo) {
                    if (bundle != null && bundle.getString("goto", "").equals("system")) {
                        CommonUtils.jumpToActivities(context, SystemPushActivity.class, bundle);
                    } else if (bundle != null && bundle.getString("goto", "").equals("systemWebView")) {
                        CommonUtils.jumpToActivities(context, SysMsgWebViewActivity.class, bundle);
                    } else if (bundle != null && bundle.getString("goto", "").equals("product")) {
                        CommonUtils.jumpToActivities(context, ProductDetailActivity.class, bundle);
                    }  else if (bundle != null && bundle.getString("goto", "").equals("purchase")) {
                        CommonUtils.jumpToActivities(context, PurchaseDetailActivity.class, bundle);
                    } else if (bundle != null && bundle.getString("goto", "").equals("company")) {
                        CommonUtils.jumpToActivities(context, CompanyDetailActivity.class, bundle);
                    } else if (bundle != null && bundle.getString("goto", "").equals("quote")) {
                        CommonUtils.jumpToActivities(context, RecvQuoteListActivity.class, bundle);
                    } else if (bundle != null && bundle.getString("goto", "").equals("order")) {
                        CommonUtils.jumpToActivities(context, MyTradeDetailActivity.class, bundle);
                    } else {
                        CommonUtils.jumpTo(context, MainActivity.class, bundle);
                    }
                    finish();
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                   // On failure or error the login route opens but this activity is not finished
                   // here.
                   ARouterHelper.build("/activity_login/login").navigation();
                }

                @Override
                public void onError() {
                    ARouterHelper.build("/activity_login/login").navigation();
                }
            });
        }
    }

    private void jumpToIMActivity() {
        if (LoginManager.getInstance().getPersonalInfo() != null) {
            Intent intent = getIntent();
            ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            // Only the first message's session id is used to open the chat; an empty or missing
            // list falls back to MainActivity.
            if (messages!=null && !messages.isEmpty()) {
                NIMUtils.startChat(context, LoginManager.getInstance().getUserLoginInfo(), messages.get(0).getSessionId());
            } else {
                CommonUtils.jumpTo(context, MainActivity.class, bundle);
            }
            finish();
        } else {
            LoginManager.getInstance().getPersonalInfo(context, new ServerResponseListener<PersonalInfo>() {
                @Override
                public void onSuccess(PersonalInfo personalInfo) {
                    Intent intent = getIntent();
                    ArrayList<IMMessage> messages = (ArrayList<IMMessage>) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
                    if ( messages!=null&& !messages.isEmpty()) {
                        // After fetching personal info the chat is opened through startChatTrack,
                        // and the start screen is kept for two more seconds before it finishes.
                        NIMUtils.startChatTrack(context, LoginManager.getInstance().getUserLoginInfo(), messages.get(0).getSessionId());
                        MyApplication.runUiDelayed(new Runnable() {
                            public void run() {
                                finish();
                            }
                        }, 2000);

                    } else {
                        CommonUtils.jumpTo(context, MainActivity.class, bundle);
                        finish();
                    }
                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                    ARouterHelper.build("/activity_login/login").navigation();
                }

                @Override
                public void onError() {
                    ARouterHelper.build("/activity_login/login").navigation();
                }
            });
        }
    }

    private void jumpToLoginActivity() {
        // An unaccepted agreement always sends the user to the privacy protocol page first,
        // whatever the first-run state.
        if(!RegisterManager.getInstance().isReadStartAgreement()){
            CommonUtils.jumpTo(context, StartPrivacyProtocolActivity.class);
            finish();
        }
        else{
            if (isFirst) {
                CommonUtils.jumpTo(context, StartPagerActivity.class);
            } else {
                // The launch bundle goes along to the login route so push extras survive the login
                // step.
                ARouterHelper.build("/activity_login/login").with(bundle).navigation();
            }
        }
    }


    private void goLogin(String userName, String password) {
        LoginManager.getInstance().goLogin(context, userName, password, new ServerResponseListener<UserInfo>() {

            @Override
            public void onSuccess(UserInfo userInfo) {
                // A success callback with null user info is treated like a failed login.
                if (userInfo != null) {
                    CommonUtils.jumpTo(context, MainActivity.class, bundle);
                } else {
                    jumpToLoginActivity();
                }
                context.finish();
            }

            @Override
            public void onFailed(String errorCode, String errorMessage) {
                jumpToLoginActivity();
                context.finish();
            }

            @Override
            public void onError() {
                jumpToLoginActivity();
                context.finish();
            }
        }, false);
    }

    // 判断版本号是否需要显示启动页
    private boolean isShowStartPager() {
        // Worked values: with "isFirst" stored as false and "appVersion" 6, the check 7 <= 6
        // fails, so the pages show and "appVersion" becomes 7; on the next launch 7 <= 7 holds and
        // they stay hidden. A fresh install reads "isFirst" as true and shows them.
        boolean isShow = false;
        int version = 7;
        int versionTemp = SharedPrefsUtil.getValue(context, "appVersion", 0);
        isShow = SharedPrefsUtil.getValue(context, "isFirst", true);
        isShow = (isShow ? true : (version <= versionTemp ? false : true));
        if (isShow) {
            SharedPrefsUtil.putValue(context, "isFirst", false);
            SharedPrefsUtil.putValue(context, "appVersion", version);
        }

        return isShow;
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_start;
    }

    @Override
    public String getTrackerName() {
        // Name under which this screen is reported to the tracker, which isTracker turns on.
        return "启动页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
