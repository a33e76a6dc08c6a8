/*
 * Lets the last child slide left over the first one. A horizontal drag moves the front view's
 * translationX between 0 and minus the back view's width, and on release the view snaps open or
 * closed at the halfway point. onInterceptTouchEvent watches each gesture from its down event and
 * takes it over only once a mainly horizontal move passes the touch slop, so taps and vertical
 * moves still reach the children. onTouchEvent then drags the view. Both handlers share downX,
 * downY, startTranslation and the dragging and open flags, and the listener hears the start, each
 * move and the end of a swipe.
 */
package com.midarel.trade.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * A row that can be swiped left: the first child is the back view (e.g. a delete area at the
 * end), the last child is the front view that slides over it by the back view's width.
 */
public class SwipeLayout extends FrameLayout {

    /**
     * onStartOpen and onStartClose fire only when a drag begins in the direction that would change
     * the state. onDraging fires on every drag move.
     */
    public interface OnSwipeLayoutListener {
        void onStartOpen(SwipeLayout swipeLayout);

        void onOpen(SwipeLayout swipeLayout);

        void onStartClose(SwipeLayout swipeLayout);

        void onClose(SwipeLayout swipeLayout);

        void onDraging(SwipeLayout swipeLayout);
    }

    private OnSwipeLayoutListener listener;
    /**
     * Pixels a finger must move before a gesture counts as a drag.
     */
    private final int touchSlop;
    private float downX;
    private float downY;
    /**
     * Front translationX at the down event; each move adds the finger's x offset to it.
     */
    private float startTranslation;
    /**
     * True from startDrag until the up or cancel that snaps the view into place.
     */
    private boolean dragging;
    /**
     * Changes only inside open() and close(), never from the translation alone.
     */
    private boolean open;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwipeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeLayoutListener(OnSwipeLayoutListener listener) {
        this.listener = listener;
    }

    private View front() {
        // With a single child the front and the back are the same view, but range() then returns
        // 0, so no swipe starts.
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    private int range() {
        // The swipe distance is the back view's laid-out width. It is 0 before layout or with
        // fewer than two children, and 0 turns dragging off.
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public boolean isOpen() {
        return open;
    }

    /** Slides the front view back over the back view. */
    public void close() {
        View front = front();
        if (front != null) {
            front.setTranslationX(0);
        }
        // The translation is reset even when the view is already closed; the listener fires only
        // when the state really changes.
        if (open) {
            open = false;
            if (listener != null) {
                listener.onClose(this);
            }
        }
    }

    /** Slides the front view aside to show the back view. */
    public void open() {
        View front = front();
        if (front != null) {
            // Negative because the front moves left by the back view's full width.
            front.setTranslationX(-range());
        }
        if (!open) {
            open = true;
            if (listener != null) {
                listener.onOpen(this);
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                View front = front();
                // Recorded here because once the gesture is stolen on a move, onTouchEvent never
                // sees this down event.
                startTranslation = front != null ? front.getTranslationX() : 0;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // Horizontal movement must exceed vertical movement, which leaves vertical list
                // scrolling alone. For example, with a slop of 8, dx -12 and dy 5 start a drag,
                // while dx -12 and dy 20 do not.
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY) && range() > 0) {
                    startDrag(dx);
                    // Returning true takes the rest of the gesture: the child receives a cancel,
                    // and later events go to onTouchEvent.
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    private void startDrag(float dx) {
        dragging = true;
        // Keeps the parent from intercepting the rest of the gesture, for example a list that
        // would start scrolling.
        getParent().requestDisallowInterceptTouchEvent(true);
        if (listener != null) {
            // Only a left drag from closed or a right drag from open is announced; other
            // directions fire nothing.
            if (dx < 0 && !open) {
                listener.onStartOpen(this);
            } else if (dx > 0 && open) {
                listener.onStartClose(this);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View front = front();
        // With no front view or no back width, touches fall back to FrameLayout handling.
        if (front == null || range() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                // Reached when no child consumed the down event. Returning true keeps the
                // following events coming here.
                startTranslation = front.getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (!dragging) {
                    // Moves still inside the slop are consumed without moving the view.
                    if (Math.abs(dx) <= touchSlop) {
                        return true;
                    }
                    startDrag(dx);
                }
                // Clamps to the range [-range, 0]. With a range of 200, a start of -200 and dx +50
                // give -150; a start of 0 and dx +30 stay at 0.
                float t = Math.max(-range(), Math.min(0, startTranslation + dx));
                front.setTranslationX(t);
                if (listener != null) {
                    listener.onDraging(this);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Past half the range the view snaps open. With a range of 200, -120 is below
                    // -100 and opens, while -80 closes.
                    if (front.getTranslationX() < -range() / 2f) {
                        // The flag is set to the opposite state first so that open() or close()
                        // always sees a change and fires its callback after every drag.
                        open = false;
                        open();
                    } else {
                        open = true;
                        close();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
