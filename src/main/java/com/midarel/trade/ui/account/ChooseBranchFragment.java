/*
 * Lists the branches of the chosen head bank in the chosen province and city, fetched from
 * OpenTransactionManager, and lets the user narrow them with a keyword held in Operator. initData
 * creates the Operator, the backing list and the adapter. bindUI then wires these to the layout
 * and runs the first search. Each search refetches the full list for the three codes and filters
 * it locally by branch name. Tapping a row writes the branch into bankName and branchBankCode of
 * the info from the arguments and pops back.
 */
package com.midarel.trade.ui.account;

import android.os.Bundle;
import android.text.Html;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.midarel.lib.ui.base.databinding.SimpleTitleBindFragment;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.trade.OpenTransactionManager;
import com.midarel.model.trade.OpenTransactionInfo;
import com.midarel.order.R;
import com.midarel.order.databinding.TradeFragmentBindAccountBankChooseBinding;
import com.midarel.subject.trade.BankListSubject;

import java.util.ArrayList;
import java.util.List;

public class ChooseBranchFragment extends SimpleTitleBindFragment implements View.OnClickListener {
    TradeFragmentBindAccountBankChooseBinding binding;
    /**
     * Filtered results; the adapter holds this same list instance, so in-place changes show up
     * after notifyDataSetChanged.
     */
    List<BankListSubject.BankInfo> datas;
    SimpleAdapter adapter;
    /**
     * Search box state bound to the layout.
     */
    Operator operator;
    OpenTransactionInfo info;

    public static Fragment newInstance(Bundle bundle) {
        ChooseBranchFragment fragment = new ChooseBranchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initData() {
        // bindUI hands all three objects to the binding and the list, so they must exist before it
        // runs.
        operator = new Operator();
        datas = new ArrayList<>();
        adapter = new SimpleAdapter(datas);
    }

    @Override
    public void onClick(View v) {
        // Closing the search box clears the keyword and searches again, so the unfiltered list
        // returns.
        if(binding.hiddenSearchLabel==v){
            operator.hiddenSearchLabel.set(false);
            operator.keyword.set("");
            searchDatas();
            KeyboardUtils.hideSoftInput(context,binding.keyword);
        }
        // Opening the search box only reveals the field and keyboard; the search itself runs on
        // the IME search action.
        if(binding.searchLabel==v){
            operator.hiddenSearchLabel.set(true);
            KeyboardUtils.showSoftInput(context,binding.keyword);
        }
        if(binding.delete==v){
            // Clearing the text does not refetch; the list keeps its last results until the next
            // search.
            operator.keyword.set("");
        }
    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        this.binding = (TradeFragmentBindAccountBankChooseBinding) binding;
        info = (OpenTransactionInfo) getArguments().getSerializable("info");
        this.binding.setInfo(info);
        this.binding.setOperator(operator);
        this.binding.hiddenSearchLabel.setOnClickListener(this);
        this.binding.searchLabel.setOnClickListener(this);
        this.binding.delete.setOnClickListener(this);

        String areaText = info.bankProvince.get() + info.bankCity.get();
        String bankName = info.headBankName.get();
        this.binding.bankLabel.setText(Html.fromHtml(String.format("请选择<font color='#333333'><strong>%s</strong></font>下<font color='#333333'><strong>%s</strong></font>的分行", areaText, bankName)));

        this.binding.keyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false leaves other actions to
                // default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchDatas();
                    return true;
                }

                return false;
            }
        });
        this.binding.listView.setAdapter(adapter);
        this.binding.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes datas, the same list the adapter draws from.
                BankListSubject.BankInfo info = datas.get(position);
                ChooseBranchFragment.this.info.bankName.set(info.getBankName());
                ChooseBranchFragment.this.info.branchBankCode.set(info.getBankCode());
                fm.popBackStack();
            }
        });

        searchDatas();
    }

    private void searchDatas() {
        // Only the bank and region codes go to the server; the keyword filter is applied
        // afterwards on the response.
        OpenTransactionManager.getInstance().getNewBranchBankList(context, info.headBankCode.get(),
                info.bankProvinceRegionCode.get(), info.bankCityRegionCode.get(), new ServerResponseListener<List<BankListSubject.BankInfo>>() {
                    @Override
                    public void onSuccess(List<BankListSubject.BankInfo> subject) {
                        // A null response leaves the current list untouched, while an empty one
                        // clears it. The filter is a case-sensitive substring match on the name:
                        // with keyword "Road", "East Road Branch" is kept and "east road" is
                        // dropped. A null or empty keyword keeps every entry.
                        if (subject != null) {
                            datas.clear();
                            if (subject != null && subject.size() > 0) {
                                String keyword = operator.keyword.get();
                                for (BankListSubject.BankInfo bankInfo : subject) {
                                    if (keyword == null || keyword.length() == 0
                                            || (bankInfo.getBankName() != null && bankInfo.getBankName().contains(keyword))) {
                                        datas.add(bankInfo);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                        }
                        // The keyboard is hidden whether the request succeeds, fails or errors.
                        KeyboardUtils.hideSoftInput(getActivity(), binding.keyword);
                    }

                    @Override
                    public void onFailed(String code, String message) {
                        ToastUtil.showToast(context, message);
                        KeyboardUtils.hideSoftInput(getActivity(), binding.keyword);
                    }

                    @Override
                    public void onError() {
                        KeyboardUtils.hideSoftInput(getActivity(), binding.keyword);
                    }
                });
    }

    public class SimpleAdapter extends BaseAdapter {
        private List<BankListSubject.BankInfo> bankInfos = new ArrayList<>();

        public SimpleAdapter(List<BankListSubject.BankInfo> bankInfos) {
            // Replaces the default list with the caller's list, so the adapter and datas share one
            // instance.
            this.bankInfos = bankInfos;
        }

        @Override
        public int getCount() {
            return bankInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return bankInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they change whenever a new search refills the list.
            return position;
        }

        public class ViewHolder {
            TextView textView;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;

            if (convertView == null) {
                // The row layout must contain a TextView with id title.
                convertView = LayoutInflater.from(context).inflate(R.layout.trade_item_bank_choose, null);
            }

            Object object = convertView.getTag();
            if (object != null) {
                viewHolder = (ViewHolder) object;
            }
            if (viewHolder == null) {
                viewHolder = new ViewHolder();
                viewHolder.textView = (TextView) convertView.findViewById(R.id.title);
                convertView.setTag(object);
            }

            // Row text comes from the bank name in datas at this position.
            viewHolder.textView.setText(datas.get(position).getBankName());
            return convertView;
        }
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "选择分行");
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.trade_fragment_bind_account_bank_choose;
    }

    /**
     * hiddenSearchLabel is true while the search box is open. keyword is the local filter text and
     * starts null.
     */
    public static class Operator {
        public ObservableField<Boolean> hiddenSearchLabel = new ObservableField<>(false);
        public ObservableField<String> keyword = new ObservableField<>();
    }
}
