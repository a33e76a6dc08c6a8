/*
 * Password change screen shown as a fragment: the user enters the current password, a new one and
 * its confirmation, and onClick validates them before passing all three to LoginManager.changePsd.
 * The fragment closes itself only when the server's exact success text comes back; other outcomes
 * leave it open with a toast.
 */
package com.midarel.cloth.ui.set;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.midarel.cloth.hi.R;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ui.DialogLoaderHelper;
import com.midarel.manager.login.LoginManager;

public class ChangePsdFragment extends SimpleTitleFragment {
    private EditText oldPsdEt;
    private EditText newPsdEt;
    private EditText comfirmPsdEt;
    private Button okBtn;

    @Override
    public void initFragmentUI() {
        oldPsdEt = (EditText) rootView.findViewById(R.id.old_psd_et);
        newPsdEt = (EditText) rootView.findViewById(R.id.new_psd_et);
        comfirmPsdEt = (EditText) rootView.findViewById(R.id.confirm_psd_et);
        okBtn = (Button) rootView.findViewById(com.midarel.nim.R.id.ok_btn);
        okBtn.setOnClickListener(this);
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "修改密码");
    }

    public static Fragment newInstance() {
        final ChangePsdFragment fragment = new ChangePsdFragment();
        final Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initData() {

    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_change_psd;
    }

    /**
     * The soft keyboard is hidden whenever visibility changes, in both directions.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            KeyboardUtils.hideSoftInput(getActivity());
        } else {
            KeyboardUtils.hideSoftInput(getActivity());
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case com.midarel.lib.R.id.back_btn:
                // The keyboard is hidden before popping so it does not stay open over the previous
                // screen.
                KeyboardUtils.hideSoftInput(getActivity());
                fm.popBackStack();
                break;
            case com.midarel.nim.R.id.ok_btn:
                // Checks stop at the first failure with a toast: each field must be non-empty and
                // pass CommonUtils.checkPassword, old password first, then new, then confirmation;
                // finally the confirmation must equal the new password.
                String prePsd = oldPsdEt.getText().toString();
                String psd = newPsdEt.getText().toString();
                String conPsd = comfirmPsdEt.getText().toString();
                if (prePsd.isEmpty()) {
                    DialogLoaderHelper.showToast(context, "请输入原密码~");
                    return;
                }

                if (!CommonUtils.checkPassword(prePsd)) {
                    DialogLoaderHelper.showToast(context, "原密码不符合规则，请重新输入~");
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

                // The confirmation is sent along with the new password even though the two were
                // already compared equal here.
                LoginManager.getInstance().changePsd(context, prePsd, psd, conPsd, new ServerResponseListener<String>() {

                    @Override
                    public void onSuccess(String response) {
                        // Every success response is shown as a toast, but the fragment pops only
                        // when it equals the exact success text; any other text keeps the screen
                        // open.
                        ToastUtil.showToast(response);
                        if (response.equals("密码修改成功")) {
                            KeyboardUtils.hideSoftInput(getActivity());
                            fm.popBackStack();
                        }
                    }

                    @Override
                    public void onFailed(String error_key, String error_value) {
                        // A failure shows a fixed message and ignores the server's error key and
                        // value.
                        ToastUtil.showToast("密码修改失败");
                    }

                    @Override
                    public void onError() {

                    }
                });

                break;
        }
    }

    @Override
    public String getTrackerName() {
        return "更改密码页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
