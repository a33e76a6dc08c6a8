/*
 * Hosts two favourites lists behind two toolbar tabs, showing one at a time in the main container.
 * The left tab shows MyFavProductFragment and the right tab shows MyFavPatternFragment. initData
 * recovers fragments already held by the fragment manager through the tags "Fabric" and
 * "progress", so setTabSelection can show them instead of adding duplicates. Each tab switch runs
 * one transaction that hides both fragments, then adds or shows the chosen one.
 */
package com.midarel.cloth.ui.product.fav;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.pro.yb.ui.fav.MyFavProductFragment;
import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.BaseTitleActivity;
import com.midarel.pattern.ui.product.fav.MyFavPatternFragment;
import com.midarel.trade.R;

/**
 * 我收藏的商品
 */
public class MyFavProductActivity extends BaseTitleActivity implements View.OnClickListener {
    private TextView leftTitleTv;
    private TextView rightTitleTv;

    private FragmentManager mFragmentManager;


    private MyFavProductFragment mFabricFragment;
    private MyFavPatternFragment myFavPatternFragment;
    /**
     * Indexed by tab number: 0 is products, 1 is patterns. Instances come from Class.newInstance,
     * which is why setTabSelection catches its two checked exceptions.
     */
    private final Class[] CLAZZZ = {MyFavProductFragment.class, MyFavPatternFragment.class};

    @Override
    public void initData() {
        mFragmentManager = getSupportFragmentManager();
        mFabricFragment = (MyFavProductFragment) mFragmentManager.findFragmentByTag("Fabric");
        // These tags must match the ones passed to transaction.add in setTabSelection, or an
        // existing fragment would not be found and a second one would be added.
        myFavPatternFragment = (MyFavPatternFragment) mFragmentManager.findFragmentByTag("progress");
    }

    @Override
    public void initUI() {
        // Relies on initBaseTitle having assigned the title views and on initData having set
        // mFragmentManager.
        leftTitleTv.setSelected(true);
        rightTitleTv.setSelected(false);
        setTabSelection(0);
    }


    @Override
    public void initBaseTitle(Toolbar toolbar) {
        leftTitleTv = toolbar.findViewById(R.id.toolbar_mid_tv_left);
        leftTitleTv.setOnClickListener(this);
        rightTitleTv = toolbar.findViewById(R.id.toolbar_mid_tv_right);
        rightTitleTv.setOnClickListener(this);

        toolbar.setNavigationIcon(com.midarel.nim.R.drawable.white_back);
        toolbar.setBackgroundColor(MyApplication.app().getThemeColor());

    }

    @Override
    public int getActivityLayout() {
        return com.midarel.cloth.hi.R.layout.activity_main_fav_pro;
    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.toolbar_mid_tv_left) {
                leftTitleTv.setSelected(true);
                rightTitleTv.setSelected(false);
                setTabSelection(0);
        } else if (id == R.id.toolbar_mid_tv_right) {
                leftTitleTv.setSelected(false);
                rightTitleTv.setSelected(true);
                setTabSelection(1);
        }
    }


    /**
     * A fragment is created on the first visit to its tab and is only hidden and shown after that.
     * An index other than 0 or 1 commits an empty transaction.
     */
    public void setTabSelection(int index) {
        try {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            switch (index) {
                case 0:
                    // Hiding both before showing one keeps only one list visible; a null fragment
                    // is skipped.
                    hideFragments(transaction);
                    if (mFabricFragment == null) {
                        mFabricFragment = (MyFavProductFragment) CLAZZZ[0].newInstance();
                        Bundle bundle = new Bundle();
                        //添加一个字段：收藏的商品 还是 收藏的花型
                        bundle.putString("cateCode", "004");
                        mFabricFragment.setArguments(bundle);
                        // Added with its tag so that initData can find it again later.
                        transaction.add(com.midarel.nim.R.id.main, mFabricFragment, "Fabric");
                    } else {
                        transaction.show(mFabricFragment);
                    }
                    break;
                case 1:
                    hideFragments(transaction);
                    if (myFavPatternFragment == null) {
                        myFavPatternFragment = (MyFavPatternFragment) CLAZZZ[1].newInstance();
                        Bundle bundle = new Bundle();
                        // The pattern list gets "018" where the product list gets "004".
                        bundle.putString("cateCode", "018");
                        myFavPatternFragment.setArguments(bundle);
                        transaction.add(com.midarel.nim.R.id.main, myFavPatternFragment, "progress");
                    } else {
                        transaction.show(myFavPatternFragment);
                    }
                    break;
            }
            transaction.commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }


    private void hideFragments(FragmentTransaction transaction) {
        if (mFabricFragment != null) {
            transaction.hide(mFabricFragment);
        }
        if (myFavPatternFragment != null) {
            transaction.hide(myFavPatternFragment);
        }
    }
}
