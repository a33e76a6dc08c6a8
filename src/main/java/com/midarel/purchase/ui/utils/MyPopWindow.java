/*
 * Builds a full-screen dimmed popup with a title and up to two buttons, set up by chained setters
 * before showPopupWindow is called. Both buttons start hidden, so only those set through
 * setCancel, setOk or setNoOk appear. Every button closes the popup before it runs its optional
 * listener.
 */
package com.midarel.purchase.ui.utils;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midarel.trade.R;

/**
 * 采购详情查看联系方式时的提示弹窗：标题、取消按钮（可选）和确定按钮
 */
public class MyPopWindow {

    private PopupWindow popupWindow;
    private TextView titleTv, cancelTv, okTv;

    public interface OnSetClickListener {
        void onClick(View v);
    }

    public MyPopWindow(Activity activity) {
        View contentView = LayoutInflater.from(activity).inflate(R.layout.pur_window_pop, null);
        titleTv = (TextView) contentView.findViewById(R.id.pop_title);
        cancelTv = (TextView) contentView.findViewById(R.id.pop_cancel);
        okTv = (TextView) contentView.findViewById(R.id.pop_ok);
        cancelTv.setVisibility(View.GONE);
        okTv.setVisibility(View.GONE);
        // Full-screen and focusable, so the dimmed area covers the window and key events go to the
        // popup.
        popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // 0x80000000 is black at alpha 0x80, about half opacity, which dims the screen behind the
        // dialog.
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x80000000));
        popupWindow.setOutsideTouchable(true);
    }

    public MyPopWindow setTitle(String title) {
        titleTv.setText(title);
        return this;
    }

    /**
     * 只关闭弹窗的取消按钮
     */
    public MyPopWindow setCancel(String text) {
        return setCancel(text, null);
    }

    public MyPopWindow setCancel(String text, final View.OnClickListener listener) {
        cancelTv.setVisibility(View.VISIBLE);
        cancelTv.setText(text);
        cancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is dismissed before the listener runs, so a listener that opens
                // another popup does not stack it on this one.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    public MyPopWindow setOk(String text, final OnSetClickListener listener) {
        okTv.setVisibility(View.VISIBLE);
        okTv.setText(text);
        okTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        return this;
    }

    /**
     * 只有一个关闭弹窗的按钮
     */
    public MyPopWindow setNoOk(String text) {
        // Hides any cancel button set earlier, so calling this after setCancel still leaves a
        // single button.
        cancelTv.setVisibility(View.GONE);
        return setOk(text, null);
    }

    public void showPopupWindow(View parent) {
        popupWindow.showAtLocation(parent, Gravity.CENTER, 0, 0);
    }
}
