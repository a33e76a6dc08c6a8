/*
 * Forwards a click to onMultiClick only if at least 2000 ms passed since the last forwarded click.
 */
package com.midarel.lib.ui.common;

import android.view.View;

/**
 * 为了防止重复点击问题
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    // 两次点击按钮之间的点击间隔不能少于2000毫秒
    private static final int MIN_CLICK_DELAY_TIME = 2000;
    /**
     * This is static, so the window is shared by every instance: a click on one button blocks
     * clicks on others.
     */
    private static long lastClickTime;

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = currentTime;
            onMultiClick(v);
        }
    }

    public abstract void onMultiClick(View v);
}
