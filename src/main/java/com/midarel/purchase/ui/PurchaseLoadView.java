/*
 * Supplies purchase screens with a loading layout and an empty layout on top of the LoadView base.
 * It attaches the constructor's click listener to a button inside the empty layout, and
 * getErrorLayout returns 0.
 */
package com.midarel.purchase.ui;

import android.view.View;

import com.midarel.lib.ui.common.LoadView;
import com.midarel.trade.R;

public class PurchaseLoadView extends LoadView {

    private View.OnClickListener listener;

    public PurchaseLoadView(View triggerView, View.OnClickListener listener) {
        super(triggerView);
        this.listener = listener;
    }


    @Override
    public int getLoadingLayout() {
        return R.layout.fragment_loading;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.pur_view_load_empty;
    }

    @Override
    public void showEmpty() {
        super.showEmpty();
        // The listener is attached after the base call each time the empty state is shown, so the
        // button is always bound to the listener given at construction.
        emptyView.findViewById(R.id.rob_new_purchase_no_sub_btn).setOnClickListener(listener);
    }

    @Override
    public int getErrorLayout() {
        return 0;
    }
}
