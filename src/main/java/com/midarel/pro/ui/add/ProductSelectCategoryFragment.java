/*
 * Hosts the single-select category page under a title bar. When its fragment UI is set up, it
 * creates a SingleSelectCategoryFragment with this page's own arguments, gives it the listener
 * stored by setListener, and adds it into fragment_main under a fixed tag.
 */
package com.midarel.pro.ui.add;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pro.ui.add.category.SingleSelectCategoryFragment;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.pro.R;

public class ProductSelectCategoryFragment extends SimpleTitleFragment implements View.OnClickListener {

    /**
     * Read only once, in initFragmentUI, so setListener must run before that; a later call never
     * reaches the child that was already created.
     */
    private SingleSelectCategoryFragment.OnAddCategoryListener listener;


    @Override
    public void initData() {

    }

    @Override
    public void initFragmentUI() {
        // The child receives the same Bundle object that was given to this page, so both read
        // identical arguments.
        SingleSelectCategoryFragment fragment=  (SingleSelectCategoryFragment)SingleSelectCategoryFragment.newInstance(getArguments());
        fragment.setAddListener(listener);
        FragmentMangerHelper.addFragment(getFragmentManager(), R.id.fragment_main, fragment, "ProductSelectCategoryFragment");
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.pro_fragment_select_category;
    }


    public static Fragment newInstance(Bundle args) {
        ProductSelectCategoryFragment fra = new ProductSelectCategoryFragment();
        fra.setArguments(args);
        return fra;

    }

    @Override
    public void initUI() {
        super.initUI();
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "选择分类");

    }

    @Override
    public boolean isTracker() {
        return true;
    }

    @Override
    public String getTrackerName() {
        return "产品分类页";
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before super drops items that other parts already put in the shared menu, so
        // this page shows only what the superclass adds.
        menu.clear();
        super.onCreateOptionsMenu(menu, inflater);
    }


    public void setListener(SingleSelectCategoryFragment.OnAddCategoryListener listener) {
        this.listener = listener;
    }

}
