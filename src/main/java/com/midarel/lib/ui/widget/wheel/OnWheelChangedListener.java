/*
 * Called by WheelView after its current item changes, with the old and new indices.
 */
package com.midarel.lib.ui.widget.wheel;

public interface OnWheelChangedListener {
    void onChanged(WheelView wheel, int oldValue, int newValue);
}
