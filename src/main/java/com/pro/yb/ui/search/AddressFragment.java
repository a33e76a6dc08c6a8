/*
 * A two-column province and city picker. It reads the preset province and city names and the
 * near-view flags from its arguments. It loads the province list from the static
 * AddressSheetDialog.mProvinceList, which it builds first if that list is null. The left ListView
 * shows provinces and the right one shows the children of the chosen province. Tapping a province
 * fills the city list; tapping a city, "all" or "all city" reports the choice to
 * OnItemSelectListener and pops the fragment. A background tap cancels and pops; the near view
 * only notifies OnNearSelectListener.
 */
package com.pro.yb.ui.search;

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

import com.pro.yb.ui.widget.AddressSheetDialog;
import com.midarel.lib.ui.inter.CancelListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.pro.R;

import java.util.ArrayList;

public class AddressFragment extends Fragment implements View.OnClickListener {
        private static final String TAG = "AddressFragment";

        /**
         * The click handlers below call onSelect(null, null) for "all", (province, null) for "all
         * city", and (province, city) for a city row.
         */
        public interface OnItemSelectListener {
            void onSelect(AddressSheetDialog.AddressInfo currentProvince, AddressSheetDialog.AddressInfo currentCity);
        }

        private Context context;

        private ArrayList<AddressSheetDialog.AddressInfo> cityList;
        private ArrayList<AddressSheetDialog.AddressInfo> provinceList;
        private MyAdapter cityAdapter;
        private MyAdapter provinceAdapter;
        private OnItemSelectListener listener;
        private CancelListener cancelListener;
        /**
         * Read from the "isNearSelect" argument and used only to pick which header is highlighted
         * when no preset position matched.
         */
        private boolean isNearSelected;
        /** 当前选中的省份 */
        private AddressSheetDialog.AddressInfo currentProvince;
        /** 当前选中的城市 */
        private AddressSheetDialog.AddressInfo currentCity;
        /** 当前选中的省份标号 */
        private int currentProvincePositon = -1;
        /** 当前选中的市级标号 */
        private int currentCityPositon = -1;
        /**
         * The near view is shown only when this equals "near"; it defaults to an empty string when
         * the "isShow" argument is absent.
         */
        private String isShowNearView;
        private TextView allView;
        private TextView allCityView;
        private OnNearSelectListener nearSelectListener;

