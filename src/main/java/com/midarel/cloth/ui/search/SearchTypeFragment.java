/*
 * Shows three selectable search types: fabric ("面料"), company ("企业") and pattern ("花型"). Exactly
 * one marker icon is visible at a time. The starting selection comes from the "key" argument set
 * through newInstance. Tapping a row reports its label to the registered
 * OnItemSelectCallbackListener and then moves the marker. setOnItemClickListener must be called
 * before the first tap, because onClick calls the listener without a null check.
 */
package com.midarel.cloth.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.midarel.lib.ui.base.BaseFragment;
import com.midarel.trade.R;

public class SearchTypeFragment extends BaseFragment implements View.OnClickListener{

    private OnItemSelectCallbackListener listener;
	private LinearLayout mainLinear;
    private RelativeLayout fab;
    private RelativeLayout company;
    private RelativeLayout pattern;
    private ImageView fabIcon;
    private ImageView patternIcon;
    private ImageView companyIcon;
    /**
     * Holds the label from the arguments, used once to mark the starting selection; later taps do
     * not update it.
     */
    private String currentType;

    @Override
	public void initData() {
        // getArguments is non-null only when the fragment was built through newInstance or given
        // arguments another way.
        currentType=getArguments().getString("key");
    }

	@Override
	public void initUI() {
        mainLinear=(LinearLayout) rootView.findViewById(R.id.fragmnet_main);
        // The main container gets the click listener, but onClick has no case for its id, so taps
        // on it change nothing in this class.
        mainLinear.setOnClickListener(this);
        fab=(RelativeLayout) rootView.findViewById(com.midarel.cloth.hi.R.id.search_type_fab);
        company=(RelativeLayout) rootView.findViewById(com.midarel.cloth.hi.R.id.search_type_company);
        fab.setOnClickListener(this);
        company.setOnClickListener(this);
        fabIcon=(ImageView) rootView.findViewById(com.midarel.cloth.hi.R.id.fab_icon);
        companyIcon=(ImageView) rootView.findViewById(R.id.company_icon);
        pattern=(RelativeLayout) rootView.findViewById(com.midarel.cloth.hi.R.id.search_type_pattern);
        patternIcon=(ImageView) rootView.findViewById(com.midarel.cloth.hi.R.id.pattern_icon);
        pattern.setOnClickListener(this);
        // All three icons are hidden first, then initLayout shows the one matching currentType.
        patternIcon.setVisibility(View.GONE);
        fabIcon.setVisibility(View.GONE);
        companyIcon.setVisibility(View.GONE);
        initLayout(currentType);
    }

    @Override
    public int getFragmentLayout() {
        return com.midarel.cloth.hi.R.layout.fragment_search_type;
    }

    public static Fragment newInstance(Bundle args) {
        SearchTypeFragment fragment=new SearchTypeFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case com.midarel.cloth.hi.R.id.search_type_fab:
                // The listener is notified before the marker moves, using the same label that
                // initLayout then receives.
                listener.onSelect("面料");
                initLayout("面料");
                break;
            case com.midarel.cloth.hi.R.id.search_type_company:
                listener.onSelect("企业");
                initLayout("企业");
                break;
            case com.midarel.cloth.hi.R.id.search_type_pattern:
                listener.onSelect("花型");
                initLayout("花型");
                break;
        }
    }

    
    /**
     * 
     * <p>
     * 功能描述:设置item点击监听
     * </p>
     * 
     */
    public void setOnItemClickListener(OnItemSelectCallbackListener listener) {
        this.listener = listener;
    }

    /**
     * Only "企业" and "面料" are matched explicitly; any other label, including "花型", shows the
     * pattern icon.
     */
    private void initLayout(String selectedValue){
        if(selectedValue.equals("企业")){
            fabIcon.setVisibility(View.GONE);
            companyIcon.setVisibility(View.VISIBLE);
            patternIcon.setVisibility(View.GONE);
        }else if(selectedValue.equals("面料")){
            fabIcon.setVisibility(View.VISIBLE);
            companyIcon.setVisibility(View.GONE);
            patternIcon.setVisibility(View.GONE);
        }else{
            patternIcon.setVisibility(View.VISIBLE);
            companyIcon.setVisibility(View.GONE);
            fabIcon.setVisibility(View.GONE);
        }
    }
    /**
     * Receives the Chinese label of the tapped row, the same string passed to initLayout.
     */
    public interface OnItemSelectCallbackListener {
        void onSelect(String selectedValue);
    }
}
