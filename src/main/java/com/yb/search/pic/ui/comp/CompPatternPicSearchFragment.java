/*
 * Shows shop-limited image-search results for patterns. It extends the generic pattern search and
 * reads the shop id and name from its arguments in initData. It adds the shop id to each form
 * passed to initOtherParams and titles the result list with the shop name. initData must run
 * before initUI and before any search, since both read the fields it fills. When nothing is found,
 * the empty view's retry reopens the shop search page with the current bundle and closes the
 * hosting activity.
 */
package com.yb.search.pic.ui.comp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.data.model.pattern.PatternSearchForm;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.search.R;
import com.yb.search.pic.ui.PatternSearchFragment;

/**
 * 花型图片搜索
 */
@Route(path = "/fragment_search/pattern")
public class CompPatternPicSearchFragment extends PatternSearchFragment {

    /**
     * Defaults to an empty string when the argument is absent; it is copied into each search form
     * without a blank check.
     */
    private String companyId;//公司id
    private String companyName;//店铺名称

    private TextView companyTitleTv;

    @Override
    public void initData() {
        super.initData();

        companyId = mBundle.getString("companyId", "");
        companyName = mBundle.getString("companyName", "");
    }

    public void initUI() {
        super.initUI();

        companyTitleTv = rootView.findViewById(R.id.empty_title);
        //设置搜索公司名称
        if (CommonUtils.isNotBlank(companyName)) {
            // For example, a shop named "ABC" gives "ABC:找到如下结果"; a blank name leaves the text
            // untouched.
            companyTitleTv.setText(String.format("%s:找到如下结果", companyName));
        }
        pictureSearchEmptyView.setCompName(companyName);
        pictureSearchEmptyView.setOnEmptyTryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //换个店铺搜搜
                mBundle.putString("type", "flower");
                ARouterHelper.build("/activity_company/detail/search")
                        .with(mBundle)
                        .navigation();
                getActivity().finish();
            }
        });
    }

    @Override
    protected void resetEmptyLinear() {
        super.resetEmptyLinear();
        if (CommonUtils.isNotBlank(companyName)) {
            // The shop title shows only for a named shop whose productList holds at least two
            // entries; zero or one entry hides it.
            if (productList.size() <= 1) {
                companyTitleTv.setVisibility(View.GONE);
            } else {
                companyTitleTv.setVisibility(View.VISIBLE);
            }
        } else {
            companyTitleTv.setVisibility(View.GONE);
        }
    }

    protected void initOtherParams(PatternSearchForm form) {
        super.initOtherParams(form);
        form.setCompanyId(companyId);
    }

    public static Fragment newInstance(Bundle bundle) {
        CompPatternPicSearchFragment fragment = new CompPatternPicSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
