/*
 * Lets the user pick product categories from a three-level tree and hands the picks to a listener.
 * initUI wires the views and fetches the tree asynchronously into sortList, which the left list
 * shows through MyAdapter. Tapping a row calls initLayout, which builds one title and chip group
 * for each child of that row. Chip taps edit selectList, the shared record of picks that survives
 * switching rows. The OK button flattens selectList into parallel name and id lists for
 * addListener, which must be set before OK is tapped for anything to be delivered.
 */
package com.midarel.company.ui.open;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midarel.company.R;
import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.common.OnMultiClickListener;
import com.midarel.lib.ui.common.QfcLoadView;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.MultipleTextViewGroup;
import com.midarel.manager.sort.SortDataManager;
import com.midarel.model.product.CategoryInfo;

import java.util.ArrayList;
import java.util.List;

public class SelectCategoryFragment extends BaseFragment {

    /**
     * Top-level categories returned by getCategoryTree; MyAdapter row positions index into it, and
     * it is also used to strip top-level entries out of selectList.
     */
    private List<CategoryInfo> sortList;
    /**
     * Current picks: second-level parents (standing for all their children) or single third-level
     * children; contains and remove match entries by equals.
     */
    private List<CategoryInfo> selectList;
    private SortDataManager sortDataManager;
    private MyAdapter adapter;
    private LinearLayout sortLinear;
    private ListView typeListView;
    private Button okLinear;
    private QfcLoadView loadView;

    @Override
    public void initData() {
        sortDataManager = SortDataManager.getInstance();
        sortList = new ArrayList<>();
        selectList = new ArrayList<>();
    }

