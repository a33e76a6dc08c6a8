/*
 * Adapts an ArrayList to a text wheel, showing CharSequence items as they are and other items
 * through toString().
 */
package com.pro.yb.ui.widget;

import android.content.Context;

import com.midarel.lib.ui.widget.wheel.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter{

	// items
	private ArrayList<T> items;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            the current context
	 * @param items
	 *            the items
	 */
	public ArrayWheelAdapter(Context context, ArrayList<T> items) {
		super(context );

		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// An index outside 0..size-1 returns null. For AddressInfo items, toString() shows the
		// name.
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
