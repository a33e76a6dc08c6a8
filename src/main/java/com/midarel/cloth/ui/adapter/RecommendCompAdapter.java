/*
 * Feeds a grid with CompanyInfo entries, inflating the shared recommendation cell layout and
 * hiding its price field because a company has no price. Each bind picks the recommendation
 * picture, or the logo when that picture is blank, hands it to the image loader and sets the
 * title. The adapter keeps the caller's list, not a copy, so the grid follows that list whenever
 * it is redrawn.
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
import com.midarel.lib.util.image.ImageLoaderHelper;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.company.CompanyInfo;

import java.util.ArrayList;

/**
 * Home page grid of recommended companies: the recommendation picture (the logo when there is
 * none) and the company name.
 */
public class RecommendCompAdapter extends BaseAdapter {

    private Context mContext;
    private ArrayList<CompanyInfo> mList;

    public RecommendCompAdapter(Context context, ArrayList<CompanyInfo> list) {
        this.mContext = context;
        this.mList = list;
    }

    @Override
    public int getCount() {
        // A null list counts as zero items, so the adapter can be attached before any data has
        // arrived and shows an empty grid.
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are just positions, so they do not stay stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.main_item_grid_rec, parent, false);
            // The price field is hidden only once, when the cell is inflated. This adapter never
            // shows it again, so recycled cells stay without a price.
            convertView.findViewById(R.id.price).setVisibility(View.GONE);
        }
        CompanyInfo info = mList.get(position);
        // There is no holder, so the views are looked up again on every bind.
        ImageView image = (ImageView) convertView.findViewById(R.id.img);
        // For example, a company whose recommendation picture is blank shows its logo, and one
        // with both set shows the recommendation picture.
        String url = CommonUtils.isNotBlank(info.getRecImage()) ? info.getRecImage() : info.getLogo();
        ImageLoaderHelper.displayImage(mContext, url, image, R.drawable.comp_logo_load_img);
        ((TextView) convertView.findViewById(R.id.name)).setText(info.getTitle());
        return convertView;
    }
}
