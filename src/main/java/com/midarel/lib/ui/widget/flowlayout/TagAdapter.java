/*
 * Holds tag items and the positions to show as selected when a TagFlowLayout builds its views;
 * replacing that set or calling notifyDataChanged makes the attached layout rebuild every tag
 * view. Only one listener is kept, the last layout given this adapter.
 */
package com.midarel.lib.ui.widget.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Tags of a TagFlowLayout: one view per item, and the positions that start selected.
 */
public abstract class TagAdapter<T> {
    private final List<T> tagDatas;
    private final Set<Integer> preCheckedList = new HashSet<>();
    private OnDataChangedListener onDataChangedListener;

    public TagAdapter(List<T> datas) {
        // The list is kept by reference, so edits to it appear after notifyDataChanged; a null
        // list reads as zero tags.
        this.tagDatas = datas;
    }

    @SafeVarargs
    public TagAdapter(T... datas) {
        // Varargs are copied into a new ArrayList.
        this.tagDatas = new ArrayList<>(Arrays.asList(datas));
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    public int getCount() {
        return tagDatas == null ? 0 : tagDatas.size();
    }

    public T getItem(int position) {
        // Unlike getCount, no null check: a null list throws here.
        return tagDatas.get(position);
    }

    public void setSelectedList(int... positions) {
        Set<Integer> set = new HashSet<>();
        for (int pos : positions) {
            set.add(pos);
        }
        setSelectedList(set);
    }

    /**
     * Replaces the set rather than adding to it; null clears it. Either way the layout rebuilds.
     */
    public void setSelectedList(Set<Integer> set) {
        preCheckedList.clear();
        if (set != null) {
            preCheckedList.addAll(set);
        }
        notifyDataChanged();
    }

    /**
     * Returns the live set, not a copy.
     */
    Set<Integer> getPreCheckedList() {
        return preCheckedList;
    }

    public void notifyDataChanged() {
        if (onDataChangedListener != null) {
            onDataChangedListener.onChanged();
        }
    }

    void setOnDataChangedListener(OnDataChangedListener listener) {
        this.onDataChangedListener = listener;
    }

    interface OnDataChangedListener {
        void onChanged();
    }
}
