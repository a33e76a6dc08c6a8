package com.midarel.pro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midarel.model.product.ProPropVInfo;
import com.midarel.pro.R;

import java.util.List;

/**
 * Feeds a list of ProPropVInfo into a grid, one text cell per entry showing its property value. It
 * reuses the category cell layout. It keeps at most one selected index, which is -1 when nothing
 * is selected. setSelection and clearSelection only change the index, and the caller must call
 * notifyDataSetChanged to redraw. getView writes the selected state on both branches, so a
 * recycled cell never keeps a stale highlight.
 */
public class HyhgPropertyGridAdapter extends BaseAdapter {

    private Context context;
    private List<ProPropVInfo> mList;
    private int selectPosition = -1;

    public HyhgPropertyGridAdapter(Context context, List<ProPropVInfo> mList) {
        this.context = context;
        this.mList = mList;
    }

    public void setSelection(int position) {
        selectPosition = position;
    }

    public void clearSelection() {
        selectPosition = -1;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int i) {
        return mList.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.pro_item_grid_hyhg_category, parent, false);
        }
        TextView tv = convertView.findViewById(R.id.tv);
        tv.setText(mList.get(position).getPropValue());
        if (position == selectPosition) {
            tv.setSelected(true);
        } else {
            tv.setSelected(false);
        }
        return convertView;
    }
}
