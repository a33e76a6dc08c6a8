/*
 * Renders PatternInfo rows as grid tiles whose image area is a square half the screen width, with
 * the rest of the item layout stacked below it. Placeholder entries build a fresh tile on every
 * call, showing the placeholder image and a change button that forwards taps to the optional
 * OnPlaceholderClickListener. Other entries reuse a tagged convertView and fill a ViewHolder.
 * Private patterns are blurred and marked unless the cached company id matches the pattern's
 * company id.
 */
package com.midarel.pattern.ui.product.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.data.model.pattern.PatternInfo;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.pattern.R;

import java.util.ArrayList;

public class PatternPicSearchGridAdapter extends BaseAdapter {

    private Context mContext;
    /**
     * Held by reference and never copied, so the caller's later changes to this list show after
     * notifyDataSetChanged; a null list gives a count of zero.
     */
    private ArrayList<PatternInfo> mProductionList;
    /**
     * Optional; the placeholder's change button does nothing while this is null.
     */
    private OnPlaceholderClickListener onPlaceholderClickListener;

    public PatternPicSearchGridAdapter(Context context, ArrayList<PatternInfo> productionList) {
        this.mProductionList = productionList;
        mContext = context;
    }

    public interface OnPlaceholderClickListener {
        void onClick();
    }

    @Override
    public int getCount() {
        if (mProductionList != null) {
            return mProductionList.size();
        }
        return 0;
    }

    public void setOnPlaceholderClickListener(OnPlaceholderClickListener onPlaceholderClickListener) {
        this.onPlaceholderClickListener = onPlaceholderClickListener;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return mProductionList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final PatternInfo info = mProductionList.get(position);
        // The placeholder branch ignores convertView and never sets a tag, so its tiles are not
        // reused for placeholders; the tag check below rebuilds them if they come back for a
        // normal row.
        if (info.isPlaceholder()) {
            convertView = new LinearLayout(mContext);
            // Width and height are both half the screen width, so on a 1080-pixel-wide screen the
            // image area is 540 by 540.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth() / 2, CommonUtils.getScreenWidth() / 2);

            ((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);
            View llImg = LayoutInflater.from(mContext).inflate(R.layout.view_list_pro_img, null);
            llImg.setLayoutParams(params);
            ((LinearLayout) convertView).addView(llImg);
            ((LinearLayout) convertView).addView(LayoutInflater.from(mContext).inflate(R.layout.item_pattern_pic_search_placeholder, (LinearLayout) convertView, false));

            ImageView img = (ImageView) convertView.findViewById(R.id.img);
            ImageLoaderHelper.displayImage(mContext, info.getPlaceholderImage(), img, R.drawable.pro_load_img);
            ((Button)convertView.findViewById(R.id.change)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onPlaceholderClickListener != null) {
                        onPlaceholderClickListener.onClick();
                    }
                }
            });
            return convertView;
        }
        // A missing tag means the view is new or was built by the placeholder branch, so only
        // tagged views built here are reused.
        if (convertView == null || convertView.getTag() == null) {
            convertView = new LinearLayout(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(CommonUtils.getScreenWidth() / 2, CommonUtils.getScreenWidth() / 2);

            ((LinearLayout) convertView).setOrientation(LinearLayout.VERTICAL);
            View llImg = LayoutInflater.from(mContext).inflate(R.layout.view_list_pro_img, null);
            llImg.setLayoutParams(params);
            ((LinearLayout) convertView).addView(llImg);
            ((LinearLayout) convertView).addView(LayoutInflater.from(mContext).inflate(R.layout.item_grid_product_pattern, null));
        }
        // Hides the operator control whenever the inflated item layout contains one.
        View btnOperator = convertView.findViewById(R.id.operator);
        if (btnOperator != null) {
            btnOperator.setVisibility(View.GONE);
        }
        // The holder is created once per built view and stored as its tag, so recycled views skip
        // the findViewById lookups.
        ViewHolder holder = (ViewHolder) convertView.getTag();
        if (holder == null) {
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.imgPri = (ImageView) convertView.findViewById(R.id.img_pri);
            holder.productName = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.unit = (TextView) convertView.findViewById(R.id.unit);
            holder.desc = (TextView) convertView.findViewById(R.id.desc);

            convertView.setTag(holder);
        }

        if (info.getImg() != null) {
            // The tile is blurred when the pattern is flagged "1" and either no company id is
            // cached or the cached one differs from the pattern's. A pattern from the viewer's own
            // company shows normally.
            if (info.getIsPrivate().equals("1") && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
                    || !info.getCompanyId().equals(CacheDataManager.getInstance().getCompanyId()))) {
                holder.imgPri.setVisibility(View.VISIBLE);
                ImageLoaderHelper.displayImageFromURLBlur(info.getImg().getOrigin(), holder.image);
            } else {
                holder.imgPri.setVisibility(View.GONE);
                ImageLoaderHelper.displayImage(mContext, info.getImg().getOrigin(), holder.image, R.drawable.pro_load_img);
            }
        } else {
            // Without an image the marker is hidden and an empty URL is passed, so the loader is
            // left with the default pro_load_img drawable.
            holder.imgPri.setVisibility(View.GONE);
            ImageLoaderHelper.displayImage(mContext, "", holder.image, R.drawable.pro_load_img);
        }

        // Prefixes the product number with a fixed label.
        holder.productName.setText(String.format("%s%s", "编号:",info.getProductNumber()));
        // Fills both the price and the unit views from the pattern's minimum and maximum price.
        CommonUtils.setPrice(holder.price, holder.unit, info.getPriceMin(), info.getPriceMax());
        holder.desc.setText(info.getCateName());

        return convertView;
    }

    /**
     * Holds the tile's views, looked up once and kept as the convertView tag.
     */
    class ViewHolder {
        ImageView image;
        ImageView imgPri;
        TextView productName;
        TextView price;
        TextView unit;
        TextView unit_yuan;
        TextView desc;
    }

}
