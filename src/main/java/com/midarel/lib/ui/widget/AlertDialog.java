/*
 * Builds a centred message box in code. builder() must run first: it creates title and message
 * rows, a divider line and a row holding negative and positive buttons, all hidden. setTitle,
 * setMsg and the button setters each reveal what they configure. setButton shows the thin divider
 * between the buttons only when both are visible, and show() adds a default positive button when
 * neither was set.
 */
package com.midarel.lib.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midarel.lib.R;
import com.midarel.lib.utils.CommonUtils;

/**
 * Centred message box with an optional title and one or two buttons; a button closes the box and
 * then runs its listener.
 */
public class AlertDialog {
    private final Context context;
    /**
     * Null until builder() runs; every setter and show() dereference it.
     */
    private Dialog dialog;
    private TextView titleView;
    private TextView msgView;
    private TextView negButton;
    private TextView posButton;
    private View buttonDivider;

    public AlertDialog(Context context) {
        this.context = context;
    }

    public AlertDialog builder() {
        int pad = CommonUtils.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        // At least 80% of the screen width; on a 1080px-wide screen, (int) (1080 * 0.8) = 864px.
        root.setMinimumWidth((int) (CommonUtils.getScreenWidth() * 0.8));

        titleView = new TextView(context);
        titleView.setTextColor(Color.BLACK);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(pad, pad, pad, 0);
        titleView.setVisibility(View.GONE);
        root.addView(titleView, matchWrap());

        msgView = new TextView(context);
        msgView.setTextColor(Color.parseColor("#333333"));
        msgView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        msgView.setGravity(Gravity.CENTER);
        msgView.setPadding(pad, pad, pad, pad);
        msgView.setVisibility(View.GONE);
        root.addView(msgView, matchWrap());

        View line = new View(context);
        line.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // 1px line separating the text area from the button row.
        root.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        negButton = newButton("取消", Color.parseColor("#666666"));
        posButton = newButton("确定", Color.parseColor("#037BFF"));
        buttonDivider = new View(context);
        buttonDivider.setBackgroundColor(Color.parseColor("#E0E0E0"));
        // Left to right: negative, divider, positive.
        buttons.addView(negButton);
        buttons.addView(buttonDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        buttons.addView(posButton);
        negButton.setVisibility(View.GONE);
        posButton.setVisibility(View.GONE);
        buttonDivider.setVisibility(View.GONE);
        root.addView(buttons, matchWrap());

        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(root);
        return this;
    }

    private static LinearLayout.LayoutParams matchWrap() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private TextView newButton(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight(CommonUtils.dip2px(context, 45));
        // Zero width with weight 1 makes visible buttons share the row equally; gone views take no
        // share, so a lone button fills the row.
        tv.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return tv;
    }

    public AlertDialog setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public AlertDialog setMsg(String msg) {
        msgView.setVisibility(View.VISIBLE);
        msgView.setText(msg);
        return this;
    }

    public AlertDialog setMsgGravityLeft() {
        msgView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
        return this;
    }

    public AlertDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public AlertDialog setPositiveButton(String text, final View.OnClickListener listener) {
        setButton(posButton, text, listener);
        return this;
    }

    public AlertDialog setNegativeButton(String text, final View.OnClickListener listener) {
        setButton(negButton, text, listener);
        return this;
    }

    private void setButton(TextView button, String text, final View.OnClickListener listener) {
        button.setVisibility(View.VISIBLE);
        // A null text keeps the default label set in builder().
        if (text != null) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The box is dismissed before the listener runs.
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        // Checked again after each setter, so the divider appears once both buttons are set,
        // whichever is set first.
        boolean both = posButton.getVisibility() == View.VISIBLE && negButton.getVisibility() == View.VISIBLE;
        buttonDivider.setVisibility(both ? View.VISIBLE : View.GONE);
    }

    public void show() {
        // With no button configured, a default positive button with no listener is added, so the
        // box always shows at least one button.
        if (posButton.getVisibility() != View.VISIBLE && negButton.getVisibility() != View.VISIBLE) {
            setPositiveButton(null, null);
        }
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
