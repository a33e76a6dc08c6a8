/*
 * Shows the result of one image search as two tabs in a ViewPager: material on page 0 and pattern
 * on page 1. Each tab is a company-scoped child built from this fragment's own arguments. The two
 * segment buttons and swipes both drive the pager, and selectLeft or selectRight restyles the
 * buttons to match. The adapter keeps the children in fields, so activity results that reach this
 * fragment can be passed to the child of the current page.
 */
package com.yb.search.pic.ui.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.net.http.upload.model.UploadPicSearchPic;
import com.midarel.lib.ui.base.BaseTitleFragment;
import com.midarel.lib.utils.KeyboardUtils;
import com.midarel.search.R;

public class MyProductSearchFragment extends BaseTitleFragment implements View.OnClickListener {

    public final static String FRAGMENT_POSITION = "position_fragment";
    /**
     * PRODUCT and FLOWER are the pager positions and match the order of MyPagerAdapter's titles.
     */
    public final static int PRODUCT = 0;
    public final static int FLOWER = 1;

    private TextView mCheckFlower;
    private TextView mCheckMaterial;

    private FragmentManager fm;
    private MyProPicSearchFragment myProPicSearchFragment;
    private MyPatternPicSearchFragment myPatternPicSearchFragment;

    private Bundle mBundle;

    /**
     * The initial page, read from FRAGMENT_POSITION and 0 by default.
     */
    private int currentFragment = 0;

    private ViewPager viewPager;

    private UploadPicSearchPic uploadSearchPic;

    private TextView unEmptyHint;

    @Override
    public void initData() {
        // The children are added to the manager this fragment belongs to, not to a child manager.
        fm = getFragmentManager();
        mBundle = getArguments();
        // getArguments is assumed non-null. A non-empty imageUrl wins: it builds uploadSearchPic
        // and is also set as its pic URL. Otherwise imagePath is used, which is what
        // MyPicSearchActivity passes, and it may be null if absent.
        currentFragment = mBundle.getInt(FRAGMENT_POSITION, 0);
        if (!mBundle.getString("imageUrl", "").isEmpty()) {
            uploadSearchPic = new UploadPicSearchPic(mBundle.getString("imageUrl", ""));
            uploadSearchPic.setPicUrl(mBundle.getString("imageUrl", ""));
        } else {
            uploadSearchPic = new UploadPicSearchPic(mBundle.getString("imagePath"));
        }
    }

    @Override
    public void initFragmentUI() {
        unEmptyHint = rootView.findViewById(R.id.top_hint_tv);
        viewPager = rootView.findViewById(R.id.pager);
        rootView.findViewById(R.id.back_img).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                context.finish();
            }
        });

        MyPagerAdapter mAdapter = new MyPagerAdapter(fm);
        viewPager.setAdapter(mAdapter);
        // A limit of 2 covers both pages, so swiping never tears down either child.
        viewPager.setOffscreenPageLimit(2);

        mCheckFlower = rootView.findViewById(R.id.pic_search_pattern);
        mCheckMaterial = rootView.findViewById(R.id.pic_search_material);
        mCheckFlower.setOnClickListener(this);
        mCheckMaterial.setOnClickListener(this);
        mCheckFlower.setText("花型");
        mCheckMaterial.setText("面料");

        // Only FLOWER gets the right-hand style, and every other position falls back to the left
        // one.
        if (currentFragment == FLOWER) {
            selectRight();
        } else {
            selectLeft();
        }
        viewPager.setCurrentItem(currentFragment);
        // A swipe restyles the tabs as a tab click does.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                if (position == FLOWER) {
                    selectRight();
                } else {
                    selectLeft();
                }
            }
        });
    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        toolbar.setBackgroundColor(MyApplication.app().getThemeColor());
    }

    @Override
    public int getFragmentLayout() {
        return R.layout.fragment_pic_search_pro_my;
    }

    public static Fragment newInstance(Bundle bundle) {
        MyProductSearchFragment f = new MyProductSearchFragment();
        f.setArguments(bundle);
        return f;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The literals 1 and 0 are FLOWER and PRODUCT. The keyboard is hidden after any click,
        // whichever view it came from.
        if (id == R.id.pic_search_pattern) {
            selectRight();
            viewPager.setCurrentItem(1);
        } else if (id == R.id.pic_search_material) {
            selectLeft();
            viewPager.setCurrentItem(0);
        }
        KeyboardUtils.hideSoftInput(context);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the child of the tab now shown.
        if (viewPager.getCurrentItem() == 1) {
            if (myPatternPicSearchFragment != null) {
                myPatternPicSearchFragment.onActivityResult(requestCode, resultCode, data);
            }
        } else {
            if (myProPicSearchFragment != null) {
                myProPicSearchFragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    /**
     * Gives the material button the theme-background drawable with white text, and the flower
     * button the white-background drawable with theme text. selectLeft applies the reverse.
     */
    private void selectRight() {
        mCheckMaterial.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_shape_bg_theme_bd_white_cn_left_30));
        mCheckMaterial.setTextColor(getResources().getColor(R.color.white));
        mCheckFlower.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_shape_bg_white_cn_right_30));
        mCheckFlower.setTextColor(getResources().getColor(R.color.theme_youbu_color));
    }

    private void selectLeft() {
        mCheckMaterial.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_shape_bg_white_cn_left_30));
        mCheckMaterial.setTextColor(getResources().getColor(R.color.theme_youbu_color));
        mCheckFlower.setBackgroundDrawable(getResources().getDrawable(R.drawable.pic_shape_bg_theme_bd_white_cn_right_30));
        mCheckFlower.setTextColor(getResources().getColor(R.color.white));
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Index 0 is material (面料) and index 1 is pattern (花型), so getCount is 2.
         */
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
            // Both children get the same mBundle object, so they read the same companyId,
            // imagePath and position. Positions other than 0 and 1 return null.
            switch (position) {
                case PRODUCT: {
                    if (myProPicSearchFragment == null) {
                        myProPicSearchFragment = (MyProPicSearchFragment)
                                MyProPicSearchFragment.newInstance(mBundle);
                    }
                    return myProPicSearchFragment;
                }
                case FLOWER: {
                    if (myPatternPicSearchFragment == null) {
                        myPatternPicSearchFragment = (MyPatternPicSearchFragment)
                                MyPatternPicSearchFragment.newInstance(mBundle);
                    }
                    return myPatternPicSearchFragment;
                }
                default:
                    break;
            }
            return null;
        }
    }
}
