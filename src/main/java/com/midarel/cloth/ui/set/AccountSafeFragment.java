/*
 * Backs the settings screen for the signed-in account: rows for password and phone changes, cache
 * size and clearing, account deletion, and logout. Users whose role type is "1", "2" or "3" have
 * the deletion, password and phone rows hidden. initFragmentUI starts an asynchronous lookup of
 * the deletion-request status and stores it in isApply. onClick reads isApply to choose between a
 * pending notice, a handled notice, or a confirmation that submits the request, and the submit
 * result updates isApply. The change rows add sub-fragments into the main_setting container, with
 * the phone fragment reporting the new number back to the phone label. Logout clears the company
 * manager's unsaved info and opens the login screen.
 */
package com.midarel.cloth.ui.set;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midarel.cloth.hi.R;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.ActionSheetDialog;
import com.midarel.lib.ui.widget.AlertDialog;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.DataCleanHelper;
import com.midarel.login.ui.LoginActivity;
import com.midarel.manager.company.CompanyManager;
import com.midarel.manager.login.LoginManager;
import com.midarel.model.company.ShopInfo;
import com.midarel.model.company.UserIdInfo;
import com.midarel.model.login.IsUserDeleteApplyInfo;

public class AccountSafeFragment extends SimpleTitleFragment implements View.OnClickListener {

    /**
     * Parallel arrays: the row with id IDS[i] gets the label STRING_IDS[i], so their lengths and
     * order must match.
     */
    private static final int[] IDS = {R.id.change_password, R.id.change_phone};
    private static final int[] STRING_IDS = {R.string.change_password, R.string.change_phone };
    private TextView phoneTv;
    private static SharedPreferences pref;
    private LoginManager loginManager;
    private Button logoutBtn;
    private TextView cacheSize;
    private RelativeLayout cacheLayout;
    private RelativeLayout accountDelRl;
    /**
     * Deletion-request status; only "1" and "2" have special handling, so the default "0", and any
     * other value, leads to the confirmation sheet.
     */
    private String isApply = "0";

