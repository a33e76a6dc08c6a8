/*
 * Feeds a grid with ProductInfo entries in the shared recommendation cell. The constructor
 * computes the cell width once, and that width becomes the image height on inflation so each
 * picture is square. The found views are cached in a ViewHolder kept in the cell's tag;
 * RecommendHxAdapter reuses this holder type. Each bind chooses a blurred image with a private
 * flag, or a normal image, then formats the title and price.
 */
package com.midarel.cloth.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midarel.cloth.hi.R;
import com.midarel.lib.data.CacheDataManager;
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.product.ProductInfo;

import java.util.ArrayList;

/**
 * Home page grid of recommended products: square picture, title and price. Private products of
 * another company are blurred and flagged, as in the other product grids.
 */
public class RecommendGridAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<ProductInfo> mList;
    /**
     * Pixel width of one cell, set once in the constructor and used as the image height of every
     * new cell.
     */
    private int itemWidth;

    /**
     * paddingDp is the grid's total horizontal padding and spacingDp the gap between columns, so
     * each square cell is (screen width - padding - gaps) / numColumns wide.
     */
    public RecommendGridAdapter(Context context, ArrayList<ProductInfo> list, int numColumns, int paddingDp, int spacingDp) {
        this.mContext = context;
        this.mList = list;
        // Worked example: a 1080 px screen, padding converting to 30 px, spacing to 15 px, and 2
        // columns give (1080 - 30 - 15) / 2 = 517 px after integer division. numColumns must be at
        // least 1, or the division throws.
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.main_item_grid_rec, parent, false);
            holder = new ViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.img);
            holder.imgPri = (ImageView) convertView.findViewById(R.id.img_pri);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            // The square height is applied only at inflation. Recycled cells already carry it.
            holder.image.getLayoutParams().height = itemWidth;
            // The holder is stored in the tag, so recycled cells skip the findViewById lookups in
            // the else branch.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ProductInfo info = mList.get(position);
        // A product without an image object gets an empty URL instead of dereferencing null.
        String url = info.getImg() != null ? info.getImg().getOrigin() : "";
        // Private means flag "1". Such a product is shown clear only when the cached company id is
        // non-blank and equals the product's companyId. For example, a user of company A sees A's
        // private products clear, B's blurred, and a user with no company sees all of them
        // blurred. The blank check comes first so equals is never called on a missing id.
        if ("1".equals(info.getIsPrivate()) && (CommonUtils.isBlank(CacheDataManager.getInstance().getCompanyId())
                || !CacheDataManager.getInstance().getCompanyId().equals(info.getCompanyId()))) {
            // Both branches set the flag's visibility because a recycled cell may still show the
            // state of its previous product.
            holder.imgPri.setVisibility(View.VISIBLE);
            ImageLoaderHelper.displayImageFromURLBlur(url, holder.image);
        } else {
            holder.imgPri.setVisibility(View.GONE);
            ImageLoaderHelper.displayImage(mContext, url, holder.image, R.drawable.icon_load_img_pro);
        }
        holder.name.setText(info.getTitle());
        // The price is made visible on every bind because the layout is shared with grids that
        // hide it.
        holder.price.setVisibility(View.VISIBLE);
        // A price of 面议 is shown as it is; a number gets the currency and the unit.
        if (CommonUtils.isBlank(info.getPrice()) || "面议".equals(info.getPrice())) {
            holder.price.setText("面议");
        } else if (CommonUtils.isNotBlank(info.getUnit())) {
            // For example, price "12.5" with unit "米" reads "¥12.5元/米". Without a unit it reads
            // "¥12.5".
            holder.price.setText("¥" + info.getPrice() + "元/" + info.getUnit());
        } else {
            holder.price.setText("¥" + info.getPrice());
        }
        return convertView;
    }

    /**
     * Package-visible and static so RecommendHxAdapter can bind the same layout with it.
     */
    static class ViewHolder {
        ImageView image;
        ImageView imgPri;
        TextView name;
        TextView price;
    }
}
