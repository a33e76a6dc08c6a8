/*
 * Caches the company and status text views of an order header row, so an adapter can fill them
 * without searching the view tree on each bind.
 */
package com.midarel.trade.ui.adapter.holder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midarel.order.R;

@Deprecated
public class OrderHeaderViewHolder extends RecyclerView.ViewHolder {

    TextView tv_order_comp, tv_order_status;

    public OrderHeaderViewHolder(View view) {
        super(view);
        tv_order_comp = view.findViewById(R.id.tv_order_comp);
        tv_order_status = view.findViewById(R.id.tv_order_status);
    }
}
