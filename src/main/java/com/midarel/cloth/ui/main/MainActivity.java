/*
 * Hosts the app's main screen: a bottom bar of four tabs whose fragments are created on first
 * selection and then hidden or shown in one container, plus a publish button that opens a
 * full-screen chooser for posting a purchase, product or pattern. On creation it checks for an app
 * update, shows any reward-points toast and fetches the app config, which decides whether a
 * festival skin is loaded or the default theme restored. Each resume drops the company or personal
 * tab fragment to match whether the user has a company id, reselects the remembered tab and
 * prompts for phone binding or device verification. Updates pass through EventBus: an
 * ApkDownloadEvent relaunches this activity with an isUpdate extra, onNewIntent runs the
 * install-permission check, and installApk opens the installer only for a package whose name and
 * signatures match this app. Subscribers receive events only between the register call in initData
 * and the unregister call in onDestroy.
 */
package com.midarel.cloth.ui.main;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.data.manager.message.MessageManager;
import com.data.yb.event.push.MainPushEvent;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.manager.AboutAppUpdateManager;
import com.midarel.cloth.manager.RecommendManager;
import com.midarel.cloth.ui.purchase.PurchasePubNewActivity;
import com.midarel.cloth.ui.push.PushFragment;
import com.midarel.cloth.ui.update.ApkDownloadEvent;
import com.midarel.cloth.ui.update.DownloadIntentService;
import com.midarel.cloth.ui.widget.AddPointToast;
import com.midarel.company.ui.open.OpenCompanyActivity;
import com.midarel.eventbus.events.StrEvent;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.util.permission.RxPermissionUtil;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.LogUtil;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.login.ui.BindMobileActivity;
import com.midarel.login.ui.CheckDeviceActivity;
import com.midarel.login.ui.LoginActivity;
import com.midarel.login.ui.widget.AgreementPopWindow;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.config.AppConfigManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.login.RegisterManager;
import com.midarel.model.base.AppConfigInfo;
import com.midarel.route.arouter.ARouterHelper;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import skin.support.SkinCompatManager;
import skin.support.widget.SkinCompatSupportable;

/**
 * 程序主UI
 *
 */
@Route(path = "/activity_main/main")
public class MainActivity extends BaseActivity implements OnClickListener, SkinCompatSupportable {

    /**
     * Server theme versions; initAppSkin compares the fetched config version against these three
     * values and acts on no other version string.
     */
    public final static String SKIN_VERSION_NORMAL = "v_normal";

    public final static String SKIN_VERSION_FES = "v_festival";

    public final static String SKIN_VERSION_FES_SPRING_2020 = "v_spring_festival_2020";

    public final static String FESTIVAL_SKIN_URL = "https://img.example/download/festival_yb.skin";

    public final static String FESTIVAL_SKIN_HTTP_URL = "http://app.example/festival_yb.skin";

    @SuppressLint("SdCardPath")
    private final static String savePath = "/sdcard/Android/data/com.midarel.cloth.hi/cache/skin/";

    private final static String saveFileName = savePath + "festival_yb.skin";

    /**
     * Request code for the system "install unknown apps" settings screen opened in
     * checkIsAndroidO; onActivityResult matches it to retry the install.
     */
    public final static int REQUEST_CODE_APP_INSTALL = 20;

    private final String TAG = MainActivity.class.getName();

    // 定义一个布局
    private LinearLayout mTabBtnMainPager, mTabBtnDyn, mTabBtnMsg, mTabBtnMy, mTabPublish;

    // 定义数组来存放按钮图片
    private ImageView[] mBottomImages;

    private TextView[] mBottomTexts;

    private LinearLayout mBottomBar;

    private ImageView closeTv;

    /**
     * Time of the last back press that showed the exit toast; starting at 0 makes the first press
     * always fall outside the 2000 ms window.
     */
    private long exitTime = 0;

    /**
     * Red dot shown or hidden by MainPushEvent.
     */
    private View newDot;

    private FragmentManager fragmentManager;

    /**
     * Fragment classes indexed by tab position 0 to 3; setTabSelection instantiates them
     * reflectively with newInstance, so each needs an accessible no-argument constructor.
     */
    final private Class[] CLAZZZ = { TabMainFragment.class, TabDynamicFragment.class,
            PushFragment.class, TabCompanyFragment.class };

    /**
     * Last requested tab, stored even when tab 3 redirects to login, so onResume reselects it;
     * onWindowFocusChanged also reads it.
     */
    private int currentTabPosition = 0;

