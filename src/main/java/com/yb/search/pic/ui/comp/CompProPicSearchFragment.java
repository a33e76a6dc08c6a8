/*
 * Shows shop-limited image-search results for fabric products. It extends the generic material
 * search, reads the shop id and name from its arguments in initData, and adds the shop id to each
 * product search form. It also titles the list with the shop name. When nothing is found, the
 * empty view's retry reopens the shop search page with the unchanged bundle and finishes the
 * hosting activity.
 */
package com.yb.search.pic.ui.comp;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.product.ProductSearchForm;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.search.R;
import com.yb.search.pic.ui.MaterialSearchFragment;

/**
 * 产品搜索
 */
public class CompProPicSearchFragment extends MaterialSearchFragment {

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
            // For example, "ABC" yields "ABC:找到如下结果"; a blank name leaves the text untouched.
            companyTitleTv.setText(String.format("%s:找到如下结果", companyName));
        }
        pictureSearchEmptyView.setCompName(companyName);
        pictureSearchEmptyView.setOnEmptyTryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //换个店铺搜搜
                ARouterHelper.build("/activity_company/detail/search")
                        .with(mBundle)
                        .navigation();
                context.finish();
            }
        });
    }

    @Override
    protected void resetEmptyLinear() {
        super.resetEmptyLinear();
        if (CommonUtils.isNotBlank(companyName)) {
            // The title shows only when the shop name is present and productList holds at least
            // two entries; otherwise it is hidden.
            if (productList.size() <= 1) {
                companyTitleTv.setVisibility(View.GONE);
            } else {
                companyTitleTv.setVisibility(View.VISIBLE);
            }
        } else {
            companyTitleTv.setVisibility(View.GONE);
        }
    }

    @Override
    protected void initOtherSearchParam(ProductSearchForm forms) {
        // A null form or a blank shop id leaves the form without a company id.
        if(forms!=null && CommonUtils.isNotBlank(companyId)){
            forms.setCompanyId(companyId);
        }

    }

    public static Fragment newInstance(Bundle bundle) {
        CompProPicSearchFragment fragment = new CompProPicSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
