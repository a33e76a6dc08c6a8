/*
 * Grid adapter that shows one bank name per cell from the list it is given, reusing cell views
 * through a holder kept in the view tag.
 */
package com.midarel.trade.ui.bank.v2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midarel.order.R;
import com.midarel.subject.trade.BankListSubject;

import java.util.ArrayList;
import java.util.List;

public class HotBankGridAdapter extends BaseAdapter {

    private Context mContext;
    private List<BankListSubject.BankInfo> mList;

    public static class HotBankViewHolder {
        TextView name;
    }

    public HotBankGridAdapter(Context context, ArrayList<BankListSubject.BankInfo> list) {

        this.mContext = context;
        // Keeps the caller's list by reference, so BankListAdapter's click handler reads the same
        // entries through getItem.
        this.mList = list;
    }

    @Override
    public int getCount() {

        return mList.size();
    }

    @Override
    public BankListSubject.BankInfo getItem(int i) {
        return mList.get(i);
    }


    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        // A recycled cell already holds its TextView in the tag, so only the name text is updated.
        HotBankViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.trade_item_grid_hot_bank, viewGroup, false);
            holder = new HotBankViewHolder();
            holder.name = (TextView) convertView.findViewById(R.id.tv_hot_bank_name);
            convertView.setTag(holder);
        } else {
            holder = (HotBankViewHolder) convertView.getTag();
        }
        holder.name.setText(mList.get(i).getBankName());
        return convertView;
    }

}
