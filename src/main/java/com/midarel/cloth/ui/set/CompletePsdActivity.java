/*
 * Standalone password screen reached through the ARouter path /activity_main/complete_psd, with no
 * back button in its title. After validating the fields it calls LoginManager.changePsd and, on
 * the exact success text, hands control back through LoginManager's login listener. The back key
 * needs two presses within two seconds and then exits the whole application.
 */
package com.midarel.cloth.ui.set;

import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.cloth.hi.R;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.SimpleTitleActivity;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.DialogLoaderHelper;
import com.midarel.manager.login.LoginManager;

@Route(path = "/activity_main/complete_psd")
public class CompletePsdActivity extends SimpleTitleActivity {
    private EditText oldPsdEt;
    private EditText newPsdEt;
    private EditText comfirmPsdEt;
    private Button okBtn;

    @Override
    public void initData() {

    }

    @Override
    public void initTitle() {
        // Only a title is set; unlike ChangePsdFragment there is no back view.
        setMiddleView(true, "修改密码");
    }

    @Override
    public void initUI() {
        oldPsdEt = (EditText) findViewById(R.id.old_psd_et);
        newPsdEt = (EditText) findViewById(R.id.new_psd_et);
        comfirmPsdEt = (EditText) findViewById(R.id.confirm_psd_et);
        okBtn = (Button) findViewById(com.midarel.nim.R.id.ok_btn);
        okBtn.setOnClickListener(this);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_complete_psd;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case com.midarel.nim.R.id.ok_btn:
                final String prePsd = oldPsdEt.getText().toString();
                String psd = newPsdEt.getText().toString();
                String conPsd = comfirmPsdEt.getText().toString();
                // The old password is only checked for being non-empty; the new password and
                // confirmation must also pass CommonUtils.checkPassword and match each other.
                if (prePsd.isEmpty()) {
                    DialogLoaderHelper.showToast(context, "请输入原密码~");
                    return;
                }

                if (psd.isEmpty()) {
                    DialogLoaderHelper.showToast(context, "请输入新密码~");
                    return;
                }
                if (!CommonUtils.checkPassword(psd)) {
                    DialogLoaderHelper.showToast(context, "新密码不符合规则，请重新输入~");
                    return;
                }
                if (conPsd.isEmpty()) {
                    DialogLoaderHelper.showToast(context, "请输入确认新密码~");
                    return;
                }
                if (!CommonUtils.checkPassword(conPsd)) {
                    DialogLoaderHelper.showToast(context, "确认新密码不符合规则，请重新输入~");
                    return;
                }

                if (!conPsd.equals(psd)) {
                    DialogLoaderHelper.showToast(context, "确认新密码与新密码不一样~");
                    return;
                }

                LoginManager.getInstance().changePsd(context, prePsd, psd, conPsd, new ServerResponseListener<String>() {

                    @Override
                    public void onSuccess(String response) {
                        // Only the exact success text hides the keyboard, shows the toast and
                        // notifies the login listener with null; any other success text is dropped
                        // without feedback, and the activity does not finish itself.
                        if (response.equals("密码修改成功")) {
                            KeyboardUtils.hideSoftInput(context);
                            ToastUtil.showToast(response);
                            if (LoginManager.getInstance().getLoginListener() != null) {
                                LoginManager.getInstance().getLoginListener().response(null);
                            }
                        }

                    }

                    @Override
                    public void onFailed(String error_key, String error_value) {
                        // Failures show the server's error_value directly.
                        ToastUtil.showToast(error_value);
                    }

                    @Override
                    public void onError() {

                    }
                });

                break;
        }
    }

    /**
     * Time of the last back press in milliseconds; starting at 0 makes the first press always show
     * the hint.
     */
    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Example: a press sets exitTime to T; a second press at T+1500 finishes and exits,
            // while one at T+2500 shows the hint again and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {
                finish();
                MyApplication.exit();
            }
            // The back key is always consumed, so the default back handling never runs.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

}
