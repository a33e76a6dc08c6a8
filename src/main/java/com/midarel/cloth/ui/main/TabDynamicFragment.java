/*
 * Shows a titled tab whose ViewPager holds two fragments, switched by a PagerSlidingTabStrip. The
 * adapter creates the pages and, through instantiateItem, records in the outer fields the
 * fragments the pager actually holds. onPageSelected and onResume call updateData on those fields.
 * initData must set dm before initFragmentUI, because setTabsValue converts dp and sp sizes with
 * it.
 */
package com.midarel.cloth.ui.main;

import android.graphics.Color;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midarel.cloth.ui.main.dynamic.CompnayDynamicFavFragment;
import com.midarel.cloth.ui.main.dynamic.CompnayDynamicFragment;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.widget.PagerSlidingTabStrip;
import com.midarel.nim.R;

import skin.support.content.res.SkinCompatResources;

public class TabDynamicFragment extends SimpleTitleFragment {


    private PagerSlidingTabStrip tabs;
    private ViewPager viewPager;
    /**
     * Display metrics used by setTabsValue to turn dp and sp sizes into pixels.
     */
    private DisplayMetrics dm ;
    /**
     * Page 0 fragment. Stays null until getItem or instantiateItem assigns it; afterwards it
     * points at the fragment the pager holds.
     */
    private CompnayDynamicFragment dynamicFragment;
    private CompnayDynamicFavFragment favFragment;

    @Override
    public void initData() {
        dm = context.getResources().getDisplayMetrics();
    }

    @Override
    public void initFragmentUI() {
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        // The tab strip id comes from another module's R class.
        tabs =  rootView.findViewById(com.midarel.trade.R.id.tabs);

        // The adapter is given this fragment's child FragmentManager, because the pager is nested
        // in this fragment.
        MyPagerAdapter adapter = new MyPagerAdapter(getChildFragmentManager());

        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new  ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Page 0 is the first title, and any other position is the second. The field is
                // set when the adapter instantiates the selected page.
                if(position==0){
                    // Refreshes the page that was just selected. This relies on instantiateItem
                    // having set the field for that position.
                    dynamicFragment.updateData();
                }else{
                    favFragment.updateData();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        tabs.setViewPager(viewPager);

        setTabsValue();
    }

    @Override
    public void initTitle() {
       setMiddleView(true,"动态");
       setLeftBackView(false);
       toolbar.setBackgroundColor(SkinCompatResources.getColor(context, com.midarel.nim.R.color.theme_color));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null checks cover a resume that happens before the pager has created either page.
        if(dynamicFragment!=null){
            dynamicFragment.updateData();
        }
        if (favFragment!=null){
            favFragment.updateData();
        }

    }

    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(MyApplication.app().getThemeColor());
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(MyApplication.app().getThemeColor());
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);
    }

    /**
     * A fixed two-page adapter. getCount comes from titles.length, so the pager asks only for
     * positions 0 and 1.
     */
    public  class MyPagerAdapter extends FragmentPagerAdapter {
        private final String[] titles = { "推荐供应商", "我的关注"};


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

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // FragmentPagerAdapter can return a fragment the FragmentManager already holds, for
            // example after a restore, without calling getItem. Reassigning the fields here makes
            // them point at the attached fragment.
            Object item = super.instantiateItem(container, position);
            if (position == 0) {
                dynamicFragment = (CompnayDynamicFragment) item;
            } else if (position == 1) {
                favFragment = (CompnayDynamicFavFragment) item;
            }
            return item;
        }

        @Override
        public Fragment getItem(int position) {
            switch (position){
                case 0:
                    // Reuses the cached fragment if one exists, and creates it only the first
                    // time.
                    if(dynamicFragment==null){
                        dynamicFragment = (CompnayDynamicFragment) CompnayDynamicFragment.newInstance();
                    }
                    return dynamicFragment;
                case 1:
                    if(favFragment==null){
                        favFragment = (CompnayDynamicFavFragment) CompnayDynamicFavFragment.newInstance();
                    }
                    return favFragment;
            }
            // Reached only for positions beyond getCount.
            return null;
        }
    }

    @Override
    public int getFragmentLayout() {
        // The layout comes from another module's R class and must contain the pager view and the
        // tabs view.
        return com.midarel.cloth.hi.R.layout.fragment_tab_dynamic;
    }

}
