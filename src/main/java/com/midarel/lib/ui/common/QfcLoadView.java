/*
 * Concrete load-state view that supplies the library's loading, empty and error layouts. It can
 * also set the empty-state hint text and attach a rate-limited retry listener to the error view's
 * refresh control.
 */
package com.midarel.lib.ui.common;

import android.view.View;
import android.widget.TextView;

import com.midarel.lib.R;

/**
 * 数据加载视图状态(加载,空记录,加载错误)
 */

public class QfcLoadView extends LoadView{
    public QfcLoadView(View view) {
        super(view);
    }

    @Override
    public int getLoadingLayout() {
        return R.layout.fragment_loading;
    }

    @Override
    public int getEmptyLayout() {
        return R.layout.view_load_empty;
    }

    @Override
    public int getErrorLayout() {
        return R.layout.view_load_error;
    }

    /**
     * 设置无数据的提示
     * @param str
     */
    public void setEmptyHint(String str){
        if(emptyView!=null){
            TextView textView = emptyView.findViewById(R.id.empty_tv);
            textView.setText(str);
        }
    }


    public void setRefreshListener(OnMultiClickListener listener) {
        // Taking OnMultiClickListener here limits retries to one per 2000 ms.
        if(errorView!=null){
            errorView.findViewById(R.id.refresh_tv).setOnClickListener(listener);
        }
    }
}
