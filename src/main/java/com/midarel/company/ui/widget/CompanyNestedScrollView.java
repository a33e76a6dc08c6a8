/*
 * NestedScrollView that overrides its intercept decision for mostly vertical drags, using a cover
 * view kept in its tag. The down position is saved; on a move whose vertical distance exceeds the
 * horizontal one, it intercepts only when the tagged view's alpha is exactly 0, otherwise children
 * keep the events. Other events keep the parent class's result.
 */
package com.midarel.company.ui.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.widget.NestedScrollView;

public class CompanyNestedScrollView extends NestedScrollView {
    public CompanyNestedScrollView(Context context) {
        super(context);
    }

    public CompanyNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CompanyNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    float lastX, lastY;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        boolean b = super.onInterceptTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float offsetx = ev.getX() - lastX;
                float offsetY = ev.getY() - lastY;
                if (Math.abs(offsetY) > Math.abs(offsetx)) {
                    isCover();
                    //顶部盖子可见时不拦截，传递触摸事件
                    View coverview = (View) getTag();
                    if (null != coverview) {
                        // E.g. down at (100,100) and move to (110,160): 60 > 10 is vertical, so a
                        // cover at alpha 0.5 returns false; with no tag the parent class's result
                        // stands.
                        b = coverview.getAlpha() == 0;
                    }
                }
                break;
        }
        return b;
    }

    //判断是否被遮挡（未完整显示）
    public boolean isCover() {
        // True when the view isn't on screen at all, or its visible rectangle is narrower or
        // shorter than its measured size, e.g. 1080x1500 visible of 1080x1920 measured; otherwise
        // false.
        boolean parent = true;
        Rect rect = new Rect();
        parent = getGlobalVisibleRect(rect);
        if (!parent ||
                rect.width() < getMeasuredWidth() || rect.height() < getMeasuredHeight()) {
            return true;
        }
        return !parent;
    }
}
