/*
 * Presents a filter panel with a category grid and three property grids, each headed by a "全部"
 * (all) entry whose empty id means no filter. initData seeds those lists, creates the adapters and
 * reads the current selection from the arguments. bindBaseUI attaches the adapters and click
 * handlers, then starts two asynchronous loads that append server data after the all entries and
 * restore the highlighted cells. Grid clicks update four selection strings, the reset button
 * clears them, and the OK button passes them to OnSelect and pops the back stack.
 */
package com.midarel.pro.ui.hyhg;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.base.databinding.BaseBindFragment;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.manager.product.ProductManager;
import com.midarel.model.product.CategoryInfo;
import com.midarel.model.product.ProPropVInfo;
import com.midarel.model.product.ProductPropInfo;
import com.midarel.pro.R;
import com.midarel.pro.databinding.ProFragmentBindHyhgCategoryBinding;
import com.midarel.pro.ui.adapter.HyhgCategoryGridAdapter;
import com.midarel.pro.ui.adapter.HyhgPropertyGridAdapter;

import java.util.ArrayList;

public class ProHyhgCategoryFragment extends BaseBindFragment {
    private ProFragmentBindHyhgCategoryBinding binding;
    /**
     * Row 0 is the local all entry with id ""; getCategory appends server categories after it, so
     * list positions match the grid's positions.
     */
    private ArrayList<CategoryInfo> categoryList;
    private HyhgCategoryGridAdapter categoryAdapter;
    /**
     * The three property lists share one ProPropVInfo instance as their row 0, so a change to that
     * object would show in all three grids.
     */
    private ArrayList<ProPropVInfo> hhList;
    private HyhgPropertyGridAdapter hhAdapter;
    private ArrayList<ProPropVInfo> contentList;
    private HyhgPropertyGridAdapter contentAdapter;
    private ArrayList<ProPropVInfo> typeList;
    private HyhgPropertyGridAdapter typeAdapter;
    /**
     * selectCateId holds a bare category id, while the other three hold "propId|propVid", e.g.
     * "1614|7" for value 7 of prop 1614; an empty string means no filter.
     */
    private String selectCateId = "";
    private String selectHh = "";
    private String selectType = "";
    private String selectContent = "";
    /**
     * Must be set through setListener before the OK button is tapped, since tvOk's handler calls
     * it without a null check.
     */
    private OnSelect listener;

    public void setListener(OnSelect listener) {
        this.listener = listener;
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.pro_fragment_bind_hyhg_category;
    }

    @Override
    public void initData() {
        categoryList = new ArrayList<>();
        CategoryInfo categoryInfo = new CategoryInfo();
        categoryInfo.setId("");
        categoryInfo.setName("全部");
        categoryList.add(categoryInfo);

        ProPropVInfo propVInfo = new ProPropVInfo();
        propVInfo.setPropValue("全部");
        propVInfo.setPropVid("");
        hhList = new ArrayList<>();
        hhList.add(propVInfo);

        contentList = new ArrayList<>();
        contentList.add(propVInfo);

        typeList = new ArrayList<>();
        typeList.add(propVInfo);

        categoryAdapter = new HyhgCategoryGridAdapter(context, categoryList);
        hhAdapter = new HyhgPropertyGridAdapter(context, hhList);
        contentAdapter = new HyhgPropertyGridAdapter(context, contentList);
        typeAdapter = new HyhgPropertyGridAdapter(context, typeList);

        // The arguments must carry a "selectInfo" list of at least four entries in the order
        // category, 1614 value, 1772 value, 1771 value; onResponse uses a different order.
        Bundle bundle = getArguments();
        ArrayList<String> selectInfo = bundle.getStringArrayList("selectInfo");
        selectCateId = selectInfo.get(0);
        selectHh = selectInfo.get(1);
        selectType = selectInfo.get(2);
        selectContent = selectInfo.get(3);
    }

