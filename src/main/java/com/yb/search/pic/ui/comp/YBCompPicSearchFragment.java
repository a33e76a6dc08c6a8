/*
 * Hosts the shop image-search results as two tabs, fabric products and patterns, in a ViewPager
 * under a sliding tab strip. initData reads the arguments once, and the same bundle is handed to
 * both child fragments, so each searches with the same image and shop. The starting tab comes from
 * the "position_fragment" argument, and currentFragment then tracks the selected tab so that
 * activity results reach only the visible child. Arguments must be set, as newInstance does,
 * because initData reads them without a null check.
 */
package com.yb.search.pic.ui.comp;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.net.http.upload.model.UploadPicSearchPic;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.widget.PagerSlidingTabStrip;
import com.midarel.search.R;

/**
 * 店铺图片搜索结果，显示所有的搜索结果
 */
public class YBCompPicSearchFragment extends SimpleTitleFragment {

    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;
    private ViewPager viewPager;
    private FragmentManager fm;//用于绑定Fragment和viewPager
    private Bundle mBundle;
    /**
     * Built from the remote image URL when one is given, otherwise from the local image path.
     */
    private UploadPicSearchPic uploadSearchPic;

    public final static String FRAGMENT_POSITION = "position_fragment";
    public static final int PRODUCT = 0;
    public static final int FLOWER = 1;
    /**
     * 0 means the product tab and 1 the pattern tab, matching PRODUCT, FLOWER and the adapter's
     * page order.
     */
    private int currentFragment = 0;
    private CompProPicSearchFragment compProPicSearchFragment;
    private CompPatternPicSearchFragment compPatternPicSearchFragment;

    @Override
    public void initData() {
        dm = resources.getDisplayMetrics();
        fm = getFragmentManager();
        mBundle = getArguments();
        // For example, position_fragment 1 opens the pattern tab first; a missing key gives 0.
        currentFragment = mBundle.getInt(FRAGMENT_POSITION, 0);
        // An "imageUrl" that is absent or empty sends control to the "imagePath" branch.
        if (!mBundle.getString("imageUrl", "").isEmpty()) {
            // 有网络图片地址时直接使用该地址
            uploadSearchPic = new UploadPicSearchPic(mBundle.getString("imageUrl", ""));
            uploadSearchPic.setPicUrl(mBundle.getString("imageUrl", ""));
        } else {
            uploadSearchPic = new UploadPicSearchPic(mBundle.getString("imagePath"));
        }
    }


    /**
     * 初始化title UI
     */
    @Override
    public void initTitle() {
        setMiddleView(true, "该商铺图搜结果");
        setLeftBackView(true);
    }

    @Override
    public void initFragmentUI() {
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        viewPager.setAdapter(new MyPagerAdapter(fm));
        // With only two pages, a limit of 2 keeps both child fragments alive while the other tab
        // is shown.
        viewPager.setOffscreenPageLimit(2);
        tabs = (PagerSlidingTabStrip) rootView.findViewById(R.id.tabs);
        //对pagerSlidingTabStrip赋值
        tabs.setViewPager(viewPager);
        setTabsValue();
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Any page other than 0 counts as the pattern tab.
                if (position == 0) {
                    currentFragment = 0;
                } else {
                    currentFragment = 1;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Applies the starting tab read in initData.
        viewPager.setCurrentItem(currentFragment);// 每次都重新选择
    }

    /**
     * Page 0 is the product list and page 1 the pattern list; titles are indexed by the same
     * position.
     */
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

        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case PRODUCT:
                    if (compProPicSearchFragment == null) {
                        compProPicSearchFragment = (CompProPicSearchFragment) CompProPicSearchFragment.newInstance(mBundle);
                    }
                    return compProPicSearchFragment;
                case FLOWER:
                    if (compPatternPicSearchFragment == null) {
                        compPatternPicSearchFragment = (CompPatternPicSearchFragment) CompPatternPicSearchFragment.newInstance(mBundle);
                    }
                    return compPatternPicSearchFragment;
            }
            return null;
        }
    }

    /**
     * 返回当前的Fragment布局文件
     */
    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_pic_search_comp;
    }

    public static Fragment newInstance(Bundle bundle) {
        YBCompPicSearchFragment frag = new YBCompPicSearchFragment();
        frag.setArguments(bundle);
        return frag;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For example, after swiping to the pattern tab currentFragment is 1, so only the pattern
        // child gets the result; a child not yet created gets nothing.
        if(currentFragment == FLOWER) {
            if (compPatternPicSearchFragment != null) {
                compPatternPicSearchFragment.onActivityResult(requestCode, resultCode, data);
            }
        }else {
            if (compProPicSearchFragment != null) {
                compProPicSearchFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * 设置TabValue属性值
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(MyApplication.app().getThemeColor());
        // 选中的文字颜色
        tabs.setSelectedTextColor(MyApplication.app().getThemeColor());
        //设置点击背景色为透明
        tabs.setTabBackground(0);
    }

}
