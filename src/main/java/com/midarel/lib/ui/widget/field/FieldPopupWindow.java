/*
 * Builds an edit panel in code on each call(): a label, a one-line input seeded with the field's
 * value, and cancel and confirm buttons, shown in a focusable popup dropped below the anchor with
 * the keyboard opened. Confirm trims the text and runs the field's check; on failure it shows the
 * message and keeps the popup open, on success it hides the keyboard, dismisses and passes the
 * value on. Cancel only hides the keyboard and dismisses, and a popup closed any other way never
 * reaches the callback.
 */
package com.midarel.lib.ui.widget.field;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.midarel.lib.util.validate.Result;
import com.midarel.lib.util.validate.ValidateField;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;

/**
 * Edits one form field in a panel below the anchor (the toolbar): the value is checked against
 * the field's rules when confirmed, and only a valid value reaches the callback.
 */
public class FieldPopupWindow {
    private final Context context;
    private final View anchor;
    private final Class<?> model;

    public FieldPopupWindow(Context context, View anchor, Class<?> model) {
        this.context = context;
        this.anchor = anchor;
        this.model = model;
    }

    /**
     * Each call builds a new popup; nothing here stops two from being open at once.
     */
    public void call(final ValidateField field, final Callback callback) {
        int pad = CommonUtils.dip2px(context, 16);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);

        TextView label = new TextView(context);
        label.setText(field.getLabel());
        label.setTextColor(Color.parseColor("#333333"));
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        root.addView(label);

        final EditText input = new EditText(context);
        input.setSingleLine(true);
        // The hint is the field's empty-value message.
        input.setHint(field.getEmptyMsg());
        if (field.getValue() != null) {
            input.setText(field.getValue());
            // Puts the caret after the existing text.
            input.setSelection(input.getText().length());
        }
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setGravity(Gravity.END);
        TextView cancel = newButton("取消", Color.parseColor("#666666"));
        TextView ok = newButton("确定", Color.parseColor("#037BFF"));
        // Cancel is added before confirm, so it sits to its left, both pushed to the end.
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        // Focusable is true so the EditText can take focus and keyboard input.
        final PopupWindow window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        window.setOutsideTouchable(true);
        // Resizes for the keyboard so it does not cover the panel.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(context, input);
                window.dismiss();
            }
        });
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is both checked and passed on, so "  abc " reaches the callback
                // as "abc".
                String value = input.getText().toString().trim();
                Result result = field.check(value);
                if (!result.isSuccess()) {
                    ToastUtil.showToast(context, result.getMessage());
                    return;
                }
                KeyboardUtils.hideSoftInput(context, input);
                window.dismiss();
                // Runs after dismiss, so the callback sees the popup already gone.
                callback.execute(value);
            }
        });
        window.showAsDropDown(anchor);
        // Called after the popup is shown, so the input is attached when focus is requested.
        KeyboardUtils.showSoftInput(context, input);
    }

    private TextView newButton(String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        int pad = CommonUtils.dip2px(context, 12);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }

    public interface Callback {
        void execute(String newVal);
    }
}
