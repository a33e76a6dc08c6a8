/*
 * Lists point-spending history grouped into sections: one PointCostInfo per section, shown as a
 * header, followed by its history entries as item rows, with no footers. Header and item rows are
 * filled only by setting an info variable on their data bindings, and both layouts are inflated
 * with the context given to the constructor.
 */
package com.midarel.trade.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.midarel.model.trade.PointCostDetailInfo;
import com.midarel.model.trade.PointCostInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.ItemPointCostHeaderBinding;
import com.midarel.order.databinding.ItemPointCostItemBinding;
import com.midarel.trade.ui.adapter.holder.RecycleViewHolder;

import java.util.ArrayList;

public class PurchasePointCostAdapter extends SectionedRecyclerViewAdapter<RecycleViewHolder, RecycleViewHolder, RecycleViewHolder> {
    /**
     * Held by reference. Each entry's history list must be non-null, since its size and items are
     * read directly.
     */
    private ArrayList<PointCostInfo> list;
    private Context context;

    public PurchasePointCostAdapter(Context context, ArrayList<PointCostInfo> list) {
        this.list = list;
        this.context = context;
    }

    @Override
    protected int getSectionCount() {
        // An empty list produces no sections and therefore no rows.
        return list.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        return list.get(section).getHistory().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        // Because no section has a footer, the footer factory returns null and the footer binder
        // does nothing.
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // The inflater comes from the constructor's context rather than from the parent's, and the
        // view is not attached because RecyclerView attaches it.
        ItemPointCostHeaderBinding working = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_point_cost_header, parent, false);
        RecycleViewHolder holder = new RecycleViewHolder(working.getRoot());
        holder.setBinding(working);
        return holder;
    }

    @Override
    protected RecycleViewHolder onCreateSectionFooterViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType) {
        ItemPointCostItemBinding working = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_point_cost_item, parent, false);
        RecycleViewHolder holder = new RecycleViewHolder(working.getRoot());
        holder.setBinding(working);
        return holder;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecycleViewHolder holder, final int section) {
        final ItemPointCostHeaderBinding headerWorking = (ItemPointCostHeaderBinding) holder.getBinding();
        // The header layout reads everything it shows from the PointCostInfo for this section.
        headerWorking.setInfo(list.get(section));
    }

    @Override
    protected void onBindSectionFooterViewHolder(RecycleViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(RecycleViewHolder holder, final int section, final int position) {
        ItemPointCostItemBinding itemWorking = (ItemPointCostItemBinding) holder.getBinding();
        // The entry is list[section].history[position], so for section 1 and position 0 it is the
        // first history record of the second group.
        itemWorking.setInfo(list.get(section).getHistory().get(position));
    }
}
