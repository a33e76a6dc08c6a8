/*
 * A fragment that shows image-search results on two tabbed pages in a ViewPager: material search
 * at position 0 and pattern search at position 1, with both child fragments sharing this
 * fragment's arguments. initData reads the arguments to pick the opening page and to build the
 * upload model from an image URL or a local path; initFragmentUI then relies on those fields, on
 * fm and on dm. Changing the page updates currentFragment and invalidates the options menu, so
 * onPrepareOptionsMenu shows the filter item only on page 0. The filter popup passes the chosen
 * option's tag to the material fragment, the purchase button routes to the purchase screen with a
 * category code for the current page, and activity results go to the current page's child
 * fragment.
 */
package com.yb.search.pic.ui;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.net.http.upload.model.UploadPicSearchPic;
import com.midarel.lib.ui.base.SimpleTitleFragment;
import com.midarel.lib.ui.widget.PagerSlidingTabStrip;
import com.midarel.lib.util.tracker.UMTracker;
import com.midarel.lib.utils.CommonUtils;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.route.arouter.ARouterHelper;
import com.midarel.search.R;

import java.util.HashMap;

@Route(path = "/fragment_search/product")
public class YBPicSearchFragment extends SimpleTitleFragment implements View.OnClickListener {

    /**
     * Argument key for the page to open; when it is present it overrides the choice made from the
     * "type" argument.
     */
    public static final String FRAGMENT_POSITION = "position_fragment";
    public static final int PRODUCT = 0;
    public static final int FLOWER = 1;
    /**
     * Index of the visible page; PRODUCT (0) and FLOWER (1) match the adapter positions, and the
     * value drives the menu, the purchase category code and where activity results are sent.
     */
    private int currentFragment = PRODUCT;
    private ViewPager viewPager;
    private FragmentManager fm;
    private MenuItem currentMenuItem;

    private PagerSlidingTabStrip tabs;
    private DisplayMetrics dm;
    private Bundle mBundle;
    /**
     * Cached child fragments, filled lazily by MyPagerAdapter.getItem; each stays null until the
     * pager first asks for its position.
     */
    private PatternSearchFragment mMProductPicSearchFlowerFragment;
    private MaterialSearchFragment mMMaterialSearchFragment;

    private UploadPicSearchPic uploadSearchPic;
    private Button pubView;

    /**
     * Created lazily on the first tap on the filter item; null until then.
     */
    private PopupWindow pw;

    @Override
    public void initData() {
        dm = resources.getDisplayMetrics();
        fm = getFragmentManager();
        mBundle = getArguments();
        // Example: with no "position_fragment" key and type "flower" or "pattern", the result is
        // FLOWER (1); any other type, or none, gives PRODUCT (0). getInt and getString need the
        // arguments to be set, for example through newInstance.
        currentFragment = mBundle.getInt(FRAGMENT_POSITION, "pattern".equals(mBundle.getString("type")) || "flower".equals(mBundle.getString("type")) ? FLOWER : PRODUCT);
        // A non-empty imageUrl takes precedence and also becomes the model's uri; otherwise
        // imagePath, which may be null, is used.
        if (!mBundle.getString("imageUrl", "").isEmpty()) {
            uploadSearchPic = new UploadPicSearchPic(mBundle.getString("imageUrl", ""));
            uploadSearchPic.setPicUrl(mBundle.getString("imageUrl", ""));
        } else {
            uploadSearchPic = new UploadPicSearchPic(mBundle.getString("imagePath"));
        }

    }

