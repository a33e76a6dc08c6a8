/*
 * Base callback for a login response. Its final onSuccess first sets the user type and opens the
 * main screen, then passes the same data to success, which subclasses override. The user type is
 * read from LoginManager's stored personal info rather than from data.
 */
package com.midarel.manager.login;

import android.content.Context;
import android.os.Bundle;

import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.route.arouter.ARouterHelper;

public abstract class LoginBackListener<JackJson> implements ServerResponseListener<JackJson> {
    private Context context;

    public LoginBackListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onSuccess(JackJson data) {
        // common runs first, so an overriding success already sees the updated user type.
        common(data);
        success(data);
    }

    private void common(JackJson data) {
        // A null response skips the type update and the navigation, but success is still called
        // with null.
        if (data != null) {
            // 企业用户为 2，普通用户为 1
            if ("1".equals(LoginManager.getInstance().getPersonalInfo().getCompPublish())) {
                LoginManager.getInstance().setUserType(2);
            } else {
                LoginManager.getInstance().setUserType(1);
            }
            Bundle bundle = new Bundle();
            /**
             * 正常登录
             */
            ARouterHelper.build("/activity_main/main").with(bundle).navigation();
        }
    }

    public void success(JackJson modelWithData) {

    }


}
