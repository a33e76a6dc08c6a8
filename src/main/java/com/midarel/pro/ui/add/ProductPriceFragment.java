/*
 * Builds the price-entry screen: a pager whose first page is always the quantity-based price
 * editor, with a second SKU-based price page added only when the "hasSaleProp" argument is true.
 * initData reads the arguments and prepares the tab titles and page map, then bindBaseUI creates
 * the child fragments, hands each the same arguments bundle and its result listener, and wires the
 * pager to the tab strip. Both listener setters must be called before bindBaseUI runs, because
 * that is the only point where their values are passed on to the child pages.
 */
package com.midarel.pro.ui.add;

import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.databinding.BaseBindFragment;
import com.midarel.model.product.ProNumPriceInfo;
import com.midarel.model.product.ProSkuInfo;
import com.midarel.pro.R;
import com.midarel.pro.databinding.ProFragmentPriceAddBinding;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class ProductPriceFragment extends BaseBindFragment implements View.OnClickListener {

    private ProFragmentPriceAddBinding binding;
    private DisplayMetrics dm;
    private String[] priceTypes;
    /**
     * Keyed by tab title; LinkedHashMap keeps insertion order, so the quantity page is always
     * position 0 and the SKU page, when present, position 1.
     */
    private LinkedHashMap<String, Fragment> fragmentMap;
    private MyPagerAdapter adapter;

    private OnNumPriceSelectListener numPriceSelectListener;
    private OnSkuSelectListener onSkuSelectListener;
    /**
     * Overwritten from the arguments in initData, where a missing key gives false, so only the
     * quantity page is shown by default.
     */
    private boolean hasSaleProp = true;

    private ProductNumberPriceFragment numberFragment;
    private ProductSkuPriceFragment specFragment;

    /**
     * "2" opens the second tab at start-up; any other value, including the default "1", leaves the
     * pager on the first page.
     */
    private String priceType = "1";

    @Override
    public int getFragmentLayout() {
        return R.layout.pro_fragment_price_add;
    }

    @Override
    public void initData() {

        // These display metrics are what setTabsValue uses to turn dp and sp sizes into pixels, so
        // they must be set before bindBaseUI calls it.
        dm = context.getResources().getDisplayMetrics();
        priceTypes = new String[]{"数量报价", "规格报价"};
        fragmentMap = new LinkedHashMap<>();
        hasSaleProp = getArguments().getBoolean("hasSaleProp",false);
        priceType = getArguments().getString("priceType","1");
    }

    public void setListener(OnNumPriceSelectListener numPriceSelectListener) {
        this.numPriceSelectListener = numPriceSelectListener;
    }

    public void setOnSkuSelectListener(OnSkuSelectListener onSkuSelectListener) {
        this.onSkuSelectListener = onSkuSelectListener;
    }

    public static ProductPriceFragment newInstance(Bundle bundle) {
        ProductPriceFragment fragment = new ProductPriceFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void bindBaseUI(ViewDataBinding binding) {

        this.binding = (ProFragmentPriceAddBinding) binding;

        this.binding.backImg.setOnClickListener(this);

        // A limit of 10 is more than the two possible pages, so neither child fragment is torn
        // down when the other tab is shown and typed prices survive a tab switch.
        this.binding.pager.setOffscreenPageLimit(10);

        numberFragment = (ProductNumberPriceFragment) ProductNumberPriceFragment.newInstance(getArguments());
        // Only the listener value held at this moment reaches the child; calling setListener after
        // this line does not update the child fragment.
        numberFragment.setListener(numPriceSelectListener);
        fragmentMap.put(priceTypes[0], numberFragment);

        // Hidden by default so that with a single page no tab strip shows; it becomes visible only
        // when the SKU page is added.
        this.binding.tabs.setVisibility(View.GONE);
        if (hasSaleProp){
            specFragment = ProductSkuPriceFragment.newInstance(getArguments());
            specFragment.setListener(onSkuSelectListener);
            fragmentMap.put(priceTypes[1], specFragment);
            this.binding.tabs.setVisibility(View.VISIBLE);
        }

        adapter = new MyPagerAdapter(getChildFragmentManager(), fragmentMap);
        this.binding.pager.setAdapter(adapter);
        //禁止viewPager滑动
        this.binding.pager.setScrollable(false);
        this.binding.tabs.setViewPager(this.binding.pager);

        setTabsValue();

        if ("2".equals(priceType)){
            this.binding.pager.setCurrentItem(1);
        }
    }

    @Override
    public void onClick(View v) {
        int vId = v.getId();
        if (vId == R.id.back_img) {
            fm.popBackStack();
        }
    }


    /**
     * Page count and page lookup both come from the shared fragmentMap, so the adapter reports one
     * or two pages depending on hasSaleProp.
     */
    public class MyPagerAdapter extends FragmentStatePagerAdapter {

        private LinkedHashMap<String, Fragment> fragmentMap;

        public MyPagerAdapter(FragmentManager fm, LinkedHashMap<String, Fragment> fragmentMap) {
            super(fm);
            this.fragmentMap = fragmentMap;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Titles come straight from priceTypes by position, which lines up with fragmentMap
            // because the map was filled in that same order.
            return priceTypes[position];
        }

        @Override
        public int getCount() {
            return fragmentMap.size();
        }

        @Override
        public Fragment getItem(int position) {
            // Position is turned back into a title, then into a fragment; for example, position 1
            // gives the second title, which is only present in the map when hasSaleProp was true.
            return fragmentMap.get(priceTypes[position]);
        }

        @Override
        public int getItemPosition(Object object) {
            // Returning POSITION_NONE for every object tells the ViewPager to drop and recreate
            // all pages on any notifyDataSetChanged call, rather than keeping them in place.
            return POSITION_NONE;
        }
    }

    /**
     * Pixel sizes scale with density; for example, at a density of 2.0 the 4dp indicator becomes 8
     * pixels and the 1dp underline becomes 2 pixels.
     */
    private void setTabsValue() {
        // 设置Tab是自动填充满屏幕的
        binding.tabs.setShouldExpand(true);
        // 设置Tab的分割线是透明的
        binding.tabs.setDividerColor(0);
        // 设置Tab底部线的高度
        binding.tabs.setUnderlineHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 1, dm));
        // 设置Tab Indicator的高度
        binding.tabs.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, dm));
        // 设置Tab标题文字的大小
        binding.tabs.setTextSize((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, dm));
        // 设置Tab Indicator的颜色
        binding.tabs.setIndicatorColor(MyApplication.app().getThemeColor());
        // 设置选中Tab文字的颜色
        binding.tabs.setSelectedTextColor(MyApplication.app().getThemeColor());
        // 取消点击Tab时的背景色
        binding.tabs.setTabBackground(0);
    }



    //以下两个获取数据
    public interface OnNumPriceSelectListener {
        void onSuccess(String startNum, String prefixStr, ArrayList<ProNumPriceInfo> mProductNumList);
    }

    public interface OnSkuSelectListener {
        void onSuccess(ArrayList<ProSkuInfo> mSkuList, String skuPropName);
    }


    @Override
    public String getTrackerName() {
        // A fixed page name returned for the base class, alongside isTracker returning true.
        return "价格及交易信息页";
    }

    @Override
    public boolean isTracker() {
        return true;
    }
}
