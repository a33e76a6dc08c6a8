/*
 * Lets the user pick one category code from a two-level list and hands it back to whoever set a
 * listener. A ListView shows the child categories of the entry with id "018" in the tree from
 * SortDataManager, and a MultipleTextViewGroup shows the sub-categories of the tapped row as
 * chips. initData reads a preselected code, and initUI wires the views and requests the tree; when
 * the tree arrives, the matching row is highlighted and its chips are filled. Tapping a chip sets
 * selectCateCode and copies currentPosition into selectPosition. The OK button reports the code,
 * and optionally its full name found by that row, to the registered listeners.
 */
package com.midarel.pattern.ui.add;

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
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.ToastUtil;
import com.midarel.manager.sort.SortDataManager;
import com.midarel.model.product.CategoryInfo;
import com.midarel.pattern.R;

import java.util.ArrayList;
import java.util.List;

/*
 * 添加商品选择分类
 */
public class SinglePatternSelectCategoryFragment extends BaseFragment {

    private QfcLoadView loadView;
    private MultipleTextViewGroup textViewGroup;
    private ListView typeListView;
    private SortDataManager sortDataManager;
    private MyAdapter adapter;
    /**
     * Rows of the left list; filled only by the tree callback and read by MyAdapter, so it stays
     * empty until the request succeeds.
     */
    private List<CategoryInfo> sortList;
    private onSuccessListener listener;
    private OnAddCategoryListener addListener;
    private Button okLinear;
    /**
     * Empty string means nothing is chosen, and the OK button refuses to proceed in that state.
     */
    private String selectCateCode = "";
    /**
     * Row whose sub-categories are currently on screen; browsing rows changes it without changing
     * the chosen code.
     */
    private int currentPosition = 0;
    // Row of the category the chosen code belongs to; its name is looked up under this row.
    private int selectPosition = 0;

    /**
     * Rebuilds the chip group for one category, preselecting the chip whose id equals
     * selectCateCode. For example, with children A (id "A1") and B (id "A2") and code "A2", the
     * chips are A and B and B is preselected.
     */
    private void initLayout(final CategoryInfo categoryInfo) {
        String selectTitle = "";
        final ArrayList<CategoryInfo> children = categoryInfo.getList();
        ArrayList<String> nameList = new ArrayList<>();
        if(children != null && !children.isEmpty()){
            for (CategoryInfo child : children){
                nameList.add(child.getName());
                if (child.getId().equals(selectCateCode)){
                    selectTitle = child.getName();
                }
            }
        }else{
            // A category with no children still gets one chip, which stands for the category
            // itself, so its own id can be chosen.
            nameList.add("全部");
            if (categoryInfo.getId().equals(selectCateCode)){
                selectTitle = "全部";
            }
        }

        textViewGroup.setOnMultipleTVItemClickListener(new MultipleTextViewGroup.OnMultipleTVItemClickListener(){

            @Override
            public void onMultipleTVItemClick(View view, int position) {
                // A selected chip becomes the only highlighted one, and its id (or the parent's id
                // for the single placeholder chip) becomes the choice. Otherwise the choice is
                // cleared.
                if(view.isSelected()){
                    textViewGroup.setTextAllSellect(false);
                    //重新绑定颜色
                    view.setSelected(true);
                    ((TextView) view).setTextColor(Color.parseColor("#ffffff"));
                    // The row is remembered only when a chip is chosen, so the name lookup uses
                    // the row the code came from, not the row browsed last.
                    selectPosition = currentPosition;
                    if(children != null && !children.isEmpty()){
                        selectCateCode = children.get(position).getId();
                    }else{
                        selectCateCode = categoryInfo.getId();
                    }
                }else{
                    // selectPosition is left unchanged here; with an empty code the OK button
                    // returns before it is used.
                    selectCateCode = "";
                }
            }

        });
        textViewGroup.setTextViews(nameList,selectTitle);
    }

    @Override
    public void initData() {
        sortDataManager = SortDataManager.getInstance();
        sortList = new ArrayList<>();

        // Optional "cateCode" argument; without it nothing is preselected and the first row is
        // shown after loading.
        if(getArguments() != null && getArguments().getString("cateCode") != null) {
            selectCateCode = getArguments().getString("cateCode");
        }

    }

