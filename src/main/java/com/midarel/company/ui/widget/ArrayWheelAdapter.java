/*
 * Feeds a wheel from a list: getItemText returns an element as-is if it is a CharSequence,
 * otherwise its toString, and null for an index outside 0 to size-1, while getItemsCount is the
 * list's size.
 */
package com.midarel.company.ui.widget;

import android.content.Context;

import com.midarel.lib.ui.widget.wheel.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

    // items
    private ArrayList<T> items;

    /**
     * Constructor
     * @param items the items
     */
    public ArrayWheelAdapter(Context context, ArrayList<T> items) {
        super(context);

        this.items = items;
    }


    @Override
    public CharSequence getItemText(int index) {
        if (index >= 0 && index < items.size()) {
            T item = items.get(index);
            if (item instanceof CharSequence) {
                return (CharSequence) item;
            }
            return item.toString();
        }
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
