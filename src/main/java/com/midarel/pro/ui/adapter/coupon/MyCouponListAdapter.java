/*
 * Adapter for a member's coupon list, where the type passed to the constructor sets the state
 * label and colour of every row. Each row shows either a discount or an amount off, the coupon tip
 * and a validity range built from two millisecond timestamps. Row views are reused, but every
 * field, colour and visibility is set again on each bind, so no recycled row keeps stale state.
 */
package com.midarel.pro.ui.adapter.coupon;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midarel.model.coupon.CouponInfo;
import com.midarel.pro.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Rows of my coupons. type: 1 used, 2 expired, 3 unused; used and expired rows are greyed.
 */
public class MyCouponListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<CouponInfo> mList;
    private int type;
    /**
     * Shared by every row of this adapter; dates are rendered in the device's default time zone.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd");

    public MyCouponListAdapter(Context context, ArrayList<CouponInfo> list, int type) {
        this.context = context;
        this.mList = list;
        this.type = type;
    }

    /**
     * Returns the live list, so changes made through it show after notifyDataSetChanged.
     */
    public List<CouponInfo> getmList() {
        return mList;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public CouponInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pro_item_coupon_my, parent, false);
        }
        CouponInfo info = mList.get(position);
        TextView amountTv = (TextView) convertView.findViewById(R.id.tv_amount);
        TextView unitTv = (TextView) convertView.findViewById(R.id.tv_unit);
        TextView amountUnitTv = (TextView) convertView.findViewById(R.id.tv_amount_unit);
        TextView tipsTv = (TextView) convertView.findViewById(R.id.tv_tips);
        TextView timeTv = (TextView) convertView.findViewById(R.id.tv_time);
        TextView stateTv = (TextView) convertView.findViewById(R.id.tv_state);
        // Same rule as GetCouponDialog: type "1" is a discount (折), anything else an amount off (元).
        if ("1".equals(info.getCouponType())) {
            amountTv.setText(info.getDiscount());
            amountUnitTv.setVisibility(View.GONE);
            unitTv.setText("折");
        } else {
            amountTv.setText(info.getOffAmount());
            amountUnitTv.setVisibility(View.VISIBLE);
            unitTv.setText("元");
        }
        tipsTv.setText(info.getCouponTip());
        // Both dates are parsed as epoch milliseconds in one try, so if either is null or not
        // numeric (Long.parseLong throws NumberFormatException for null too) the whole range is
        // blanked; a value of 0 would print as 1970.01.01 in UTC.
        try {
            timeTv.setText("有效期" + format.format(Long.parseLong(info.getEffectiveDate())) + "至" + format.format(Long.parseLong(info.getExpireDate())));
        } catch (NumberFormatException e) {
            timeTv.setText("");
        }
        int color;
        // Only types 1 and 2 are greyed; any other value, not just 3, gets the unused label and
        // the accent colour.
        if (type == 1) {
            stateTv.setText("已使用");
            color = Color.parseColor("#aeabab");
        } else if (type == 2) {
            stateTv.setText("已过期");
            color = Color.parseColor("#aeabab");
        } else {
            stateTv.setText("未使用");
            color = Color.parseColor("#e8380d");
        }
        amountTv.setTextColor(color);
        unitTv.setTextColor(color);
        amountUnitTv.setTextColor(color);
        stateTv.setTextColor(color);
        return convertView;
    }
}
