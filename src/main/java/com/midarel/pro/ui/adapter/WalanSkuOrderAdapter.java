/*
 * Lists the SKU choices of an order and marks one chosen row. Each row shows the value-name part
 * of its SKU's properties string. Row views are reused as given and fully rebound on each getView
 * call.
 */
package com.midarel.pro.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midarel.model.product.ProductOrderInfo;
import com.midarel.pro.R;

import java.util.List;

/**
 * Licence choices of a pattern design (download / original / buy-out); one row is marked chosen.
 */
public class WalanSkuOrderAdapter extends BaseAdapter {

    private Context context;
    private List<ProductOrderInfo.SkusInfo> list;
    /**
     * -1 leaves every row unselected; setSelection only stores the value, so callers refresh the
     * list to show it.
     */
    private int selection = -1;

    public WalanSkuOrderAdapter(Context context, List<ProductOrderInfo.SkusInfo> list) {
        this.context = context;
        this.list = list;
    }

    public void setSelection(int position) {
        this.selection = position;
    }

    @Override
    public int getCount() {
        return list == null ? 0 : list.size();
    }

    @Override
    public ProductOrderInfo.SkusInfo getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_dialog_place_order_title, parent, false);
        }
        TextView name = (TextView) convertView.findViewById(R.id.sku_item);
        // propertiesName is "pid:vid:propName:valueName"; the value name is the licence shown.
        String props = list.get(position).getPropertiesName();
        // For "10:20:Size:Large" the split gives four parts and the row shows "Large"; a string
        // with fewer parts, such as "10:20", is shown whole, and a null string leaves the text
        // empty.
        String[] parts = props == null ? new String[0] : props.split(":");
        name.setText(parts.length > 3 ? parts[3] : props);
        name.setSelected(position == selection);
        return convertView;
    }
}
