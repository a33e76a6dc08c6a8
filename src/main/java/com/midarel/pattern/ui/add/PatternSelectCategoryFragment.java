/*
 * Hosts the category picker. It sets the title, embeds an inner category fragment that receives
 * the caller's arguments and listener, and hides the soft keyboard after a short delay.
 * setListener must be called before the UI is built, because initFragmentUI copies the listener
 * into the inner fragment at that point.
 */
package com.midarel.pattern.ui.add;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.utils.FragmentMangerHelper;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.pattern.R;

/**
 * <p>发布花型交易选择分类Fragment</p>
 */

public class PatternSelectCategoryFragment extends SimpleTitleFragment implements View.OnClickListener {
    private SinglePatternSelectCategoryFragment.OnAddCategoryListener listener;
    /**
     * This static handler is shared by all instances and is bound to the looper of the thread that
     * first loads the class.
     */
    private static Handler handler = new Handler();

    public void setListener(SinglePatternSelectCategoryFragment.OnAddCategoryListener listener) {
        this.listener = listener;
    }

    @Override
    public void initFragmentUI() {
        // The caller's arguments, such as a cateCode, are passed on unchanged, and the listener
        // reaches the inner fragment here.
        SinglePatternSelectCategoryFragment fragment = (SinglePatternSelectCategoryFragment) SinglePatternSelectCategoryFragment.newInstance(getArguments());
        fragment.setAddListener(listener);
        FragmentMangerHelper.addFragment(getFragmentManager(), R.id.fragment_main,
                fragment, "PatternSelectCategoryFragment");
        // Waits 200 ms before hiding the soft keyboard, so the call runs after the inner fragment
        // has been added.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.hideSoftInput(context);
            }
        }, 200);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_add_pattern_category_select;
    }

    public static Fragment newInstance(Bundle bundle) {
        PatternSelectCategoryFragment fragment = new PatternSelectCategoryFragment();
        fragment.setArguments(bundle);
        return fragment;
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
    public void initData() {

    }

    @Override
    public String getTrackerName() {
        return "面料加工分类页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
