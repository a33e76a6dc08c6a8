/*
 * Fills a grid with SKU names. A cell is marked selected when its properties name equals the
 * properties name of any entry in selectList. Both lists are held by reference, so the caller can
 * change selectList and call notifyDataSetChanged to update the highlights. Cell sizes are
 * computed from the screen width so that four cells fit in a row.
 */
package com.midarel.pro.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.product.ProSkuInfo;
import com.midarel.pro.R;

import java.util.ArrayList;

/**
 * 规格
 *
 */
public class ProductSkuGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProSkuInfo> list;
    /**
     * Selection is matched by properties name, not by object identity, so equal-named copies count
     * as selected.
     */
    private ArrayList<ProSkuInfo> selectList;

    public ProductSkuGridAdapter(Context context, ArrayList<ProSkuInfo> list, ArrayList<ProSkuInfo> selectList) {
        this.context = context;
        this.list = list;
        this.selectList = selectList;
    }


    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ProSkuInfo getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pro_item_spec, parent, false);

        }
        ViewHolder holder = null;
        Object tag = convertView.getTag();
        if (tag != null) {
            holder = (ProductSkuGridAdapter.ViewHolder) tag;
        }
        if (holder == null) {
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.spec_name);
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            // For example, a 1080px-wide screen at density 3 gives (1080 - 180) / 4 = 225px per
            // cell and a height of 90px.
            int width = outMetrics.widthPixels;
            // four items per row sharing the screen width minus 60dp
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((width - CommonUtils.dip2px(context, 60)) / 4, CommonUtils.dip2px(context, 30));
            // The margins are 3dp left and right and 12dp above each cell, with none below.
            param.setMargins(CommonUtils.dip2px(context, 3), CommonUtils.dip2px(context, 12), CommonUtils.dip2px(context, 3), 0);
            holder.name.setLayoutParams(param);

        }
        holder.name.setText(list.get(position).getSkuName());

        // Every cell scans the whole of selectList, so one bind costs time proportional to that
        // list's length.
        if (isSelect(list.get(position).getPropertiesName())) {
            holder.name.setSelected(true);
        } else {
            holder.name.setSelected(false);
        }
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }

    /**
     * name must not be null. An empty selectList yields false, so no cell is selected.
     */
    private boolean isSelect(String name) {
        for (ProSkuInfo proSkuInfo : selectList) {
            if (name.equals(proSkuInfo.getPropertiesName()))
                return true;
        }
        return false;
    }
}
