/*
 * Shows a tag list of process categories for filtering patterns, preselects the tag matching the
 * incoming category code, and reports each tap's code and label to a listener. FILTER_ITEMS and
 * FILTER_NUMS are parallel by index, and index 0, "全部", maps to an empty code. onTagClick calls
 * the listener with no null check, so setListener must be called before the fragment is shown. A
 * click on the root layout pops the fragment.
 */
package com.midarel.pattern.ui.product;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.lib.ui.widget.flowlayout.FlowLayout;
import com.midarel.lib.ui.widget.flowlayout.TagAdapter;
import com.midarel.lib.ui.widget.flowlayout.TagFlowLayout;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.pattern.R;

public class SelectPatternCategoryFragment extends BaseFragment implements View.OnClickListener {
    private String cateCode,cateName;
    private TagFlowLayout patternTFL;
    private final String[] FILTER_ITEMS = new String[]{"全部","针织", "梭织", "无纺", "染色加工", "印花加工", "功能整理", "绣花", "压花/压绉", "冲孔", "烫金", "植绒", "复合", "涂层", "其他工艺"};
    // Category codes, index-aligned with FILTER_ITEMS
    private final String[] FILTER_NUMS = new String[]{"","018005001", "018005002", "018005003", "018006001", "018006002", "018007010", "018007001", "018007002", "018007003", "018007004", "018007005", "018007007", "018007008", "018007009"};
    @Override
    public void initData() {
        // The key read here is "cateCodes". getArguments() must be non-null, which newInstance
        // ensures by setting the bundle.
        cateCode= getArguments().getString("cateCodes");
    }

    @Override
    public void initUI() {
        ((LinearLayout)rootView.findViewById(R.id.fragment_main)).setOnClickListener(this);
        patternTFL = (TagFlowLayout) rootView.findViewById(R.id.tfl_filter);
        final LayoutInflater inflater = LayoutInflater.from(getActivity());
        TagAdapter<String> tagAdapter = new TagAdapter<String>(FILTER_ITEMS) {
            @Override
            public View getView(FlowLayout parent, int position, String s) {
                TextView tv = (TextView) inflater.inflate(R.layout.flowlayout_pattern_tag, patternTFL, false);
                tv.setText(s);
                return tv;
            }
        };
        patternTFL.setAdapter(tagAdapter);
        // A blank code skips the scan, so the empty "全部" code is never preselected. For example,
        // "018006002" matches index 5 and selects 印花加工.
        if (CommonUtils.isNotBlank(cateCode)) {
            for(int i=0;i<FILTER_NUMS.length;i++){
                if(FILTER_NUMS[i].equals(cateCode)){
                    tagAdapter.setSelectedList(i);
                }
            }
        }
        patternTFL.setOnTagClickListener(new TagFlowLayout.OnTagClickListener(){

            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                // A non-empty selection takes the tapped position's code and label. An empty
                // selection means the tag was deselected, so the code resets to "" and the label
                // to the default "工艺筛选".
                if(patternTFL.getSelectedList().size()>0) {
                    cateCode=FILTER_NUMS[position];
                    cateName=FILTER_ITEMS[position];
                }else {
                    cateCode="";
                    cateName="工艺筛选";
                }
                listener.onSuccess(cateCode,cateName);
                return false;
            }
        });
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.item_pattern_filter_category;
    }

    /**
     * The bundle becomes the fragment's arguments, and initData reads its category code later.
     */
    public static Fragment newInstance(Bundle bundle) {
        SelectPatternCategoryFragment filterPatternCategoryFragment = new SelectPatternCategoryFragment();
        filterPatternCategoryFragment.setArguments(bundle);
        bundle.getString("catecode");
        return filterPatternCategoryFragment;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.fragment_main) {
            FragmentMangerHelper.popFragment(getFragmentManager());
        }
    }

    /**
     * Set through setListener and called on every tag tap.
     */
    private onSuccessListener listener;

    public void setListener(SelectPatternCategoryFragment.onSuccessListener listener) {
        this.listener = listener;
    }

    public static interface onSuccessListener {
        void onSuccess(String cateCode, String cateName);
    }

}