    @Override
    public void initUI() {
        loadView = new QfcLoadView(rootView.findViewById(R.id.main_ll_category));
        textViewGroup = (MultipleTextViewGroup) rootView.findViewById(R.id.main_rl);
        typeListView = (ListView) rootView.findViewById(R.id.fabric_sort_list);
        adapter = new MyAdapter();
        typeListView.setAdapter(adapter);
        okLinear = rootView.findViewById(R.id.ok_btn);
        okLinear.setOnClickListener(new OnMultiClickListener() {
            @Override
            public void onMultiClick(View v) {
                // Both listeners run in order when set: the plain code first, then the full name
                // plus code.
                if (CommonUtils.isBlank(selectCateCode)){
                    ToastUtil.showToast("请选择一个分类！");
                    return;
                }
                if(listener != null){
                    listener.onSuccess(selectCateCode);
                }
                if (addListener != null){
                    // The full name is resolved from the remembered row together with the code, so
                    // both must come from the same chip tap.
                    addListener.onResponse(sortDataManager.findFullNameByCateCode4Pattern(selectPosition,selectCateCode),selectCateCode);
                }
            }
        });
        typeListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row only changes which chips are shown; the chosen code stays as it
                // was until a chip is tapped.
                currentPosition = position;
                adapter.setSelectItem(position);
                adapter.notifyDataSetChanged();
                initLayout(sortList.get(position));
            }
        });

        loadView.showLoading();
        sortDataManager.getCategoryTree(context, new ServerResponseListener<List<CategoryInfo>>() {
            @Override
            public void onSuccess(List<CategoryInfo> categoryTree) {
                // Each entry with id "018" replaces the list, so the last one wins; if there is
                // none, the list stays empty and no chips are built.
                for (CategoryInfo info : categoryTree){
                    if ("018".equals(info.getId())){
                        sortList.clear();
                        sortList.addAll(info.getList());
                    }
                }

                if(!sortList.isEmpty()){
                    // A non-empty preselected code is matched against the listed categories' ids
                    // as a prefix. If
                    // nothing matches, no row is highlighted and currentPosition stays 0.
                    if(!selectCateCode.isEmpty()){
                        // The first row whose id prefixes the code wins. For example, with row ids
                        // "A", "B" and code "B3", row 1 is highlighted and currentPosition and
                        // selectPosition both become 1.
                        for (int i = 0; i < sortList.size(); i++){
                            if(selectCateCode.startsWith(sortList.get(i).getId())){
                                initLayout(sortList.get(i));
                                adapter.setSelectItem(i);
                                currentPosition = i;
                                selectPosition = i;
                                break;
                            }
                        }
                    }else {
                        // With no preselection, the first row's chips are shown but no chip is
                        // chosen, so the user must still tap one.
                        initLayout(sortList.get(0));
                        adapter.setSelectItem(0);
                        currentPosition = 0;
                    }
                }

                adapter.notifyDataSetChanged();
                loadView.restore();
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
                // On failure or error the list stays empty and the loading view is dismissed,
                // leaving no rows to pick.
                ToastUtil.showToast(context,errorMsg);
                loadView.restore();
            }

            @Override
            public void onError() {
                loadView.restore();
            }
        });
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_pattern_category;
    }

    public class MyAdapter extends BaseAdapter {

        /**
         * -1 means no row is highlighted until a row is set after loading or tapped.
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

            // Reused row views keep their old selected state, so it is set explicitly both ways
            // below.
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_pattern_sort_fabric, parent, false);
            }
            TextView textTV = (TextView) convertView.findViewById(R.id.sort_title);
            textTV.setText(sortList.get(position).getName());

            if (position == selectItem) {
                textTV.setSelected(true);
            } else {
                textTV.setSelected(false);
            }

            return convertView;
        }
    }

    /**
     * The given bundle becomes the arguments, and its "cateCode" entry is read by initData.
     */
    public static Fragment newInstance(Bundle extras){
        SinglePatternSelectCategoryFragment fragment = new SinglePatternSelectCategoryFragment();
        fragment.setArguments(extras);
        return fragment;
    }

    public void setListener(onSuccessListener listener){
        this.listener = listener;
    }

    public void setAddListener(OnAddCategoryListener listener){
        this.addListener = listener;
    }

    /**
     * Receives the category's full name as resolved by SortDataManager, together with its code.
     */
    public interface OnAddCategoryListener {
        void onResponse(String cName, String code);
    }


    /**
     * Receives only the chosen code when OK is pressed.
     */
    public interface onSuccessListener{
        void onSuccess(String cateCode);
    }
}
