/*
 * Asks for a shop's private password in a centered dialog and verifies it before running the
 * caller's action. builder() must run first, since it creates the views and Dialog, sizes the
 * panel to 85% of the screen width and requests the keyboard after showing. setPositionListener
 * replaces the confirm handler with one that checks the input locally, calls
 * ProductManager.validShopPsd and runs the caller's listener only on success. setNavListener
 * replaces the cancel handler so the caller's listener runs before the dialog closes.
 */
package com.midarel.company.ui.widget;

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
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ValidateUtils;
import com.midarel.manager.product.ProductManager;

/**
 * 验证私密密码弹框
 */
public class CompVerifyPsdDialog  {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_msg;
    private EditText psdEdt;
    private Button btn_neg, btn_pos;
    private Display display;

    private String compName;
    private String compId;

    public CompVerifyPsdDialog(Context context, String compName, String compId) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.compName = compName;
        this.compId = compId;
    }

    public CompVerifyPsdDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.comp_dialog_detail_valid_psd, null);

        // 获取自定义Dialog布局中的控件
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);

        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        // The prompt names the shop from compName; setMsg can replace it later.
        txt_msg.setText("请输入" + compName + "设置的密码");

        psdEdt = (EditText) view.findViewById(R.id.psd_edt);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        // Default cancel only dismisses; setNavListener swaps in a handler that also calls the
        // caller's listener.
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), FrameLayout.LayoutParams.WRAP_CONTENT));

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Asks for the soft keyboard on the password field 800 ms after the dialog is
                // shown.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        KeyboardUtils.showSoftInput(context, psdEdt);
                    }
                }, 800);
            }
        });

        return this;
    }

    public CompVerifyPsdDialog setMsgGravityLeft() {
        txt_msg.setGravity(Gravity.LEFT);
        return this;
    }

    public CompVerifyPsdDialog setPositionListener(final View.OnClickListener listener) {
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // Checks run in order: blank input, then format, then the server call; each local
                // failure shows a toast and returns with the dialog still open.
                String password = psdEdt.getText().toString();
                if (password.trim().isEmpty()) {
                    Toast.makeText(context, "密码不能为空~", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!checkPassword(password)) {
                    Toast.makeText(context, "密码格式不正确~", Toast.LENGTH_SHORT).show();
                    return;
                }
                // On success the dialog closes, then the caller's listener gets the clicked button
                // view; onFailed shows a toast and onError does nothing, so in both cases the
                // dialog stays open.
                ProductManager.getInstance().validShopPsd(context, compId, password, new ServerResponseListener<Boolean>() {
                    @Override
                    public void onSuccess(Boolean aBoolean) {
                        // 验证成功
                        dialog.dismiss();
                        listener.onClick(v);
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.showToast("私密密码错误！");
                    }
                });
            }
        });
        return this;
    }

    public CompVerifyPsdDialog setNavListener(final View.OnClickListener listener) {
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    public CompVerifyPsdDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }


    public CompVerifyPsdDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Hides the keyboard before closing; the button handlers call dialog.dismiss directly and skip
     * this step.
     */
    public void dismiss() {
        KeyboardUtils.hideSoftInput(context, psdEdt);
        dialog.dismiss();
    }

    public static boolean checkPassword(String password) {
        // Accepts 6 to 20 ASCII letters or digits: "abc123" passes, "abc12" fails on length and
        // "abc_123" fails on the underscore.
        String regx = "^[A-Za-z0-9]{6,20}$";
        return ValidateUtils.validateRegx(regx, password);
    }
}
