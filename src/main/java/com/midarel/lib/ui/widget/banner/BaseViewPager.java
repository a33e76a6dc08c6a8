/*
 * ViewPager that can be held on its page: with scrollable false it neither intercepts touches from
 * children nor handles its own, so swipes do nothing while setCurrentItem still changes pages.
 */
package com.midarel.lib.ui.widget.banner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager whose swiping can be turned off.
 */
public class BaseViewPager extends ViewPager {
    private boolean scrollable = true;

    public BaseViewPager(Context context) {
        super(context);
    }

    public BaseViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    @Override
    public boolean onInterceptTouchEvent(android.view.MotionEvent ev) {
        // Short-circuiting means super is not called at all when swiping is off, so the pager
        // keeps no drag state.
        return scrollable && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(android.view.MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }
}