    @Override
    public void initUI() {
        LinearLayout mainLayout = rootView.findViewById(R.id.main_ll);
        loadView = new QfcLoadView(mainLayout);
        sortLinear = rootView.findViewById(R.id.category_linear);
        typeListView = (ListView) rootView.findViewById(R.id.fabric_sort_list);
        adapter = new MyAdapter();
        typeListView.setAdapter(adapter);

        okLinear = (Button) rootView.findViewById(R.id.ok_btn);
        okLinear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Without a listener the tap does nothing. Names and ids are built in selectList
                // order, so index i of one list matches index i of the other.
                if (addListener != null) {
                    ArrayList<String> cateName = new ArrayList<>();
                    ArrayList<String> cateId = new ArrayList<>();
                    for(CategoryInfo categoryInfo: selectList){
                        cateName.add(categoryInfo.getName());
                        cateId.add(categoryInfo.getId());
                    }
                    addListener.onResponse(cateName,cateId);
                }

            }
        });

        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row is highlighted and the right panel rebuilt from scratch, but selectList
                // is not cleared, so picks made under other rows are kept.
                adapter.setSelectItem(position);
                adapter.notifyDataSetChanged();
                initLayout(sortList.get(position));
            }
        });

        loadView.showLoading();
        sortDataManager.getCategoryTree(context, new ServerResponseListener<List<CategoryInfo>>() {
            @Override
            public void onSuccess(List<CategoryInfo> categoryInfos) {
                // Results are appended to sortList rather than replacing it; a null result leaves
                // the list unchanged.
                if (null != categoryInfos) {
                    sortList.addAll(categoryInfos);
                    adapter.notifyDataSetChanged();
                    loadView.restore();
                }
            }

            @Override
            public void onFailed(String errorCode, String message) {
                loadView.restore();
            }

            @Override
            public void onError() {
                loadView.restore();
            }
        });
    }

    /**
     * Builds one block per second-level entry of the tapped category. Each block's chip labels are
     * the fixed first entry followed by the child names, so chip position p above zero maps to
     * childrenList.get(p - 1).
     */
    private void initLayout(final CategoryInfo categoryInfo) {
        sortLinear.removeAllViews();
        final ArrayList<CategoryInfo> list = categoryInfo.getList();
        int size = list.size();
        for (int i = 0; i < size; i++) {
            final CategoryInfo info = list.get(i);
            LinearLayout category = (LinearLayout) LayoutInflater.from(getActivity()).inflate(R.layout.item_sort_category, null);
            TextView tvTiltle = (TextView) category.findViewById(R.id.txt_title);
            final ArrayList<CategoryInfo> childrenList = info.getList();
            tvTiltle.setText(info.getName());
            final MultipleTextViewGroup tvGroup = (MultipleTextViewGroup) category.findViewById(R.id.category);
            ArrayList<String> stringList = new ArrayList<>();
            stringList.add("全部");
            for (CategoryInfo ci : childrenList) {
                stringList.add(ci.getName());
            }
            tvGroup.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {
                @Override
                public void onMultipleTVItemClick(View v, int position) {
                    // The chip's selected state when this callback runs decides whether the tap
                    // adds to or removes from selectList.
                    if (v.isSelected()) {
                        if (position == 0) {
                            tvGroup.setTextAllSellect(true);
                            //选择全部时移除已选的子类，改为选择父类
                            for (CategoryInfo selectCateInfo : childrenList) {
                                if (selectList.contains(selectCateInfo)) {
                                    selectList.remove(selectCateInfo);
                                }
                            }
                            selectList.add(info);
                        } else {
                            if (!selectList.contains(childrenList.get(position - 1))) {
                                selectList.add(childrenList.get(position - 1));
                            }
                            //选择操作做出后重新检测子类的全选情况
                            int selectCount = 0;
                            // Example: with children A, B and C, selecting C while A and B are
                            // already picked gives selectCount 3, so A, B and C are replaced by
                            // info and the first chip is lit.
                            for (int head = 0; head < childrenList.size(); head++) {
                                if (selectList.contains(childrenList.get(head))) {
                                    selectCount = selectCount + 1;
                                }
                            }
                            // 子类已经全部选择，则选中"全部"并改为选择父类
                            if (selectCount == childrenList.size()) {
                                tvGroup.getChildAt(0).setSelected(true);
                                ((TextView) tvGroup.getChildAt(0)).setTextColor(Color.WHITE);
                                for (int x = 0; x < childrenList.size(); x++) {
                                    selectList.remove(childrenList.get(x));
                                }
                                selectList.add(info);
                            }
                        }
                        //移除父类
                        selectList.removeAll(sortList);
                    } else {
                        //非全部选中状态下都要去掉 父类
                        if (position == 0) {
                            tvGroup.setTextAllSellect(false);
                        } else {
                            // If the whole parent was picked, it is first expanded into all its
                            // children so that removing the tapped one keeps the rest. Example:
                            // info picked with children A, B, C; deselecting B leaves A and C, and
                            // info itself is removed below.
                            if (selectList.contains(info)) {
                                for (int x = 0; x < childrenList.size(); x++) {
                                    selectList.add(childrenList.get(x));
                                }
                            }
                            selectList.remove(childrenList.get(position - 1));
                            // The first chip is unlit and set back to the default text colour
                            // because the group is no longer fully picked.
                            tvGroup.getChildAt(0).setSelected(false);
                            ((TextView) tvGroup.getChildAt(0)).setTextColor(Color.parseColor("#333333"));
                        }
                        // Every deselect drops the parent entry. If that leaves nothing picked,
                        // the tapped top-level category is added so the list is not empty; the
                        // removeAll on the next selecting tap takes it out again.
                        selectList.remove(info);
                        if (selectList.size() == 0) {
                            selectList.add(categoryInfo);
                        }
                    }
                }
            });
            tvGroup.setTextViews(stringList);
            sortLinear.addView(category);
        }
    }

    /**
     * Receives the flattened picks when OK is tapped; may stay null, in which case OK does
     * nothing.
     */
    private OnAddCategoryListener addListener;

    public interface  OnAddCategoryListener{
       /**
        * response carries category names and cateCode carries their ids, in matching order.
        */
       void onResponse(ArrayList<String> response, ArrayList<String> cateCode);
   }

    @Override
    public int getFragmentLayout() {
        return R.layout.comp_fragment_open_select_category_base;
    }

    /**
     * Arguments go through setArguments, so the framework keeps them across fragment recreation.
     */
    public static Fragment newInstance(Bundle args) {
        SelectCategoryFragment fragment = new SelectCategoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public void setAddListener(OnAddCategoryListener addListener) {
        this.addListener = addListener;
    }

    public class MyAdapter extends BaseAdapter {
        /**
         * Highlighted row position; -1 means none, as no row has that position.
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
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Row views are inflated once and then recycled, so both branches below reset the
            // divider and title state; otherwise a recycled view would keep a stale highlight.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_fabric, parent, false);
            }
            TextView title = (TextView) convertView.findViewById(R.id.sort_title);
            title.setText(sortList.get(position).getName());
            View line = convertView.findViewById(R.id.sort_line);
            if (position == selectItem) {
                line.setVisibility(View.GONE);
                title.setSelected(true);
            } else {
                line.setVisibility(View.VISIBLE);
                title.setSelected(false);
            }
            return convertView;
        }

    }
}
