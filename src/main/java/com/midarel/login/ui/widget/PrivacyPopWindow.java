/*
 * Shows a full-screen notice about personal data use, whose 《隐私协议》 title links to the privacy
 * policy in WebViewActivity. Its button is relabeled. Tapping the button dismisses the window,
 * calls RegisterManager's readStartAgreement, then the listener, so setListener must run before
 * the user can tap it. showAtLocation hides the soft keyboard before showing the window, and
 * setBackground swaps the window's background drawable.
 */
package com.midarel.login.ui.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midarel.lib.ui.base.WebViewActivity;
import com.midarel.lib.ui.widget.window.SimplePopupWindow;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.login.R;
import com.midarel.manager.login.RegisterManager;

/**
 * 开机免责
 */
public class PrivacyPopWindow {
	private Context              context;
	private SimplePopupWindow    agreementWindow;
	private OnAgreeListener listener;
	
	public PrivacyPopWindow(Context context) {
		super();
		this.context = context;
		agreementWindow = new SimplePopupWindow(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, R.layout.login_window_read_start_agreement).builder();
		TextView tvOk = (TextView) agreementWindow.findViewById(R.id.tv_ok);
		// Replaces whatever label the layout gives the button.
		tvOk.setText("我知道了");
		TextView tvProtocol = (TextView) agreementWindow.findViewById(R.id.tv_protocol);
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				agreementWindow.dismiss();
				RegisterManager.getInstance().readStartAgreement();
				// Called without a null check.
				listener.onAgree();
			}
		});
		String str = "感谢您下载有布，请您充分了解在本次软件使用过程中我们可能收集，使用您的相关个人信息，详细内容请见《隐私协议》全文。请您认真阅读和充分理解。后续我们会不断完善技术和安全管理，并保护您的个人信息。";
		SpannableString text = new SpannableString(str);
		// 48 to 54 covers exactly 《隐私协议》: the opening bracket is character 48 and the closing one
		// is 53. Editing any text before it shifts these offsets.
		text.setSpan(clickableSpanPri, 48, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// LinkMovementMethod delivers taps to the span; the transparent highlight hides the press
		// color.
		tvProtocol.setHighlightColor(context.getResources().getColor(R.color.transparent));
		tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
		tvProtocol.setText(text);
	}
	ClickableSpan clickableSpanPri = new ClickableSpan() {
		@Override
		public void onClick(View widget) {
			Bundle bundle = new Bundle();
			bundle.putString("title","用户隐私协议");
			bundle.putString("url", "https://docs.example/app/privacy.html");
			CommonUtils.jumpTo(context, WebViewActivity.class,bundle);
		}
		
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(context.getResources().getColor(R.color.theme_color));
			ds.setUnderlineText(true);
			ds.clearShadowLayer();
		}
	};
	public void setListener(OnAgreeListener listener) {
		this.listener = listener;
	}
	
	public void showAtLocation(View parent, int gravity){
		// The cast requires an Activity context.
		KeyboardUtils.hideSoftInput((Activity)context);
		agreementWindow.showAtLocation(parent,gravity);
	}
	
	public void setBackground(Drawable drawable){
		agreementWindow.setBackgroundDrawable(drawable);
	}
	
	public interface OnAgreeListener{
		public void onAgree();
	}
}
