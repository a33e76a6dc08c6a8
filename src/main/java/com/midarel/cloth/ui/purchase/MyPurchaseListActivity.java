/*
 * Shows the user's purchase lists under two toolbar tabs, both using MyPurchaseListFragment with a
 * different "cateCode" argument. The left tab passes "004,005" and the right tab passes "018".
 * setTabSelection creates each fragment on its first visit and later hides or shows it in one
 * transaction. onActivityResult passes results on to each fragment created so far. The screen also
 * names itself for the base class's tracker.
 */
package com.midarel.cloth.ui.purchase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midarel.lib.application.MyApplication;
import com.midarel.lib.ui.base.BaseTitleActivity;
import com.midarel.purchase.ui.list.MyPurchaseListFragment;
import com.midarel.trade.R;

public class MyPurchaseListActivity extends BaseTitleActivity implements View.OnClickListener {
    private FragmentManager mFragmentManager;
    /**
     * Both fields start null and are set only in setTabSelection; they are not looked up by tag in
     * initData.
     */
    private MyPurchaseListFragment mFabricFragment;
    private MyPurchaseListFragment mProcessFragment;
    private TextView leftTitleTv;
    private TextView rightTitleTv;
    /**
     * Both slots hold the same class; only the arguments set in setTabSelection tell the two tabs
     * apart.
     */
    private final Class[] CLAZZZ = {MyPurchaseListFragment.class, MyPurchaseListFragment.class};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void initData() {
        mFragmentManager = getSupportFragmentManager();
    }

    @Override
    public void initUI() {
        leftTitleTv.setSelected(true);
        rightTitleTv.setSelected(false);
        setTabSelection(0);
        // Uses the toolbar field inherited from BaseTitleActivity; the title views used above come
        // from initBaseTitle.
        toolbar.setBackgroundColor(MyApplication.app().getThemeColor());
    }

    @Override
    public String getTrackerName() {
        return "我的采购页";
    }

    @Override
    public boolean isTracker() {
        // Enables tracking in the base class under the name returned by getTrackerName.
        return true;
    }

    @Override
    public void initBaseTitle(Toolbar toolbar) {
        leftTitleTv = toolbar.findViewById(R.id.toolbar_mid_tv_left);
        leftTitleTv.setOnClickListener(this);
        rightTitleTv = toolbar.findViewById(R.id.toolbar_mid_tv_right);
        rightTitleTv.setOnClickListener(this);
        toolbar.setNavigationIcon(com.midarel.nim.R.drawable.white_back);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.pur_activity_my_list;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every fragment created so far gets the result, whichever tab is visible, so each one
        // must ignore request codes it does not own.
        if (mFabricFragment != null) {
            mFabricFragment.onActivityResult(requestCode,resultCode,data);
        }
        if (mProcessFragment != null) {
            mProcessFragment.onActivityResult(requestCode,resultCode,data);
        }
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
     * The first visit to a tab adds a new fragment and later visits only hide and show it. An
     * index other than 0 or 1 commits an empty transaction.
     */
    public void setTabSelection(int index) {
        try {
            FragmentTransaction transaction = mFragmentManager.beginTransaction();
            switch (index) {
                case 0:
                    hideFragments(transaction);
                    if (mFabricFragment == null) {
                        mFabricFragment = (MyPurchaseListFragment) CLAZZZ[0].newInstance();
                        Bundle bundle = new Bundle();
                        // Two codes joined by a comma in one string, unlike the single code used
                        // for the right tab.
                        bundle.putString("cateCode", "004,005");
                        mFabricFragment.setArguments(bundle);
                        transaction.add(com.midarel.nim.R.id.main, mFabricFragment, "Fabric");
                    } else {
                        transaction.show(mFabricFragment);
                    }
                    break;
                case 1:
                    hideFragments(transaction);
                    if (mProcessFragment == null) {
                        mProcessFragment = (MyPurchaseListFragment) CLAZZZ[1].newInstance();
                        Bundle bundle = new Bundle();
                        bundle.putString("cateCode", "018");
                        mProcessFragment.setArguments(bundle);
                        // The tag "progress" is the same tag MyFavProductActivity uses for its
                        // second tab.
                        transaction.add(com.midarel.nim.R.id.main, mProcessFragment, "progress");
                    } else {
                        transaction.show(mProcessFragment);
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


    /**
     * Null fragments are skipped, so this works before either tab has been opened.
     */
    private void hideFragments(FragmentTransaction transaction) {
        if (mFabricFragment != null) {
            transaction.hide(mFabricFragment);
        }
        if (mProcessFragment != null) {
            transaction.hide(mProcessFragment);
        }
    }
}
