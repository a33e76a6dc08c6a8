/*
 * Shows a two-tab page that switches between a cost fragment and a recharge fragment in one
 * container. setTabSelection creates each tab fragment by reflection from CLAZZZ the first time
 * that tab is chosen and adds it with a tag. After that the fragment is only hidden and shown, so
 * both keep their state. The two tab texts keep their selected flags mutually exclusive, and
 * bindUI opens tab 0.
 */
package com.midarel.trade.ui;

import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.midarel.lib.ui.base.databinding.SimpleTitleBindActivity;
import com.midarel.order.R;
import com.midarel.order.databinding.ActivityPurchasePointBinding;

public class PurchaseCostActivity extends SimpleTitleBindActivity {

    private FragmentManager fm;
    private ActivityPurchasePointBinding binding;
    /**
     * The position in this array must equal the tab index that setTabSelection receives: 0 for
     * cost, 1 for recharge.
     */
    private final Class[] CLAZZZ = new Class[]{
            PurchasePointCostFragment.class,
            PurchasePointRechargeFragment.class,
    };

    private PurchasePointCostFragment costFragment;

    private PurchasePointRechargeFragment rechargeFragment;

    public static String TAG = "PurchaseCostActivity";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is set, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getActivityLayout() {
        return R.layout.activity_purchase_point;
    }

    @Override
    public void initData() {
        fm = getSupportFragmentManager();
    }

    @Override
    public void initTitle() {
        setMiddleView(true, "充值/消费记录");
        setLeftBackView(true);
    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        this.binding = (ActivityPurchasePointBinding) binding;
        this.binding.costTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PurchaseCostActivity.this.binding.costTv.setSelected(true);
                PurchaseCostActivity.this.binding.rechargeTv.setSelected(false);
                setTabSelection(0);
            }
        });

        this.binding.rechargeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PurchaseCostActivity.this.binding.costTv.setSelected(false);
                PurchaseCostActivity.this.binding.rechargeTv.setSelected(true);
                setTabSelection(1);
            }
        });
        // Starting state: the cost tab is highlighted and its fragment is shown by the call below.
        this.binding.costTv.setSelected(true);
        this.binding.rechargeTv.setSelected(false);

        setTabSelection(0);
    }

    /**
     * Index 0 or 1 shows that tab. Any other index commits an empty transaction and leaves the
     * visible fragments unchanged.
     */
    public void setTabSelection(int index) {
        try {
            FragmentTransaction transaction = fm.beginTransaction();
            switch (index) {
                case 0:
                    // Hiding both fragments before adding or showing the target leaves exactly one
                    // visible after commit.
                    hideFragments(transaction);
                    if (costFragment == null) {
                        // Class.newInstance needs an accessible no-argument constructor. If it
                        // throws, the exception is printed and this transaction is never
                        // committed.
                        costFragment = (PurchasePointCostFragment) CLAZZZ[0].newInstance();
                        transaction.add(R.id.main_fragment_linear, costFragment,
                                "Fabric");
                    } else {
                        transaction.show(costFragment);
                    }
                    break;
                case 1:
                    hideFragments(transaction);
                    if (rechargeFragment == null) {
                        rechargeFragment = (PurchasePointRechargeFragment) CLAZZZ[1].newInstance();
                        transaction.add(R.id.main_fragment_linear, rechargeFragment,
                                "Flower");
                    } else {
                        transaction.show(rechargeFragment);
                    }
                    break;

                default:
                    break;
            }
            // The show or hide takes effect when the fragment manager runs the committed
            // transaction.
            transaction.commit();
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    /**
     * Only fragments that have already been created are hidden; null fields are skipped.
     */
    private void hideFragments(FragmentTransaction transaction) {

        if (costFragment != null) {
            transaction.hide(costFragment);
        }

        if (rechargeFragment != null) {
            transaction.hide(rechargeFragment);
        }
    }
}
