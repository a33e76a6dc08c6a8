/*
 * Activity base that adds a centered title text to the toolbar. initBaseTitle finds that text
 * view, paints the toolbar in the application's theme color and then calls initTitle.
 * setMiddleView and setMiddleViewColor need middleText, which is null until initBaseTitle has run.
 */
package com.midarel.lib.ui.base.databinding;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;

import com.midarel.lib.R;
import com.midarel.lib.application.MyApplication;

public abstract class SimpleTitleBindActivity extends BaseTitleBindActivity implements View.OnClickListener {
    private TextView middleText;//中间的文字

    @Override
    public void initBaseTitle() {
        middleText = toolbar.findViewById(R.id.toolbar_mid_tv);
        // Applied before initTitle, so a subclass can still override the color there.
        setTitleBg(MyApplication.app().getThemeColor());
        initTitle();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    /**
     * 初始化标题
     */
    public abstract void initTitle();

    /**
     * 设置标题背景颜色
     *
     * @param color
     */
    public void setTitleBg(String color) {
        toolbar.setBackgroundColor(Color.parseColor(color));
    }

    /**
     * 设置标题背景颜色
     *
     * @param color
     */
    public void setTitleBg(int color) {
        toolbar.setBackgroundColor(color);
    }

    /**
     * 设置最中间的view
     *
     * @param visible
     * @param text
     */
    public void setMiddleView(boolean visible, String text) {
        // Hiding uses GONE, so the view takes no space, and its previous text stays in place for
        // the next time it is shown.
        if (visible) {
            middleText.setVisibility(View.VISIBLE);
            middleText.setText(text);
        } else {
            middleText.setVisibility(View.GONE);
        }
    }

    /**
     * 设置最中间的view的文字颜色
     *
     * @param color
     */
    public void setMiddleViewColor(@ColorInt int color) {
        middleText.setTextColor(color);
    }

    /**
     * 是否设置返回按钮
     *
     * @param isWhite
     */
    public void setLeftBackView(boolean isWhite) {
        // Passing false removes the navigation icon, which leaves nothing to tap for the finish
        // handler.
        if (isWhite) {
            toolbar.setNavigationIcon(R.drawable.white_back);
        } else {
            toolbar.setNavigationIcon(null);
        }
    }

}
