package com.midarel.lib.ui.widget.flowlayout;

import java.util.List;

/**
 * A TagAdapter whose selection is always one tag: setting a position replaces the selection.
 */
public abstract class TagSingleAdapter<T> extends TagAdapter<T> {

    public TagSingleAdapter(List<T> datas) {
        super(datas);
    }

    @SafeVarargs
    public TagSingleAdapter(T... datas) {
        super(datas);
    }

    @Override
    public void setSelectedList(int... positions) {
        if (positions.length == 0) {
            super.setSelectedList();
        } else {
            super.setSelectedList(positions[positions.length - 1]);
        }
    }
}
