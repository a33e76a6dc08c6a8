/*
 * Feeds a ListView whose first row is a grid of hot banks and whose other rows are the full bank
 * list, with a letter header above each new first letter. The constructor inserts a blank BankInfo
 * at index 0 of the list it is given, so position 0 is the grid row and position n is bank n-1 of
 * the server list. It also records the first position of each letter for getLetterPosition. Taps
 * on a grid cell or on a bank name go to a single OnBankClickListener.
 */
package com.midarel.trade.ui.bank.v2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.midarel.lib.ui.widget.ScrollGridView;
import com.midarel.order.R;
import com.midarel.subject.trade.BankListSubject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BankListAdapter extends BaseAdapter {

    private Context mContext;
    private List<BankListSubject.BankInfo> mList;
    private ArrayList<BankListSubject.BankInfo> mHotList;

    private LayoutInflater inflater;
    private String[] sections;
    private HashMap<String, Integer> letterIndexes;

    //ListView中显示2种View 0：热门银行；1：银行列表
    private static final int VIEW_TYPE_COUNT = 2;

    private OnBankClickListener onBankClickListener;

    public BankListAdapter(Context context, List<BankListSubject.BankInfo> list, ArrayList<BankListSubject.BankInfo> hotList) {
        this.mContext = context;
        this.mList = list;
        this.mHotList = hotList;
        inflater = LayoutInflater.from(context);
        BankListSubject.BankInfo info = new BankListSubject.BankInfo();
        // The list is modified in place rather than copied, so the caller's list grows by one.
        // This blank entry is what lines every later index up with its row position.
        this.mList.add(0, info);

        int size = mList.size();
        letterIndexes = new HashMap<>();
        sections = new String[size];
        // Walks the list once and keeps the first index where each letter starts. For example, if
        // positions 1 to 3 have letters A, A, B, then A maps to 1 and B maps to 3, provided the
        // blank entry at 0 does not report A.
        for (int i = 0; i < size; i++) {
            BankListSubject.BankInfo bankInfo = mList.get(i);
            String letter = bankInfo.getFirstLetter();
            String beforeLetter = i >= 1 ? mList.get(i - 1).getFirstLetter() : "";
            if (!TextUtils.equals(letter, beforeLetter)) {
                letterIndexes.put(letter, i);
                sections[i] = letter;
            }
        }
    }

    /**
     * Returns the row to jump to for a letter, or -1 when no bank starts with it.
     */
    public int getLetterPosition(String letter) {
        Integer position = letterIndexes.get(letter);
        return position == null ? -1 : position;
    }


    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public BankListSubject.BankInfo getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 gives type 0 (hot grid); every other position gives type 1 (bank row).
        switch (position) {
            default:
                return position >= 1 ? 1 : position;
        }
    }

    @Override
    public int getViewTypeCount() {

        return VIEW_TYPE_COUNT;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        //初始化holder引用
        BankViewHolder holderBank = null;
        switch (getItemViewType(position)) {
            case 0://热门银行
                // The grid row is inflated anew on every call, with no view reuse, and gets a new
                // grid adapter over mHotList each time.
                convertView = inflater.inflate(R.layout.trade_view_hot_bank, parent, false);
                ScrollGridView gv_hot = (ScrollGridView) convertView.findViewById(R.id.gv_hot_bank);
                final HotBankGridAdapter hotCityGridAdapter = new HotBankGridAdapter(mContext, mHotList);
                gv_hot.setAdapter(hotCityGridAdapter);
                gv_hot.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (onBankClickListener != null) {
                            // The grid's own position indexes mHotList, not mList.
                            onBankClickListener.onClick(hotCityGridAdapter.getItem(position));
                        }
                    }
                });

                break;
            case 1://银行列表

                // Because getViewTypeCount reports two types, ListView only recycles a view into
                // rows of the same type, so a non-null convertView here carries a BankViewHolder
                // tag.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.trade_item_list_bank, parent, false);
                    holderBank = new BankViewHolder();
                    holderBank.letter = (TextView) convertView.findViewById(R.id.tv_letter);
                    holderBank.name = (TextView) convertView.findViewById(R.id.tv_bank_name);
                    convertView.setTag(holderBank);
                } else {
                    holderBank = (BankViewHolder) convertView.getTag();
                }
                if (position >= 0) {
                    String bankName = mList.get(position).getBankName();
                    holderBank.name.setText(bankName);

                    String currentStr = mList.get(position).getFirstLetter();
                    String beforeStr = (position >= 1) ? mList.get(position - 1).getFirstLetter() : "";
                    // The header letter shows only on the first row of each letter group, the same
                    // rule the constructor uses for letterIndexes; row 1 compares against the
                    // blank entry at 0.
                    if (!TextUtils.equals(currentStr, beforeStr)) {
                        holderBank.letter.setVisibility(View.VISIBLE);
                        holderBank.letter.setText(currentStr.toUpperCase());
                    } else {
                        holderBank.letter.setVisibility(View.GONE);
                    }
                    // Only the name view is clickable. The click looks up mList at click time,
                    // using the position captured when the row was bound.
                    holderBank.name.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (onBankClickListener != null) {
                                onBankClickListener.onClick(mList.get(position));
                            }
                        }
                    });
                }
                break;
        }
        return convertView;
    }

    public static class BankViewHolder {
        //银行首字母
        TextView letter;
        //银行名称
        TextView name;
    }

    public void setOnBankClickListener(OnBankClickListener onBankClickListener) {
        this.onBankClickListener = onBankClickListener;
    }

    /**
     * Receives the bank picked from either the hot grid or the main list.
     */
    public interface OnBankClickListener {
        void onClick(BankListSubject.BankInfo bankInfo);
    }
}
