/*
 * Adds an elastic pull to horizontal scrolling by shifting the first child with translationX
 * instead of scrolling when the finger drags outward at either end. A dragging flag carries the
 * pull across move events until the finger lifts or the child crosses back over its rest position.
 * Release animates the child back to zero and may notify the listener. Any event that is not
 * consumed by the pull goes to the normal HorizontalScrollView handling.
 */
package com.midarel.fitting3d.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;

/**
 * HorizontalScrollView whose content can be pulled past either end and springs back on release;
 * a pull of more than a fifth of the width reports OnLeftRebound (pulled at the start) or OnRightRebound (at the end).
 */
public class ReboundHorizontalScrollView extends HorizontalScrollView {
    /**
     * The child moves half the finger distance; a 40 px drag shifts it 20 px.
     */
    private static final float DRAG_RATIO = 0.5f;
    /**
     * Length of the spring-back animation in milliseconds.
     */
    private static final long BACK_DURATION = 200;

    private OnReboundListener listener;
    private float lastX;
    /**
     * Stays true across moves once a pull starts, so dragging back toward rest keeps moving the
     * child rather than scrolling.
     */
    private boolean dragging;

    public ReboundHorizontalScrollView(Context context) {
        super(context);
    }

    public ReboundHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ReboundHorizontalScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnReboundListtener(OnReboundListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only the first child is shifted; with no child the view behaves as a plain
        // HorizontalScrollView.
        View child = getChildCount() > 0 ? getChildAt(0) : null;
        if (child == null) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Movement since the previous event; lastX is updated at once so each move adds
                // only its own delta.
                float dx = ev.getX() - lastX;
                lastX = ev.getX();
                boolean atStart = getScrollX() <= 0;
                // The end is reached when the scroll covers the overflow; for a 1500 px child in a
                // 1080 px view that is scrollX >= 420.
                boolean atEnd = getScrollX() >= child.getWidth() - getWidth();
                float shifted = child.getTranslationX();
                if (dragging || (atStart && dx > 0) || (atEnd && dx < 0)) {
                    dragging = true;
                    float next = shifted + dx * DRAG_RATIO;
                    // Stop the pull once it crosses back over the rest position.
                    if ((shifted > 0 && next < 0) || (shifted < 0 && next > 0)) {
                        next = 0;
                        dragging = false;
                    }
                    child.setTranslationX(next);
                    // While pulling, the event is consumed. Once the child is back at rest it
                    // falls through to super, so normal scrolling resumes in the same gesture.
                    if (dragging) {
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // The offset is read before the animation resets translation, since it decides
                    // whether a rebound fires.
                    float offset = child.getTranslationX();
                    child.animate().translationX(0).setDuration(BACK_DURATION).start();
                    // A pull counts only past a fifth of the view width; in a 1080 px view that is
                    // more than 216 px either way.
                    if (listener != null && Math.abs(offset) > getWidth() / 5f) {
                        if (offset > 0) {
                            listener.OnLeftRebound();
                        } else {
                            listener.OnRightRebound();
                        }
                    }
                    // The release is consumed so the scroll view does not also fling from it.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    public interface OnReboundListener {
        void OnRightRebound();

        void OnLeftRebound();
    }
}
