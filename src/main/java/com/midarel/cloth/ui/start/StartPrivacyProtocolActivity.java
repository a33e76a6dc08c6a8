/*
 * First-start consent screen for the user and privacy agreements. Its view binding is attached to
 * the view already in the window's content frame, and one click handler serves all four views.
 * Agreeing records the acceptance, starts the SDKs that wait for it, and opens the guide pages.
 * Declining only closes the screen. The two agreement links open WebViewActivity with a title and
 * a page address.
 */
package com.midarel.cloth.ui.start;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.midarel.cloth.application.YBApplication;
import com.midarel.cloth.hi.R;
import com.midarel.cloth.hi.databinding.LoginActivityBindPrivacyStartBinding;
import com.midarel.lib.ui.base.BaseActivity;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.login.RegisterManager;

/**
 * Description: 首次启动时的用户协议与隐私协议确认页，同意后初始化各 SDK 并进入引导页
 */
public class StartPrivacyProtocolActivity extends BaseActivity implements View.OnClickListener {

    private LoginActivityBindPrivacyStartBinding binding;

    @Override
    public int getActivityLayout() {
        return R.layout.login_activity_bind_privacy_start;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initBaseUI() {
        // Binds to the first child of the content frame, which is the screen's existing layout,
        // rather than inflating a second copy.
        binding = LoginActivityBindPrivacyStartBinding.bind(((ViewGroup) findViewById(android.R.id.content)).getChildAt(0));
        binding.tvAgree.setOnClickListener(this);
        binding.tvDisagree.setOnClickListener(this);
        binding.tvUserProtocol.setOnClickListener(this);
        binding.tvPrivacyProtocol.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Filled only by the two agreement branches. The other branches ignore it.
        Bundle bundle = new Bundle();
        if (v == binding.tvAgree) {
            // The acceptance is recorded first, then the SDK start-up runs, and only then does the
            // screen navigate away.
            RegisterManager.getInstance().readStartAgreement();
            ((YBApplication) getApplication()).initAgreedSdks();
            // First start: the guide pages come next, then the login.
            CommonUtils.jumpTo(context, StartPagerActivity.class);
            // Finishing keeps Back on the guide from returning to this consent screen.
            finish();
        } else if (v == binding.tvDisagree) {
            finish();
        } else if (v == binding.tvUserProtocol) {
            bundle.putString("title", "用户使用协议");
            bundle.putString("url", "https://img.demo-app.example/static/html_m/front/service/app/agreement.html");
            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
        } else if (v == binding.tvPrivacyProtocol) {
            bundle.putString("title", "用户隐私协议");
            bundle.putString("url", "https://img.demo-app.example/static/html_m/front/service/app/privacy.html");
            CommonUtils.jumpTo(context, WebViewActivity.class, bundle);
        }
    }

    @Override
    public String getTrackerName() {
        return "启动协议页";
    }
}
