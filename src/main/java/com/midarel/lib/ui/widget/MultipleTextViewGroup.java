/*
 * Lays out single-line TextView chips left to right with a fixed gap, starting a new row when the
 * next chip would pass the right edge. setTextViews rebuilds the children from a word list, one
 * chip per word in list order, so a child's index equals its word's index. onMeasure and onLayout
 * walk the visible children with the same wrap rule: measuring adds the rows into a size, and
 * layout places each chip. Selection is the view's selected flag plus a white or dark text colour,
 * both set together through setChipSelected.
 */
package com.midarel.lib.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.midarel.lib.R;
import com.midarel.lib.utils.CommonUtils;

import java.util.List;

/**
 * Words shown as chips that wrap onto as many lines as needed. A tap toggles the chip's selected
 * state (selected chips have white text) and is then reported to the listener.
 */
public class MultipleTextViewGroup extends ViewGroup {
    private static final int TEXT_COLOR = Color.parseColor("#333333");
    private OnMultipleTVItemClickListener listener;
    /**
     * Gap in pixels (8 dp), used both between chips on a row and between rows.
     */
    private final int spacing;

    public MultipleTextViewGroup(Context context) {
        this(context, null);
    }

    public MultipleTextViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = CommonUtils.dip2px(context, 8);
    }

    public void setOnMultipleTVItemClickListener(OnMultipleTVItemClickListener listener) {
        this.listener = listener;
    }

    public void setTextViews(List<String> texts) {
        // The cast picks the single-selection overload, and a null selection matches no chip.
        setTextViews(texts, (String) null);
    }

    /**
     * Replaces the chips; the chip whose text equals selected starts selected.
     */
    public void setTextViews(List<String> texts, String selected) {
        // Old chips are removed first, so a null list leaves the group empty.
        removeAllViews();
        if (texts == null) {
            return;
        }
        int padH = CommonUtils.dip2px(getContext(), 12);
        int padV = CommonUtils.dip2px(getContext(), 6);
        for (int i = 0; i < texts.size(); i++) {
            final int position = i;
            final TextView tv = new TextView(getContext());
            tv.setText(texts.get(i));
            tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            tv.setGravity(Gravity.CENTER);
            tv.setSingleLine(true);
            tv.setPadding(padH, padV, padH, padV);
            tv.setBackgroundResource(R.drawable.lib_selector_text_group);
            // The words are compared with equals, so a null word is never selected. Every chip
            // equal to selected starts selected, duplicates included.
            setChipSelected(tv, texts.get(i) != null && texts.get(i).equals(selected));
            tv.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Selection flips before the listener runs, so the listener sees the new state
                    // on the view.
                    setChipSelected(tv, !tv.isSelected());
                    if (listener != null) {
                        listener.onMultipleTVItemClick(v, position);
                    }
                }
            });
            addView(tv, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * Replaces the chips; every chip whose text is in selected starts selected.
     */
    public void setTextViews(List<String> texts, List<String> selected) {
        // Builds the chips with none selected, then marks each chip whose word is in the selected
        // list. Child i matches texts index i.
        setTextViews(texts, (String) null);
        for (int i = 0; i < getChildCount() && selected != null; i++) {
            setChipSelected(getTextView(i), selected.contains(texts.get(i)));
        }
    }

    private static void setChipSelected(TextView tv, boolean selected) {
        tv.setSelected(selected);
        tv.setTextColor(selected ? Color.WHITE : TEXT_COLOR);
    }

    /**
     * Applies the same state to every chip, whether visible or not.
     */
    public void setTextAllSellect(boolean selected) {
        for (int i = 0; i < getChildCount(); i++) {
            setChipSelected((TextView) getChildAt(i), selected);
        }
    }

    public TextView getTextView(int index) {
        return (TextView) getChildAt(index);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width available to a row of chips. With UNSPECIFIED there is no limit, so every chip
        // stays on one row.
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            maxWidth = Integer.MAX_VALUE;
        }
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        int widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth();
            // A chip wraps only when the row already holds one, so a chip wider than the row gets
            // a row of its own. Example: maxWidth 300, spacing 8, chips 120, 150 and 100. x
            // becomes 128, then 286. Since 286+100 > 300, the third chip starts row two.
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            x += w + spacing;
            // x already includes a trailing gap, so the widest row is taken without it.
            widest = Math.max(widest, x - spacing);
            lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
        }
        // y holds all earlier rows with their gaps, and lineHeight holds the last row.
        int height = y + lineHeight + getPaddingTop() + getPaddingBottom();
        // EXACTLY keeps the parent's width. Otherwise the widest row plus padding is reported.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(widthMeasureSpec) : widest + getPaddingLeft() + getPaddingRight();
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the same wrap rule as onMeasure, so chips land within the height that was measured.
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0;
        int y = 0;
        int lineHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int w = child.getMeasuredWidth();
            int h = child.getMeasuredHeight();
            if (x > 0 && x + w > maxWidth) {
                y += lineHeight + spacing;
                x = 0;
                lineHeight = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + w, getPaddingTop() + y + h);
            x += w + spacing;
            lineHeight = Math.max(lineHeight, h);
        }
    }

    public interface OnMultipleTVItemClickListener {
        void onMultipleTVItemClick(View view, int position);
    }
}
