package com.midarel.cloth.ui.set;

import static com.midarel.cloth.testing.AppHarness.*;
import static org.junit.Assert.*;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.midarel.cloth.hi.R;
import com.midarel.login.ui.LoginActivity;
import com.midarel.login.ui.LoginFlows;
import com.midarel.manager.login.LoginManager;

import localserver.LocalServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountSettingsTest {
    private LocalServer server;
    private SettingActivity settings;

    @Before
    public void setUp() {
        server = server();
        LoginFlows.agreedStart();
        login(RuntimeEnvironment.getApplication(), BUYER, BUYER_PSD);
        settings = open(SettingActivity.class, null);
        settle();
    }

    private void type(int id, String text) {
        ((EditText) settings.findViewById(id)).setText(text);
    }

    /** The view of the given text under root (the dialogs' rows have no ids), or null. */
    private static View withText(View root, String text) {
        if (root instanceof TextView && text.contentEquals(((TextView) root).getText())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View v = withText(((ViewGroup) root).getChildAt(i), text);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }

    private void changePassword(String old) {
        settings.findViewById(R.id.change_password).performClick();
        settle();
        type(R.id.old_psd_et, old);
        type(R.id.new_psd_et, "newpass88");
        type(R.id.confirm_psd_et, "newpass88");
        settings.findViewById(R.id.ok_btn).performClick();
        settle();
    }

    @Test
    public void changesPassword() {
        changePassword(BUYER_PSD);
        assertTrue(ShadowToast.showedToast("密码修改成功"));
        assertEquals("newpass88", server.getRecord("users", "2").getString("password"));
        assertNull(settings.findViewById(R.id.old_psd_et));
    }

    @Test
    public void wrongOldPasswordKeepsIt() {
        changePassword("wrong123");
        assertEquals(BUYER_PSD, server.getRecord("users", "2").getString("password"));
        assertNotNull(settings.findViewById(R.id.old_psd_et));
    }

    @Test
    public void changesPhoneWithPasswordAndSmsCode() {
        settings.findViewById(R.id.change_phone).performClick();
        settle();
        type(R.id.old_psd_tv, BUYER_PSD);
        type(R.id.replace_phone_editText, "13900000061");
        com.midarel.cloth.testing.AppHarness.clearClickGuard();
        settings.findViewById(R.id.get_verification_code).performClick();
        waitFor(() -> server.getSmsCode("13900000061") != null);
        settings.findViewById(R.id.ok_btn).performClick();
        assertEquals("请输入验证码~", ShadowToast.getTextOfLatestToast());
        type(R.id.replace_identifyingcode_edt, server.getSmsCode("13900000061"));
        settings.findViewById(R.id.ok_btn).performClick();
        waitFor(() -> ShadowToast.showedToast("绑定手机号更新成功~"));
        assertEquals("13900000061", server.getRecord("users", "2").getString("mobile"));
        assertEquals("13900000061", ((TextView) settings.findViewById(R.id.phone_tv)).getText().toString());
    }

    @Test
    public void appliesForAccountDeletionOnce() {
        settings.findViewById(R.id.account_del_rl).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        withText(sheet.getWindow().getDecorView(), "确定").performClick();
        settle();
        assertEquals("true", server.getRecord("users", "2").getString("deleteApply"));
        Dialog done = ShadowDialog.getLatestDialog();
        assertNotNull(withText(done.getWindow().getDecorView(), "您的申请已提交，请耐心等待工作人员与您联系"));
        settings.findViewById(R.id.account_del_rl).performClick();
        assertNotSame(done, ShadowDialog.getLatestDialog());
        assertNull(withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定申请注销账号？"));
    }

    @Test
    public void logsOutToLogin() {
        settings.findViewById(R.id.logout).performClick();
        waitFor(settings::isFinishing);
        assertFalse(LoginManager.getInstance().isLogin());
        nextStarted(LoginActivity.class);
    }
}
