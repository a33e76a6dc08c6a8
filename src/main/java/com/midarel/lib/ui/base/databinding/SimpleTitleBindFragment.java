/*
 * Fragment counterpart that finds the toolbar's centered text view, applies the application's
 * theme color and then calls initTitle. The helper methods change that text and the back icon.
 */
package com.midarel.lib.ui.base.databinding;

import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.widget.TextView;

import com.midarel.lib.R;
import com.midarel.lib.application.MyApplication;

public abstract class SimpleTitleBindFragment extends BaseTitleBindFragment {
    private TextView middleText;//中间的文字

    @Override
    public void initBaseTitle() {
        middleText = toolbar.findViewById(R.id.toolbar_mid_tv);
        // Runs before initTitle, so subclasses may recolor the toolbar there through setTitleBg.
        setTitleBg(MyApplication.app().getThemeColor());
        initTitle();
    }

    /**
     * 初始化标题
     */
    public abstract void initTitle();

    /**
     * 设置中间内容
     *
     * @param visible
     * @param text
     */
    public void setMiddleView(boolean visible, String text) {
        if (visible) {
            middleText.setVisibility(View.VISIBLE);
            middleText.setText(text);
        } else {
            middleText.setVisibility(View.GONE);
        }
    }

    /**
     * 是否设置返回按钮
     *
     * @param isWhite
     */
    public void setLeftBackView(boolean isWhite) {
        // true shows the white back icon; false removes the icon, so the back handler set up in
        // the parent has no button to receive taps.
        if (isWhite) {
            toolbar.setNavigationIcon(R.drawable.white_back);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }
}
