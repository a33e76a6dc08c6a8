/*
 * Feeds a grid with PatternInfo entries, using the recommendation cell layout and
 * RecommendGridAdapter's ViewHolder. It sizes square cells the same way, and it hides the price
 * once at inflation because patterns have no price. Each bind applies the private-pattern rule: a
 * blurred picture with a flag unless the pattern belongs to the user's cached company. The name
 * line shows the pattern number after the "编号:" prefix.
 */
package com.midarel.cloth.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.data.model.pattern.PatternInfo;
import com.midarel.cloth.hi.R;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;

import java.util.ArrayList;

/**
 * Home page grid of recommended patterns (花型): square picture and pattern number. Private
 * patterns of another company are blurred and flagged.
 */
public class RecommendHxAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<PatternInfo> mList;
    private int itemWidth;

    /**
     * Same cell sizing as RecommendGridAdapter.
     */
    public RecommendHxAdapter(Context context, ArrayList<PatternInfo> list, int numColumns, int paddingDp, int spacingDp) {
        this.mContext = context;
        this.mList = list;
        // Same arithmetic as RecommendGridAdapter: the screen width minus padding and gaps,
        // divided by the column count. numColumns must be at least 1.
        this.itemWidth = (CommonUtils.getScreenWidth() - CommonUtils.dip2px(context, paddingDp)
                - CommonUtils.dip2px(context, spacingDp) * (numColumns - 1)) / numColumns;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Borrowing the other adapter's holder works because both adapters inflate
        // main_item_grid_rec with the same view ids.
        RecommendGridAdapter.ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.main_item_grid_rec, parent, false);
            holder = new RecommendGridAdapter.ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.imgPri = (ImageView) convertView.findViewById(R.id.img_pri);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.image.getLayoutParams().height = itemWidth;
            // The price stays hidden on recycled cells, since this adapter never makes it visible.
            holder.price.setVisibility(View.GONE);
            convertView.setTag(holder);
        } else {
            holder = (RecommendGridAdapter.ViewHolder) convertView.getTag();
        }
        PatternInfo info = mList.get(position);
        String url = info.getImg() != null ? info.getImg().getOrigin() : "";
        // A pattern is clear only for a user whose non-blank cached company id equals the
        // pattern's companyId. Private patterns of any other company, or of anyone when the user
        // has no company, are blurred.
        if ("1".equals(info.getIsPrivate()) && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
                || !CacheDataManager.getInstance().getCompanyId().equals(info.getCompanyId()))) {
            holder.imgPri.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImageFromURLBlur(url, holder.image);
        } else {
            holder.imgPri.setVisibility(View.GONE);
            ImageLoaderHelper.displayImage(mContext, url, holder.image, R.drawable.icon_load_img_pro);
        }
        // A null product number shows just "编号:" with nothing after it.
        holder.name.setText("编号:" + (info.getProductNumber() == null ? "" : info.getProductNumber()));
        return convertView;
    }
}
