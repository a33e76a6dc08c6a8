/*
 * Draws a label's characters one at a time across the padded width, splitting the space left over
 * evenly between neighbouring characters. Only text passed to setAlingText is spread. Text of
 * fewer than two characters, or text set only through setText, is drawn by the normal TextView
 * path.
 */
package com.midarel.lib.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A one-line label whose characters are spread evenly over the view's width (label columns).
 */
public class AlignTextView extends AppCompatTextView {
    /**
     * Text that onDraw spreads; it stays null until setAlingText is called.
     */
    private String alignText;

    public AlignTextView(Context context) {
        super(context);
    }

    public AlignTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AlignTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAlingText(String text) {
        alignText = text;
        setText(text);
    }

    public void setWidth(float width) {
        super.setWidth((int) width);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (alignText == null || alignText.length() < 2) {
            super.onDraw(canvas);
            return;
        }
        getPaint().setColor(getCurrentTextColor());
        float available = getWidth() - getPaddingLeft() - getPaddingRight();
        float textWidth = getPaint().measureText(alignText);
        // Leftover width is divided among the length minus one gaps. For example, 100 px available
        // with 70 px of text in 4 characters gives 10 px per gap. The gap is clamped at 0, so text
        // that is too wide is drawn packed together.
        float gap = Math.max(0, (available - textWidth) / (alignText.length() - 1));
        float x = getPaddingLeft();
        // The ascent is negative, so subtracting it puts the baseline one ascent below the top
        // padding.
        float y = getPaddingTop() - getPaint().getFontMetrics().ascent;
        for (int i = 0; i < alignText.length(); i++) {
            String c = String.valueOf(alignText.charAt(i));
            canvas.drawText(c, x, y, getPaint());
            x += getPaint().measureText(c) + gap;
        }
    }
}
