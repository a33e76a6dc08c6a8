/*
 * Builds and shows a modal dialog in which the user enters a password that is sent to
 * ProductManager.setShopPsd. builder() inflates the layout, wires both buttons, creates the Dialog
 * and sizes its panel, so it must run before setMsgGravityLeft, setCancelable, show or dismiss,
 * which all use the fields it fills. The positive button checks the entry locally with
 * checkPassword and only then sends it with the current user's company id, reporting the outcome
 * to the DataResponseListener given to the constructor.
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

import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ValidateUtils;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.product.ProductManager;
import com.midarel.pro.R;

public class SetPsdDialog {

    /**
     * Default display, read once in the constructor; builder() uses its width to size the dialog
     * panel.
     */
    private Display display;
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayout_bg;
    private TextView txt_title;
    private TextView txt_msg;
    private Button btn_neg;
    private Button btn_pos;
    private EditText psdEdt;

    /**
     * Receives the outcome of the server call; it is never called when local validation fails,
     * because no request is sent then.
     */
    private DataResponseListener<Boolean> listener;

    public SetPsdDialog(Context context, DataResponseListener<Boolean> listener) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.listener = listener;
    }

    public SetPsdDialog builder() {
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_set_psd_alertdialog, null);
        lLayout_bg = (LinearLayout) view.findViewById(R.id.lLayout_bg);
        txt_title = (TextView) view.findViewById(R.id.txt_title);
        txt_msg = (TextView) view.findViewById(R.id.txt_msg);
        psdEdt   = (EditText) view.findViewById(R.id.psd_edt);
        btn_neg = (Button) view.findViewById(R.id.btn_neg);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Cancel only closes the dialog: listener is not called and nothing is sent.
                dialog.dismiss();
            }
        });
        btn_pos = (Button) view.findViewById(R.id.btn_pos);
        btn_pos.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String psd = psdEdt.getText().toString();
                // A blank or all-space entry is caught here first, so the format message below is
                // shown only for non-blank input such as "abc12" (five characters).
                if (psd.trim().isEmpty()){
                    Toast.makeText(context,"密码不能为空~",Toast.LENGTH_SHORT).show();
                } else if (!checkPassword(psd)) {
                    Toast.makeText(context,"密码必须在6-20个字符之间~",Toast.LENGTH_SHORT).show();
                } else {
                    // The listener receives true on success and false on failure or error, and the
                    // dialog closes in every case.
                    ProductManager.getInstance().setShopPsd(context, LoginManager.getInstance().getUser().getCompanyId(), psd, true,
                            new ServerResponseListener<Boolean>() {
                                @Override
                                public void onSuccess(Boolean response) {
                                    ToastUtil.showToast(context, "私密产品密码设置成功~");
                                    listener.response(true);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onFailed(String errorCode, String errorMsg) {
                                    ToastUtil.showToast(context, "私密产品密码设置失败！");
                                    listener.response(false);
                                    dialog.dismiss();
                                }

                                @Override
                                public void onError() {
                                    listener.response(false);
                                    dialog.dismiss();
                                }
                            });
                }
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        // After the view is attached, the panel gets 85% of the display width and content height,
        // e.g. 918 px on a 1080 px wide display; the int cast drops any fraction.
        dialog.setContentView(view);

        // 调整dialog背景大小
        lLayout_bg.setLayoutParams(new FrameLayout.LayoutParams(
                (int) (display.getWidth() * 0.85), LayoutParams.WRAP_CONTENT));

        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // new Handler() binds to the looper of the thread running onShow, and the keyboard
                // is requested 800 ms after the dialog appears rather than at once.
                new Handler().postDelayed(new Runnable(){
                    public void run() {
                        KeyboardUtils.showSoftInput(context, psdEdt);
                    }
                }, 800);
            }});
        return this;
    }

    public SetPsdDialog setMsgGravityLeft() {
        txt_msg.setGravity(Gravity.LEFT);
        return this;
    }

    public SetPsdDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public void show() {
        dialog.show();
    }

    /**
     * Unlike the button paths, which call dialog.dismiss() directly, this hides the soft keyboard
     * for psdEdt before closing.
     */
    public void dismiss() {
        KeyboardUtils.hideSoftInput(context, psdEdt);
        dialog.dismiss();
    }

    /**
     * The pattern accepts only 6 to 20 ASCII letters or digits, anchored at both ends: "abc123"
     * passes, while "abc 123" (space) or a 21-character string fails; matching is delegated to
     * ValidateUtils.validateRegx.
     */
    public static boolean checkPassword(String necessityPwd) {
        String regX = "^[A-Za-z0-9]{6,20}$";
        return ValidateUtils.validateRegx(regX, necessityPwd);
    }
}
