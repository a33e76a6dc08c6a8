/*
 * Binds a list of OldPurchaseInfo records to rows of a BaseAdapter, with one pur_item_list_my row
 * per record. getView reuses a recycled row and the ViewHolder cached in its tag. It then fills
 * the image, title, status, a time line, a quote-count line and a found marker from the record at
 * that position. The list is kept by reference, so later changes to the caller's list are read by
 * the next getCount and getView.
 */
package com.midarel.purchase.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.purchase.OldPurchaseInfo;
import com.midarel.trade.R;

import java.util.ArrayList;

public class MyPurchaseAdapter extends BaseAdapter {
    private ArrayList<OldPurchaseInfo> mPurchaseList;
    private Context mContext;
    public MyPurchaseAdapter(ArrayList<OldPurchaseInfo> purchaseList, Context context) {

        mContext = context;
        mPurchaseList = purchaseList;
    }

    @Override
    public int getCount() {
        // The count is read from the shared list on each call.
        return mPurchaseList.size();
    }

    @Override
    public Object getItem(int position) {
        // No item object or stable id is exposed; rows are addressed by position only.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        OldPurchaseInfo bean = mPurchaseList.get(position);
        if (view == null) {

            view = LayoutInflater.from(mContext).inflate(R.layout.pur_item_list_my, parent, false);
        }

        ViewHolder holder = null;

        // A holder is built only when the row has no tag, which happens on first inflation;
        // recycled rows reuse their cached view lookups.
        Object item = view.getTag();
        if (item != null) {
            holder = (ViewHolder) item;
        }

        if (holder == null) {
            holder = new ViewHolder();

            holder.purchaseImg = view.findViewById(R.id.img_item_purchase_logo);
            holder.purchaseTitleTv = view.findViewById(R.id.tv_item_purchase_name);
            holder.pubTimeTv = view.findViewById(R.id.tv_item_purchase_pub_day);
            holder.stateTv = view.findViewById(R.id.tv_item_purchase_state);
            holder.quoteNumTv = view.findViewById(R.id.tv_item_quote_num);
            holder.transImg = view.findViewById(R.id.trans_img);
            holder.isFindTv = view.findViewById(R.id.found_tv);

            view.setTag(holder);
        }

        // 图片
        if (null != bean.getImage()) {
            // A null image still goes through displayImage with an empty URL and the same
            // placeholder, so every row is rebound rather than skipped.
            ImageLoaderHelper.displayImage(mContext, bean.getImage().getOrigin(), holder.purchaseImg, R.drawable.purchase_load_img);
        } else {
            ImageLoaderHelper.displayImage(mContext, "", holder.purchaseImg, R.drawable.purchase_load_img);
        }
        // 标题
        holder.purchaseTitleTv.setText(bean.getTradeInfoName());
        // 状态
        holder.stateTv.setText(bean.getPurchasePubState());
        // The state "审核驳回" (review rejected) is shown in red and any other state in grey; both
        // branches set a color because rows are recycled.
        if (bean.getPurchasePubState().equals("审核驳回")) {
            holder.stateTv.setTextColor(Color.parseColor("#ff4747"));
        } else {
            holder.stateTv.setTextColor(Color.parseColor("#666666"));
        }
        // 公布时间
        if (bean.getPurchasePubState().equals("审核驳回") || bean.getPurchasePubState().equals("审核中")) {
            holder.pubTimeTv.setText("");
        } else {
            // Rows under review or rejected show an empty time. Other rows prefer the update time
            // and fall back to the publish time when the update time is blank.
            if (CommonUtils.isNotBlank(bean.getUpdateTimeString())) {
                holder.pubTimeTv.setText(bean.getUpdateTimeString());
            } else {
                holder.pubTimeTv.setText(bean.getPublicTimeString());
            }

        }
        //已收到报价

        if (!bean.getNewQuote().isEmpty() && !bean.getNewQuote().equals("0")) {
            // A new-quote count wins over the total. For example, newQuote "3" with quoteAmount
            // "5" shows 新收到3条报价 in red. newQuote "" or "0" with quoteAmount "5" shows 已收到5条报价 in
            // grey, and "0" for both hides the line.
            holder.quoteNumTv.setVisibility(View.VISIBLE);

            holder.quoteNumTv.setText("新收到" + bean.getNewQuote() + "条报价");
            holder.quoteNumTv.setTextColor(Color.parseColor("#ff4747"));
        } else {
            if (!bean.getQuoteAmount().equals("0")) {
                holder.quoteNumTv.setVisibility(View.VISIBLE);
                holder.quoteNumTv.setText("已收到" + bean.getQuoteAmount() + "条报价");
                holder.quoteNumTv.setTextColor(Color.parseColor("#adadad"));
            } else {
                holder.quoteNumTv.setVisibility(View.GONE);
            }
        }

        // Only findStatus 1 shows the marker image and text; any other value hides both, which
        // clears recycled rows.
        if (bean.getFindStatus()==1){
            holder.transImg.setVisibility(View.VISIBLE);
            holder.isFindTv.setVisibility(View.VISIBLE);
        }else{
            holder.transImg.setVisibility(View.GONE);
            holder.isFindTv.setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Holds the row's child views and is stored as the row's tag, so findViewById runs once per
     * inflated row.
     */
    class ViewHolder {
        ImageView purchaseImg;
        TextView purchaseTitleTv;// 采购标题
        TextView pubTimeTv;// 公布时间
        TextView stateTv;// 状态
        TextView quoteNumTv;// 报价
        View transImg;
        TextView isFindTv;
    }

}
