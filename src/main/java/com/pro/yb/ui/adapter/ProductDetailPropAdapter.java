/*
 * Shows a list of Property key/value pairs, one row each. A row layout is inflated when no view is
 * offered for reuse, and the property's key and value are written into its two text views.
 */
package com.pro.yb.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midarel.model.product.Property;
import com.midarel.pro.R;

import java.util.ArrayList;

public class ProductDetailPropAdapter extends BaseAdapter {


    private Context mContext;

    /**
     * Held by reference; getCount returns its size, so it must not be null.
     */
    private ArrayList<Property> mPropertyList;

    public ProductDetailPropAdapter(Context context, ArrayList<Property> infolist) {
        mPropertyList = infolist;
        mContext = context;
    }

    @Override
    public int getCount() {
        return mPropertyList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return mPropertyList.size();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;

        if (convertView == null) {
            // Inflated with a null parent, so the row root's XML layout params are not applied.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.yb_pro_item_list_prop_pro_detail, null);
        }

        // The key and value for this position are written only inside the branch where no holder
        // is found on the tag.
        Object tag = convertView.getTag();
        if (tag != null) {
            holder = (ViewHolder) tag;
        }

        if (holder == null) {
            holder = new ViewHolder();
            holder.key = convertView.findViewById(R.id.prop_key);
            holder.value = convertView.findViewById(R.id.prop_value);

            Property property = mPropertyList.get(position);
            holder.key.setText(property.getKey());
            holder.value.setText(property.getValue());
            convertView.setTag(tag);
        }

        return convertView;
    }


    class ViewHolder {
        TextView key;
        TextView value;
    }
}
