/*
 * Builds a modal dialog that explains why each requested runtime permission is needed, and reports
 * a tap on its agree button to an OnAgreeListener. The constructor keeps the default display so
 * builder can size the content to 85% of the screen width. builder inflates the layout, puts the
 * app name into the title and turns the permissions into numbered hint lines through
 * getHintByPermission and getPermissionHint. Calls must go constructor, builder, setListener, then
 * show, because show and dismiss use the Dialog that only builder creates.
 */
package com.midarel.lib.util.permission;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midarel.lib.R;
import com.midarel.lib.utils.CommonUtils;

import java.util.ArrayList;

@SuppressWarnings("all")

public class PermissionDialog {

    private Context context;

    private OnAgreeListener listener;



    private Dialog dialog;

    private LinearLayout lLayout_bg;

    private TextView titleTv;

    private Display display;

    public PermissionDialog(Context context) {

        this.context = context;

        // The display is kept only so builder can read its width for the content layout params.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        display = windowManager.getDefaultDisplay();

    }

    /**
     * Returns this so the chain can continue into setListener and show.
     */
    public PermissionDialog builder(String... permissions) {



        View view = LayoutInflater.from(context).inflate(R.layout.lib_window_read_agreement, null);



        lLayout_bg = view.findViewById(R.id.ll_main);

        TextView agreeTv = view.findViewById(R.id.tv_agree);

        titleTv = view.findViewById(R.id.tv_agreement_title);

        titleTv.setText(CommonUtils.getAppName(context) + "将向您申请以下权限：");

        // Tapping agree notifies the listener first and then closes the dialog; the listener is
        // read at click time, so setListener may come after builder as long as it precedes the
        // tap.
        agreeTv.setOnClickListener(new View.OnClickListener() {

            @Override

            public void onClick(View v) {

                listener.onAgree();

                dismiss();

            }

        });

        TextView protocolTv = view.findViewById(R.id.tv_protocol);

        protocolTv.setText(getHintByPermission(permissions));

        dialog = new Dialog(context, R.style.AlertDialogStyle);

        dialog.setContentView(view);

        // The width is 85% of the default display's width, e.g. 1080 px gives 918 px, and the
        // height follows the content.
        lLayout_bg.setLayoutParams(

                new FrameLayout.LayoutParams((int) (display.getWidth() * 0.85), ViewGroup.LayoutParams.WRAP_CONTENT));

        return this;

    }

    public void show() {

        dialog.show();

    }

    public void dismiss() {

        dialog.dismiss();

    }

    public PermissionDialog setListener(OnAgreeListener listener) {

        this.listener = listener;

        return this;

    }

    public interface OnAgreeListener {

        void onAgree();



    }

    private String getHintByPermission(String... permissions) {

        String hintContent = "";

        ArrayList<String> permissions1 = new ArrayList<>();

        for(String permission : permissions) {

            if(!Manifest.permission.READ_EXTERNAL_STORAGE.equals(permission)) {

                permissions1.add(permission);

            }

        }

        for (int i = 0; i < permissions1.size(); i++) {

            if (CommonUtils.isNotBlank(getPermissionHint(permissions1.get(i)))) {

                // The first emitted line gets no leading newline, so the text never starts with a
                // blank line.
                if (hintContent.isEmpty()) {

                    hintContent += String.valueOf(i + 1) + "." + getPermissionHint(permissions1.get(i));

                } else {

                    hintContent += "\n" + String.valueOf(i + 1) + "." + getPermissionHint(permissions1.get(i));

                }

            }

        }

        return hintContent;

    }



    /**
     * Maps a known permission constant to its fixed explanation; any other permission, including
     * READ_EXTERNAL_STORAGE, yields an empty string, which the caller skips.
     */
    private String getPermissionHint(String permission) {

        String hintStr = "";

        switch (permission) {

            case Manifest.permission.ACCESS_COARSE_LOCATION:

                hintStr = "位置权限 为了向您推荐周边商家和显示轻纺城市场距离，我们将使用百度地图，需要您的当前位置信息";

                break;

            case Manifest.permission.CAMERA:

                hintStr = "开启摄像头权限，将用用于拍摄产品图片，扫描二维码、视频通话";

                break;



            case Manifest.permission.RECORD_AUDIO:

                hintStr = "录音权限， 获取录音功能，用于发送语音消息和语音通话";

                break;

            case Manifest.permission.READ_PHONE_STATE:

                hintStr = "设备信息权限， 获取设备ID,用于保障云信IM通讯";

                break;

            case Manifest.permission.REQUEST_INSTALL_PACKAGES:

                hintStr = "安装应用包权限 为了在应用更新包下载完成后，为您覆盖安装应用";

                break;

            case Manifest.permission.WRITE_EXTERNAL_STORAGE:

                hintStr = "存储空间权限， 获取存储功能，用于文件存储";

                break;

            default:

                break;

        }

        return hintStr;



    }



}
