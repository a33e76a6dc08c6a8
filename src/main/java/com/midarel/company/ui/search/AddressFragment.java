/*
 * A two-column province and city picker shown as a fragment. initData reads the preselected
 * province and city names and the near options from the arguments. It then loads the shared
 * province list from AddressSheetDialog and finds the matching positions, which onCreateView uses
 * to highlight rows or the "all" and near entries. Tapping a province refills the city column
 * through the shared cityAdapter. Tapping a city, "all" or "all cities" reports through
 * OnItemSelectListener and pops the fragment. A tap on the background cancels, and the near entry
 * calls OnNearSelectListener.
 */
package com.midarel.company.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.midarel.company.R;
import com.midarel.company.ui.widget.AddressSheetDialog;
import com.midarel.lib.ui.inter.CancelListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;

import java.util.ArrayList;

public class AddressFragment extends Fragment implements View.OnClickListener {

    private Context context;
    private OnItemSelectListener listener;
    private ListView provinceListView;
    private ListView cityListView;

    private ArrayList<AddressSheetDialog.AddressInfo> provinceList;
    private ArrayList<AddressSheetDialog.AddressInfo> cityList;

    /**
     * -1 means no province matched the argument; after that it holds the tapped row.
     */
    private int currentProvincePositon = -1;
    private AddressSheetDialog.AddressInfo currentCity;
    private AddressSheetDialog.AddressInfo currentProvince;
    /**
     * -1 means no city matched the argument; each province tap resets it to 0.
     */
    private int currentCityPositon = -1;

    /**
     * Read only when no position matched, to choose between highlighting the near entry or the
     * "all" entries.
     */
    private boolean isNearSelected;

    private MyAdapter provinceAdapter;
    private MyAdapter cityAdapter;
    private TextView allCityView;
    private TextView allView;
    private LinearLayout mainLinear;
    private CancelListener cancelListener;
    private TextView nearTv;

