/*
 * Caches the views of one order item row: its container, picture, name, status, color, unit price
 * and amount text. It also caches a quantity stepper made of a minus button, a plus button and an
 * editable amount. The fields are package-private, so only classes in this package can bind them.
 */
package com.midarel.trade.ui.adapter.holder;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midarel.order.R;

@Deprecated
public class OrderItemViewHolder extends RecyclerView.ViewHolder {

    RelativeLayout rl_item;
    ImageView iv_order_pic;
    TextView tv_order_name, tv_order_status, tv_order_color, tv_order_unitprice, tv_order_amount;

    ImageButton sub;
    ImageButton plus;
    EditText amount;

    public OrderItemViewHolder(View view) {
        super(view);
        rl_item = (RelativeLayout) view.findViewById(R.id.rl_item);
        iv_order_pic = view.findViewById(R.id.iv_order_pic);
        tv_order_name = view.findViewById(R.id.tv_order_name);
        tv_order_status = view.findViewById(R.id.tv_order_status);
        tv_order_color = view.findViewById(R.id.tv_order_color);
        tv_order_unitprice = view.findViewById(R.id.tv_order_unitprice);
        tv_order_amount = view.findViewById(R.id.tv_order_amount);

        // The stepper views use sku_ ids, and findViewById returns null for any id the inflated
        // layout does not contain; casting that null to ImageButton or EditText does not throw.
        sub = (ImageButton) view.findViewById(R.id.sku_sub);
        plus = (ImageButton) view.findViewById(R.id.sku_plus);
        amount = (EditText) view.findViewById(R.id.sku_amount);
    }
}
