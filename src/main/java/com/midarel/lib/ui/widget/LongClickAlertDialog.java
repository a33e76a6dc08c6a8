/*
 * Builds a vertical list of text rows inside a Dialog themed with AlertDialogStyle, holding two
 * default rows followed by any rows added later. builder() must run before every other method,
 * because it creates the dialog, the container and the two default rows that the setters and
 * addView use. Each row's click goes through bind, which dismisses the dialog before calling the
 * caller's listener.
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
 * Menu shown on a long press: "修改" and "删除" by default (hidden by setInitViewGone()), plus
 * any items added. Picking an item closes the menu and runs its listener.
 */
public class LongClickAlertDialog {
    private final Context context;
    private Dialog dialog;
    private LinearLayout content;
    private TextView modifyView;
    private TextView deleteView;

    public LongClickAlertDialog(Context context) {
        this.context = context;
    }

    /**
     * Calling this again replaces the dialog and drops rows added earlier.
     */
    public LongClickAlertDialog builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.WHITE);
        // The menu is at least 70 percent of the screen width, e.g. 756 px on a 1080 px wide
        // screen.
        content.setMinimumWidth((int) (CommonUtils.getScreenWidth() * 0.7));
        modifyView = newItem("修改");
        deleteView = newItem("删除");
        content.addView(modifyView);
        content.addView(deleteView);
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(content);
        return this;
    }

    /**
     * Each row spans the full width, is at least 48 dp tall, has 16 dp side padding and centres
     * its text vertically.
     */
    private TextView newItem(String text) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(Color.parseColor("#333333"));
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv.setGravity(Gravity.CENTER_VERTICAL);
        int pad = CommonUtils.dip2px(context, 16);
        tv.setPadding(pad, 0, pad, 0);
        tv.setMinHeight(CommonUtils.dip2px(context, 48));
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    /**
     * Replaces any click listener set on the row earlier. A null listener still leaves a click
     * that closes the dialog.
     */
    private void bind(TextView item, final View.OnClickListener listener) {
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }

    /**
     * The default rows stay in the container, so their listeners can still be set and rows added
     * later keep their place below them.
     */
    public LongClickAlertDialog setInitViewGone() {
        modifyView.setVisibility(View.GONE);
        deleteView.setVisibility(View.GONE);
        return this;
    }

    public LongClickAlertDialog setOnModifyListener(View.OnClickListener listener) {
        bind(modifyView, listener);
        return this;
    }

    public LongClickAlertDialog setOnDeleteListener(View.OnClickListener listener) {
        bind(deleteView, listener);
        return this;
    }

    /**
     * New rows go below the two default rows, in the order they are added.
     */
    public LongClickAlertDialog addView(String text, View.OnClickListener listener) {
        TextView item = newItem(text);
        bind(item, listener);
        content.addView(item);
        return this;
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
