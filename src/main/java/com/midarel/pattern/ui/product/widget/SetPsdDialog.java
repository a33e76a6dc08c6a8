/*
 * Shows a modal dialog that collects a new password for private products and saves it for the
 * logged-in user's company. The constructor only stores the context, listener and default display.
 * builder() must run next, because it inflates the layout, wires both buttons and creates the
 * views and Dialog that the other methods use. Confirm checks the text locally and, only when it
 * passes, calls ProductManager.setShopPsd, whose callback reports true or false to the listener.
 */
package com.midarel.pattern.ui.product.widget;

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

import com.midarel.lib.ui.inter.DataResponseListener;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ValidateUtils;
import com.midarel.manager.login.LoginManager;
import com.midarel.manager.product.ProductManager;
import com.midarel.pattern.R;

public class SetPsdDialog {
    private Context context;
    private Dialog dialog;
    private Display display;
    /**
     * Called with true after a successful save and with false on a server failure or error; empty
     * or badly formed input is rejected with a toast and never reaches it.
     */
    private DataResponseListener<Boolean> listener;

    /**
     * Kept as a field so setMsgGravityLeft can change its alignment after builder() has run.
     */
    private TextView txt_msg;
    private EditText psdEdt;

    public SetPsdDialog(Context context,DataResponseListener<Boolean> listener) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.listener = listener;
    }

    public SetPsdDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_set_psd_alertdialog, null);
        LinearLayout layout = view.findViewById(R.id.lLayout_bg);
        TextView txt_title = view.findViewById(R.id.txt_title);
        txt_msg = view.findViewById(R.id.txt_msg);

        psdEdt = view.findViewById(R.id.psd_edt);
        Button btn_neg = view.findViewById(R.id.btn_neg);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel closes the dialog without calling the listener, so the caller gets no
                // response for it.
                dialog.dismiss();
            }
        });
        Button btn_pos = view.findViewById(R.id.btn_pos);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String psd = psdEdt.getText().toString();
                // Only the emptiness check trims; the untrimmed text is validated and sent, so
                // "abc123 " passes here but fails checkPassword because of the space.
                if(psd.trim().isEmpty()){
                    Toast.makeText(context,"密码不能为空~",Toast.LENGTH_SHORT).show();
                }else if(!checkPassword(psd)){
                    Toast.makeText(context,"密码必须在6-20个字符之间~",Toast.LENGTH_SHORT).show();
                }else {
                    // The company id comes from the logged-in user, so a user must be logged in
                    // before confirm is pressed.
                    ProductManager.getInstance().setShopPsd(context, LoginManager.getInstance().getUser().getCompanyId(), psd, true, new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean b) {
                            Toast.makeText(context,"私密产品密码设置成功~",Toast.LENGTH_SHORT).show();
                            // The listener hears the result before the dialog closes; only success
                            // closes it, so after a failure the dialog stays open for a retry.
                            listener.response(true);
                            dialog.dismiss();
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            listener.response(false);
                            Toast.makeText(context,"私密产品密码设置失败！",Toast.LENGTH_SHORT).show();
                        }

                        @Override
                        public void onError() {
                            listener.response(false);
                        }
                    });
                }
            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        // The panel is 85% of the display width, truncated to whole pixels: a 1080 px wide display
        // gives 918 px, and the height wraps the content.
        layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        /**
         * 对话框显示后延迟弹出软键盘
         */
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The Handler is bound to the thread running onShow, and the keyboard request runs
                // 800 ms after the dialog is shown.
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
     * Hides the soft keyboard from the password field before closing the dialog.
     */
    public void dismiss(){
        KeyboardUtils.hideSoftInput(context, psdEdt);
        dialog.dismiss();
    }

    /**
     * Matches the whole string against 6 to 20 ASCII letters or digits: "abc123" passes, while
     * "abc12" (five characters) and "pass_123" (underscore) fail.
     */
    public static boolean checkPassword(String psd){
        return ValidateUtils.validateRegx("^[A-Za-z0-9]{6,20}$",psd);
    }

}
