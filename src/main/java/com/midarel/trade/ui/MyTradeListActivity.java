/*
 * Shows a user's orders in five tabs, each a TradeListFragment filtered by a trade-type code,
 * inside a ViewPager tied to a tab strip. initData reads the starting tab and searchType from the
 * intent. searchType 1 selects the purchase-order title and tracker name, and any other value the
 * sold-orders ones; it is also forwarded to every tab fragment. bindUI builds the pager adapter,
 * links the tabs, styles them and moves to the starting tab.
 */
package com.midarel.trade.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.databinding.SimpleTitleBindActivity;
import com.midarel.order.R;
import com.midarel.order.databinding.ActivityMyTradeBinding;

/*****************************************************************************************
 *我的交易列表
 * ***************************************************************************************
 */
public class MyTradeListActivity extends SimpleTitleBindActivity {
    private static final String Tag = "MyTradeListActivity";
    private ActivityMyTradeBinding acBinding;
    /**
     * Argument key under which each TradeListFragment receives its trade-type code.
     */
    public static final String KEY_TRADE_TYPE = "trade_type";

    /**
     * Code values do not follow tab order: ALL_TYPE "0" belongs to the last tab, while tabs 0 to 3
     * use "1" to "4".
     */
    public static final String ALL_TYPE = "0";
    public static final String WAIT_PAY_TYPE = "1";
    public static final String WAIT_DELIVER_TYPE = "2";
    public static final String WAIT_REV_TYPE = "3";
    public static final String REFUND_TYPE = "4";

    private MyPagerAdapter adapter;
    /**
     * Each field caches one tab's fragment, so getItem creates it at most once and returns the
     * same instance afterwards.
     */
    private TradeListFragment waitPayFragment;
    private TradeListFragment waitDeliverFragment;
    private TradeListFragment waitRevFragment;
    private TradeListFragment allFragment;
    private TradeListFragment refundFragment;
    /**
     * Index of the tab shown first. It stays 0 when the intent has no extras, and Bundle.getInt
     * also returns 0 when "position" is absent.
     */
    private int initPosition;
    private int searchType;

    private DisplayMetrics dm;
    /**
     * Remains "" when the intent carries no extras, and that empty string is then reported as the
     * tracker name.
     */
    private String trackerName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_my_trade;
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        if (searchType == 1) {
            setMiddleView(true, "采购订单");
        } else {
            setMiddleView(true, "售出的订单");
        }
    }

    @Override
    public void initData() {
        dm = context.getResources().getDisplayMetrics();
        if (getIntent() != null && getIntent().getExtras() != null) {
            initPosition = getIntent().getExtras().getInt("position");
            searchType = getIntent().getExtras().getInt("searchType");
            // Only the value 1 means purchase orders; 0, from a missing key, and every other value
            // mean sold orders.
            if (searchType == 1) {
                trackerName = "采购订单页";
            } else {
                trackerName = "销售订单页";
            }
        }
    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        acBinding = (ActivityMyTradeBinding) binding;
        adapter = new MyPagerAdapter(getSupportFragmentManager());

        acBinding.pager.setAdapter(adapter);
        // A limit of 5 covers the other four pages from any position, so all five fragments stay
        // attached once created.
        acBinding.pager.setOffscreenPageLimit(5);

        // The strip reads its titles and tab count from the pager's adapter, so the adapter is set
        // just before.
        acBinding.tabs.setViewPager(acBinding.pager);

        setTabsValue();

        // ViewPager clamps the index to the page range, so for example a passed position of 7
        // shows tab 4.
        acBinding.pager.setCurrentItem(initPosition);

    }




    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Array order fixes the tab order that getItem's positions follow.
         */
        private final String[] titles = {"待付款", "待发货", "待收货", "退款/售后", "全部订单"};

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
        public Fragment getItem(final int position) {
            // A new Bundle is built on each call but is filled and used only when that tab's
            // fragment does not exist yet.
            Bundle args = new Bundle();
            switch (position) {
                // For example, position 0 builds the "待付款" tab with trade type "1" (WAIT_PAY_TYPE)
                // plus the activity's searchType.
                case 0:
                    if (waitPayFragment == null) {
                        args.putString(KEY_TRADE_TYPE, WAIT_PAY_TYPE);
                        args.putInt("searchType", searchType);
                        waitPayFragment = (TradeListFragment) TradeListFragment.newInstance(args);
                    }
                    return waitPayFragment;
                case 1:
                    if (waitDeliverFragment == null) {
                        args.putString(KEY_TRADE_TYPE, WAIT_DELIVER_TYPE);
                        args.putInt("searchType", searchType);
                        waitDeliverFragment = (TradeListFragment) TradeListFragment.newInstance(args);
                    }
                    return waitDeliverFragment;
                case 2:
                    if (waitRevFragment == null) {
                        args.putString(KEY_TRADE_TYPE, WAIT_REV_TYPE);
                        args.putInt("searchType", searchType);
                        waitRevFragment = (TradeListFragment) TradeListFragment.newInstance(args);
                    }
                    return waitRevFragment;
                case 3:
                    if (refundFragment == null) {
                        args.putString(KEY_TRADE_TYPE, REFUND_TYPE);
                        args.putInt("searchType", searchType);
                        refundFragment = (TradeListFragment) TradeListFragment.newInstance(args);
                    }
                    return refundFragment;
                case 4:
                    if (allFragment == null) {
                        args.putString(KEY_TRADE_TYPE, ALL_TYPE);
                        args.putInt("searchType", searchType);
                        allFragment = (TradeListFragment) TradeListFragment.newInstance(args);
                    }
                    return allFragment;
            }

            // Only positions outside 0 to 4 reach here, and getCount keeps the pager within that
            // range.
            return null;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Converts dp and sp to pixels using the DisplayMetrics saved in initData, so it must run
     * after initData. The int cast truncates: at density 2.75, the 1 dp underline gives 2.75 and
     * becomes 2 px.
     */
    private void setTabsValue() {
        // 设置Tab不自动填充满屏幕
        acBinding.tabs.setShouldExpand(false);
        // 设置Tab的分割线是透明的
        acBinding.tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        acBinding.tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        acBinding.tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小
        acBinding.tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        acBinding.tabs.setIndicatorColor(MyApplication.app().getThemeColor());
        // 设置选中Tab文字的颜色
        acBinding.tabs.setSelectedTextColor(MyApplication.app().getThemeColor());
        // 取消点击Tab时的背景色
        acBinding.tabs.setTabBackground(0);
    }

    @Override
    public String getTrackerName() {
        // Set in initData from searchType; if the intent had no extras, this returns the initial
        // "".
        return this.trackerName;
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
