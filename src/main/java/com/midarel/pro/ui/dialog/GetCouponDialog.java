/*
 * Builds a bottom sheet dialog that lists coupons the user can claim, with one inflated row per
 * CouponInfo. The constructor fixes the row width unit and the date format. builder creates the
 * Dialog, sizes its window and fills the rows; show and dismiss pass straight to that Dialog, so
 * builder must run before either. Tapping an unclaimed coupon's state icon asks CouponManager to
 * claim it. On success, that row switches to the claimed look and the coupon's collected flag is
 * set.
 */
package com.midarel.pro.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.trade.CouponManager;
import com.midarel.model.coupon.CouponInfo;
import com.midarel.pro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class GetCouponDialog {
    private Dialog dialog;
    private Context context;
    private ArrayList<CouponInfo> list;
    private LinearLayout itemLl;
    private int width;
    private SimpleDateFormat format;

    public GetCouponDialog(Context context, ArrayList<CouponInfo> list) {
        this.list = list;
        this.context = context;
        // One fifth of the screen width after a 60 dp margin; each row uses one unit for its small
        // block and four for its big one. Example: on a 1080 px screen where dip2px gives 180, the
        // unit is (1080 - 180) / 5 = 180, so the blocks are 180 px and 720 px.
        width = (CommonUtils.getScreenWidth() - CommonUtils.dip2px(context, 60)) / 5;
        format = new SimpleDateFormat("yyyy-MM-dd");
    }

    public GetCouponDialog builder() {
        RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.view_get_coupon, null);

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

        itemLl = (LinearLayout) rl.findViewById(R.id.ll_coupon_item);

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
        // Rows are appended in list order; an empty list leaves the container without rows.
        for (final CouponInfo info : list) {
            View itemView = LayoutInflater.from(context).inflate(R.layout.pro_item_get_coupon, itemLl, false);
            final TextView timeTv = (TextView) itemView.findViewById(R.id.tv_time);
            // Both dates must be decimal strings of epoch milliseconds, or parseLong throws
            // NumberFormatException. SimpleDateFormat formats the resulting Long as a date.
            timeTv.setText("有效期" + format.format(Long.parseLong(info.getEffectiveDate())) + "至" + format.format(Long.parseLong(info.getExpireDate())));

            LinearLayout bigLl = (LinearLayout) itemView.findViewById(R.id.ll_big);
            LinearLayout smallLL = (LinearLayout) itemView.findViewById(R.id.ll_small);
            ViewGroup.LayoutParams lp1 = smallLL.getLayoutParams();
            ViewGroup.LayoutParams lp2 = bigLl.getLayoutParams();
            lp2.width = 4 * width;
            lp1.width = width;

            TextView amountTv = (TextView) itemView.findViewById(R.id.tv_amount);
            TextView unitTv = (TextView) itemView.findViewById(R.id.tv_unit);
            TextView amountUnitTv = (TextView) itemView.findViewById(R.id.tv_amount_unit);

            // Type "1" shows the discount figure with its unit and hides the amount unit view. Any
            // other type, null included, shows the off amount with the yuan unit.
            if ("1".equals(info.getCouponType())) {
                amountTv.setText(info.getDiscount());
                amountUnitTv.setVisibility(View.GONE);
                unitTv.setText("折");
            } else {
                amountTv.setText(info.getOffAmount());
                amountUnitTv.setVisibility(View.VISIBLE);
                unitTv.setText("元");
            }

            final LinearLayout mainLl = (LinearLayout) itemView.findViewById(R.id.ll_get_coupon);
            final ImageView selectImg = (ImageView) itemView.findViewById(R.id.img_state);
            final TextView tipsTv = (TextView) itemView.findViewById(R.id.tv_tips);
            // Claimed rows get the grey style and no click listener, so this dialog cannot claim
            // them again.
            if (info.isCollectedFlag()) {//已经领取
                mainLl.setBackgroundResource(R.drawable.pro_ic_bg_coupon_pro_off);
                selectImg.setImageResource(R.drawable.pro_ic_coupon_already_get);
                timeTv.setBackgroundColor(Color.parseColor("#d9dade"));
                timeTv.setTextColor(Color.parseColor("#ffffff"));
                tipsTv.setTextColor(Color.parseColor("#aeabab"));
            } else {
                mainLl.setBackgroundResource(R.drawable.pro_ic_bg_coupon_pro_on);
                selectImg.setImageResource(R.drawable.pro_ic_coupon_get);
                timeTv.setBackgroundColor(Color.parseColor("#fed200"));
                timeTv.setTextColor(Color.parseColor("#333333"));
                tipsTv.setTextColor(Color.parseColor("#ffffff"));

                selectImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Disabling the icon first blocks repeat taps while the request is
                        // pending; only onFailed and onError enable it again.
                        selectImg.setEnabled(false);
                        CouponManager.getInstance().getCouponId(context, info.getCouponId(), new ServerResponseListener<String>() {
                            @Override
                            public void onSuccess(String s) {
                                ToastUtil.showToast("领取成功~");
                                // Sets the flag on the CouponInfo held in the constructor's list,
                                // then applies the same claimed styling as the branch above, so
                                // the row matches what a rebuilt dialog would show.
                                info.setCollectedFlag(true);
                                mainLl.setBackgroundResource(R.drawable.pro_ic_bg_coupon_pro_off);
                                selectImg.setImageResource(R.drawable.pro_ic_coupon_already_get);
                                timeTv.setBackgroundColor(Color.parseColor("#d9dade"));
                                timeTv.setTextColor(Color.parseColor("#ffffff"));
                                tipsTv.setTextColor(Color.parseColor("#aeabab"));
                            }

                            @Override
                            public void onFailed(String s, String s1) {
                                // The second failure string becomes the toast text.
                                ToastUtil.showToast(s1);
                                selectImg.setEnabled(true);
                            }

                            @Override
                            public void onError() {
                                selectImg.setEnabled(true);
                            }
                        });
                    }
                });
            }

            // The tip text is set for claimed and unclaimed rows alike, after the colours are
            // chosen.
            tipsTv.setText(info.getCouponTip());

            itemLl.addView(itemView);
        }
    }


    public void dismiss() {
        dialog.dismiss();
    }

    public void show() {
        dialog.show();
    }

}
