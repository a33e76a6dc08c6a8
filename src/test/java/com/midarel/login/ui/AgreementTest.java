package com.midarel.login.ui;

import static com.midarel.cloth.testing.AppHarness.*;
import static com.midarel.login.ui.LoginFlows.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midarel.cloth.ui.set.AboutUsActivity;
import com.midarel.cloth.ui.start.StartPrivacyProtocolActivity;
import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.login.R;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.login.RegisterManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AgreementTest {
    @Before
    public void setUp() {
        server();
    }

    @Test
    public void userAgreementPageLoadsFromAboutUs() {
        agreedStart();
        open(AboutUsActivity.class, null).findViewById(com.midarel.cloth.hi.R.id.about_copyright).performClick();
        AboutWebActivity page = follow(AboutWebActivity.class);
        assertEquals("版权申明", ((TextView) page.findViewById(com.midarel.lib.R.id.toolbar_mid_tv)).getText().toString());
        WebView web = page.findViewById(R.id.wv);
        assertEquals(AboutWebActivity.USER_PROTOCOL_URL, shadowOf(web).getLastLoadedUrl());
        assertTrue(web.getSettings().getUserAgentString().contains(" tncApp/"));
    }

    @Test
    public void loginPromptLinksBothTextsAndWaitsForConsent() {
        agreedStart();
        LoginActivity login = open(LoginActivity.class, null);
        ((EditText) login.findViewById(R.id.account)).setText(SELLER);
        ((EditText) login.findViewById(R.id.password)).setText(SELLER_PSD);
        login.findViewById(R.id.login_btn).performClick();
        // Tapping login shows a popup prompt with the agreement links instead of logging in.
        PopupWindow prompt = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TextView text = prompt.getContentView().findViewById(R.id.tv_protocol);
        // The spans come back in text order: the first opens the agreement page and the second the
        // privacy page.
        ClickableSpan[] links = ((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class);
        assertEquals(2, links.length);
        links[0].onClick(text);
        assertTrue(nextStarted(WebViewActivity.class).getStringExtra("url").endsWith("agreement.html"));
        links[1].onClick(text);
        assertTrue(nextStarted(WebViewActivity.class).getStringExtra("url").endsWith("privacy.html"));
        // Opening the linked texts alone neither marks the agreement read nor logs the user in.
        settle();
        assertFalse(RegisterManager.getInstance().isReadAgreement());
        assertFalse(LoginManager.getInstance().isLogin());
    }

    @Test
    public void startPrivacyNoticeLinksTextsAndDisagreeLeaves() {
        // No start agreement has been accepted in this test, so the notice opens on a fresh app.
        StartPrivacyProtocolActivity notice = open(StartPrivacyProtocolActivity.class, null);
        notice.findViewById(com.midarel.cloth.hi.R.id.tv_privacy_protocol).performClick();
        assertEquals("用户隐私协议", nextStarted(WebViewActivity.class).getStringExtra("title"));
        notice.findViewById(com.midarel.cloth.hi.R.id.tv_disagree).performClick();
        assertTrue(notice.isFinishing());
        assertFalse(RegisterManager.getInstance().isReadStartAgreement());
        // The privacy page's intent was taken off the queue above, so a null here means disagree
        // started nothing.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
