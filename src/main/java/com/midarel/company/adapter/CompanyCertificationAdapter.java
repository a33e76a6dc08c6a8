/*
 * Grid of certificate pictures. Each cell is inflated from the certification layout, and its image
 * is loaded from the list's URL at that position with a default drawable as placeholder. The list
 * is kept by reference and read directly, so it must be non-null.
 */
package com.midarel.company.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.midarel.company.R;
import com.midarel.lib.util.image.ImageLoaderHelper;

import java.util.ArrayList;

/**
 * Grid of a company's certificate pictures, one URL per cell.
 */
public class CompanyCertificationAdapter extends BaseAdapter {

    private ArrayList<String> certList;
    private Context mContext;

    /**
     * The list comes first and the context second, unlike the other adapters.
     */
    public CompanyCertificationAdapter(ArrayList<String> certList, Context context) {
        this.certList = certList;
        this.mContext = context;
    }

    @Override
    public int getCount() {
        return certList.size();
    }

    @Override
    public Object getItem(int position) {
        return certList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // There is no holder, so the image view is looked up again on every bind.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.comp_item_grid_certification, parent, false);
        }
        ImageView image = (ImageView) convertView.findViewById(R.id.img);
        ImageLoaderHelper.displayImage(mContext, certList.get(position), image, R.drawable.default_img);
        return convertView;
    }
}
