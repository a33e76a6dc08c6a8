/*
 * Binds a list of ProHyhgInfo records into three-column grid cells, each showing a product image,
 * a custom number in parentheses and a price line. The constructor works out one image size from
 * the screen width. getView applies that size only when it inflates a new cell, then fills the
 * image, number and price for the position on every call, whether the cell is new or reused.
 */
package com.midarel.pro.ui.adapter.hyhg;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.product.hyhg.ProHyhgInfo;
import com.midarel.pro.R;

import java.util.ArrayList;

/**
 * 文    件：ProHyhgGridAdapter
 */
public class ProHyhgGridAdapter extends BaseAdapter {
    private ArrayList<ProHyhgInfo> mProductionList;
    private Context mContext;

    private int itemWidth = 0;
    private int itemHeight = 0;

    public ProHyhgGridAdapter(Context context, ArrayList<ProHyhgInfo> list) {
        mProductionList = list;
        mContext = context;
        // Screen width minus 58dp of spacing, split across three columns; e.g. a 1080px screen
        // where 58dp is 174px gives (1080 - 174) / 3 = 302px per cell.
        itemWidth = (CommonUtils.getScreenWidth() - CommonUtils.dip2px(mContext, 58))/3;
        // Height is 1.5 times the width, truncated to int (302 gives 453), so every image slot has
        // the same portrait shape.
        itemHeight = (int) (itemWidth * 1.5f);
    }

    @Override
    public int getCount() {
        return mProductionList.size();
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
        View view = convertView;
        // Size is applied only to freshly inflated cells; a reused convertView keeps the size it
        // was given when first inflated. The image's parent is expected to be a LinearLayout,
        // since LinearLayout.LayoutParams are used.
        if (view == null) {
            view = LayoutInflater.from(mContext).inflate(R.layout.item_grid_pro_hyhg, parent, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(itemWidth, itemHeight);
            view.findViewById(R.id.img).setLayoutParams(params);
        }

        // The holder is not stored with setTag, so the three lookups run on every bind, including
        // for reused cells.
        ViewHolder holder = new ViewHolder();
        holder.img = (ImageView) view.findViewById(R.id.img);
        holder.priceTv = (TextView) view.findViewById(R.id.tv_price);
        holder.proNoTv = (TextView) view.findViewById(R.id.tv_no);

        ProHyhgInfo info = mProductionList.get(position);

        // With no image info an empty URL is still passed, so the loader is called for this cell
        // with the placeholder instead of leaving the reused view untouched.
        if (info.getProductImageView() != null) {
            ImageLoaderHelper.displayImage(mContext, info.getProductImageView().getOrigin(), holder.img, R.drawable.pro_icon_pro_load_img);
        } else {
            ImageLoaderHelper.displayImage(mContext, "", holder.img, R.drawable.pro_icon_pro_load_img);
        }

        holder.proNoTv.setText("(" + info.getProductCustomNumber() + ")");

        // Starts empty so a product with neither price clears the text left in a reused cell.
        String price = "";
        // Both prices show as "download/buyout", e.g. 20 and 300 give "￥20/￥300"; otherwise
        // whichever single price is present is shown, buyout checked first.
        if (CommonUtils.isNotBlank(info.getDownloadPrice()) && CommonUtils.isNotBlank(info.getBuyoutPrice())) {
            price = "\uffe5" + info.getDownloadPrice() + "/" + "\uffe5" + info.getBuyoutPrice();
        } else if (CommonUtils.isNotBlank(info.getBuyoutPrice())) {
            price = "\uffe5" + info.getBuyoutPrice();
        } else if (CommonUtils.isNotBlank(info.getDownloadPrice())) {
            price = "\uffe5" + info.getDownloadPrice();
        }

        holder.priceTv.setText(price);
        return view;
    }

    class ViewHolder {
        ImageView img;
        TextView priceTv;
        TextView proNoTv;
    }
}
