/*
 * Shows financial detail records as a flat list with one row per FinancialDetailsOrderInfo. Each
 * row's data binding receives its record plus a single FinancialDetailsViewModel created with the
 * adapter, and the layout does the rest of the display.
 */
package com.midarel.trade.ui.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.midarel.model.trade.FinancialDetailsOrderInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.ItemFundsDetailsItemBinding;
import com.midarel.order.databinding.ItemOpenTransactionPictureBinding;
import com.midarel.trade.ui.viewmodel.FinancialDetailsViewModel;

import java.util.ArrayList;
import java.util.List;

public class FinancialDetailsOrderAdapter extends RecyclerView.Adapter<FinancialDetailsOrderAdapter.ViewHolder> {

    /**
     * The empty default is replaced by the constructor argument. The list is kept by reference,
     * and getList returns that same instance, so a caller who changes it must notify the adapter
     * itself.
     */
    private List<FinancialDetailsOrderInfo> list = new ArrayList<>();

    private OnItemClickListener onItemClickListener;

    /**
     * One view model instance is shared by every row rather than created per item.
     */
    private FinancialDetailsViewModel viewModel = new FinancialDetailsViewModel();

    public FinancialDetailsOrderAdapter(List<FinancialDetailsOrderInfo> list) {
        this.list = list;
    }

    public List<FinancialDetailsOrderInfo> getList() {
        return list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        ItemFundsDetailsItemBinding dataBinding = DataBindingUtil.inflate(LayoutInflater
                .from(viewGroup.getContext()), R.layout.item_funds_details_item, viewGroup, false);
        return new ViewHolder(dataBinding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder viewHolder, final int i) {
        // Setting both variables on each bind replaces whatever a recycled row showed before.
        viewHolder.binding.setInfo(list.get(i));
        viewHolder.binding.setVm(viewModel);
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemFundsDetailsItemBinding binding;

        public ViewHolder(@NonNull ItemFundsDetailsItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The callback takes an ItemOpenTransactionPictureBinding and a position, not this adapter's
     * own row binding.
     */
    public interface OnItemClickListener {
        void OnItemClick(ItemOpenTransactionPictureBinding binding, int position);
    }
}
