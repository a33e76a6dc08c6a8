/*
 * A two-pane picker for fabric categories taken from SortDataManager. The left ListView
 * (MyAdapter) shows the top-level categories, and the chip group rl shows the children of the
 * current one after a leading "全部" chip. sortList, currentPosition and selectCateCode are shared
 * by initData, the list and chip listeners, initLayout and onClick. initData must run before
 * initUI, and initUI loads the tree first when it is empty. OK joins the selected child ids and
 * hands them to OnCateCodeSelectListener, then pops the back stack.
 */
package com.pro.yb.ui.category;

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
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.ui.widget.MultipleTextViewGroup;
import com.midarel.manager.sort.SortDataManager;
import com.midarel.model.product.CategoryInfo;
import com.midarel.pro.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class YBSortFragment extends BaseFragment implements View.OnClickListener {

    protected SortDataManager sortDataManager;

    private OnCateCodeSelectListener listener;

    protected List<CategoryInfo> sortList;

    protected int currentPosition;

    /**
     * Ids of the selected child categories of the current top-level category. It is cleared
     * whenever the top-level selection changes.
     */
    protected ArrayList<String> selectCateCode;

    protected ListView typeListView;

    protected MultipleTextViewGroup rl;

    protected MyAdapter adapter;

    @Override
    public int getFragmentLayout() {
        return R.layout.yb_pro_fragment_search_category;
    }

    @Override
    public void initData() {
        sortDataManager = SortDataManager.getInstance();
        sortList = sortDataManager.getFabricArray();
        selectCateCode = new ArrayList<String>();

        Bundle bundle = getArguments();
        String cateCodes = bundle.getString("cateCodes");
        // The first six characters are matched against the top-level ids. A shorter or missing
        // string leaves currentPosition at 0.
        if (null != cateCodes && cateCodes.length() >= 6) {
            String code = cateCodes.substring(0, 6);
            currentPosition = findPositionByCode(code);
        }
        if (cateCodes != null && !cateCodes.isEmpty()) {
            // Every comma-separated code becomes a preselected id, and an empty string adds none.
            String[] codes = cateCodes.split(",");
            Collections.addAll(selectCateCode, codes);
        }
    }

    @Override
    public void initUI() {
        typeListView = (ListView) rootView.findViewById(R.id.fabric_sort_list);
        adapter = new MyAdapter();
        typeListView.setAdapter(adapter);
        Button okBtn = (Button) rootView.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(this);
        // Highlights the first row until initLayout moves the highlight to currentPosition.
        adapter.setSelectItem(0);
        rl = (MultipleTextViewGroup) rootView.findViewById(R.id.main_rl);
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                adapter.setSelectItem(position);
                selectCateCode.clear();
                currentPosition = position;
                initLayout();
            }
        });

        //无分类数据时先加载,加载成功后初始化界面
        if (sortList.isEmpty()) {
            // The tree is fetched asynchronously, and initLayout runs only when onSuccess gets
            // true. On error or failure, the chip group stays empty.
            sortDataManager.getFabricSortTree(context, new ServerResponseListener<Boolean>() {
                @Override
                public void onSuccess(Boolean data) {
                    if (data) {
                        initLayout();
                    }
                }

                @Override
                public void onError() {

                }

                @Override
                public void onFailed(String errorCode, String errorMessage) {
                }
            }, false);
        } else {
            initLayout();
        }

        rl.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener() {

            @Override
            public void onMultipleTVItemClick(View v, int position) {
                // Chip index 0 is "全部", so chip n corresponds to child n-1 of the current
                // category.
                CategoryInfo info = sortList.get(currentPosition);
                if (position == 0) {      //如果选中全部
                    if (v.isSelected()) {
                        // Selecting "全部" replaces the selection with every child id of the current
                        // category. Deselecting it empties the selection.
                        selectCateCode.clear();
                        for (CategoryInfo cate : info.getList()) {
                            selectCateCode.add(cate.getId());
                        }
                        rl.setTextAllSellect(true);
                    } else {
                        selectCateCode.clear();
                        rl.setTextAllSellect(false);
                    }
                } else {
                    if (v.isSelected()) {
                        String childId = info.getList().get((position - 1)).getId();
                        // This guard keeps ids unique, so the size comparison below equals the
                        // child count only when every child is chosen.
                        if (!selectCateCode.contains(childId)) {
                            selectCateCode.add(childId);
                        }
                        if (selectCateCode.size() == info.getList().size()) {
                            rl.getTextView(0).setSelected(true);
                            rl.getTextView(0).setTextColor(Color.parseColor("#ffffff"));
                        }
                    } else {
                        // Deselecting any child also clears the "全部" chip.
                        selectCateCode.remove(info.getList().get((position - 1)).getId());
                        rl.getTextView(0).setSelected(false);
                        rl.getTextView(0).setTextColor(Color.parseColor("#333333"));
                    }
                }
            }
        });
    }

    public static Fragment newInstance(Bundle bundle) {
        YBSortFragment fragment = new YBSortFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.ok_btn) {
            StringBuilder buffer = new StringBuilder();
            // Joins the ids with commas, for example ["x","y","z"] becomes "x,y,z". An empty
            // selection sends "".
            for (int i = 0; i < selectCateCode.size(); i++) {
                if (i != selectCateCode.size() - 1) {
                    buffer.append(selectCateCode.get(i)).append(",");
                } else {
                    buffer.append(selectCateCode.get(i));
                }
            }
            listener.response(buffer.toString());
            getFragmentManager().popBackStack();
        }
    }

    public class MyAdapter extends BaseAdapter {

        /**
         * -1 means no row is highlighted until setSelectItem is called.
         */
        private int selectItem = -1;

        public void setSelectItem(int i) {
            selectItem = i;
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
        public View getView(int position, View convertView, ViewGroup arg2) {
            if (null == convertView) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_sort_fabric, arg2, false);
            }
            TextView title = (TextView) convertView.findViewById(R.id.sort_title);
            title.setText(sortList.get(position).getName());
            View line = convertView.findViewById(R.id.sort_line);

            // The highlighted row hides its divider line and marks its title selected. Every other
            // row shows the line, which matters because convertView may be reused.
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

    public void setListener(OnCateCodeSelectListener listener) {
        this.listener = listener;
    }

    /**
     * Rebuilds the chip group for currentPosition. Here no chip is preselected, even if
     * selectCateCode holds ids from the arguments.
     */
    public void initLayout() {
        adapter.setSelectItem(currentPosition);
        adapter.notifyDataSetChanged();
        CategoryInfo info = sortList.get(currentPosition);
        ArrayList<String> dataList = new ArrayList<String>();

        dataList.add("全部");
        for (CategoryInfo cate : info.getList()) {
            dataList.add(cate.getName());
        }
        rl.setTextViews(dataList);
    }

    //查询类型
    private int findPositionByCode(String code) {
        int position = 0;

        // Codes starting with "005" map straight to position 5 without a search. Any other code
        // returns the index of the matching id, or 0 when none matches.
        if (code.startsWith("005")) {
            position = 5;
        } else {
            for (int i = 0; i < sortList.size(); i++) {
                if (code.equals(sortList.get(i).getId())) {
                    position = i;
                    break;
                }
            }
        }
        return position;
    }

    public interface OnCateCodeSelectListener {
        void response(String codes);
    }

}
