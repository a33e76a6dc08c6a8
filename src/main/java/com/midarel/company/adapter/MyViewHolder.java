/*
 * RecyclerView row holder that looks up a single photo ImageView once, when the holder is built,
 * so binding code can reach it directly.
 */
package com.midarel.company.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.midarel.company.R;

class MyViewHolder extends RecyclerView.ViewHolder {

    ImageView ImageView;

    public MyViewHolder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    private void initView(View itemView) {
        ImageView = (ImageView) itemView.findViewById(R.id.item_company_detail_photo);

    }
}