    @Override
    public void initData() {

        loginManager = LoginManager.getInstance();
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "设置");
    }

    /**
     * The arguments bundle is attached but empty.
     */
    public static Fragment newInstance() {
        Fragment fragment = new AccountSafeFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void initFragmentUI() {
        for (int i = 0; i < IDS.length; i++) {
            View view;
                view = rootView.findViewById(IDS[i]);
                view.setOnClickListener(this);
                TextView tv = (TextView) view.findViewById(R.id.item_name);
                tv.setText(getString(STRING_IDS[i]));
        }
        phoneTv = (TextView) rootView.findViewById(R.id.phone_tv);
        cacheLayout = (RelativeLayout) rootView.findViewById(R.id.clean_cache);
        cacheLayout.setOnClickListener(this);
        cacheSize = (TextView) rootView.findViewById(R.id.cache_size);
        // If reading the cache size throws, the label keeps its layout text and only a log line is
        // written.
        try {
            cacheSize.setText(DataCleanHelper.getTotalCacheSize(context));
        }catch (Exception e){
            Log.e("SettingFragment","cacheSize exception");
        }
        accountDelRl = (RelativeLayout) rootView.findViewById(R.id.account_del_rl);
        accountDelRl.setOnClickListener(this);
        logoutBtn = (Button) rootView.findViewById(R.id.logout);
        logoutBtn.setOnClickListener(this);
        // The phone number is filled in only when a user is signed in.
        if (loginManager.getUser() != null) {
            phoneTv.setText(loginManager.getPersonalInfo().getMobile());
        }

        if(LoginManager.getInstance().getUser()!=null){
            // Role types "1", "2" and "3" hide the deletion row and both change rows; other roles,
            // or no user, keep them shown.
            if( "1".equals(LoginManager.getInstance().getUser().getRoleType())
                    || "2".equals(LoginManager.getInstance().getUser().getRoleType())
                    || "3".equals(LoginManager.getInstance().getUser().getRoleType()) ){
                accountDelRl.setVisibility(View.GONE);
                rootView.findViewById(R.id.change_password).setVisibility(View.GONE);
                rootView.findViewById(R.id.change_phone).setVisibility(View.GONE);
            }
        }
        // All three outcomes set the row clickable, so on failure or error the row still works
        // with isApply left at its current value.
        LoginManager.getInstance().isUserDeleteApply(context, new ServerResponseListener<IsUserDeleteApplyInfo>() {
            @Override
            public void onSuccess(IsUserDeleteApplyInfo o) {
                // The server's status string is stored as-is and interpreted only in onClick.
                isApply = o.getIsDeleteApply();
                accountDelRl.setClickable(true);
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                accountDelRl.setClickable(true);
            }

            @Override
            public void onError() {
                accountDelRl.setClickable(true);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.clean_cache:
                new ActionSheetDialog(context)
                        .builder()
                        .addSheetItem("确定",
                                ActionSheetDialog.SheetItemColor.Red,
                                new ActionSheetDialog.OnSheetItemClickListener() {
                                    @Override
                                    public void onClick(int which) {
                                        DataCleanHelper.clearAllCache(context);
                                        // The label is set to the literal "0.0B" rather than
                                        // recomputed after clearing.
                                        cacheSize.setText("0.0B");
                                    }
                                }).setTitle("确定清空本地缓存数据？").show();

                break;
            case R.id.account_del_rl:
                // "1" means a request is already pending, so only a notice is shown and no call is
                // made.
                if("1".equals(isApply)){
                    new AlertDialog(context).builder()
                            .setMsg("您的申请已提交，请耐心等待工作人员与您联系")
                            .setPositiveButton("确定", null).show();
                }else if("2".equals(isApply)){
                    new AlertDialog(context).builder()
                            .setMsg("申请已处理")
                            .setPositiveButton("确定", null).show();
                }else {
                    new ActionSheetDialog(context)
                            .builder()
                            .setTitle("确定申请注销账号？")
                            .addSheetItem("确定",
                                    ActionSheetDialog.SheetItemColor.Red,
                                    new ActionSheetDialog.OnSheetItemClickListener() {
                                        @Override
                                        public void onClick(int which) {
                                            // On success isApply becomes "1", so a later click
                                            // shows the pending notice without another request.
                                            LoginManager.getInstance().userDeleteApply(context, new ServerResponseListener<Boolean>() {
                                                @Override
                                                public void onSuccess(Boolean b) {
                                                    isApply = "1";
                                                    new AlertDialog(context).builder()
                                                            .setMsg("您的申请已提交，请耐心等待工作人员与您联系")
                                                            .setPositiveButton("确定", null).show();
                                                }

                                                @Override
                                                public void onFailed(String errorCode, String errorMsg) {
                                                    // The repeat-request code maps to status "1" and the
                                                    // already-handled code to "2", each showing the
                                                    // server's message; any other code only shows a
                                                    // toast and leaves isApply unchanged.
                                                    if ("accout_delete_apply_repeat_error".equals(errorCode)) {
                                                        isApply = "1";
                                                        new AlertDialog(context).builder()
                                                                .setMsg(errorMsg)
                                                                .setPositiveButton("确定", null).show();
                                                    } else if ("account_delete_apply_deal_error".equals(errorCode)) {
                                                        isApply = "2";
                                                        new AlertDialog(context).builder()
                                                                .setMsg(errorMsg)
                                                                .setPositiveButton("确定", null).show();
                                                    } else {
                                                        ToastUtil.showToast("注销账号申请失败！");
                                                    }
                                                }

                                                @Override
                                                public void onError() {
                                                    ToastUtil.showToast("注销账号申请失败！");
                                                }
                                            });
                                        }
                                    }).show();
                }
                break;
            case R.id.change_password:// 修改密码
                ChangePsdFragment changPsdFg = (ChangePsdFragment) ChangePsdFragment.newInstance();
                // The previous-page tracker name matches this fragment's getTrackerName value.
                changPsdFg.setPreTrackerName("设置页");
                FragmentMangerHelper.addFragment(fm, R.id.main_setting,
                                                changPsdFg, ChangePsdFragment.class.getName(),
                                                "changPsd");
                break;

            case R.id.change_phone:// 修改手机号
                ChangePhoneFragment changPhoneFg = (ChangePhoneFragment) ChangePhoneFragment.newInstance();
                changPhoneFg.setPreTrackerName("设置页");
                // When the phone fragment reports a new number, the phone label here is updated
                // directly, without reloading personal info.
                changPhoneFg.setOnItemSelectListener(new ChangePhoneFragment.OnItemPhoneSelectListener() {
                    @Override
                    public void onSelect(String phoneNumber) {
                        phoneTv.setText(phoneNumber);
                    }
                });
                FragmentMangerHelper.addFragment(fm, R.id.main_setting,
                        changPhoneFg, "ChangePhoneFragment",
                        "ChangePhoneFragment");
                break;

            case R.id.logout:
                // The sign-out event is sent before the logout request, so it is recorded whether
                // or not logout succeeds.
                UMTracker.sendEvent(context, "sign_out");
                LoginManager.getInstance().goLogout(context, new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // Only a true result leaves the screen; a false result, onFailed and
                        // onError do nothing and the user stays here.
                        if(aBoolean){
                            CommonUtils.jumpTo(context, LoginActivity.class);
                            // The company manager's unsaved shop and user-id info are replaced
                            // with empty objects before the host activity finishes.
                            CompanyManager.getInstance().setUnSavedShopInfo(new ShopInfo());
                            CompanyManager.getInstance().setUnSaveInfo(new UserIdInfo());
                            context.finish();
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorMsg) {

                    }

                    @Override
                    public void onError() {

                    }
                });
                break;
        }
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_account_safe;
    }

    @Override
    public String getTrackerName() {
        return "设置页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
