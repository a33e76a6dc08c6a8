/*
 * Hosts a three-tab purchase market screen: a ViewPager whose pages are fabric, processing and
 * subscription purchase lists, with a PagerSlidingTabStrip bound to it. initData reads the launch
 * arguments and display metrics. initFragmentUI builds the pager and styles the tabs, then picks
 * the opening tab from those arguments. The inner adapter creates each page fragment once and
 * caches it in outer fields, so onActivityResult can forward results to every page built so far.
 * The toolbar menu leads to purchase search or the subscribe route and logs a tracking event for
 * each.
 */
package com.midarel.cloth.ui.purchase;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.widget.PagerSlidingTabStrip;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.nim.R;
import com.midarel.purchase.ui.list.AboutMePurchaseListFragment;
import com.midarel.purchase.ui.list.PurchaseListFragment;
import com.midarel.purchase.ui.list.PurchaseSearchActivity;
import com.midarel.route.arouter.ARouterHelper;

import java.util.HashMap;

public class PurchaseSubFragment extends SimpleTitleFragment{


    /**
     * Bundle keys read in initData; callers pass them through newInstance.
     */
    public static final String ARGS_HAS_NEW = "hasNew";
    public static final String ARGS_SELECTED_POSITION = "selectedPosition";

    private ViewPager viewPager;
    private PagerSlidingTabStrip tabs;
    /**
     * When true and no positive selectedPosition was passed, the screen opens on the subscription
     * tab.
     */
    private boolean hasNew = false;
    /**
     * Set in initData and read by setTabsValue to turn dp and sp values into pixels, so initData
     * must run before initFragmentUI.
     */
    private DisplayMetrics dm;

    /**
     * Filled lazily by MyPagerAdapter.getItem and stay null until their page is first built.
     */
    private PurchaseListFragment fabricPurchaseList;
    private PurchaseListFragment patternPurchaseList;
    private AboutMePurchaseListFragment aboutMePurchaseList;

    private int selectedPosition;

    @Override
    public void initData() {
        dm = context.getResources().getDisplayMetrics();
        Bundle data = getArguments();//获得从activity中传递过来的值
        if (data != null) {
            hasNew = data.getBoolean(ARGS_HAS_NEW);
            // A missing key falls back to 0, which is the first tab.
            selectedPosition = data.getInt(ARGS_SELECTED_POSITION, 0);
        }
    }

    @Override
    public void initFragmentUI() {
        viewPager = (ViewPager) rootView.findViewById(R.id.pager);
        tabs = (PagerSlidingTabStrip) rootView.findViewById(com.midarel.trade.R.id.tabs);

        viewPager.setAdapter(new MyPagerAdapter(context.getSupportFragmentManager()));
        // With three pages, a limit of 3 keeps every page fragment alive while the user swipes.
        viewPager.setOffscreenPageLimit(3);

        // The strip reads page count and titles from the adapter, so the adapter must be set
        // first.
        tabs.setViewPager(viewPager);
        setTabsValue();
        // An explicit position above 0 wins over hasNew. For example, selectedPosition 1 with
        // hasNew true opens tab 1. With selectedPosition 0 and hasNew true, tab 2 opens. Because 0
        // is also the default, passing 0 cannot override hasNew.
        if (selectedPosition > 0) {
            viewPager.setCurrentItem(selectedPosition);
        } else if (hasNew) {
            viewPager.setCurrentItem(2);
        } else {
            viewPager.setCurrentItem(0);
        }

    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true, "采购市场");
    }



    @Override
    public int getFragmentLayout() {
        return com.midarel.trade.R.layout.pur_activity_sub;
    }

    public static Fragment newInstance(Bundle data) {
        Fragment fragment = new PurchaseSubFragment();
        fragment.setArguments(data);//设置参数
        return fragment;
    }


    /**
     * 对PagerSlidingTabStrip的各项属性进行赋值。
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
        // 设置Tab标题文字的大小
        tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        tabs.setIndicatorColor(MyApplication.app().getThemeColor());
        // 设置选中Tab文字的颜色
        tabs.setSelectedTextColor(MyApplication.app().getThemeColor());
        // 取消点击Tab时的背景色
        tabs.setTabBackground(0);
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clears items already in the menu so the search and subscribe actions are not added
        // twice.
        menu.clear();
        inflater.inflate(com.midarel.lib.R.menu.toolbar_sub_menu, menu);

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search action logs a click event with the object and screen names, then opens
        // PurchaseSearchActivity.
        if (id == com.midarel.lib.R.id.action_search) {

            HashMap<String, String> paramMap = new HashMap<>();
            paramMap.put("object", "采购");
            paramMap.put("screen_name", "查看采购页");
            UMTracker.sendEvent(context, "search_box_click", paramMap);

            CommonUtils.jumpTo(getActivity(), PurchaseSearchActivity.class);
        } else if (id == com.midarel.lib.R.id.action_sub) {
            UMTracker.sendEvent(context, "buyoffer_subscribe", "screen_name", "查看采购页");
            ARouterHelper.build("/activity_main/subscribe").navigation();
        }
        // Both handled actions still fall through to the superclass result rather than returning
        // true themselves.
        return super.onOptionsItemSelected(item);
    }


    /**
     * Inner (non-static) class so getItem can write the outer cached fragment fields.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        /**
         * Array order fixes tab positions and must match the switch cases in getItem: 0 fabric, 1
         * pattern, 2 aboutMe.
         */
        private final String[] titles = {"面料需求", "加工需求", "我的订阅"};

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
         * Each case builds its fragment only on the first call, passing a listType argument. Later
         * calls return the same instance. Position 2 uses AboutMePurchaseListFragment, not
         * PurchaseListFragment.
         */
        @Override
        public Fragment getItem(int position) {
            switch (position) {
                case 0:
                    if (null == fabricPurchaseList) {
                        Bundle bundle = new Bundle();
                        bundle.putString("listType", "fabric");
                        fabricPurchaseList = (PurchaseListFragment) PurchaseListFragment.newInstance(bundle);
                    }
                    return fabricPurchaseList;
                case 1:
                    if (null == patternPurchaseList) {
                        Bundle bundle = new Bundle();
                        bundle.putString("listType", "pattern");
                        patternPurchaseList = (PurchaseListFragment) PurchaseListFragment.newInstance(bundle);
                    }
                    return patternPurchaseList;
                case 2:
                    if (null == aboutMePurchaseList) {
                        Bundle bundle = new Bundle();
                        bundle.putString("listType", "aboutMe");
                        aboutMePurchaseList = AboutMePurchaseListFragment.newInstance(bundle);
                    }
                    return aboutMePurchaseList;
            }

            // Reached only for positions outside 0–2, which getCount never exposes.
            return null;
        }
    }


    /**
     * Forwards the result to each page fragment created so far; pages never built are skipped by
     * the null checks.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (null != fabricPurchaseList){
            fabricPurchaseList.onActivityResult(requestCode, resultCode, data);
        }
        if (null != patternPurchaseList){
            patternPurchaseList.onActivityResult(requestCode, resultCode, data);
        }
        if (null != aboutMePurchaseList){
            aboutMePurchaseList.onActivityResult(requestCode, resultCode, data);
        }
    }
}
