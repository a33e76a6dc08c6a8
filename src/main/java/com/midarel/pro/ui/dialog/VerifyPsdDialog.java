/*
 * Shows a modal dialog asking for the password that the company compName set, and checks it with
 * the server for compId before letting the caller proceed. builder() inflates and sizes the dialog
 * and installs placeholder button handlers, so it must run first; setPositionListener and
 * setNavListener then replace those handlers, and setMsg, setCancelable, show and dismiss also
 * depend on fields builder() fills. The caller's positive listener runs only after
 * ProductManager.validShopPsd reports success.
 */
package com.midarel.pro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ValidateUtils;
import com.midarel.manager.product.ProductManager;
import com.midarel.pro.R;

public class VerifyPsdDialog {

    private Display display;
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private EditText psdEdt;
    /**
     * Company id sent with the entered password to validShopPsd; compName is used only in the
     * default prompt.
     */
    private String compId;
    private String compName;

    public VerifyPsdDialog(Context context, String compName, String compId) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.compName = compName;
        this.compId = compId;
    }

    public VerifyPsdDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_valid_psd_alertdialog, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        // The default prompt is built by concatenation, so a null compName appears as the text
        // "null"; setMsg can overwrite it.
        txt_msg.setText("请输入" + compName +"设置的密码");
        psdEdt = (EditText) view.findViewById(R.id.psd_edt);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        // Placeholder handler: the positive button does nothing until setPositionListener installs
        // the validating handler in its place.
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
                (int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        KeyboardUtils.showSoftInput(context, psdEdt);
                    }
                }, 800);
            }
        });
        return this;
    }

    public VerifyPsdDialog setMsgGravityLeft() {
        txt_msg.setGravity(Gravity.LEFT);
        return this;
    }

    /**
     * Must be called after builder(), since it replaces btn_pos's listener. The local checks
     * mirror SetPsdDialog: blank input or input failing checkPassword gets a toast, and no request
     * is made.
     */
    public VerifyPsdDialog setPositionListener(final View.OnClickListener listener) {
        btn_pos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(final View v) {
                final String psd = psdEdt.getText().toString();
                if (psd.trim().isEmpty()) {
                    Toast.makeText(context, "密码不能为空~", Toast.LENGTH_SHORT).show();
                } else if (!checkPassword(psd)) { //6-20位字母或数字组成
                    Toast.makeText(context, "密码格式不正确~", Toast.LENGTH_SHORT).show();
                } else {
                    ProductManager.getInstance().validShopPsd(context, compId, psd, new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean response) {
                            // On success the dialog closes first, and then the caller's listener
                            // receives the original click view v, which is why v is final.
                            dialog.dismiss();
                            listener.onClick(v);
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            // A wrong password leaves the dialog open so the user can retry; the
                            // caller is not notified.
                            ToastUtil.showToast("私密密码错误！");
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
            }
        });
        return this;
    }

    /**
     * Replaces the cancel handler from builder(); a null listener is allowed, and the dialog
     * closes after the listener in either case.
     */
    public VerifyPsdDialog setNavListener(final View.OnClickListener listener) {
       btn_neg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                if (listener != null)
                    listener.onClick(view);
                dialog.dismiss();
            }
        });
        return this;
    }

    public VerifyPsdDialog setMsg(String msg) {
        txt_msg.setText(msg);
        return this;
    }

    public VerifyPsdDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Hides the soft keyboard for psdEdt before closing; the button paths above close the dialog
     * without this step.
     */
    public void dismiss() {
        KeyboardUtils.hideSoftInput(context, psdEdt);
        dialog.dismiss();
    }

    /**
     * Same pattern as SetPsdDialog.checkPassword: 6 to 20 letters or digits, e.g. "pass12" passes
     * and "pass1" fails.
     */
    public static boolean checkPassword(String necessityPwd) {
        String regX = "^[A-Za-z0-9]{6,20}$";
        return ValidateUtils.validateRegx(regX, necessityPwd);
    }
}
