/*
 * Shows the user's coupons in one list view, with three tab-like text views that choose which of
 * three lists it shows: unused, used or overdue. initData creates the three empty lists, bindUI
 * selects the unused tab and starts the fetch, and getList fills all three lists from one
 * CouponManager reply. Each tab click builds a new MyCouponListAdapter over that tab's list. The
 * loading view then shows either its empty state or the list, depending on whether that list has
 * items.
 */
package com.midarel.pro.ui.coupon;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.midarel.lib.ui.base.databinding.SimpleTitleBindActivity;
import com.midarel.lib.ui.inter.ServerResponseListener;
import com.midarel.manager.trade.CouponManager;
import com.midarel.model.coupon.CouponInfo;
import com.midarel.pro.R;
import com.midarel.pro.databinding.ProActivityBindCouponListMyBinding;
import com.midarel.pro.ui.adapter.coupon.MyCouponListAdapter;
import com.midarel.pro.ui.load.CouponLoadView;
import com.midarel.subject.coupon.MyCouponListSubject;

import java.util.ArrayList;

public class MyCouponListActivity extends SimpleTitleBindActivity {

    private ProActivityBindCouponListMyBinding binding;

    /**
     * These lists are filled in place by getList and never replaced, so the reference handed to an
     * adapter stays the one the fetch fills.
     */
    private ArrayList<CouponInfo> unusedList;
    private ArrayList<CouponInfo> usedList;
    private ArrayList<CouponInfo> overdueList;
    private MyCouponListAdapter adapter;
    private CouponLoadView loadView;

    @Override
    public void initTitle() {
        setMiddleView(true, "优惠券");
        setLeftBackView(true);

    }

    @Override
    public void bindUI(ViewDataBinding binding) {
        this.binding = (ProActivityBindCouponListMyBinding) binding;
        adapter = new MyCouponListAdapter(context, unusedList, 3);
        this.binding.lv.setAdapter(adapter);
        loadView = new CouponLoadView(this.binding.lv);
        // The loading state stays up until getList reports success, failure or error.
        loadView.showLoading();

        this.binding.tvUsed.setOnClickListener(this);
        this.binding.tvUnused.setOnClickListener(this);
        this.binding.tvOverdue.setOnClickListener(this);

        // Marks the unused tab as current to match the adapter set above; resetBtn clears all
        // three tabs before another is marked.
        this.binding.tvUnused.setSelected(true);

        getList();
    }

    @Override
    public int getActivityLayout() {
        return R.layout.pro_activity_bind_coupon_list_my;
    }

    @Override
    public void initData() {
        unusedList = new ArrayList<>();
        usedList = new ArrayList<>();
        overdueList = new ArrayList<>();
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        // Each tab branch clears the selected states, marks its own tab and swaps in a new adapter
        // over its list, passing a different third argument (3, 1 or 2).
        if (view.getId() == R.id.tv_unused) {
            resetBtn();
            binding.tvUnused.setSelected(true);
            adapter = new MyCouponListAdapter(context, unusedList, 3);
            binding.lv.setAdapter(adapter);
        }

        if (view.getId() == R.id.tv_used) {
            resetBtn();
            binding.tvUsed.setSelected(true);
            adapter = new MyCouponListAdapter(context, usedList, 1);
            binding.lv.setAdapter(adapter);
        }

        if (view.getId() == R.id.tv_overdue) {
            resetBtn();
            binding.tvOverdue.setSelected(true);
            adapter = new MyCouponListAdapter(context, overdueList, 2);
            binding.lv.setAdapter(adapter);
        }

        // Runs on every click, whether or not a tab was hit, and checks whichever adapter is
        // current. An empty tab shows the empty view and a filled one restores the list.
        if (adapter.getmList().isEmpty()) {
            loadView.showEmpty();
        } else {
            loadView.restore();
        }

    }

    private void resetBtn() {
        binding.tvUnused.setSelected(false);
        binding.tvOverdue.setSelected(false);
        binding.tvUsed.setSelected(false);
    }

    private void getList() {

        CouponManager.getInstance().getMyCoupon(context, new ServerResponseListener<MyCouponListSubject>() {
            @Override
            public void onSuccess(MyCouponListSubject info) {
                // Any of the three reply lists may be null; a null one leaves that tab's list
                // empty instead of throwing.
                if (info.getAvailableCouponList() != null) {
                    unusedList.addAll(info.getAvailableCouponList());
                }
                if (info.getUsedCouponList() != null) {
                    usedList.addAll(info.getUsedCouponList());
                }
                if (info.getExpiredCouponList() != null) {
                    overdueList.addAll(info.getExpiredCouponList());
                }
                // Only the unused count decides the view state here, because the unused tab is the
                // one shown at start; the other tabs are checked when clicked.
                adapter.notifyDataSetChanged();
                if (unusedList.isEmpty()) {
                    loadView.showEmpty();
                } else {
                    loadView.restore();
                }
            }

            @Override
            public void onFailed(String s, String s1) {
                loadView.showEmpty();
            }

            @Override
            public void onError() {
                loadView.showEmpty();
            }
        });
    }
}
