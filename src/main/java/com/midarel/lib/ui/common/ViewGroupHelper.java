package com.midarel.lib.ui.common;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Shows another view in the place of a view (loading, empty, error pages), and puts the original
 * back. The original stays in the tree, hidden, so lookups of its children keep working.
 */
public class ViewGroupHelper {
    private final View target;
    private FrameLayout frame;
    private View current;

    public ViewGroupHelper(View target) {
        this.target = target;
        this.current = target;
    }

    /** Puts the target into a frame at its place in its parent, once. */
    private boolean locate() {
        if (frame != null) {
            return true;
        }
        if (!(target.getParent() instanceof ViewGroup)) {
            return false;
        }
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        frame = new FrameLayout(target.getContext());
        frame.addView(target, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(frame, index, params);
        return true;
    }

    public View inflate(int layoutId) {
        return LayoutInflater.from(target.getContext()).inflate(layoutId, null, false);
    }

    public void showLayout(View view) {
        if (view == null || view == current || !locate()) {
            return;
        }
        if (current != target) {
            frame.removeView(current);
        }
        if (view != target) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            frame.addView(view, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        target.setVisibility(view == target ? View.VISIBLE : View.GONE);
        current = view;
    }

    public void resetView() {
        showLayout(target);
    }
}
