/*
 * Supplies the coupon screen's loading and empty layouts to LoadView, plus a way to attach a click
 * listener to the empty layout's camera_big view.
 */
package com.midarel.pro.ui.load;

import android.view.View;

import com.midarel.lib.ui.common.LoadView;
import com.midarel.pro.R;

public class CouponLoadView extends LoadView {
    public CouponLoadView(View loadView) {
        super(loadView);
    }
    @Override
    public int getLoadingLayout() {
        return R.layout.fragment_loading;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.pro_view_coupon_empty;
    }

    @Override
    public int getErrorLayout() {
        return 0;
    }

    public void setOnEmptyListener(View.OnClickListener listener){
        // The listener is attached only if the empty view already exists, so it must be called
        // after that view is created or it has no effect.
        if (emptyView != null){
            emptyView.findViewById(R.id.camera_big).setOnClickListener(listener);
        }
    }

}
