/*
 * Shows the fund details as two swipeable tabs, orders and settlements, backed by a ViewPager and
 * a tab strip. initData reads the display metrics that setTabsValue later uses to turn dp and sp
 * sizes into pixels, so initData must run before bindUI. The inner adapter builds each page
 * fragment once and caches it in the activity's fields. It also hands each page a trade_type
 * argument that tells the two pages apart.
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
import com.midarel.order.databinding.ActivityFinancialDetailBinding;

public class FinancialDetailsActivity extends SimpleTitleBindActivity {

    private static final String TAG= "FinancialDetailsActivity";

    private ActivityFinancialDetailBinding binding;
    private FinancialDetailsOrderFragment orderFragment;
    private FinancialDetailsSettlementFragment settlementFragment;
    private MyPagerAdapter adapter;
    private DisplayMetrics dm;


    /**
     * These are the values of the trade_type argument: "1" goes to the order page and "2" to the
     * settlement page.
     */
    public static final String WAIT_PAY_TYPE="1";
    public static final String WAIT_DELIVER_TYPE="2";
    public static final String KEY_TRADE_TYPE="trade_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public int getActivityLayout() {
        return R.layout.activity_financial_detail;
    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        this.binding= (ActivityFinancialDetailBinding) binding;


        adapter = new MyPagerAdapter(getSupportFragmentManager());
        this.binding.pager.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // rebuild them or reload their lists.
        this.binding.pager.setOffscreenPageLimit(2);
        // The tab strip takes its titles and page count from the adapter already set on the pager,
        // so the adapter has to be set first.
        this.binding.tabs.setViewPager(this.binding.pager);
        setTabsValue();
    }

    @Override
    public void initData() {
        dm=context.getResources().getDisplayMetrics();
    }

    @Override
    public void initTitle() {
        setLeftBackView(true);
        setMiddleView(true,"资金明细");
    }
    /**
     * Sizes are converted using the screen density; at a density of 2.0 the 4 dp indicator becomes
     * 8 px, and the int cast drops any fraction. The indicator and selected-text colors follow the
     * app's theme color.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        binding.tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        binding.tabs.setDividerColor(Color.TRANSPARENT);
        // 设置Tab底部线的高度
        binding.tabs.setUnderlineHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        binding.tabs.setIndicatorHeight((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小
        binding.tabs.setTextSize((int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        binding.tabs
                .setIndicatorColor(MyApplication.app().getThemeColor());
        // 设置选中Tab文字的颜色
        binding.tabs
                .setSelectedTextColor(MyApplication.app().getThemeColor());
        // 取消点击Tab时的背景色
        binding.tabs.setTabBackground(0);
    }
    /**
     * Pages follow the titles array: position 0 is the order list and position 1 the settlement
     * list, and getCount returns the array's length.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = {"订单","结算"};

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
            Bundle bundle = new Bundle();
            switch (position) {
                case 0:
                    // The fragment is created only on the first request and then reused from the
                    // field. Each call still writes a fresh bundle with trade_type "1" into its
                    // arguments.
                    if(null == orderFragment) orderFragment = (FinancialDetailsOrderFragment) FinancialDetailsOrderFragment.newInstance(bundle);
                    bundle.putString(KEY_TRADE_TYPE, WAIT_PAY_TYPE);
                    orderFragment.setArguments(bundle);
                    return orderFragment;
                case 1: {
                    if(null == settlementFragment) settlementFragment=(FinancialDetailsSettlementFragment)
                    FinancialDetailsSettlementFragment.newInstance(bundle);
                    bundle.putString(KEY_TRADE_TYPE, WAIT_DELIVER_TYPE);
                    settlementFragment.setArguments(bundle);
                    return settlementFragment;
                }
                default:
                    break;
            }

            // Only reached for positions other than 0 and 1, which getCount's value of 2 never
            // produces.
            return null;
        }

    }

}
