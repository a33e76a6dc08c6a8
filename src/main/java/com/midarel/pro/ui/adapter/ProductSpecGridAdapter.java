/*
 * Grid adapter for a product's property values: each cell shows one value's text and is drawn
 * selected when the shared selection list holds an entry with the same text. Cells are inflated
 * once and reused through a ViewHolder kept in the view's tag. Their width is set so four fit
 * across the screen. The caller owns both lists and must call notifyDataSetChanged after changing
 * either.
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
import com.midarel.model.product.ProPropVInfo;
import com.midarel.pro.R;

import java.util.ArrayList;

/**
 * 属性值
 *
 */
public class ProductSpecGridAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ProPropVInfo> list;
    private ArrayList<ProPropVInfo> selectList;

    /**
     * selectList is held by reference, so changes made by the caller show after
     * notifyDataSetChanged.
     */
    public ProductSpecGridAdapter(Context context, ArrayList<ProPropVInfo> list, ArrayList<ProPropVInfo> selectList) {
        this.context = context;
        this.list = list;
        this.selectList = selectList;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ProPropVInfo getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new cells get their size here; recycled cells keep it, so just the text and
        // selected state are rebound below.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pro_item_spec, parent, false);
            holder = new ViewHolder();
            holder.name = convertView.findViewById(R.id.spec_name);
            DisplayMetrics outMetrics = new DisplayMetrics();
            ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
            int width = outMetrics.widthPixels;
            // Width is the screen width less 60dp, split four ways; on a 1080 px screen where
            // dip2px turns 60dp and 30dp into 180 and 90 px, each cell is (1080 - 180) / 4 = 225
            // px wide and 90 px high.
            RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams((width - CommonUtils.dip2px(context, 60)) / 4, CommonUtils.dip2px(context, 30));
            param.setMargins(CommonUtils.dip2px(context, 3), CommonUtils.dip2px(context, 12), CommonUtils.dip2px(context, 3), 0);
            holder.name.setLayoutParams(param);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String value = list.get(position).getPropValue();
        holder.name.setText(value);
        // Set on every bind, so a recycled cell never keeps the previous value's highlight.
        holder.name.setSelected(isSelect(value));
        return convertView;
    }

    class ViewHolder {
        TextView name;
    }

    /**
     * Selection is matched by value text, as the fragment does.
     */
    private boolean isSelect(String value) {
        for (ProPropVInfo info : selectList) {
            // A null value never matches, and matching is by text, so entries sharing a text are
            // all shown selected.
            if (value != null && value.equals(info.getPropValue()))
                return true;
        }
        return false;
    }
}
