/*
 * Inflates one layout into a focusable PopupWindow with a semi-transparent dark background and the
 * library's popup animation. builder must run before findViewById, setBackgroundDrawable or
 * showAtLocation, which use the view and window it creates; isShowing and dismiss are the only
 * calls that check for a missing window. Callers reach the layout's children through findViewById
 * to fill or wire them before showing.
 */
package com.midarel.lib.ui.widget.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.midarel.lib.R;

/**
 * A popup window showing one layout.
 */
public class SimplePopupWindow {
    private final Context context;
    private final int width;
    private final int height;
    private final int layoutRes;
    private PopupWindow popupWindow;
    private View contentView;

    public SimplePopupWindow(Context context, int width, int height, int layoutRes) {
        this.context = context;
        this.width = width;
        this.height = height;
        this.layoutRes = layoutRes;
    }

    public SimplePopupWindow builder() {
        // Inflated without a parent, so the layout root's own size params are not applied and the
        // width and height given to the constructor decide the window size.
        contentView = LayoutInflater.from(context).inflate(layoutRes, null);
        popupWindow = new PopupWindow(contentView, width, height, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#80000000")));
        popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);
        return this;
    }

    public View findViewById(int id) {
        return contentView.findViewById(id);
    }

    public void setBackgroundDrawable(Drawable drawable) {
        popupWindow.setBackgroundDrawable(drawable);
    }

    /**
     * Placed by gravity with no extra offset.
     */
    public void showAtLocation(View parent, int gravity) {
        popupWindow.showAtLocation(parent, gravity, 0, 0);
    }

    public void showAtLocation(View parent, int gravity, int x, int y) {
        popupWindow.showAtLocation(parent, gravity, x, y);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void dismiss() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }
}
