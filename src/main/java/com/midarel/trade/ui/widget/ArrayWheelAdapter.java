/*
 * Wheel adapter over an ArrayList held by reference: getItemsCount reports the list's size, and
 * getItemText shows each element as text.
 */
package com.midarel.trade.ui.widget;

import android.content.Context;

import com.midarel.lib.ui.widget.wheel.AbstractWheelTextAdapter;

import java.util.ArrayList;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {
	
	private ArrayList<T> items;

	public ArrayWheelAdapter(Context context, ArrayList<T> items) {
		super(context);
		this.items = items;
	}

	@Override
	public CharSequence getItemText(int index) {
		// Indexes outside the list give null. CharSequence items are returned as they are and
		// other items go through toString, so AddressInfo shows its name.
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
