/*
 * Shows a product's key-value properties in a bottom sheet, with one inflated row per Property.
 * builder creates and sizes the Dialog and adds the rows, so it must run before show or dismiss.
 */
package com.midarel.pro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.product.Property;
import com.midarel.pro.R;

import java.util.ArrayList;

public class PropertyListDialog {
    private Dialog dialog;
    private Context context;
    private ArrayList<Property> list;
    private LinearLayout itemLl;

    public PropertyListDialog(Context context, ArrayList<Property> list) {
        this.list = list;
        this.context = context;
    }

    public PropertyListDialog builder() {
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_dialog_pro_property, null);

        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(rl);

        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM | Gravity.LEFT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.x = 0;
        lp.y = 0;
        lp.width = CommonUtils.getScreenWidth();
        // The height is 1.2 times the screen width, e.g. 1296 px on a 1080 px wide screen.
        lp.height = (int) (lp.width * 1.2);
        dialogWindow.setAttributes(lp);

        itemLl = (LinearLayout) rl.findViewById(R.id.ll_property_item);

        ImageView cancelBtn = (ImageView) rl.findViewById(R.id.img_cancel);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        addItems();

        return this;
    }

    private void addItems() {
        // Rows follow list order, and the list must not be null or the loop throws; an empty list
        // leaves the container without rows.
        for (Property info : list) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.item_pro_property_dialog, itemLl, false);
            TextView keyTv = (TextView) itemView.findViewById(R.id.tv_prop_key);
            TextView valueTv = (TextView) itemView.findViewById(R.id.tv_prop_value);

            // The key and value are set as given, with no formatting or unit added.
            keyTv.setText(info.getKey());
            valueTv.setText(info.getValue());

            itemLl.addView(itemView);
        }
    }


    /**
     * Both this and show forward to the Dialog made by builder.
     */
    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

}
