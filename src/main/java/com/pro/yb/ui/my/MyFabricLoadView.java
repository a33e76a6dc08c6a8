/*
 * Supplies the loading and empty layouts that the inherited LoadView shows over the wrapped view,
 * and lets a caller hook the empty layout's search button.
 */
package com.pro.yb.ui.my;

import android.view.View;

import com.midarel.lib.ui.common.LoadView;
import com.midarel.pro.R;

public class MyFabricLoadView extends LoadView {
    public MyFabricLoadView(View view) {
        super(view);
    }

    @Override
    public int getLoadingLayout() {
        return R.layout.fragment_loading;
    }

    @Override
    public int getErrorLayout() {
        return 0;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.yb_pro_view_my_pro_list_empty;
    }

    /**
     * Does nothing while emptyView is null. A null listener makes the button click do nothing.
     */
    public void  setEmptyClickListener(final View.OnClickListener listener){
        if(emptyView != null){
            emptyView.findViewById(R.id.empty_search).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(listener != null){
                        listener.onClick(view);
                    }
                }
            });

        }
    }
}
