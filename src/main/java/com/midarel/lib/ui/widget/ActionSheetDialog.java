/*
 * Builds a bottom action sheet entirely in code, without a layout file. builder() must run first:
 * it creates the dialog, a hidden title row, a scrollable item area and a separate cancel row, and
 * every other method uses those fields. addSheetItem only records items, and build(), which show()
 * runs, turns that list into rows. Each row reports its 1-based position to its listener and then
 * closes the sheet.
 */
package com.midarel.lib.ui.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midarel.lib.R;
import com.midarel.lib.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * A list of choices sliding up from the bottom, with a cancel button. Items are numbered from 1 in
 * the order they were added; picking one closes the sheet and calls its listener.
 */
public class ActionSheetDialog {
    private final Context context;
    /**
     * Null until builder() runs; setCancelable, the show methods and all click handlers
     * dereference it.
     */
    private Dialog dialog;
    private LinearLayout content;
    private TextView titleView;
    /**
     * Items in insertion order; the item at index i is reported as i + 1.
     */
    private final List<SheetItem> sheetItemList = new ArrayList<>();

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        // 8dp, used both as padding around the sheet and as the gap above the cancel row.
        int pad = CommonUtils.dip2px(context, 8);
        root.setPadding(pad, pad, pad, pad);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // The title row exists from the start but stays gone until setTitle shows it; build()
        // checks that visibility to decide whether the first item gets a divider.
        titleView = newRow("", Color.GRAY, 13);
        titleView.setVisibility(View.GONE);
        panel.addView(titleView);
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        // Items sit inside a ScrollView, so a long list scrolls within the sheet.
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(content);
        panel.addView(scrollView);
        root.addView(panel);

        // Cancel sits outside the scroll area, in its own white block under the panel, and only
        // dismisses.
        TextView cancel = newRow("取消", Color.parseColor("#037BFF"), 18);
        cancel.setBackgroundColor(Color.WHITE);
        LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        cancelParams.topMargin = pad;
        cancel.setLayoutParams(cancelParams);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        root.addView(cancel);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        if (window != null) {
            // Bottom-left gravity with zero offsets and full width makes the sheet span the bottom
            // edge of the screen.
            window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.x = 0;
            lp.y = 0;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
        return this;
    }

    /**
     * Shared row look: centred text at the given sp size, at least 45dp high, full width.
     */
    private TextView newRow(String text, int color, int sizeSp) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        tv.setGravity(Gravity.CENTER);
        tv.setMinHeight(CommonUtils.dip2px(context, 45));
        tv.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return tv;
    }

    public ActionSheetDialog setTitle(String title) {
        titleView.setVisibility(View.VISIBLE);
        titleView.setText(title);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        sheetItemList.add(new SheetItem(strItem, color, listener));
        return this;
    }

    /**
     * Lays out the items added so far without showing the sheet (see justShow()).
     */
    public ActionSheetDialog build() {
        // Old rows are cleared first, so calling build() twice does not list the items twice.
        content.removeAllViews();
        for (int i = 0; i < sheetItemList.size(); i++) {
            // Captured 1-based position, so the third item added reports 3.
            final int index = i + 1;
            final SheetItem item = sheetItemList.get(i);
            // A divider goes above every row but the first, and above the first too when a title
            // shows; with a title and two items the order is title, divider, item 1, divider, item
            // 2.
            if (i > 0 || titleView.getVisibility() == View.VISIBLE) {
                View divider = new View(context);
                divider.setBackgroundColor(Color.parseColor("#E0E0E0"));
                content.addView(divider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            // A null colour falls back to Blue.
            TextView row = newRow(item.name, (item.color == null ? SheetItemColor.Blue : item.color).getColor(), 18);
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener runs before the dismiss; with a null listener the row just
                    // closes the sheet.
                    if (item.itemClickListener != null) {
                        item.itemClickListener.onClick(index);
                    }
                    dialog.dismiss();
                }
            });
            content.addView(row);
        }
        return this;
    }

    public void show() {
        // Rebuilds the rows on each call, so items added since the last show appear.
        build();
        dialog.show();
    }

    /**
     * Shows the rows as last built, without rebuilding; if build() never ran, the item area is
     * empty.
     */
    public void justShow() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    private static class SheetItem {
        final String name;
        final OnSheetItemClickListener itemClickListener;
        final SheetItemColor color;

        SheetItem(String name, SheetItemColor color, OnSheetItemClickListener itemClickListener) {
            this.name = name;
            this.color = color;
            this.itemClickListener = itemClickListener;
        }
    }

    /**
     * Fixed palette for item text; each constant holds a hex string that getColor() parses on
     * every call.
     */
    public enum SheetItemColor {
        Blue("#037BFF"), Red("#FD4A2E"), GREY("#333333");

        private final String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public int getColor() {
            return Color.parseColor(name);
        }
    }
}
