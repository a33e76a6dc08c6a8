/*
 * Shows a modal dialog with a text field for entering one custom product name. The constructor
 * only stores the context and listener and reads the default display. builder() must run before
 * show, setCancelable, setMsgGravityLeft or dismiss, because it creates the views and the Dialog
 * they use. The confirm button validates the text, hands it to the listener and closes the dialog,
 * and the keyboard pops up shortly after the dialog appears.
 */
package com.midarel.company.ui.open;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midarel.company.R;
import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ValidateUtils;

/**
 * 对话框
 */
public class AddMainProDialog {

    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private EditText psdEdt;
    private Button btn_neg;
    private Button btn_pos;
    /**
     * Used only to size the dialog background to a share of the screen width.
     */
    private Display display;

    private DataResponseListener<String> listener;

    public AddMainProDialog(Context context, DataResponseListener<String> listener) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.listener = listener;
    }

    /**
     * Returns this so callers can chain it, as in builder().show().
     */
    public AddMainProDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(R.layout.comp_dialog_open_add_main_pro, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        psdEdt = (EditText) view.findViewById(R.id.psd_edt);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without hiding the soft keyboard, unlike dismiss() below.
                dialog.dismiss();
            }
        });
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run on the trimmed text, but the listener receives the raw text, so "
                // abc " passes as 3 characters and is delivered with its spaces.
                String mainProName = psdEdt.getText().toString();
                if (mainProName.trim().isEmpty()) {
                    Toast.makeText(context, "产品名称不能为空~", Toast.LENGTH_SHORT).show();
                } else if (mainProName.trim().length() > 10) {
                    Toast.makeText(context, "产品名称最多10个字符~", Toast.LENGTH_SHORT).show();
                } else {
                    // The dialog stays open on invalid input and closes only after the listener
                    // has the name.
                    listener.response(mainProName);
                    dismiss();
                }
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        //调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                //弹出对话框后延时弹出键盘
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(context,psdEdt);
                    }
                }, 800);
            }
        });
        return this;
    }

    public AddMainProDialog setMsgGravityLeft() {
        txt_msg.setGravity(Gravity.LEFT);
        return this;
    }

    public AddMainProDialog setCancelable(boolean cancel){
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Hides the keyboard bound to the input field before closing.
     */
    public void dismiss() {
        KeyboardUtils.hideSoftInput(context,psdEdt);
        dialog.dismiss();
    }

    /**
     * A static helper with no dependence on the dialog's state. It accepts 6 to 20 ASCII letters
     * or digits, so "abc12" fails and "abc123" passes.
     */
    public static boolean checkPassword(String password) {
        /**
         * 验证登录密码
         * 匹配6-20个字符，支持大小写字母、数字
         */
        String passwordRegx = "^[A-Za-z0-9]{6,20}$";
        return ValidateUtils.validateRegx(passwordRegx, password);
    }
}
