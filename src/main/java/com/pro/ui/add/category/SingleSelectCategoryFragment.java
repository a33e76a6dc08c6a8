/*
 * Lets the user pick one category. A ListView shows the top-level categories from
 * SortDataManager.getAddFabricArray(), and a MultipleTextViewGroup shows the children of the
 * tapped row. Three fields carry the state: selectCateCode is the chosen code, currentPosition is
 * the row on display, and selectPosition is the row the chosen code came from. When the cached
 * list is empty, the tree is fetched first, and the callback reads the same sortList reference
 * afterwards. The starting row is the one whose id equals the first six characters of the
 * "cateCode" argument, otherwise row 0. The OK button reports the chosen code to whichever
 * listeners are set.
 */
package com.pro.ui.add.category;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.MultipleTextViewGroup;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.sort.SortDataManager;
import com.midarel.model.product.CategoryInfo;
import com.midarel.pro.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加商品 选择品类 单选 Fragment
 */
public class SingleSelectCategoryFragment extends BaseFragment {

    private MultipleTextViewGroup textViewGroup;
    private ListView typeListView;
    private Button okLinear;
    private SortDataManager sortDataManager;
    private List<CategoryInfo> sortList;
    private MyAdapter adapter;
    private QfcLoadView loadView;
    private OnAddCategoryListener addListener;
    private onSuccessListener listener;
    /**
     * An empty string means nothing is chosen. initData replaces it with the "cateCode" argument
     * when one is given.
     */
    private String selectCateCode = "";
    /**
     * Row whose children are currently shown on the right; it changes on every row tap.
     */
    private int currentPosition = 0;
    /**
     * The top-level row that selectCateCode belongs to.
     */
    private int selectPosition = 0;

    @Override
    public int getFragmentLayout() {
        return R.layout.yb_pro_fragment_pro_add_category;
    }

    @Override
    public void initData() {
        sortDataManager = SortDataManager.getInstance();
        sortList = sortDataManager.getAddFabricArray();
        // A null argument bundle or a missing "cateCode" key leaves the code as "".
        if (getArguments() != null && getArguments().getString("cateCode") != null) {
            selectCateCode = getArguments().getString("cateCode");
        }
    }

