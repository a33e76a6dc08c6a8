/*
 * Draws a vertical list of text items from an AbstractWheelTextAdapter with the current item
 * centred between two divider lines, and moves that item as the user drags or taps. Drag distance
 * builds up in dragOffset; each time it passes half a row height, setCurrentItem steps one item
 * and the offset gives back one row, so the text follows the finger. Once an adapter is set,
 * setCurrentItem is where touches change the position: it clamps it and notifies the changing
 * listeners, while setViewAdapter only clamps and notifies no one.
 */
package com.midarel.lib.ui.widget.wheel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A vertical picker: the current item sits in the middle between its neighbours; dragging moves
 * one item per row height and changing listeners hear every change.
 */
public class WheelView extends View {
    private AbstractWheelTextAdapter adapter;
    private int visibleItems = 5;
    private int currentItem = 0;
    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint();
    /**
     * Y of the previous touch event, used to turn each move into a delta.
     */
    private float lastY;
    /**
     * Pixels the rows are drawn shifted by during a drag; the stepping loops keep it under half a
     * row, except at the first or last item where it can keep growing, and release resets it to 0.
     */
    private float dragOffset;
    /**
     * Whether the finger moved since ACTION_DOWN; a release without movement is handled as a tap.
     */
    private boolean moved;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15, getResources().getDisplayMetrics()));
        linePaint.setColor(Color.parseColor("#DDDDDD"));
    }

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        int count = getItemsCount();
        // An adapter with fewer items pulls the position back to its last item, and an empty
        // adapter sets it to 0; listeners are not told of this change.
        if (currentItem >= count) {
            currentItem = Math.max(0, count - 1);
        }
        invalidate();
    }

    public AbstractWheelTextAdapter getViewAdapter() {
        return adapter;
    }

    public void setVisibleItems(int count) {
        // At least one row, so itemHeight never divides by zero.
        this.visibleItems = Math.max(1, count);
        requestLayout();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * Moves to index (clamped to the items) and tells the listeners when it changed.
     */
    public void setCurrentItem(int index) {
        int count = getItemsCount();
        if (count == 0) {
            return;
        }
        index = Math.max(0, Math.min(count - 1, index));
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            // Iterates over a copy so a listener may add or remove listeners inside its callback.
            for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
                listener.onChanged(this, old, currentItem);
            }
        }
        invalidate();
    }

    private int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    private float itemHeight() {
        // Row height is the view height split among visibleItems rows, e.g. 500 px / 5 = 100 px;
        // before layout gives a height it falls back to 2.5 times the text size.
        return getHeight() > 0 ? getHeight() / (float) visibleItems : textPaint.getTextSize() * 2.5f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for 2.5 text sizes per visible row; resolveSize lets an exact parent height, or a
        // smaller at-most limit, win over this.
        int desired = (int) (textPaint.getTextSize() * 2.5f * visibleItems);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(desired, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - h / 2, getWidth(), centerY - h / 2, linePaint);
        canvas.drawLine(0, centerY + h / 2, getWidth(), centerY + h / 2, linePaint);
        int count = getItemsCount();
        // One row more than the visible half on each side, so rows sliding in during a drag are
        // already drawn; with 5 visible rows it draws currentItem-3 to currentItem+3.
        int half = visibleItems / 2 + 1;
        for (int i = currentItem - half; i <= currentItem + half; i++) {
            if (i < 0 || i >= count) {
                continue;
            }
            CharSequence text = adapter.getItemText(i);
            if (text == null) {
                continue;
            }
            // Row centre: whole rows away from the middle, plus the current drag offset.
            float y = centerY + (i - currentItem) * h + dragOffset;
            textPaint.setColor(i == currentItem ? Color.parseColor("#333333") : Color.parseColor("#AAAAAA"));
            // Moves from the row centre to a baseline that centres the glyphs vertically, since
            // ascent is negative and descent positive.
            float baseline = y - (textPaint.descent() + textPaint.ascent()) / 2;
            canvas.drawText(text.toString(), getWidth() / 2f, baseline, textPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getItemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                moved = false;
                // Keeps a scrolling parent from taking over the drag.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                moved |= event.getY() != lastY;
                dragOffset += event.getY() - lastY;
                lastY = event.getY();
                float h = itemHeight();
                // Dragging down reveals earlier items: with h = 100 and an offset of 130 it steps
                // back once and leaves 30; both loops stop at the ends of the list.
                while (dragOffset > h / 2 && currentItem > 0) {
                    dragOffset -= h;
                    setCurrentItem(currentItem - 1);
                }
                while (dragOffset < -h / 2 && currentItem < getItemsCount() - 1) {
                    dragOffset += h;
                    setCurrentItem(currentItem + 1);
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL only resets the offset; only an ACTION_UP without movement counts
                // as a tap.
                if (event.getActionMasked() == MotionEvent.ACTION_UP && !moved) {
                    // a tap above or below the middle row moves one item that way
                    float delta = event.getY() - getHeight() / 2f;
                    // A tap inside the middle row leaves the item as it is; a step past either end
                    // is clamped away by setCurrentItem.
                    if (Math.abs(delta) > itemHeight() / 2) {
                        setCurrentItem(currentItem + (delta > 0 ? 1 : -1));
                    }
                    performClick();
                }
                dragOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
