/*
 * Builds a dark vertical menu inside a focusable PopupWindow and shows it below an anchor view.
 * builder must be called first, because it creates the layout and window that addItem,
 * showAsDropDown and dismiss all use. Items appear top to bottom in the order they are added, and
 * each one closes the window before running its listener.
 */
package com.midarel.lib.ui.widget.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midarel.lib.utils.CommonUtils;

/**
 * Small drop-down menu of text items; picking an item closes the menu and runs its listener.
 */
public class MorePopWindow {
    private final Context context;
    private LinearLayout content;
    private PopupWindow popupWindow;

    public MorePopWindow(Context context) {
        this.context = context;
    }

    public MorePopWindow builder() {
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(Color.parseColor("#EE333333"));
        // Fixed at 120 dp wide with a height fitting the items; the last argument makes the window
        // focusable, so it receives key and back events.
        popupWindow = new PopupWindow(content, CommonUtils.dip2px(context, 120),
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Transparent so only the layout's own colour shows; together with outside-touchable, a
        // touch outside the menu closes it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return this;
    }

    public MorePopWindow addItem(String text, final View.OnClickListener listener) {
        TextView item = new TextView(context);
        item.setText(text);
        item.setTextColor(Color.WHITE);
        item.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        item.setGravity(Gravity.CENTER);
        item.setMinHeight(CommonUtils.dip2px(context, 44));
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The menu closes before the listener runs, and also when the listener is null.
                popupWindow.dismiss();
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
        content.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void showAsDropDown(View anchor, int xoff, int yoff) {
        popupWindow.showAsDropDown(anchor, xoff, yoff);
    }

    public void dismiss() {
        popupWindow.dismiss();
    }
}
