/*
 * Rebuilds one child per adapter item whenever the adapter is set or reports a change, selecting
 * the adapter's pre-checked positions. From then on the layout tracks its own selection in
 * selectedView, apart from the adapter's set. A tap on a selected tag deselects it, a tap on
 * another clears all and selects that one, so after any tap at most one is selected, though the
 * pre-checked set may start with several. The click listener runs after the toggle and its return
 * value is ignored.
 */
package com.midarel.lib.ui.widget.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * FlowLayout of tags from a TagAdapter. A tap toggles its tag (selecting one tag clears the
 * others) before the click listener hears of it; selected tags are in the selected state.
 */
public class TagFlowLayout extends FlowLayout implements TagAdapter.OnDataChangedListener {
    private TagAdapter tagAdapter;
    private final Set<Integer> selectedView = new HashSet<>();
    private OnTagClickListener onTagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /**
     * The adapter must be non-null; it is rebuilt into views at once.
     */
    public void setAdapter(TagAdapter adapter) {
        this.tagAdapter = adapter;
        adapter.setOnDataChangedListener(this);
        selectedView.clear();
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return tagAdapter;
    }

    @SuppressWarnings("unchecked")
    private void changeAdapter() {
        removeAllViews();
        selectedView.clear();
        // A rebuild drops selections made by taps and restores only the pre-checked positions.
        Set<Integer> preChecked = tagAdapter.getPreCheckedList();
        for (int i = 0; i < tagAdapter.getCount(); i++) {
            final int position = i;
            final View tagView = tagAdapter.getView(this, i, tagAdapter.getItem(i));
            // Keeps each tag's selected state its own rather than copied from this layout.
            tagView.setDuplicateParentStateEnabled(false);
            addView(tagView);
            boolean checked = preChecked.contains(i);
            tagView.setSelected(checked);
            if (checked) {
                selectedView.add(i);
            }
            tagView.setClickable(true);
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(position);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
        }
    }

    private void toggle(int position) {
        if (selectedView.contains(position)) {
            selectedView.remove(position);
            // Relies on child index equalling position, which holds while only changeAdapter adds
            // children.
            getChildAt(position).setSelected(false);
        } else {
            for (Integer pos : selectedView) {
                getChildAt(pos).setSelected(false);
            }
            selectedView.clear();
            selectedView.add(position);
            getChildAt(position).setSelected(true);
        }
    }

    public Set<Integer> getSelectedList() {
        // Returns a copy, so callers cannot change the layout's selection.
        return new HashSet<>(selectedView);
    }

    @Override
    public void onChanged() {
        changeAdapter();
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