    @Override
    public void initUI() {
        loadView = new QfcLoadView(rootView.findViewById(R.id.main_ll_category));
        textViewGroup = (MultipleTextViewGroup) rootView.findViewById(R.id.main_rl);
        typeListView = (ListView) rootView.findViewById(R.id.lv_category);
        adapter = new MyAdapter();
        typeListView.setAdapter(adapter);

        okLinear = (Button) rootView.findViewById(R.id.ok_btn);
        // Both listeners may be set, and both fire. The full name is looked up from the row the
        // selected code belongs to together with that code.
        okLinear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                if (listener != null) {
                    listener.onSuccess(selectCateCode);
                }
                if (addListener != null) {
                    // The name is looked up with selectPosition, not currentPosition. For example,
                    // a child picked in row 2 followed by a tap on row 4 with no new pick still
                    // resolves the name in row 2.
                    addListener.onResponse(sortDataManager.findFullNameByCateCode4Yb(selectPosition, selectCateCode),
                            selectCateCode);
                }
            }
        });

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A row tap only changes which children are shown. selectCateCode and
                // selectPosition keep their values until a child tag is tapped.
                currentPosition = position;
                adapter.setSelectItem(position);
                adapter.notifyDataSetChanged();
                initLayout(sortList.get(position));
            }
        });
        loadView.showLoading();

        // An empty cache triggers the server load. On success, the initial row is chosen by the
        // same rules as the cached branch below.
        if (sortList.isEmpty()) {
            sortDataManager.getAddProFabricSortTree(context, new ServerResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    if (data) {
                        if (!sortList.isEmpty()) {
                            if (!selectCateCode.isEmpty()) {
                                for (int i = 0; i < sortList.size(); i++) {
                                    // The first six characters of the code identify its top-level
                                    // row; e.g. "1234567890" matches the row whose id is "123456".
                                    // If no row matches, no row is highlighted and no children are
                                    // laid out.
                                    if (selectCateCode.substring(0, 6).equals(sortList.get(i).getId())) {
                                        initLayout(sortList.get(i));
                                        adapter.setSelectItem(i);
                                        currentPosition = i;
                                        selectPosition = i;
                                        break;
                                    }
                                }
                            } else {
                                // With no preset code, row 0 is shown and selectPosition keeps its
                                // initial value 0.
                                initLayout(sortList.get(0));
                                adapter.setSelectItem(0);
                                currentPosition = 0;
                            }
                        }
                        adapter.notifyDataSetChanged();
                        loadView.restore();
                    } else {
                        loadView.restore();
                    }
                }

                @Override
                public void onFailed(String errCode, String msg) {
                    ToastUtil.showToast(context, msg);
                    loadView.restore();
                }

                @Override
                public void onError() {
                    loadView.restore();
                }
            }, false);
        } else {
            if (!selectCateCode.isEmpty()) {
                for (int i = 0; i < sortList.size(); i++) {
                    if (selectCateCode.substring(0, 6).equals(sortList.get(i).getId())) {
                        initLayout(sortList.get(i));
                        adapter.setSelectItem(i);
                        currentPosition = i;
                        selectPosition = i;
                        break;
                    }
                }
            } else {
                initLayout(sortList.get(0));
                adapter.setSelectItem(0);
                currentPosition = 0;
            }
            adapter.notifyDataSetChanged();
            loadView.restore();
        }
    }

    public static Fragment newInstance(Bundle bundle) {
        SingleSelectCategoryFragment fragment = new SingleSelectCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * A row with children gets one tag per child. A row without children gets a single "全部" tag
     * that stands for the row itself. selectText is the tag whose id equals selectCateCode and is
     * used for the initial highlight; it stays "" when the code belongs to another row.
     */
    private void initLayout(CategoryInfo sort) {
        ArrayList<CategoryInfo> list = sort.getList();
        ArrayList<String> textList = new ArrayList<>();
        String selectText = "";
        if (list != null && !list.isEmpty()) {
            for (CategoryInfo sort1 : list) {
                textList.add(sort1.getName());
                if (sort1.getId().equals(selectCateCode)) {
                    selectText = sort1.getName();
                }
            }
        } else {
            textList.add("全部");
            if (sort.getId().equals(selectCateCode)) {
                selectText = "全部";
            }
        }

        // The listener is replaced on every call and captures this row's list and sort, so taps
        // resolve against the row currently shown.
        textViewGroup.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
            @Override
            public void onMultipleTVItemClick(View view, int position) {
                // If the tapped tag now reports selected, all tags are cleared and this one is
                // reselected in white, and its code and row are recorded. Otherwise selectCateCode
                // is cleared, so OK would then send an empty code.
                if (view.isSelected()) {
                    textViewGroup.setTextAllSellect(false);
                    view.setSelected(true);
                    ((TextView) view).setTextColor(Color.parseColor("#ffffff"));
                    selectPosition = currentPosition;
                    if (list != null && !list.isEmpty()) {
                        selectCateCode = list.get(position).getId();
                    } else {
                        selectCateCode = sort.getId();
                    }
                } else {
                    selectCateCode = "";
                }
            }
        });
        textViewGroup.setTextViews(textList, selectText);
    }

    public void setListener(onSuccessListener listener) {
        this.listener = listener;
    }

    public void setAddListener(OnAddCategoryListener listener) {
        this.addListener = listener;

    }

    public interface onSuccessListener {
        void onSuccess(String code);
    }

    public interface OnAddCategoryListener {
        void onResponse(String name, String code);

    }

    public class MyAdapter extends BaseAdapter {
        /**
         * -1 means no row is highlighted. The highlighted row hides its divider and marks its
         * title selected.
         */
        private int selectItem = -1;

        public void setSelectItem(int selectItem) {
            this.selectItem = selectItem;
        }

        @Override
        public int getCount() {
            return sortList.size();
        }

        @Override
        public Object getItem(int position) {
            return sortList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; positions are used instead.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_fabric, parent, false);
            }
            TextView titleTv = (TextView) convertView.findViewById(R.id.sort_title);
            titleTv.setText(sortList.get(position).getName());
            View line = convertView.findViewById(R.id.sort_line);
            // Both branches set visibility and selection, so a recycled convertView never keeps a
            // previous row's highlight.
            if (position == selectItem) {
                line.setVisibility(View.GONE);
                titleTv.setSelected(true);
            } else {
                line.setVisibility(View.VISIBLE);
                titleTv.setSelected(false);
            }
            return convertView;
        }
    }
}
