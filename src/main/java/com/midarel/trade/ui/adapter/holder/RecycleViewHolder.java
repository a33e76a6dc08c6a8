package com.midarel.trade.ui.adapter.holder;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView holder that keeps the data binding of its row.
 */
public class RecycleViewHolder extends RecyclerView.ViewHolder {

    private ViewDataBinding binding;

    public RecycleViewHolder(View itemView) {
        super(itemView);
    }

    public ViewDataBinding getBinding() {
        return binding;
    }

    public void setBinding(ViewDataBinding binding) {
        this.binding = binding;
    }
}
