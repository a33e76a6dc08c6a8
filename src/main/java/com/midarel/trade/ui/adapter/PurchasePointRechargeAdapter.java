/*
 * Lists point-recharge history grouped into sections, with one PointRechargeInfo header per
 * section and its history records as item rows, and no footers. Item rows get their record through
 * data binding, and onBindItemViewHolder then overrides a few views in code: the amount is
 * formatted to two decimals, a bonus-points line is built, and the status text is colored from the
 * record's status and expiry flags.
 */
package com.midarel.trade.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.trade.PointRechargeDetailInfo;
import com.midarel.model.trade.PointRechargeInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.ItemPointHeaderBinding;
import com.midarel.order.databinding.ItemPointItemBinding;
import com.midarel.trade.ui.adapter.holder.RecycleViewHolder;

import java.util.ArrayList;

public class PurchasePointRechargeAdapter extends SectionedRecyclerViewAdapter<RecycleViewHolder, RecycleViewHolder, RecycleViewHolder> {
    private ArrayList<PointRechargeInfo> list;
    private Context context;
    /**
     * Both arguments are stored by reference; the list is not copied.
     */
    public PurchasePointRechargeAdapter(Context context, ArrayList<PointRechargeInfo> list ) {
        this.list = list;
        this.context = context;
    }

    @Override
    protected int getSectionCount() {
        return list.size();
    }

    @Override
    protected int getItemCountForSection(int section) {
        // Each group's history list must be non-null, because its size is read directly.
        return list.get(section).getHistory().size();
    }

    @Override
    protected boolean hasFooterInSection(int section) {
        return false;
    }

    @Override
    protected RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType) {
        // Inflated with the constructor's context and not attached to the parent.
        ItemPointHeaderBinding working = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_point_header, parent, false);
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
        ItemPointItemBinding working = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.item_point_item, parent, false);
        RecycleViewHolder holder = new RecycleViewHolder(working.getRoot());
        holder.setBinding(working);
        return holder;
    }

    @Override
    protected void onBindSectionHeaderViewHolder(RecycleViewHolder holder, final int section) {
        final ItemPointHeaderBinding headerWorking = (ItemPointHeaderBinding) holder.getBinding();
        // The header layout shows whatever it reads from this section's PointRechargeInfo.
        headerWorking.setInfo(list.get(section));

    }

    @Override
    protected void onBindSectionFooterViewHolder(RecycleViewHolder holder, int section) {

    }

    @Override
    protected void onBindItemViewHolder(RecycleViewHolder holder, final int section, final int position) {
        ItemPointItemBinding itemWorking = (ItemPointItemBinding) holder.getBinding();
        // The binding is set first, and the lines below then overwrite the views they touch, so
        // their values take precedence over the layout's expressions.
        itemWorking.setInfo(list.get(section).getHistory().get(position));
        PointRechargeDetailInfo currentPointRechargeDetailInfo = list.get(section).getHistory().get(position);

        // A non-blank IMoney is parsed as a float and formatted in the default locale, so "12.5"
        // shows as "12.50". A blank value leaves moneyTv as the binding set it, and non-numeric
        // text throws NumberFormatException.
        if(CommonUtils.isNotBlank(list.get(section).getHistory().get(position).getIMoney())){
            String earnings = String.format("%.2f", Float.parseFloat(list.get(section).getHistory().get(position).getIMoney()));
            itemWorking.moneyTv.setText(earnings);
        }
        // The bonus value is placed between the fixed prefix and suffix, so a value of 20 gives
        // "赠送20点".
        itemWorking.largessTv.setText("赠送"+list.get(section).getHistory().get(position).getILargessMoney()+"点");

        // The checks run in order: status "1" wins regardless of expiry, then expiry "0", and
        // anything else gets the third color. Both getters must return non-null, because equals is
        // called on their results.
        if (currentPointRechargeDetailInfo.getIStatus().equals("1")) {
            itemWorking.rechargeStateTv.setTextColor(Color.parseColor("#22bb6a"));
        } else if (currentPointRechargeDetailInfo.getIsExpire().equals("0")) {
            itemWorking.rechargeStateTv.setTextColor(Color.parseColor("#ff4747"));
        } else {
            itemWorking.rechargeStateTv.setTextColor(Color.parseColor("#999999"));
        }
    }
}
