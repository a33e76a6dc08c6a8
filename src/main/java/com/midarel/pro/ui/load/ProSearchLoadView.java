/*
 * Supplies the search screen's loading and empty layouts to LoadView, plus a click hook on the
 * empty layout's camera_big view.
 */
package com.midarel.pro.ui.load;

import android.view.View;

import com.midarel.lib.ui.common.LoadView;
import com.midarel.pro.R;

/**
 * 搜索界面的无数据页面
 *
 */

public class ProSearchLoadView extends LoadView {


    public ProSearchLoadView(View loadView) {
        super(loadView);
    }

    @Override
    public int getLoadingLayout() {
        return R.layout.fragment_loading;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.pro_view_empty_search;
    }

    @Override
    public int getErrorLayout() {
        return 0;
    }

    public void setOnEmptyListener(View.OnClickListener listener){
        // If the empty view has not been created yet the listener is dropped, so call this only
        // after the empty view exists.
        if (emptyView != null){
            emptyView.findViewById(R.id.camera_big).setOnClickListener(listener);
        }
    }
}
