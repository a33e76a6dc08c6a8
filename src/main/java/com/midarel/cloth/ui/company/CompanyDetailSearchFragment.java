/*
 * Search screen inside a company's detail page: a toolbar search box whose submitted keyword is
 * tracked and posted on EventBus, above two tabs (fabric and pattern) that each hold a per-company
 * search list. The arguments passed to newInstance supply the company id, the company name and a
 * starting keyword. initData reads them, initFragmentUI builds the pager and styles the tabs, and
 * initBaseTitle wires the back button, search box, clear icon and cancel button. The keyword field
 * is shared: each submit updates it, and the pager adapter copies it into a page's arguments when
 * that page is first built.
 */
package com.midarel.cloth.ui.company;

import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.ui.widget.PagerSlidingTabStrip;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.nim.R;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;

public class CompanyDetailSearchFragment extends BaseTitleFragment {
    private String companyId, companyName;
    private String keyword;
    private EditText mEditText;
    private ImageView mIvDelete;
    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;

    private DisplayMetrics dm;
    private CompSearchProFragment compSearchProFragment;
    private CompSearchPatternFragment compSearchPatternFragment;

    /**
     * Event posted on the default EventBus each time a search is submitted; it carries the trimmed
     * text, which may be empty.
     */
    public class KeywordSearchEvent {
        private String searchWord;

        public KeywordSearchEvent(String searchWord) {
            this.searchWord = searchWord;
        }

        public String getSearchWord() {
            return searchWord;
        }
    }

    @Override
    public void initData() {
        dm = resources.getDisplayMetrics();
        // Missing keys fall back to an empty string, but getArguments() itself is not
        // null-checked, so create this fragment through newInstance with a non-null bundle.
        companyId = getArguments().getString("companyId", "");
        companyName = getArguments().getString("companyName", "");
        keyword = getArguments().getString("keyword", "");
    }

    @Override
    public void initFragmentUI() {
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setAdapter(new MyPagerAdapter(fm));
        // With only two pages, a limit of 2 keeps both page fragments alive while swiping instead
        // of rebuilding them.
        viewPager.setOffscreenPageLimit(2);
        tabs = (PagerSlidingTabStrip) rootView.findViewById(com.midarel.trade.R.id.tabs);
        tabs.setViewPager(viewPager);
        // Must run after initData, because setTabsValue converts its sizes with dm.
        setTabsValue();
    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        setTitleBg(MyApplication.app().getThemeColor());
        toolbar.findViewById(com.midarel.pattern.R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });
        mEditText = (EditText) toolbar.findViewById(com.midarel.search.R.id.search_et);
        mEditText.setHint("搜面料/花型");
        // Fires for any editor action, not only "search", except hardware key-up events. An empty
        // box posts an empty keyword.
        // Returning false leaves the default IME handling in place.
        mEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // A hardware Enter can report both a down and an up event, so skipping the up
                // keeps one key press from tracking and posting twice.
                if (event != null && event.getAction() == KeyEvent.ACTION_UP) {
                    return false;
                }
                HashMap<String, String> map = new HashMap<>();
                map.put("keyword", v.getText().toString().trim());
                map.put("object", "产品");
                map.put("screen_name", "企业详情页关键词搜索列表页");
                UMTracker.sendEvent(context, "search", map);
                KeyboardUtils.hideSoftInput(context);
                // Stored in the field as well as posted, so a page that getItem builds later
                // starts with the newest keyword.
                keyword = mEditText.getText().toString().trim();
                EventBus.getDefault().post(new KeywordSearchEvent(keyword));
                return false;
            }
        });
        mEditText.setInputType(InputType.TYPE_CLASS_TEXT);
        mEditText.setSingleLine(true);
        mEditText.requestFocus();
        // The watcher is added only after this call, so the starting keyword does not fire it
        // while mIvDelete is still unassigned; the icon keeps its layout visibility until the
        // first edit.
        mEditText.setText(keyword);
        mEditText.addTextChangedListener(new TextWatcher() {
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // The clear icon is shown only while the box holds non-blank text, as judged by
                // CommonUtils.isNotBlank.
                mIvDelete.setVisibility(CommonUtils.isNotBlank(mEditText.getText().toString()) ? View.VISIBLE : View.GONE);
            }

            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            public void afterTextChanged(Editable s) {

            }
        });
        mIvDelete = (ImageView) toolbar.findViewById(com.midarel.search.R.id.clean_keyword);
        mIvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing fires the watcher, which hides the icon, but posts no search event.
                mEditText.setText("");
            }
        });
        // Posts the current keyword the same way the editor action does, but sends no tracking
        // event.
        toolbar.findViewById(com.midarel.search.R.id.cancel_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                KeyboardUtils.hideSoftInput(context);
                keyword = mEditText.getText().toString().trim();
                EventBus.getDefault().post(new KeywordSearchEvent(keyword));
            }
        });
    }

    public static CompanyDetailSearchFragment newInstance(Bundle bundle) {
        CompanyDetailSearchFragment fragment = new CompanyDetailSearchFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = {"面料", "花型"};

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getCount() {
            return titles.length;
        }

        /**
         * Each page is cached in an outer field, so later calls return the same instance. The
         * bundle only matters on first creation, which fixes that page's keyword at that moment.
         * getCount is 2, so positions other than 0 and 1 are not requested, and those return null.
         */
        @Override
        public Fragment getItem(int position) {
            Bundle bundle = new Bundle();
            bundle.putString("compId", companyId);
            bundle.putString("compName", companyName);
            bundle.putString("keyword", keyword);
            switch (position) {
                case 0:
                    if (compSearchProFragment == null) {
                        compSearchProFragment = (CompSearchProFragment) CompSearchProFragment.newInstance(bundle);
                    }
                    return compSearchProFragment;
                case 1:
                    if (compSearchPatternFragment == null) {
                        compSearchPatternFragment = (CompSearchPatternFragment) CompSearchPatternFragment.newInstance(bundle);
                    }
                    return compSearchPatternFragment;
            }
            return null;
        }
    }

    /**
     * Sizes are converted to pixels and truncated to int. For example, at density 3, 1dp gives 3px
     * and 4dp gives 12px; 16sp at a scaled density of 2.625 gives 42px.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        tabs.setIndicatorColor(MyApplication.app().getThemeColor());
        tabs.setSelectedTextColor(MyApplication.app().getThemeColor());
        tabs.setTabBackground(Color.TRANSPARENT);
    }

    @Override
    public int getFragmentLayout() {
        return com.midarel.cloth.hi.R.layout.fragment_comp_detail_search;
    }
}
