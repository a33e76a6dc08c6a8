/*
 * Shows a modal dialog asking for the password a company set on its private products, then
 * verifies it through ProductManager.validShopPsd. builder() must run first, because it inflates
 * the layout, names the company in the message and creates the Dialog that every other method
 * uses. setPositionListener installs the confirm handler: it checks the text locally and sends it
 * with compId to the server. On success, the handler closes the dialog and passes the click on to
 * the caller. setNavListener replaces the cancel handler so the caller is told before the dialog
 * closes.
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

import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.lib.utils.ValidateUtils;
import com.midarel.manager.product.ProductManager;
import com.midarel.pattern.R;

public class VerifyPsdDialog {
    private Context context;
    private Dialog dialog;
    private Display display;

    private TextView txt_msg;
    private EditText psdEdt;
    /**
     * Both buttons are kept as fields so the listener setters can replace their handlers after
     * builder() has run.
     */
    private Button btn_neg;
    private Button btn_pos;

    private String compName;
    /**
     * Sent with the typed password to validShopPsd; compName is only shown in the message.
     */
    private String compId;

    public VerifyPsdDialog(Context context,String compName,String compId) {
        this.context = context;
        WindowManager windowManager = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = windowManager.getDefaultDisplay();
        this.compName = compName;
        this.compId = compId;
    }

    public VerifyPsdDialog builder() {
        // 获取Dialog布局
        View view = LayoutInflater.from(context).inflate(
                R.layout.view_valid_psd_alertdialog, null);
        LinearLayout layout = view.findViewById(R.id.lLayout_bg);
        txt_msg = view.findViewById(R.id.txt_msg);
        // String concatenation turns a null compName into the text "null"; setMsg can overwrite
        // this message later.
        txt_msg.setText("请输入"+compName+"设置的密码");

        psdEdt = view.findViewById(R.id.psd_edt);
        btn_neg = view.findViewById(R.id.btn_neg);
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The default cancel handler closes the dialog without telling the caller;
                // setNavListener replaces this handler.
                dialog.dismiss();
            }
        });
        btn_pos = view.findViewById(R.id.btn_pos);
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });

        // 定义Dialog布局和参数
        dialog = new Dialog(context, R.style.AlertDialogStyle);
        dialog.setContentView(view);
        layout.setLayoutParams(new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), LinearLayout.LayoutParams.WRAP_CONTENT));
        /**
         * 对话框显示后延迟弹出软键盘
         */
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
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

    public VerifyPsdDialog setMsgGravityLeft() {
        txt_msg.setGravity(Gravity.LEFT);
        return this;
    }

    /**
     * Must follow builder(), since btn_pos is null before it; a view holds one click listener, so
     * each call replaces the previous handler.
     */
    public VerifyPsdDialog setPositionListener(final View.OnClickListener listener){
        btn_pos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                String psd = psdEdt.getText().toString();
                // Same local checks as SetPsdDialog: "abc" is rejected here with a format toast
                // and never reaches the server.
                if(psd.trim().isEmpty()){
                    Toast.makeText(context,"密码不能为空~",Toast.LENGTH_SHORT).show();
                }else if(!checkPassword(psd)){
                    Toast.makeText(context,"密码格式不正确~",Toast.LENGTH_SHORT).show();
                }else {
                    ProductManager.getInstance().validShopPsd(context, compId,psd, new ServerResponseListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean aBoolean) {
                            // The dialog closes before the caller's listener runs, and the
                            // listener receives the confirm button as its view.
                            dialog.dismiss();
                            listener.onClick(v);
                        }

                        @Override
                        public void onFailed(String errorCode, String errorMsg) {
                            // A wrong password only shows a toast, and the dialog stays open for
                            // another try.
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

    public VerifyPsdDialog setNavListener(final View.OnClickListener listener){
        btn_neg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null listener is allowed, and the dialog closes either way.
                if(listener!=null){
                    listener.onClick(view);
                }
                dialog.dismiss();
            }
        });
        return this;
    }

    /**
     * Overwrites the company message set in builder(), so call it after builder().
     */
    public VerifyPsdDialog setMsg(String msg){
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
     * Hides the soft keyboard from the password field before closing the dialog.
     */
    public void dismiss(){
        KeyboardUtils.hideSoftInput(context, psdEdt);
        dialog.dismiss();
    }

    /**
     * The whole string must be 6 to 20 ASCII letters or digits: "abcdef" passes and "abc-def"
     * fails.
     */
    public static boolean checkPassword(String psd){
        return ValidateUtils.validateRegx("^[A-Za-z0-9]{6,20}$",psd);
    }

}
