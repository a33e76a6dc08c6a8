/*
 * Binds a list of MyQuotesInfo records to rows of the user's own quote list, reusing child views
 * through a ViewHolder kept in the row's tag. Each row shows the trade title, a quote-type label,
 * whether the other side has read the quote, a found mask, the price with its unit, the time and
 * the trade image.
 */
package com.midarel.quote.ui.adapter;

import android.annotation.SuppressLint;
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
import com.midarel.model.quote.MyQuotesInfo;
import com.midarel.trade.R;

import java.util.ArrayList;

/**
 * 报价单列表适配器
 */
@SuppressLint("ShowToast")
public class MyQuoteAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Stored as given and indexed by position in getView; getCount calls size() on it, so it must
     * not be null.
     */
    private ArrayList<MyQuotesInfo> mQuoteList;


    public MyQuoteAdapter(ArrayList<MyQuotesInfo> data, Context context) {
        this.mContext = context;
        this.mQuoteList = data;
    }

    @Override
    public int getCount() {
        return mQuoteList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return mQuoteList.size();
    }


    class ViewHolder {
        ImageView imageImg;//图片
        TextView titleTv;//产品描述
        TextView isReadTv;//IsRead
        TextView timeTv; //时间
        TextView quoteType; //报价单类型
        TextView isFind; //遮罩图标
        TextView minePrice; //我的报价
        TextView priceUnit; //报价单位
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.quote_item_list_my, null);

        }
        Object obj = convertView.getTag();
        if (obj != null) {
            holder = (ViewHolder) obj;
        }
        if (holder == null) {
            holder = new ViewHolder();
            //找控件
            holder.imageImg = (ImageView) convertView.findViewById(R.id.production_image);//图片
            holder.titleTv = (TextView) convertView.findViewById(R.id.quota_title);//产品描述
            holder.isReadTv = (TextView) convertView.findViewById(R.id.read_tv);//已读
            holder.timeTv = (TextView) convertView.findViewById(R.id.deadline);//发布时间
            holder.isFind = (TextView) convertView.findViewById(R.id.mask_find);//找到遮罩
            holder.quoteType = (TextView) convertView.findViewById(R.id.quote_type);//报价类型
            holder.minePrice = (TextView) convertView.findViewById(R.id.mine_quote_price);//我的报价
            holder.priceUnit = (TextView) convertView.findViewById(R.id.price_unit);//金额单位
            convertView.setTag(holder);
        }
        MyQuotesInfo mQuotesInfoinfo = mQuoteList.get(position);

        //产品描述
        holder.titleTv.setText("               "+mQuotesInfoinfo.getTradeTitle());

        //报价类型
        if (mQuotesInfoinfo.getQuoteType().equals("0")) {  //自由报价
            holder.quoteType.setText("自由报价");
        } else {
            holder.quoteType.setText("选品报价");  //选品报价
        }

        //对方已读
        if ("1".equals(mQuotesInfoinfo.getToReadSign())) {  //已读
            holder.isReadTv.setText("对方已读"); //已读
            holder.isReadTv.setTextColor(Color.parseColor("#666666"));
        } else {
            holder.isReadTv.setText("对方未读"); //未读
            holder.isReadTv.setTextColor(Color.parseColor("#333333"));
        }

        //找到状态显示
        if ("1".equals(mQuotesInfoinfo.getFindStatus())) {  //1已找到
            holder.isFind.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the mask's space, so the row layout does not shift
            // between found and not found.
            holder.isFind.setVisibility(View.INVISIBLE);

        }
        // An amount of exactly "元" shows just "元"; any other amount becomes "元/" plus the amount,
        // for example "kg" gives "元/kg".
        if(CommonUtils.isNotBlank(mQuotesInfoinfo.getAmount())){
            holder.priceUnit.setText(mQuotesInfoinfo.getAmount().equals("元")?"元":"元/"+mQuotesInfoinfo.getAmount());
            holder.priceUnit.setVisibility(View.VISIBLE);
        }else{
            holder.priceUnit.setVisibility(View.GONE);
        }

        // This block sets the final unit state and overrides the one above. A blank price or "面议"
        // hides the unit even when an amount is set; otherwise the unit follows the same rule,
        // with "元/米" when the amount is blank.
        if (CommonUtils.isBlank(mQuotesInfoinfo.getPrice()) || mQuotesInfoinfo.getPrice().equals("面议")) {
            holder.minePrice.setText("面议");
            holder.priceUnit.setVisibility(View.GONE);
        } else {
            holder.minePrice.setText(mQuotesInfoinfo.getPrice());
            if(CommonUtils.isBlank(mQuotesInfoinfo.getAmount())){
                holder.priceUnit.setText("元/米");
            }else{
                holder.priceUnit.setText(mQuotesInfoinfo.getAmount().equals("元")?"元":"元/"+mQuotesInfoinfo.getAmount());
            }
            holder.priceUnit.setVisibility(View.VISIBLE);
        }
        holder.timeTv.setText(mQuotesInfoinfo.getTime());

        //图片显示
        ImageLoaderHelper.displayImage(mContext, mQuoteList.get(position).getTradeImg().getOrigin(), holder.imageImg, R.drawable.quote_load_img);

        return convertView;
    }
}