    @Override
    public void initFragmentUI() {
        // Initialize the ViewPager and set an adapter
        viewPager = rootView.findViewById(R.id.pager);
        viewPager.setAdapter(new MyPagerAdapter(fm));
        // With only two pages, a limit of 2 keeps the page that is not shown alive too.
        viewPager.setOffscreenPageLimit(2);


        tabs = rootView.findViewById(R.id.tabs);
        tabs.setViewPager(viewPager);

        setTabsValue();

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Position 0 maps to PRODUCT and every other position to FLOWER; the filter popup
                // is closed on leaving page 0 because its options apply only to the material
                // fragment.
                if (i == 0) {
                    currentFragment = PRODUCT;
                } else {
                    currentFragment = FLOWER;
                    if (pw != null && pw.isShowing()) {
                        pw.dismiss();
                    }
                }
                // Makes onPrepareOptionsMenu run again so the toolbar menu matches the new page.
                context.supportInvalidateOptionsMenu();
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });

        // Opens the page chosen in initData.
        viewPager.setCurrentItem(currentFragment);


        pubView = rootView.findViewById(R.id.pub_purchase);
        pubView.setOnClickListener(this);
        pubView.setVisibility(View.VISIBLE);

        setMiddleView(true, "图搜结果");
    }


    @Override
    public void initTitle() {
        setLeftBackView(true);
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_pic_search_product;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        Bundle bundle = new Bundle();
        if (id == R.id.back_img) {
            context.finish();
        } else if (id == R.id.pub_purchase) {

            //YB 采购
            HashMap<String, String> mapValue = new HashMap<String, String>();
            mapValue.put("object", "采购");
            mapValue.put("screen_name", "图片搜索列表页");
            UMTracker.sendEvent(context, "add_offer", mapValue);
            // A local file path is sent only when uri contains no "http"; a search started from a
            // URL passes no image.
            if (!uploadSearchPic.uri.contains("http")) {
                bundle.putString("imagePath", uploadSearchPic.uri);
            }
            // The category code depends on the page shown when the button is tapped.
            if (currentFragment == FLOWER) {
                bundle.putString("cateCode", "018");
            } else {
                bundle.putString("cateCode", "004");
            }
            bundle.putString("isNew", "new");
            ARouterHelper.build("/activity_purchase/pub_purchase").with(bundle).navigation();
        }
        // Runs after every click, the back button included.
        KeyboardUtils.hideSoftInput(context);
    }

    /**
     * The bundle should carry imageUrl or imagePath and may carry "type" or "position_fragment";
     * it is read in initData and handed to both child fragments.
     */
    public static Fragment newInstance(Bundle bundle) {
        YBPicSearchFragment mFragment = new YBPicSearchFragment();
        mFragment.setArguments(bundle);
        return mFragment;
    }

    /**
     * An inner class so getItem can store the children in the outer fragment's fields, which
     * onActivityResult and the filter popup read.
     */
    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Two titles fix the page count at two; their order matches PRODUCT and FLOWER.
         */
        private final String[] titles = {"面料", "花型"};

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
            // Each position builds its child once from the shared arguments and returns the cached
            // instance after that.
            switch (position) {
                case 0:
                    if (mMMaterialSearchFragment == null) {
                        mMMaterialSearchFragment = (MaterialSearchFragment) MaterialSearchFragment.newInstance(mBundle);
                    }
                    return mMMaterialSearchFragment;
                case 1:
                    if (mMProductPicSearchFlowerFragment == null) {
                        mMProductPicSearchFlowerFragment = (PatternSearchFragment) PatternSearchFragment.newInstance(mBundle);
                    }
                    return mMProductPicSearchFlowerFragment;
                default:
                    return null;
            }
        }
    }

    /**
     * Builds a popup as wide as the screen and 280 px high, with a transparent background.
     */
    private void initPopupWindow() {
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.window_pic_search_pickup, null);
        pw = new PopupWindow(contentView, CommonUtils.getScreenWidth(), 280);
        pw.setBackgroundDrawable(new ColorDrawable(0));
        Animation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, -1,
                Animation.RELATIVE_TO_SELF, 0);
        animation.setDuration(200);
        RadioGroup filterGroup = contentView.findViewById(R.id.filter_group);
        filterGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton radioButton = group.findViewById(checkedId);
                group.check(checkedId);

                Object tag = radioButton.getTag();
                if (currentMenuItem != null) {
                    CharSequence text = radioButton.getText();
                    // The "全部" option resets the menu title to "筛选" instead of showing its own
                    // text.
                    if ("全部".equals(text)) {
                        text = "筛选";
                    }
                    currentMenuItem.setTitle(text);
                }
                // An option with no tag sends an empty string; if the material fragment has not
                // been created yet, a failure toast appears instead.
                String tagPrm = tag == null ? "" : tag.toString();
                if (mMMaterialSearchFragment != null) {
                    mMMaterialSearchFragment.onPropValueChange(tagPrm);
                } else {
                    Toast.makeText(getActivity(), "搜索失败，请稍后重试", Toast.LENGTH_SHORT).show();
                }
                closePopupWindow();
            }
        });
    }

    private void showPopupWindow() {
        // Acts as a toggle: a second tap on the filter item while the popup is showing just
        // dismisses it.
        if (pw != null && pw.isShowing()) {
            pw.dismiss();
            return;
        }
        if (pw == null) {
            initPopupWindow();
        }
        pw.showAsDropDown(tabs);
    }

    /**
     * Expects pw to be non-null; it is called only from the radio listener, which exists only
     * after initPopupWindow.
     */
    private void closePopupWindow() {
        if (pw.isShowing()) {
            pw.dismiss();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        // On the material page this inflates the filter menu and installs the toolbar click
        // listener each time the menu is prepared; on the pattern page the menu is emptied.
        if (currentFragment == PRODUCT) {
            getActivity().getMenuInflater().inflate(R.menu.pic_menu_search, menu);
            toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    if (menuItem.getItemId() == R.id.action_filter) {
                        currentMenuItem = menuItem;
                        showPopupWindow();
                    }
                    return true;
                }
            });
        } else {
            menu.clear();
        }
        super.onPrepareOptionsMenu(menu);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result goes only to the child of the current page, and only if that child has been
        // created.
        if (currentFragment == FLOWER) {
            if (mMProductPicSearchFlowerFragment != null) {
                mMProductPicSearchFlowerFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (mMMaterialSearchFragment != null) {
                mMMaterialSearchFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Converts dp and sp with dm, so initData must have run first; for example, at density 2.0 the
     * 4 dp indicator is 8 px.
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
        tabs.setTabBackground(Color.TRANSPARENT);
    }
}
