/*
 * Builds a full-screen popup that asks the user to confirm the user agreement and the privacy
 * policy. The two bracketed titles in the prompt are tappable spans, and each opens its document
 * in WebViewActivity. The constructor wires the layout, the spans and the OK button once.
 * setListener must be called before OK can be tapped. showAtLocation hides the soft keyboard
 * before it shows the window.
 */
package com.midarel.login.ui.widget;

import android.app.Activity;
import android.content.Context;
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
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.login.R;
import com.midarel.manager.login.RegisterManager;

/**
 * 注册成功后再次弹出协议信息框，如果成功，可代表已经阅读
 */
public class AgreementPopWindow {
	/**
	 * Serves both resource lookups and navigation; showAtLocation casts it to Activity, so an
	 * Activity must be passed in.
	 */
	private Context              context;
	private SimplePopupWindow    agreementWindow;
	private OnAgreeListener listener;
	
	public AgreementPopWindow(Context context){
		super();
		this.context = context;
		agreementWindow = new SimplePopupWindow(context, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, R.layout.login_window_read_agreement).builder();
		TextView tvOk = (TextView) agreementWindow.findViewById(R.id.tv_ok);
		TextView tvProtocol = (TextView) agreementWindow.findViewById(R.id.tv_protocol);
		// Tapping OK closes the window first, then calls readAgreement on RegisterManager, then
		// the listener. The listener is called without a null check, so it must already be set.
		tvOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				agreementWindow.dismiss();
				RegisterManager.getInstance().readAgreement();
				listener.onAgree();
			}
		});
		String str = "我已阅读并同意有布《用户协议》和《隐私协议》";
		SpannableString text = new SpannableString(str);
		// Offsets are character indices into str with an exclusive end: 9 to 15 covers 《用户协议》
		// (indices 9 to 14) and 16 to 22 covers 《隐私协议》. Any change to the text means recounting
		// them. The span fields are already non-null here because field initializers run before
		// the constructor body.
		text.setSpan(clickableSpan, 9, 15, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		text.setSpan(clickableSpanPri, 16, 22, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		// The transparent highlight stops a colored background flashing on press.
		// LinkMovementMethod is what routes taps on the text to each ClickableSpan.
		tvProtocol.setHighlightColor(context.getResources().getColor(R.color.transparent));
		tvProtocol.setMovementMethod(LinkMovementMethod.getInstance());
		tvProtocol.setText(text);
	}
	/**
	 * Records a tracker event, then opens the user agreement in WebViewActivity with its title and
	 * url passed in the Bundle.
	 */
	ClickableSpan clickableSpan = new ClickableSpan() {
		@Override
		public void onClick(View widget) {
			UMTracker.sendEvent(context,"register_agreement");
			Bundle bundle = new Bundle();
			bundle.putString("title","用户使用协议");
			bundle.putString("url","https://docs.example/app/agreement.html");
			CommonUtils.jumpTo(context, WebViewActivity.class,bundle);
		}
		
		// Draws the link in the theme color, underlined, with any shadow cleared.
		@Override
		public void updateDrawState(TextPaint ds) {
			ds.setColor(context.getResources().getColor(R.color.theme_color));
			ds.setUnderlineText(true);
			ds.clearShadowLayer();
		}
	};
	/**
	 * Works the same as clickableSpan but opens the privacy policy and sends no tracker event.
	 */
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
		KeyboardUtils.hideSoftInput((Activity)context);
		agreementWindow.showAtLocation(parent,gravity);
	}
	
	public interface OnAgreeListener{
		public void onAgree();
	}
}
