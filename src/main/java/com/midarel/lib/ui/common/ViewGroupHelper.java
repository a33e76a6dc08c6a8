package com.midarel.lib.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Swaps a view for another one in the same place of its parent (loading, empty, error pages), and
 * puts the original back.
 */
public class ViewGroupHelper {
    private final View target;
    private ViewGroup parent;
    private int index;
    private ViewGroup.LayoutParams params;
    private View current;

    public ViewGroupHelper(View target) {
        this.target = target;
        this.current = target;
    }

    private boolean locate() {
        if (parent != null) {
            return true;
        }
        if (!(target.getParent() instanceof ViewGroup)) {
            return false;
        }
        parent = (ViewGroup) target.getParent();
        index = parent.indexOfChild(target);
        params = target.getLayoutParams();
        return true;
    }

    public View inflate(int layoutId) {
        return LayoutInflater.from(target.getContext()).inflate(layoutId, null, false);
    }

    public void showLayout(View view) {
        if (view == null || view == current || !locate()) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        parent.removeViewAt(index);
        parent.addView(view, index, params);
        current = view;
    }

    public void resetView() {
        showLayout(target);
    }
}