    /**
     * The near entry is shown only when this equals "near".
     */
    private String isShowNearView;
    private OnNearSelectListener nearSelectListener;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.comp_fragment_search_address, container, false);
        context = getActivity();
        // Must run before the adapters are built, because it fills provinceList, cityList and the
        // preselected positions.
        initData();
        mainLinear = (LinearLayout) root.findViewById(R.id.fragmnet_main);
        // Taps on the outer layout reach the cancel branch of onClick.
        mainLinear.setOnClickListener(this);
        allView = (TextView) root.findViewById(R.id.all);
        allView.setOnClickListener(this);
        allCityView = (TextView) root.findViewById(R.id.all_city);
        allCityView.setOnClickListener(this);
        nearTv = (TextView) root.findViewById(R.id.near_tv);
        if (CommonUtils.isNotBlank(isShowNearView) && isShowNearView.equals("near")) {
            nearTv.setVisibility(View.VISIBLE);
        } else {
            nearTv.setVisibility(View.GONE);
        }
        nearTv.setOnClickListener(this);
        provinceListView = (ListView) root.findViewById(R.id.province);
        provinceAdapter = new MyAdapter(provinceList);

        provinceListView.setAdapter(provinceAdapter);
        provinceListView.setOnItemClickListener(proviceListener);

        // A matched province is highlighted and scrolled into view. Otherwise isNearSelected
        // decides whether "all" or the near entry is highlighted.
        if (currentProvincePositon != -1) {
            provinceAdapter.setSelectItem(currentProvincePositon);
            provinceListView.setSelection(currentProvincePositon);
        } else {
            if (isNearSelected) {
                allView.setSelected(false);
                nearTv.setSelected(true);
            } else {
                allView.setSelected(true);
                nearTv.setSelected(false);
            }
        }

        cityListView = (ListView) root.findViewById(R.id.citys);
        cityAdapter = new MyAdapter(cityList);
        cityListView.setAdapter(cityAdapter);

        // The city column follows the same rule. When a province matches but no city does,
        // allCityView or nearTv is highlighted instead.
        if (currentCityPositon != -1) {
            cityListView.setSelection(currentCityPositon);
            cityAdapter.setSelectItem(currentCityPositon);
        } else {
            if (isNearSelected) {
                allCityView.setSelected(false);
                nearTv.setSelected(true);
            } else {
                allCityView.setSelected(true);
                nearTv.setSelected(false);
            }
        }

        cityListView.setOnItemClickListener(cityListener);
        return root;
    }

    private void initData() {
        // getArguments must be non-null here; newInstance supplies the bundle.
        String curProvince = getArguments().getString("province");
        String curCity = getArguments().getString("city");
        /*
         * 是否显示 附近 view
         */
        isShowNearView = getArguments().getString("isShow", "");
        /*
         * 判断是否有选取
         */
        isNearSelected = getArguments().getBoolean("isNearSelect", false);
        // AddressSheetDialog is used to build the province data only when the shared static list
        // is still null. Later fragments read that same list.
        if (AddressSheetDialog.mProvinceList == null) {
            AddressSheetDialog addressSheetDialog = new AddressSheetDialog(getActivity());
            addressSheetDialog.initProvinceDatas();
        }

        provinceList = AddressSheetDialog.mProvinceList;

        // Names are compared exactly and the first match wins; an unknown name leaves the position
        // at -1.
        if (curProvince != null) {
            for (int i = 0; i < provinceList.size(); i++) {
                AddressSheetDialog.AddressInfo addressInfo = provinceList.get(i);
                if (addressInfo.name.equals(curProvince)) {
                    currentProvincePositon = i;
                    break;
                }
            }
        }

        // Without a matched province the city column starts empty, so the city lookup below finds
        // nothing.
        if (currentProvincePositon != -1) {
            cityList = provinceList.get(currentProvincePositon).children;
            currentProvince = provinceList.get(currentProvincePositon);
        } else {
            cityList = new ArrayList<>();
        }

        if (curCity != null) {
            for (int i = 0; i < cityList.size(); i++) {
                AddressSheetDialog.AddressInfo addressInfo = cityList.get(i);
                if (addressInfo.name.equals(curCity)) {
                    currentCityPositon = i;
                    break;
                }
            }
        }
    }

    /**
     * A province tap clears "all", highlights "all cities" and points cityAdapter at the tapped
     * province's children. currentCity is preset to the first child while no city row is
     * highlighted. The province must therefore have at least one child, because get(0) is called.
     * The fragment stays open so the user can pick a city or "all cities".
     */
    private AdapterView.OnItemClickListener proviceListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            allView.setSelected(false);
            allCityView.setSelected(true);
            provinceAdapter.setSelectItem(position);
            currentProvincePositon = position;
            currentProvince = provinceList.get(currentProvincePositon);
            cityList = provinceList.get(currentProvincePositon).children;
            cityAdapter.datas = cityList;
            currentCityPositon = 0;
            currentCity = cityList.get(currentCityPositon);
            cityAdapter.setSelectItem(-1);
            cityAdapter.notifyDataSetChanged();
            provinceAdapter.notifyDataSetChanged();
        }
    };

    /**
     * A city tap highlights the row, reports the province and city pair when a listener is set,
     * and then pops the fragment.
     */
    private AdapterView.OnItemClickListener cityListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            allCityView.setSelected(false);
            cityAdapter.setSelectItem(position);
            cityAdapter.notifyDataSetChanged();
            currentCityPositon = position;
            // currentProvince is the preselected or the tapped province.
            currentCity = cityList.get(currentCityPositon);
            if (listener != null) {
                listener.onSelect(currentProvince, currentCity);
            }
            FragmentMangerHelper.popFragment(getFragmentManager());
        }
    };


    public static Fragment newInstance(Bundle bundle) {
        AddressFragment fragment = new AddressFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setOnItemSelectListener(OnItemSelectListener l) {
        this.listener = l;
    }

    public interface OnItemSelectListener {
        void onSelect(AddressSheetDialog.AddressInfo province, AddressSheetDialog.AddressInfo city);
    }

    /**
     * "all" reports (null, null). "all cities" reports currentProvince with no city, and
     * currentProvince is still null if no province was preselected or tapped. A background tap
     * cancels. The near entry only notifies its listener and leaves the fragment open.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.all) {
            listener.onSelect(null, null);
            FragmentMangerHelper.popFragment(getFragmentManager());

        } else if (id == R.id.all_city) {
            listener.onSelect(currentProvince, null);
            FragmentMangerHelper.popFragment(getFragmentManager());

        } else if (id == R.id.fragmnet_main) {
            if (cancelListener != null) {
                cancelListener.cancel();
            }
            FragmentMangerHelper.popFragment(getFragmentManager());

        } else if (id == R.id.near_tv) {
            if (nearSelectListener != null) {
                nearSelectListener.onSelect();
            }

        }
    }



    /**
     * Shared by both columns. selectItem -1 highlights no row, and proviceListener swaps datas
     * directly when the province changes.
     */
    public class MyAdapter extends BaseAdapter {
        private int selectItem = -1;
        private ArrayList<AddressSheetDialog.AddressInfo> datas;

        public MyAdapter(ArrayList<AddressSheetDialog.AddressInfo> list) {
            datas = list;
        }

        public void setSelectItem(int value) {
            selectItem = value;
        }

        @Override
        public int getCount() {
            return datas.size();
        }

        @Override
        public Object getItem(int position) {
            return datas.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Item ids are not used, so every row returns 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused; a new row is inflated without a parent.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_address_province, null);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.text);
            textView.setText(datas.get(position).name);
            // The selected state is set in both branches because a recycled row keeps the state of
            // its previous position.
            if (position == selectItem) {
                textView.setSelected(true);
            } else {
                textView.setSelected(false);
            }
            return convertView;
        }


    }

    public void setCancelListener(CancelListener listener) {
        this.cancelListener = listener;
    }

    public void setNearSelectListener(OnNearSelectListener nearSelectListener) {
        this.nearSelectListener = nearSelectListener;
    }

    public interface OnNearSelectListener {
        void onSelect();
    }
}