    /**
     * Each tab fragment is null until its tab is first selected; once non-null it has been added
     * to R.id.tabcontent and is only hidden or shown after that.
     */
    private Fragment tabMain, tabDynamic, tabMsg, tabMy, tabMyComp;

    /**
     * Bind-mobile prompt built once in onResume and reused on later resumes; the "BindMobile"
     * StrEvent dismisses it.
     */
    private AlertDialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // Android requires window features to be requested before any content is set, so the
        // no-title request comes ahead of super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);

        AboutAppUpdateManager.getInstance().getAppUpdate(this, new DataResponseListener<Boolean>() {

            @Override
            public void response(Boolean data) {
                // Both the callback value and getAppIsUpdate must be true before any update dialog
                // appears.
                if (data && AboutAppUpdateManager.getInstance().getAppIsUpdate(MainActivity.this)) {
                    // Any isForce value other than 1 gets the optional dialog, whose cancel does
                    // nothing; 1 gets a non-cancelable dialog whose cancel quits the app.
                    if (AboutAppUpdateManager.getInstance().getAppUpdate().getIsForce() != 1) {
                        // 0-非强制更新
                        new AlertDialog(MainActivity.this)
                                .builder()
                                .setMsg(AboutAppUpdateManager.getInstance().getAppUpdate().getUpdateContent())
                                .setMsgGravityLeft()
                                .setTitle("检测到已有最新版本v" + AboutAppUpdateManager.getInstance().getAppUpdate().getPackageVersion() + "可以更新，是否更新？")
                                .setNegativeButton("取消", new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                    }
                                }).setPositiveButton("更新", new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // The download service receives the server's package URL
                                        // in the "appUrl" extra.
                                        Intent nowK = new Intent(context, DownloadIntentService.class);
                                        nowK.putExtra("appUrl", AboutAppUpdateManager.getInstance().getAppUpdate().getAppUrl());
                                        context.startService(nowK);
                                    }
                                }).show();
                    } else {
                        // 1-强制更新
                        new AlertDialog(MainActivity.this)
                                .builder()
                                .setCancelable(false)
                                .setMsg(AboutAppUpdateManager.getInstance().getAppUpdate().getUpdateContent())
                                .setMsgGravityLeft()
                                .setTitle("检测到已有最新版本v" + AboutAppUpdateManager.getInstance().getAppUpdate().getPackageVersion() + "可以更新，是否更新？")
                                .setNegativeButton("取消", new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // A declined forced update finishes this activity and then
                                        // ends the process with System.exit(0), so the old version
                                        // cannot be used.
                                        finish();
                                        System.exit(0);
                                    }
                                }).setPositiveButton("更新", new OnClickListener() {

                                    @Override
                                    public void onClick(View v) {
                                        // Same service start as the optional path, so an accepted
                                        // forced update downloads the same way.
                                        Intent nowK = new Intent(context, com.midarel.cloth.ui.update.DownloadIntentService.class);
                                        nowK.putExtra("appUrl", AboutAppUpdateManager
                                                .getInstance().getAppUpdate().getAppUrl());
                                        context.startService(nowK);
                                    }
                                }).show();
                    }
                }
            }
        });

        // 查询当前登录用户的采购奖励点
        RecommendManager.getInstance().addPoint(context, new DataResponseListener<String>() {
            @Override
            public void response(String data) {
                // The toast appears only for non-blank data; for example data "5" yields
                // "采购奖励点+5", while an empty or blank response shows nothing.
                if (CommonUtils.isNotBlank(data)) {
                    AddPointToast.showToast(context, "采购奖励点+" + data);
                }
            }
        });

        // The config fetch is asynchronous and calls initAppSkin only on success, so the skin
        // decision happens after onCreate has returned.
        getAppConfig();
    }

    @Override
    public void initData() {

        // Cached for the enable and disable component helpers in the skin section.
        mPackageManager = getPackageManager();
        // Paired with unregister in onDestroy; onEvent and both onEventMainThread subscribers
        // receive events only while this registration holds.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void initBaseUI() {

        mTabBtnMainPager = findViewById(R.id.main_page);
        mTabBtnDyn = findViewById(R.id.dynamic);
        mTabBtnMsg = findViewById(R.id.msg);
        mTabBtnMy = findViewById(R.id.menu_my);
        mTabPublish = findViewById(R.id.publish);

        // The bottom bar id is read from the com.midarel.nim module's R class.
        mBottomBar = findViewById(com.midarel.nim.R.id.bottom_bar);

        // Icons cover all five bar entries and labels only the four tabs, so indexes 0 to 3 line
        // up with tab positions in both arrays.
        mBottomImages = new ImageView[5];

        mBottomImages[0] = findViewById(R.id.main_page_icon);
        mBottomImages[1] = findViewById(R.id.dynamic_icon);
        mBottomImages[2] = findViewById(R.id.msg_icon);
        mBottomImages[3] = findViewById(R.id.menu_my_icon);
        mBottomImages[4] = findViewById(R.id.publish_icon);

        mBottomTexts = new TextView[4];

        mBottomTexts[0] = findViewById(R.id.main_page_text);
        mBottomTexts[1] = findViewById(R.id.dynamic_text);
        mBottomTexts[2] = findViewById(R.id.msg_text);
        mBottomTexts[3] = findViewById(R.id.menu_my_text);

        // All five bar entries route through onClick, which switches on the view id.
        mTabBtnMainPager.setOnClickListener(this);
        mTabBtnDyn.setOnClickListener(this);
        mTabBtnMsg.setOnClickListener(this);
        mTabBtnMy.setOnClickListener(this);
        mTabPublish.setOnClickListener(this);

        fragmentManager = getSupportFragmentManager();
        // fragmentManager must be assigned before setTabSelection, which begins a transaction on
        // it; tab 0 is shown first.
        setTabSelection(0);

        newDot = findViewById(R.id.new_dot);

        // 初始化消息管理类
        MessageManager.getInstance().mainActivityStart();
    }

    @Subscribe
    public void onEvent(StrEvent event) {

        // "JUMP_TO_MAIN" returns to the home tab; "BindMobile" closes the phone-binding prompt if
        // it has been created; other messages do nothing.
        if (event != null && event.getMsg().equals("JUMP_TO_MAIN")) {
            setTabSelection(0);
        } else if (event.getMsg().equals("BindMobile")) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }

    }

    @Override
    protected void onResume() {
        //更改公司 需重新加载tabmycomp
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // The company fragment and the personal fragment are exclusive: with no company id the
        // company fragment is removed, otherwise tabMy is removed; nulling the field makes
        // setTabSelection build a fresh instance next time.
        if(CommonUtils.isBlank(LoginManager.getInstance().getUser().getCompanyId())){
            if(tabMyComp != null){
                transaction.remove(tabMyComp);
                tabMyComp = null;
            }
        }else {
            if(tabMy != null){
                transaction.remove(tabMy);
                tabMy = null;
            }
        }
        // Committed before setTabSelection opens its own transaction, so the removal is queued
        // ahead of re-adding or showing the current tab.
        transaction.commit();

        // Reapplies the remembered tab; for tab 3 this recreates tabMyComp if it was just removed.
        setTabSelection(currentTabPosition);

        // 判断是否绑定手机号
        if (!LoginManager.getInstance().isBindMobile()) {
            // Built once; later resumes only call show() on the same instance, so the listeners
            // set here stay in place.
            if (dialog == null) {
                dialog = new AlertDialog(context);
                dialog.builder().setMsg("您还未绑定手机号，是否现在去绑定？").setPositiveButton("去绑定", new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CommonUtils.jumpTo(context, BindMobileActivity.class);
                        dialog.dismiss();
                    }
                }).setCancelable(false).setNegativeButton("取消", new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Declining the binding logs the user out; only a true success result
                        // opens LoginActivity and finishes this screen, a failure shows the server
                        // message, and onError does nothing.
                        LoginManager.getInstance().goLogout(context, new ServerResponseListener<Boolean>() {
                            @Override
                            public void onSuccess(Boolean data) {
                                if (data) {
                                    CommonUtils.jumpTo(context, LoginActivity.class);
                                    finish();

                                }
                            }

                            @Override
                            public void onError() {

                            }

                            @Override
                            public void onFailed(String code, String msg) {
                                ToastUtil.showToast(msg);
                            }
                        });
                    }
                }).show();
            } else {
                dialog.show();
            }
        } else {
            // 验证设备码
            SharedPreferences share = context.getSharedPreferences(".tnc", Activity.MODE_PRIVATE);
            // The key defaults to "0" when absent, so as long as the stored value is "0" or
            // missing, every resume sends the user to CheckDeviceActivity with their mobile
            // number.
            String sign = share.getString("deviceValidateSign", "0");
            if (sign.equals("0")) {
                Bundle localBundle = new Bundle();
                localBundle.putString("phoneNum", LoginManager.getInstance().getPersonalInfo().getMobile());
                CommonUtils.jumpTo(context, CheckDeviceActivity.class, localBundle);
            }
        }
        // super.onResume runs last, after the fragment changes and prompts above.
        super.onResume();
    }

    /**
     * 根据不同的tabPosition开启不同的fragment
     *
     */
    public void setTabSelection(int tabPosition) {

        // Stored first, including when tab 3 redirects to login, so the onResume after returning
        // from login retries the same tab.
        this.currentTabPosition = tabPosition;

        // Clears all four tab buttons; the case below re-selects one, except a logged-out tab 3 or
        // an unknown position, which leave none selected.
        resetBtn();

        FragmentTransaction transaction;

        try {
            // Every case shares one transaction: hide all existing fragments, then add the target
            // on first use or show it again, so only the chosen fragment stays visible.
            transaction = fragmentManager.beginTransaction();

            switch (tabPosition) {

                case 0:

                    hideFragments(transaction);
                    mTabBtnMainPager.setSelected(true);

                    if (tabMain == null) {
                        tabMain = (Fragment) CLAZZZ[0].newInstance();
                        transaction.add(R.id.tabcontent, tabMain);
                    } else {
                        transaction.show(tabMain);
                    }

                    break;

                case 1:

                    hideFragments(transaction);
                    mTabBtnDyn.setSelected(true);

                    if (tabDynamic == null) {
                        tabDynamic = (Fragment) CLAZZZ[1].newInstance();
                        transaction.add(R.id.tabcontent, tabDynamic);
                    } else {
                        transaction.show(tabDynamic);
                    }

                    break;

                case 2:
                    hideFragments(transaction);
                    mTabBtnMsg.setSelected(true);

                    if (tabMsg == null) {
                        tabMsg = (Fragment) CLAZZZ[2].newInstance();
                        transaction.add(R.id.tabcontent, tabMsg);
                    } else {
                        transaction.show(tabMsg);
                    }

                    break;

                case 3:

                    // The company tab requires login; when logged out nothing is hidden or added,
                    // LoginActivity opens instead and the transaction commits empty.
                    if (LoginManager.getInstance().isLogin()) {
                        hideFragments(transaction);
                        mTabBtnMy.setSelected(true);

                        if (tabMyComp == null) {
                            tabMyComp = (Fragment) CLAZZZ[3].newInstance();
                            transaction.add(R.id.tabcontent, tabMyComp);
                        } else {
                            transaction.show(tabMyComp);
                        }
                    } else {
                        CommonUtils.jumpTo(this, LoginActivity.class);
                    }

                    break;
                default:
                    break;
            }
            // A reflective instantiation failure jumps to the catch blocks before this commit, so
            // the hides queued in that call are never applied.
            transaction.commit();

        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

    }

    /**
     * 重设所有按钮
     *
     */
    private void resetBtn() {

        // The publish entry is not reset because it opens a popup rather than a tab.
        mTabBtnMainPager.setSelected(false);
        mTabBtnDyn.setSelected(false);
        mTabBtnMsg.setSelected(false);
        mTabBtnMy.setSelected(false);

    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     *
     */
    private void hideFragments(FragmentTransaction transaction) {

        // Null checks skip fragments not yet created or removed in onResume.
        if (tabMain != null) {
            transaction.hide(tabMain);
        }
        if (tabDynamic != null) {
            transaction.hide(tabDynamic);
        }
        if (tabMsg != null) {
            transaction.hide(tabMsg);
        }
        if (tabMy != null) {
            transaction.hide(tabMy);
        }
        if (tabMyComp != null) {
            transaction.hide(tabMyComp);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {

        // Each tab click records a "hp_channel_click" event with the channel name before
        // switching; publish opens the chooser popup instead of a tab.
        switch (v.getId()) {
            case R.id.main_page:
                UMTracker.sendEvent(context, "hp_channel_click", "channel_name", "首页");
                setTabSelection(0);
                break;
            case R.id.dynamic:
                UMTracker.sendEvent(context, "hp_channel_click", "channel_name", "动态");
                setTabSelection(1);
                break;
            case R.id.msg:
                UMTracker.sendEvent(context, "hp_channel_click", "channel_name", "消息");
                setTabSelection(2);
                break;
            case R.id.menu_my:
                UMTracker.sendEvent(context, "hp_channel_click", "channel_name", "我的");
                setTabSelection(3);
                break;
            case R.id.publish:
                UMTracker.sendEvent(context, "hp_channel_click", "channel_name", "发布");
                popWindow();
                break;

            default:
                break;
        }

    }

    private void popWindow() {
        View popupWindow = LayoutInflater.from(this).inflate(R.layout.publish_pop_window, null);
        Point point = new Point();
        getWindowManager().getDefaultDisplay().getSize(point);
        // Full-screen popup over a translucent black background; focusable so it takes key input
        // while open.
        final PopupWindow popWindow = new PopupWindow(popupWindow, android.view.ViewGroup.LayoutParams.MATCH_PARENT,
                android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        popWindow.setTouchable(true);
        popWindow.setFocusable(true);
        popWindow.setOutsideTouchable(true);
        popWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        // Returning false lets every touch continue through the popup's normal dispatch, so the
        // buttons below still receive their clicks.
        popWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false; // 不为true
            }
        });

        ImageView close = (ImageView) popupWindow.findViewById(R.id.close);
        ImageView publish_purchase = (ImageView) popupWindow.findViewById(R.id.publish_purchase);
        ImageView publish_product = (ImageView) popupWindow.findViewById(R.id.publish_product);
        ImageView publish_pattern = (ImageView) popupWindow.findViewById(R.id.publish_pattern);

        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popWindow.dismiss();
            }
        });

        // 添加采购
        publish_purchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Each publish choice logs "add_offer" with the object type and the screen before
                // navigating.
                HashMap<String, String> map = new HashMap<>();
                map.put("object", "采购");
                map.put("screen_name", "首页");
                UMTracker.sendEvent(context, "add_offer", map);
                CommonUtils.jumpTo(context, PurchasePubNewActivity.class);
                popWindow.dismiss();
            }
        });

        // 添加产品
        publish_product.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> map = new HashMap<>();
                map.put("object", "产品");
                map.put("screen_name", "首页");
                UMTracker.sendEvent(context, "add_offer", map);

                // Products need an open shop and then a trade-status check: "ok" goes straight to
                // the add-product route, any other status offers opening trade or publishing a
                // non-tradable product.
                if (LoginManager.getInstance().isShopOpen()) {
                    CompanyManager.getInstance().getOpenTradeStatus(context, new DataResponseListener<String>() {
                        @Override
                        public void response(final String data) {
                            if ("ok".equals(data)) {
                                Bundle bundle = new Bundle();
                                ARouterHelper.build("/activity_product/add").with(bundle).navigation();
                            } else {
                                new ActionSheetDialog(context)
                                        .builder()
                                        .setTitle("您尚未开通交易，只能发布不可交易产品")
                                        .addSheetItem("开通交易",
                                                ActionSheetDialog.SheetItemColor.GREY,
                                                new ActionSheetDialog.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                        if ("none".equals(data)) {//未开通交易
                                                            ARouterHelper.build("/activity_trade/open_transaction").navigation();
                                                        } else {//已提交 未审核通过
                                                            ARouterHelper.build("/activity_trade/account_fund").navigation();
                                                        }
                                                    }
                                                })
                                        .addSheetItem("继续发布", ActionSheetDialog.SheetItemColor.GREY,
                                                new ActionSheetDialog.OnSheetItemClickListener() {
                                                    @Override
                                                    public void onClick(int which) {
                                                        Bundle bundle = new Bundle();
                                                        ARouterHelper.build("/activity_product/add").with(bundle).navigation();
                                                    }
                                                })
                                        .show();
                            }
                            // The popup closes only after the status response arrives, so it stays
                            // visible while the request is pending.
                            popWindow.dismiss();
                        }
                    });
                } else {
                    // Closes the popup before showing the open-shop sheet.
                    popWindow.dismiss();
                    new ActionSheetDialog(context)
                            .builder()
                            .setTitle("友情提示:开通商铺后才可进行此操作")
                            .addSheetItem("开通商铺",
                                    ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // shouldOpenCompany navigates by the user's company
                                            // status and dismisses the popup passed in.
                                            shouldOpenCompany(popWindow);
                                        }
                                    })
                            .addSheetItem(
                                    "查看权限",
                                    ActionSheetDialog.SheetItemColor.GREY,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            Bundle bundle = new Bundle();
                                            // Opens the permissions explanation page in
                                            // WebViewActivity with shareType 4; the pattern path
                                            // below passes the same extras.
                                            bundle.putString("url", "https://img.example/static/prj/m.site/useguide/html/authority.html");
                                            bundle.putString("title", "权限说明");
                                            bundle.putInt("shareType", 4);
                                            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                                        }
                                    }).show();
                }
            }
        });

        // 添加花型
        publish_pattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> map = new HashMap<>();
                map.put("object", "花型");
                map.put("screen_name", "首页");
                UMTracker.sendEvent(context, "add_offer", map);
                // Patterns check only the shop flag, with no trade-status request.
                if (LoginManager.getInstance().isShopOpen()) {
                    Bundle bundle = new Bundle();
                    ARouterHelper.build("/activity_pattern/add").with(bundle).navigation();
                    popWindow.dismiss();
                } else {
                    popWindow.dismiss();
                    new ActionSheetDialog(context)
                            .builder()
                            .setTitle("友情提示:开通商铺后才可进行此操作")
                            .addSheetItem("开通商铺",
                                    ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            shouldOpenCompany(popWindow);
                                        }
                                    })
                            .addSheetItem(
                                    "查看权限",
                                    ActionSheetDialog.SheetItemColor.GREY,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            Bundle bundle = new Bundle();
                                            bundle.putString("url", "https://img.example/static/prj/m.site/useguide/html/authority.html");
                                            bundle.putString("title", "权限说明");
                                            bundle.putInt("shareType", 4);
                                            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
                                        }
                                    }).show();
                }
            }
        });
        // Anchored to the root view, with the id from the com.midarel.pro module's R class, at
        // offset 0,0 with NO_GRAVITY so the full-screen popup covers the window.
        popWindow.showAtLocation((View) findViewById(com.midarel.pro.R.id.mainactivity), Gravity.NO_GRAVITY, 0, 0);

    }

    private void shouldOpenCompany(PopupWindow popWindow) {
        Bundle bundle = new Bundle();
        // Maps company status to OpenCompanyActivity extras: "0", "2" and "1" open in edit mode
        // with state 审核中, 审核驳回 and 运营中; "-1" opens with isEdit false and no state; any other value
        // sends an empty bundle.
        String compStatus = LoginManager.getInstance().getPersonalInfo().getCompStatus();
        if (compStatus.equals("0")) {
            bundle.putBoolean("isEdit", true);
            bundle.putString("state", "审核中");
        } else if (compStatus.equals("2")) {
            bundle.putBoolean("isEdit", true);
            bundle.putString("state", "审核驳回");
        } else if (compStatus.equals("-1")) {
            bundle.putBoolean("isEdit", false);
        } else if (compStatus.equals("1")) {
            bundle.putBoolean("isEdit", true);
            bundle.putString("state", "运营中");
        }
        CommonUtils.jumpTo(context, OpenCompanyActivity.class, bundle);
        popWindow.dismiss();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // 退出程序处理
        // 如果是按下退出的话,就退出程序
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two back presses within 2000 ms exit: a press at 10000 shows the toast and sets
            // exitTime to 10000; a second at 11500 (gap 1500) finishes and calls
            // MyApplication.exit, while one at 12500 (gap 2500) shows the toast again.
            if ((System.currentTimeMillis() - exitTime) > 2000) {

                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                MyApplication.exit();
            }
            // The back key is consumed in both branches, so the default back handling never runs
            // for it.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Results are forwarded to whichever of the company and personal fragments exist, and the
        // install request code is also handled here.
        super.onActivityResult(requestCode, resultCode, data);

        if (tabMyComp != null) {
            tabMyComp.onActivityResult(requestCode, resultCode, data);
        }

        if (tabMy != null) {
            tabMy.onActivityResult(requestCode, resultCode, data);
        }

        // Return from the install-unknown-apps settings screen: RESULT_OK retries the install;
        // otherwise on API 26+ a toast reports the failed update only if the permission is still
        // missing.
        if (requestCode == REQUEST_CODE_APP_INSTALL) {
            if (resultCode == RESULT_OK) {
                installApk();
            } else {
                if (Build.VERSION.SDK_INT >= 26) {
                    boolean b = getPackageManager().canRequestPackageInstalls();
                    if (!b) {
                        ToastUtil.showToast("没有赋予 未知来源安装权限,应用更新失败~");
                    }
                }
            }
        }
    }

    @Override
    public int getActivityLayout() {

        return R.layout.activity_main;
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

        setIntent(intent);// 如果不更新intent，则getIntent一直是最早的intent。
        // Intents without extras stop here, after setIntent has already replaced the stored
        // intent.
        if (intent == null || intent.getExtras() == null)
            return;
        // A "from" of "proDetail" selects the tab given in "position" (default 0), and an
        // "isUpdate" of true starts the install permission check; both can apply to one intent.
        Bundle bundle = intent.getExtras();

        // 从详情页面跳转过来需要跳转到指定的TAB
        if (bundle.getString("from", "").equals("proDetail"))
            setTabSelection(intent.getExtras().getInt("position", 0));
        // 启动MaiActivity的意图存在isUpdate为true
        if (bundle.getBoolean("isUpdate", false)) {
            checkIsAndroidO();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the home tab fragment receives forwarded permission results.
        if (tabMain != null) {
            tabMain.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Subscribe
    public void onEventMainThread(final MainPushEvent event) {
        // Shows the dot when the event reports new pushes and removes it from layout otherwise.
        newDot.setVisibility(event.hasNew ? View.VISIBLE : View.GONE);
    }

    // 下载完成后重新打开本页面以检测安装权限
    @Subscribe
    public void onEventMainThread(ApkDownloadEvent event) {
        // @Subscribe without a thread mode delivers on the posting thread, so the relaunch is
        // moved to the UI thread; the isUpdate extra is what onNewIntent checks.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Bundle bundle = new Bundle();
                bundle.putBoolean("isUpdate", true);
                CommonUtils.jumpTo(context, MainActivity.class, bundle);
            }
        });
    }

    ///////////////////////////////////////// 换皮肤功能开始 /////////////////////////////////////////////

    private PackageManager mPackageManager;

    private void getAppConfig() {
        AppConfigManager.getInstance().getAppConfig(this, new ServerResponseListener<Boolean>() {
            @Override
            public void onSuccess(Boolean data) {
                LogUtil.d(TAG, "app config is loaded");
                initAppSkin();
            }

            @Override
            public void onError() {
            }

            @Override
            public void onFailed(String code, String msg) {
                ToastUtil.showToast(msg);
            }
        });
    }

    /**
     * 初始化皮肤
     */
    private void initAppSkin() {
        //皮肤版本只使用 服务器 版本号管理
        AppConfigInfo appThemeConfigInfo = AppConfigManager.getInstance().getAppThemeCfgInfo();
        // Only a config reported as new is applied: "v_normal" restores the default theme and then
        // saves, both festival versions load the same skin through loadSkin, which also saves, and
        // an unrecognized version neither changes nor saves anything.
        boolean isNewConfig = AppConfigManager.getInstance().compareConfigVersion(AppConfigManager.AppConfigType.APP_THEME, appThemeConfigInfo);
        if (isNewConfig) {
            if (SKIN_VERSION_NORMAL.equals(appThemeConfigInfo.getCfgVersion())) {
                restore();
                AppConfigManager.getInstance().saveConfig(appThemeConfigInfo);
            } else if (SKIN_VERSION_FES.equals(appThemeConfigInfo.getCfgVersion())) {
                loadSkin();
            } else if (SKIN_VERSION_FES_SPRING_2020.equals(appThemeConfigInfo.getCfgVersion())) {
                loadSkin();
            }
        }
    }

    private void loadSkin() {
        // 加载节日皮肤并保存配置
        SkinCompatManager.getInstance().loadSkin("festival_yb.skin");
        // Loads the skin named "festival_yb.skin" through the skin library, then saves the theme
        // config the manager currently holds.
        AppConfigManager.getInstance().saveConfig(AppConfigManager.getInstance().getAppThemeCfgInfo());
    }

    private void restore() {
        // Returns the skin library to the app's built-in resources.
        SkinCompatManager.getInstance().restoreDefaultTheme();
    }

    // 启用组件
    private void enableComponent(ComponentName componentName) {
        // DONT_KILL_APP keeps the process alive while the component state changes.
        mPackageManager.setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_ENABLED,
                PackageManager.DONT_KILL_APP);
    }

    // 禁用组件
    private void disableComponent(ComponentName componentNameBack) {
        mPackageManager.setComponentEnabledSetting(componentNameBack, PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
                PackageManager.DONT_KILL_APP);
    }

    // 恢复logo
    private void restoreIcon() {
        // Enables StartActivity and disables FesStartActivity; loadFesIcon below does the reverse,
        // switching which of the two start components is active.
        ComponentName componentNameBack = new ComponentName(getBaseContext(), "com.midarel.cloth.ui.start.StartActivity");
        ComponentName componentName = new ComponentName(getBaseContext(), "com.midarel.cloth.ui.start.FesStartActivity");
        disableComponent(componentName);
        enableComponent(componentNameBack);
    }

    // 加载节日的内容 - logo
    private void loadFesIcon() {
        ComponentName componentName = new ComponentName(getBaseContext(), "com.midarel.cloth.ui.start.StartActivity");
        ComponentName componentNameBack = new ComponentName(getBaseContext(), "com.midarel.cloth.ui.start.FesStartActivity");
        disableComponent(componentName);
        enableComponent(componentNameBack);
    }

    /**
     * Callback from SkinCompatSupportable; this activity does no extra work when a skin is
     * applied.
     */
    @Override
    public void applySkin() {

    }

    private void checkIsAndroidO() {
        // On API 26+ installing needs this app's unknown-sources permission: install at once if
        // granted, otherwise request it, and on denial open the settings page for this package
        // with REQUEST_CODE_APP_INSTALL so onActivityResult can retry; below 26 install directly.
        if (Build.VERSION.SDK_INT >= 26) {
            boolean b = getPackageManager().canRequestPackageInstalls();
            if (b) {
                installApk();
            } else {
                RxPermissionUtil.requestPermission(context, new RxPermissionUtil.PermissionListener() {
                    @Override
                    public void onGrant() {
                        installApk();
                    }

                    @Override
                    public void onDeny() {
                        Uri packageUri = Uri.parse("package:" + context.getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageUri);
                        context.startActivityForResult(intent, REQUEST_CODE_APP_INSTALL);
                    }
                }, "android.permission.REQUEST_INSTALL_PACKAGES");
            }
        } else {
            installApk();
        }
    }

    /**
     * 安装应用
     */
    protected void installApk() {
        // Reads the path DownloadIntentService saves to; a missing file or a failed package check
        // returns without any message.
        File apkfile = new File(DownloadIntentService.saveFileName);
        if (!apkfile.exists()) {
            return;
        }
        if (!isSignedAsThisApp(apkfile)) {
            return;
        }

        Uri uri;
        // From API 24 a file URI passed to another app throws FileUriExposedException, so a
        // FileProvider content URI is used; its authority must match the provider declared as
        // packageName + ".fileProvider".
        if (Build.VERSION.SDK_INT >= 24) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileProvider", apkfile);
        } else {
            uri = Uri.fromFile((apkfile));
        }

        Intent i = new Intent(Intent.ACTION_VIEW);
        // The URI grants let the installer open the content URI; NEW_TASK starts it in its own
        // task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION
                | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        i.setDataAndType(uri, "application/vnd.android.package-archive");
        startActivity(i);
    }

    /**
     * 校验安装包的包名与签名是否与当前应用一致
     */
    @SuppressWarnings("deprecation")
    private boolean isSignedAsThisApp(File apkfile) {
        PackageManager pm = getPackageManager();
        // Reads the archive's package name and signatures; a null result means the file could not
        // be parsed as a package. GET_SIGNATURES is deprecated, hence the suppression.
        PackageInfo archive = pm.getPackageArchiveInfo(apkfile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !getPackageName().equals(archive.packageName) || archive.signatures == null) {
            return false;
        }
        try {
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so both sides must list the same
            // signatures in the same order; a missing installed package yields false below.
            return installed.signatures != null && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    ///////////////////////////////////////// 换皮肤功能结束 /////////////////////////////////////////////

    // 显示协议提示
    private boolean hasShow = false;

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on every focus change, so hasShow limits the agreement popup to once per activity
        // instance while the agreement is unread; onAgree does nothing here.
        if (!hasShow && !RegisterManager.getInstance().isReadAgreement()) {
            AgreementPopWindow agreementPopWindow = new AgreementPopWindow(context);
            agreementPopWindow.setListener(new AgreementPopWindow.OnAgreeListener() {
                @Override
                public void onAgree() {

                }
            });
            agreementPopWindow.showAtLocation(findViewById(com.midarel.pro.R.id.mainactivity), Gravity.CENTER);
            hasShow = true;
        }

        // 商铺未亮照时提醒上传营业执照
        if (currentTabPosition == 3
                && "0".equals(LoginManager.getInstance().getPersonalInfo().getCompIsValid())
                && !CompanyManager.getInstance().isReadCompBeClosed()
                && !hasShowCompIsValid) {
            // Shown when tab 3 is current, compIsValid is "0", the notice is not marked read and
            // it has not yet appeared in this instance; only pressing the button marks it read for
            // later instances.
            new AlertDialog(context).builder().setMsg("尊敬的用户，根据电子商务法相关规定，网上商铺需要亮照经营，请未上传营业执照的用户及时上传，如已上传请忽略。咨询热线：400-000-0000。").setPositiveButton("确定", new OnClickListener() {
                @Override
                public void onClick(View v) {
                    CompanyManager.getInstance().readCompBeClosed();
                }
            }).show();
            // Set as soon as the dialog is shown, so later focus changes in this instance do not
            // repeat it.
            hasShowCompIsValid = true;
        }
    }

    /**
     * Declared after the method that reads it, which Java allows for instance fields.
     */
    private boolean hasShowCompIsValid = false;
}
