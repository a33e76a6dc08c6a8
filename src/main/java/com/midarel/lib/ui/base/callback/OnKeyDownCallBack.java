/*
 * Callback type that takes an Android key code and KeyEvent and returns a boolean.
 */
package com.midarel.lib.ui.base.callback;

import android.view.KeyEvent;

public interface OnKeyDownCallBack {
    boolean onKeyDown(int keyCode, KeyEvent event);
}
