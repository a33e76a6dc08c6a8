/*
 * A pattern-search tab scoped to one company. It reads companyId from its bundle and adds it to
 * each search form. The empty view's try button puts type "flower" into the bundle, opens
 * "/activity_main/my_list" and then closes the activity.
 */
package com.yb.search.pic.ui.my;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.data.model.pattern.PatternSearchForm;
import com.midarel.route.arouter.ARouterHelper;
import com.yb.search.pic.ui.PatternSearchFragment;

public class MyPatternPicSearchFragment extends PatternSearchFragment {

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
                mBundle.putString("type", "flower");
                ARouterHelper.build("/activity_main/my_list").with(mBundle).navigation();
                getActivity().finish();
            }
        });
    }

    @Override
    protected void initOtherParams(PatternSearchForm form) {
        super.initOtherParams(form);
        // Set after super runs and even when blank, unlike MyProPicSearchFragment, which skips a
        // blank companyId.
        form.setCompanyId(companyId);
    }

    public static Fragment newInstance(Bundle bundle) {
        MyPatternPicSearchFragment f = new MyPatternPicSearchFragment();
        f.setArguments(bundle);
        return f;
    }
}
