/*
 * Supplies a WheelView's items as text; WheelView reads the count to clamp its position and the
 * text of each row it draws.
 */
package com.midarel.lib.ui.widget.wheel;

import android.content.Context;

/**
 * Items of a WheelView, given as text.
 */
public abstract class AbstractWheelTextAdapter {
    protected Context context;

    protected AbstractWheelTextAdapter(Context context) {
        this.context = context;
    }

    public abstract CharSequence getItemText(int index);

    public abstract int getItemsCount();
}
