/*
 * Checks the end of each touch gesture on a grid, maps the lift point to a cell position, and lets
 * a listener consume the event before normal grid handling runs.
 */
package com.midarel.lib.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * A GridView that reports where a touch ended (the cell position, or INVALID_POSITION on blank
 * space) to a listener, which may consume it.
 */
public class GridViewTouchBlank extends GridView {
    private OnTouchBlankListener onTouchBlankListener;

    public GridViewTouchBlank(Context context) {
        super(context);
    }

    public GridViewTouchBlank(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GridViewTouchBlank(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTouchBlankListener(OnTouchBlankListener listener) {
        this.onTouchBlankListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lift is checked, so down and move events always reach the grid's own handling.
        if (onTouchBlankListener != null && event.getActionMasked() == MotionEvent.ACTION_UP) {
            int position = pointToPosition((int) event.getX(), (int) event.getY());
            // A true return stops the lift from reaching GridView, so a tapped cell then fires no
            // item click.
            if (onTouchBlankListener.onTouchBlank(position)) {
                return true;
            }
        }
        return super.onTouchEvent(event);
    }

    public interface OnTouchBlankListener {
        boolean onTouchBlank(int pointToPosition);
    }
}
