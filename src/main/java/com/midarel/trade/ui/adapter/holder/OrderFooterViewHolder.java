/*
 * Holds the views of one order footer row: price, shipping and product-amount text plus six action
 * buttons. Each view is looked up once in the constructor, so an adapter can bind data and
 * listeners without searching the view tree on every bind. The fields are protected, so subclasses
 * and classes in this package read them directly.
 */
package com.midarel.trade.ui.adapter.holder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.midarel.order.R;

@Deprecated
public class OrderFooterViewHolder extends RecyclerView.ViewHolder {

    protected TextView tv_order_price;
    protected TextView tv_order_ship;
    protected TextView tv_order_product_amount;
    protected Button btn_order_chat;
    protected Button btn_order_edit;
    protected Button btn_order_view_account;
    protected Button btn_order_deliver;
    protected Button btn_order_view;
    protected Button btn_order_confirm;

    public OrderFooterViewHolder(View view) {
        super(view);
        tv_order_price = view.findViewById(R.id.tv_order_price);
        tv_order_ship = view.findViewById(R.id.tv_order_ship);
        // This field is looked up by R.id.product_amount, not by an id with the tv_order_ prefix,
        // and findViewById returns null if the inflated layout lacks that id.
        tv_order_product_amount = view.findViewById(R.id.product_amount);
        btn_order_chat = view.findViewById(R.id.btn_order_chat);
        btn_order_edit = view.findViewById(R.id.btn_order_edit);
        btn_order_view_account = view.findViewById(R.id.btn_order_view_account);
        btn_order_deliver = view.findViewById(R.id.btn_order_deliver);
        btn_order_view = view.findViewById(R.id.btn_order_view);
        btn_order_confirm = view.findViewById(R.id.btn_order_confirm);
    }
}
