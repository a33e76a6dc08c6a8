/*
 * Hosts SelectCategoryFragment inside a titled page and passes on the listener it was given.
 * setListener must be called before this fragment's UI is built, because initFragmentUI copies the
 * current listener once, when it creates the inner fragment.
 */
package com.midarel.company.ui.open;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.midarel.company.R;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.utils.FragmentMangerHelper;

public class ShopSelectCategoryFragment extends SimpleTitleFragment implements View.OnClickListener {

    /**
     * Held only to hand to the inner fragment; later changes do not reach an inner fragment that
     * already exists.
     */
    private SelectCategoryFragment.OnAddCategoryListener listener;

    public void setListener(SelectCategoryFragment.OnAddCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void initFragmentUI() {
        Bundle bundle = new Bundle();
        bundle.putInt("type", 1);
        SelectCategoryFragment fragment = (SelectCategoryFragment) SelectCategoryFragment.newInstance(bundle);
        fragment.setAddListener(listener);
        // Adds the inner fragment into the R.id.mainactivity container under the tag
        // SelectCategoryFragment each time this UI is built.
        FragmentMangerHelper.addFragment(getFragmentManager(), R.id.mainactivity, fragment, "SelectCategoryFragment");
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.comp_fragment_open_select_category;
    }

    @Override
    public void initData() {
    }

    public static Fragment newInstance() {
        ShopSelectCategoryFragment fragment = new ShopSelectCategoryFragment();
        return fragment;
    }

    @Override
    public void initUI() {
        super.initUI();
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "经营范围");
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);

    }
}