    /**
     * Relies on the lists and adapters created in initData. The click handlers change only the
     * selection strings and the highlight; nothing reaches the caller until tvOk.
     */
    @Override
    public void bindBaseUI(ViewDataBinding binding) {
        this.binding = (ProFragmentBindHyhgCategoryBinding) binding;
        this.binding.gdCategory.setAdapter(categoryAdapter);
        this.binding.gdCategory.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Category row 0 has id "", so tapping the all entry clears the category filter
                // without a special case.
                selectCateId = categoryList.get(position).getId();
                categoryAdapter.setSelection(position);
                categoryAdapter.notifyDataSetChanged();
            }
        });
        this.binding.gdHh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Row 0 maps to "" explicitly; other rows become "1614|" plus the value id, the
                // same form getProperty matches when it restores a selection.
                if (position == 0){
                    selectHh = "";
                }else {
                    selectHh = "1614"+"|"+hhList.get(position).getPropVid();
                }
                hhAdapter.setSelection(position);
                hhAdapter.notifyDataSetChanged();
            }
        });
        this.binding.gdContent.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0){
                    selectContent = "";
                }else {
                    selectContent = "1771"+"|"+contentList.get(position).getPropVid();
                }
                contentAdapter.setSelection(position);
                contentAdapter.notifyDataSetChanged();
            }
        });
        this.binding.gdType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0){
                    selectType = "";
                }else {
                    selectType = "1772"+"|"+typeList.get(position).getPropVid();
                }
                typeAdapter.setSelection(position);
                typeAdapter.notifyDataSetChanged();
            }
        });
        // Tapping flMain pops the back stack without calling listener, so changes made since the
        // panel opened are dropped.
        this.binding.flMain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fm.popBackStack();
            }
        });
        this.binding.gdContent.setAdapter(contentAdapter);
        this.binding.gdHh.setAdapter(hhAdapter);
        this.binding.gdType.setAdapter(typeAdapter);
        // Reset clears all four filters and highlights row 0 in every grid but keeps the panel
        // open; the caller learns of it only through OK.
        this.binding.tvReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectCateId = "";
                selectContent = "";
                selectHh = "";
                selectType = "";
                categoryAdapter.setSelection(0);
                hhAdapter.setSelection(0);
                contentAdapter.setSelection(0);
                typeAdapter.setSelection(0);
                categoryAdapter.notifyDataSetChanged();
                typeAdapter.notifyDataSetChanged();
                contentAdapter.notifyDataSetChanged();
                hhAdapter.notifyDataSetChanged();
            }
        });
        this.binding.tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Arguments go in the order category, 1771, 1614, 1772, matching the OnSelect
                // signature rather than the selectInfo order.
                listener.onResponse(selectCateId,selectContent,selectHh,selectType);
                fm.popBackStack();
            }
        });

        // Both requests are asynchronous; until they answer, each grid shows only its all row.
        getCategory();
        getProperty();
    }

    private void getCategory() {
        ProductManager.getInstance().getHyhgCategory(context, new ServerResponseListener<ArrayList<CategoryInfo>>() {
            @Override
            public void onSuccess(ArrayList<CategoryInfo> response) {
                // A null response leaves the grid with only the all row; onFailed and onError do
                // nothing, with the same effect.
                if (response != null) {
                    categoryList.addAll(response);
                    // Restores the highlight by scanning from row 0: an empty selectCateId matches
                    // the all row at index 0, and an id absent from the list leaves the adapter's
                    // selection as it was.
                    for (int i=0;i<categoryList.size();i++){
                        if(selectCateId.equals(categoryList.get(i).getId())){
                            categoryAdapter.setSelection(i);
                            break;
                        }
                    }
                    categoryAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
            }

            @Override
            public void onError() {
            }
        });
    }

    private void getProperty(){
        // Requests properties for category id 13773; only entries whose prop id is 1771, 1772 or
        // 1614 add rows, each to its own grid.
        ProductManager.getInstance().getPropsByCateIdNew(context, "13773", new ServerResponseListener<ArrayList<ProductPropInfo>>() {
            @Override
            public void onSuccess(ArrayList<ProductPropInfo> response) {
                // Null or empty responses, failures and errors leave each property grid with only
                // its all row.
                if (response != null && !response.isEmpty()) {
                    for(ProductPropInfo productPropInfo:response){
                        if("1771".equals(productPropInfo.getPropId())){
                            contentList.addAll(productPropInfo.getPropList());
                            // A blank saved selection, as judged by CommonUtils.isBlank,
                            // highlights row 0. Otherwise the loop builds "1771|" plus each row's
                            // vid and highlights the first match, e.g. a saved "1771|5" selects
                            // the row whose vid is 5.
                            if(!CommonUtils.isBlank(selectContent)){
                                for (int i=0;i<contentList.size();i++){
                                    if(selectContent.equals(productPropInfo.getPropId()+"|"+contentList.get(i).getPropVid())){
                                        contentAdapter.setSelection(i);
                                        break;
                                    }
                                }
                            }else {
                                contentAdapter.setSelection(0);
                            }
                        }
                        if("1772".equals(productPropInfo.getPropId())){
                            typeList.addAll(productPropInfo.getPropList());
                            if(!CommonUtils.isBlank(selectType)){
                                for (int i=0;i<typeList.size();i++){
                                    if(selectType.equals(productPropInfo.getPropId()+"|"+typeList.get(i).getPropVid())){
                                        typeAdapter.setSelection(i);
                                        break;
                                    }
                                }
                            }else {
                                typeAdapter.setSelection(0);
                            }
                        }
                        if("1614".equals(productPropInfo.getPropId())){
                            hhList.addAll(productPropInfo.getPropList());
                            if(!CommonUtils.isBlank(selectHh)){
                                for (int i=0;i<hhList.size();i++){
                                    if(selectHh.equals(productPropInfo.getPropId()+"|"+hhList.get(i).getPropVid())){
                                        hhAdapter.setSelection(i);
                                        break;
                                    }
                                }
                            }else {
                                hhAdapter.setSelection(0);
                            }
                        }
                        hhAdapter.notifyDataSetChanged();
                        contentAdapter.notifyDataSetChanged();
                        typeAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onFailed(String errorCode, String errorMsg) {
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Attaches the bundle as arguments; initData reads the selectInfo list from it, so the bundle
     * must contain one.
     */
    public static ProHyhgCategoryFragment newInstance(Bundle bundle){
        ProHyhgCategoryFragment fragment = new ProHyhgCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Callback that receives the four selection strings when OK is tapped; an empty string stands
     * for the all choice.
     */
    public interface OnSelect {
        void onResponse(String selectCateId, String selectContent, String selectHh, String selectType);
    }
}
