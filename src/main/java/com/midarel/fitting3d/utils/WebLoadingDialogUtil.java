/*
 * Builds an unshown loading dialog in code, with no layout resource: a dark, padded, centred
 * column holding a spinner and a white label inside a titleless, transparent-backed window. The
 * caller shows and dismisses it.
 */
package com.midarel.fitting3d.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Builds the fitting screens' loading dialog: a spinner with "加载中...", not cancelable by a touch outside.
 */
public class WebLoadingDialogUtil {

    public static Dialog createLoadingDialog(Context context) {
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        // 16 dp is turned into pixels so that the padding looks the same across screen densities.
        int pad = DensityUtil.dip2px(context, 16);
        layout.setPadding(pad, pad, pad, pad);
        // ARGB colour: black with alpha 0xCC, so the box is mostly opaque.
        layout.setBackgroundColor(0xCC000000);
        layout.addView(new ProgressBar(context));
        TextView text = new TextView(context);
        text.setText("加载中...");
        text.setTextColor(Color.WHITE);
        layout.addView(text);
        Dialog dialog = new Dialog(context);
        // Window features must be requested before setContentView; asking later makes Android
        // throw.
        dialog.requestWindowFeature(android.view.Window.FEATURE_NO_TITLE);
        dialog.setContentView(layout);
        // Only outside touches are blocked; the dialog keeps its default cancelable state, so the
        // back key still closes it.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // Clearing the window background leaves only the dark layout box visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }
}