        @Override
        public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.yb_pro_fragment_search_address, container, false);
            // MyAdapter.getView inflates rows with this context, so it must be set before the
            // adapters are attached below.
            this.context = getActivity();
            // initData must run before the adapters are built, because it fills provinceList and
            // cityList and the preset positions.
            initData();
            LinearLayout linearLayout = view.findViewById(R.id.fragmnet_main);
            // A tap on the root layout counts as a cancel (see onClick).
            linearLayout.setOnClickListener(this);
            allView = (TextView) view.findViewById(R.id.all);
            allView.setOnClickListener(this);
            allCityView = (TextView) view.findViewById(R.id.all_city);
            allCityView.setOnClickListener(this);
            TextView nearView = (TextView) view.findViewById(R.id.near_tv);

            if (CommonUtils.isNotBlank(isShowNearView) && isShowNearView.equals("near")){
                nearView.setVisibility(View.VISIBLE);
            }else{
                nearView.setVisibility(View.GONE);
            }
            nearView.setOnClickListener(this);
            ListView provinceView = (ListView) view.findViewById(R.id.province);
            provinceAdapter = new MyAdapter(provinceList);
            provinceView.setAdapter(provinceAdapter);
            provinceView.setOnItemClickListener(proviceListener);
            // When a preset province matched, that row is highlighted and scrolled to. Otherwise
            // either "all" or the near view is highlighted, depending on isNearSelected.
            if (currentProvincePositon != -1) {
                provinceAdapter.setSelectItem(currentProvincePositon);
                provinceView.setSelection(currentProvincePositon);
            } else {
                if (isNearSelected){
                    allView.setSelected(false);
                    nearView.setSelected(true);
                }else{
                    allView.setSelected(true);
                    nearView.setSelected(false);
                }

            }
            ListView cityView = (ListView) view.findViewById(R.id.citys);
            cityAdapter = new MyAdapter(cityList);
            cityView.setAdapter(cityAdapter);
            // cityList is empty when no province matched, so currentCityPositon then stays -1 and
            // this falls to the header-highlight branch.
            if (currentCityPositon != -1) {
                cityView.setSelection(currentCityPositon);
                cityAdapter.setSelectItem(currentCityPositon);
            } else {
                if (isNearSelected){
                    allCityView.setSelected(false);
                    nearView.setSelected(true);
                }else{
                    allCityView.setSelected(true);
                    nearView.setSelected(false);
                }

            }
            cityView.setOnItemClickListener(cityListener);
            return view;
        }

        private void initData() {
            // 获取
            String province = getArguments().getString("province");
            String city = getArguments().getString("city");
            isShowNearView = getArguments().getString("isShow", "");
            isNearSelected = getArguments().getBoolean("isNearSelect", false);
            // initProvinceDatas is relied on to fill the static list; provinceList then refers to
            // that same shared list object.
            if (AddressSheetDialog.mProvinceList == null) {
                AddressSheetDialog dialog = new AddressSheetDialog(getActivity());
                dialog.initProvinceDatas();
            }
            provinceList = AddressSheetDialog.mProvinceList;
            // 设置默认显示
            if (province != null) {
                // Exact name match, first hit wins. For example, if the preset name is at index 3,
                // then currentProvincePositon becomes 3 and currentProvince that entry.
                for (int i = 0; i < provinceList.size(); i++) {
                    if (provinceList.get(i).name.equals(province)) {
                        currentProvincePositon = i;
                        currentProvince = provinceList.get(i);
                        break;
                    }
                }
            }
            if (currentProvincePositon != -1) {
                // The city list is the matched province's own children list, not a separate list.
                cityList = provinceList.get(currentProvincePositon).children;
                if (city != null) {
                    // The preset city is searched only within the matched province, and only its
                    // index is stored. currentCity stays null until a province or city row is
                    // tapped.
                    for (int i = 0; i < cityList.size(); i++) {
                        if (cityList.get(i).name.equals(city)) {
                            currentCityPositon = i;
                            break;
                        }
                    }
                }
            } else {
                // An empty list gives the city adapter zero rows until a province is tapped.
                cityList = new ArrayList<>();
            }
        }
        /**
         * Only stores args; they are read later in onCreateView through initData.
         */
        public static Fragment newInstance(Bundle args) {
            Fragment fragment = new AddressFragment();
            fragment.setArguments(args);
            return fragment;
        }
        public void setOnItemSelectListener(OnItemSelectListener listener) {
            this.listener = listener;
        }

        /**
         * Used for both columns. selectItem is the highlighted row, and -1 means none.
         */
        public class MyAdapter extends BaseAdapter {
            private int selectItem = -1;
            private ArrayList<AddressSheetDialog.AddressInfo> datas;

            public MyAdapter(ArrayList<AddressSheetDialog.AddressInfo> datas) {
                this.datas = datas;

            }

            /**
             * Takes effect only on the next redraw, so callers follow it with
             * notifyDataSetChanged.
             */
            public void setSelectItem(int selectItem) {
                this.selectItem = selectItem;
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
                // Every row reports id 0; the click listeners rely on position, not id.
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Recycled rows are reused; a new row is inflated without a parent.
                if (convertView == null) {
                    convertView = LayoutInflater.from(context).inflate(R.layout.yb_pro_item_list_address_province, null);
                }
                TextView view = (TextView) convertView.findViewById(R.id.text);
                view.setText(datas.get(position).name);
                // The selected state is set in both branches so that a recycled row does not keep
                // a stale highlight.
                if (position == selectItem) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                return convertView;
            }
        }

        private AdapterView.OnItemClickListener proviceListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                allView.setSelected(false);
                allCityView.setSelected(true);
                provinceAdapter.setSelectItem(position);
                currentProvincePositon = position;
                currentProvince = provinceList.get(currentProvincePositon);
                // The adapter's data is swapped in place rather than building a new adapter for
                // the new province.
                cityList = provinceList.get(currentProvincePositon).children;
                cityAdapter.datas = cityList;
                // currentCity is preset to the first child even though no row is highlighted. This
                // needs at least one child, since get(0) throws on an empty list.
                currentCityPositon = 0;
                currentCity = cityList.get(currentCityPositon);
                // Clears the index carried over from the previous province so that no city row
                // appears selected.
                cityAdapter.setSelectItem(-1);
                cityAdapter.notifyDataSetChanged();
                provinceAdapter.notifyDataSetChanged();
            }
        };

        private AdapterView.OnItemClickListener cityListener = new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                allCityView.setSelected(false);
                cityAdapter.setSelectItem(position);
                cityAdapter.notifyDataSetChanged();
                currentCityPositon = position;
                // currentCity comes from cityList, which is whatever the last province tap (or
                // initData) assigned.
                currentCity = cityList.get(currentCityPositon);
                // 用户已经完成了选择

                if (listener != null) {
                    listener.onSelect(currentProvince, currentCity);
                }
                // The fragment is popped after the listener runs, so the listener sees the final
                // selection first.
                FragmentMangerHelper.popFragment(getFragmentManager());
            }
        };

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // "all" means no province filter, so both values are null.
        if (id == R.id.all) {
            if (listener != null) {
                listener.onSelect(null, null);
            }
            FragmentMangerHelper.popFragment(getFragmentManager());
        } else if (id == R.id.all_city) {
            if (listener != null) {
                // currentProvince is null here if no preset matched and no province was tapped.
                listener.onSelect(currentProvince, null);
            }
            FragmentMangerHelper.popFragment(getFragmentManager());
        } else if (id == R.id.fragmnet_main) {
            if (cancelListener != null) {
                cancelListener.cancel();
            }
            FragmentMangerHelper.popFragment(getFragmentManager());
        }else if (id == R.id.near_tv){
            if (nearSelectListener != null){
                nearSelectListener.onSelect();
            }
        }
    }
    /**
     * Called only for the background-tap cancel, not for the selection paths.
     */
    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public interface OnNearSelectListener{
        public void onSelect();
    }

    /**
     * Only one near listener is kept; a later call replaces the earlier one.
     */
    public void setNearSelectListener(OnNearSelectListener nearSelectListener){
        this.nearSelectListener = nearSelectListener;
    }
}
