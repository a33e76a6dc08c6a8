/*
 * A material-search tab scoped to one company. companyId from its bundle goes into each product
 * search form when it is not blank. The empty view's try button opens "/activity_main/my_list"
 * with the same bundle, then closes the activity.
 */
package com.yb.search.pic.ui.my;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.midarel.lib.utils.CommonUtils;
import com.midarel.model.product.ProductSearchForm;
import com.midarel.route.arouter.ARouterHelper;
import com.yb.search.pic.ui.MaterialSearchFragment;

public class MyProPicSearchFragment extends MaterialSearchFragment {

    private String companyId;

    @Override
    public void initData() {
        super.initData();
        companyId = mBundle.getString("companyId", "");
    }

    @Override
    public void initUI() {
        super.initUI();
        pictureSearchEmptyView.setOnEmptyTryClick(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ARouterHelper.build("/activity_main/my_list").with(mBundle).navigation();
                context.finish();
            }
        });
    }

    @Override
    protected void initOtherSearchParam(ProductSearchForm form) {
        if (form != null) {
            if (CommonUtils.isNotBlank(companyId)) {
                form.setCompanyId(companyId);
            }
        }
    }

    public static Fragment newInstance(Bundle bundle) {
        MyProPicSearchFragment f = new MyProPicSearchFragment();
        f.setArguments(bundle);
        return f;
    }
}
