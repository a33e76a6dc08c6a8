/*
 * SimpleAdapter that marks at most one row: on every bind, the row's sku_item view is set selected
 * only when its position equals the stored selection, and cleared otherwise.
 */
package com.midarel.pro.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import com.midarel.pro.R;

import java.util.List;
import java.util.Map;

/**
 * SimpleAdapter that marks one chosen row: its sku_item view is drawn selected.
 */
public class SimplePlaceOrderAdapter extends SimpleAdapter {

    /**
     * -1 matches no row, since list positions start at 0.
     */
    private int selection = -1;

    public SimplePlaceOrderAdapter(Context context, List<? extends Map<String, ?>> data, int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }

    /**
     * Only stores the position; the list shows it after notifyDataSetChanged.
     */
    public void setSelection(int position) {
        this.selection = position;
    }

    public void clearSelection() {
        this.selection = -1;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        View item = view.findViewById(R.id.sku_item);
        if (item != null) {
            item.setSelected(position == selection);
        }
        return view;
    }
}
