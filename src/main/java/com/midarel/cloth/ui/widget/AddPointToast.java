/*
 * Shows a long toast built from a custom layout holding the given text, pinned to the top of the
 * screen and pushed down by one third of the display height. The static text view is filled and
 * then cleared within each call.
 */
package com.midarel.cloth.ui.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.midarel.cloth.hi.R;

public class AddPointToast {
    private static TextView mTextView;
    public static void showToast(Context context, String text) {
        Toast mToast = null;
        View toastRoot = LayoutInflater.from(context).inflate(
                R.layout.item_point_toast, null);
        mTextView = (TextView) toastRoot.findViewById(com.midarel.lib.R.id.message);
        mTextView.setText(text);
        mToast = new Toast(context);
        WindowManager wm2 = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        int height = wm2.getDefaultDisplay().getHeight();
        // On a display 1920 pixels tall, the toast's top sits 640 pixels down.
        mToast.setGravity(Gravity.TOP, 0, height/3);
        mToast.setDuration(Toast.LENGTH_LONG);
        mToast.setView(toastRoot);
        mToast.show();
        mTextView = null;
    }


}
