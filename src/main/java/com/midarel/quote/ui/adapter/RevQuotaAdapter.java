/*
 * Builds the rows of a list of purchase requests from NewPurchaseInfo. Each row shows a title, a
 * received-quote count and an image. getView reuses each row through a ViewHolder kept in the view
 * tag, so the three child views are looked up only when a row is first inflated.
 */
package com.midarel.quote.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.model.purchase.NewPurchaseInfo;
import com.midarel.trade.R;

import java.util.ArrayList;

public class RevQuotaAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the caller makes to this list show up in getCount and getView.
     */
    private ArrayList<NewPurchaseInfo> mPurchaseList;
    private Context mContext;

    public RevQuotaAdapter(ArrayList<NewPurchaseInfo> mPurchaseList, Context mContext) {
        this.mContext = mContext;
        this.mPurchaseList = mPurchaseList;
    }

    @Override
    public int getCount() {
        return mPurchaseList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.quote_item_list, null);
        }

        Object tag = convertView.getTag();

        if (tag != null) {
            holder = (ViewHolder) tag;
        }

        // Only a newly inflated view lacks a tag, so this lookup runs once per row view.
        if (holder == null) {
            holder = new ViewHolder();
            // 初始化ViewHolder成员变量
            holder.img = (ImageView) convertView.findViewById(R.id.production_image);
            holder.quotaTitle = (TextView) convertView.findViewById(R.id.quota_title);
            holder.quota_num = (TextView) convertView.findViewById(R.id.quota_num);

            // 设置convertView的tag为这个ViewHolder
            convertView.setTag(holder);
        }
        NewPurchaseInfo mInfo = mPurchaseList.get(position);

        holder.quotaTitle.setText(mInfo.getTitle());
        // A new-quote count of "0" or empty shows the total in gray, for example "收到 12 条报价".
        // Otherwise only the new count is shown in orange, so newQuote "3" gives "新收到 3 条报价". A
        // null count throws NullPointerException on equals.
        if (mInfo.getNewQuote().equals("0") || mInfo.getNewQuote().isEmpty()) {
            holder.quota_num.setText("收到 " + mInfo.getQuoteAmount() + " 条报价");
            holder.quota_num.setTextColor(Color.parseColor("#adadad"));
        } else {
            holder.quota_num.setText("新收到 " + mInfo.getNewQuote() + " 条报价");
            holder.quota_num.setTextColor(Color.parseColor("#ff8700"));
        }
        // With no image, an empty URL is passed so the purchase_load_img placeholder replaces
        // whatever a recycled row showed.
        if (mInfo.getImg() != null) {
            ImageLoaderHelper.displayImage(mContext, mInfo.getImg().getOrigin(), holder.img, R.drawable.purchase_load_img);
        } else {
            ImageLoaderHelper.displayImage(mContext, "", holder.img, R.drawable.purchase_load_img);
        }

        return convertView;
    }

    class ViewHolder {
        ImageView img;
        TextView quotaTitle;
        TextView quota_num;
    }
}
