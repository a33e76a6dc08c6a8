/*
 * Flattens sections into one list of adapter positions: a header row, then the section's items,
 * then a footer row when hasFooterInSection returns true. getItemCount adds those rows up. locate
 * walks the same layout to turn a position back into a section and an index, and both
 * getItemViewType and onBindViewHolder rely on it. The subclass counts must not change between
 * getItemCount and later lookups; otherwise locate can run past the last section and throw. Every
 * lookup costs one pass over the sections.
 */
package com.midarel.trade.ui.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A RecyclerView adapter laid out in sections: each section is a header, its items and an
 * optional footer. Subclasses give the counts and create/bind the three kinds of rows.
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder, VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Each item row reports TYPE_ITEM whatever its section, so onCreateItemViewHolder builds every
     * item holder.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract RecyclerView.ViewHolder onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);

    /** Returns {section, index in section or -1 for the header or -2 for the footer}. */
    private int[] locate(int position) {
        // Subtracts each row it passes, section by section. With sections {2 items plus a footer,
        // 1 item}: position 3 passes the header and the two items and lands on section 0's footer
        // ({0,-2}). Position 4 also passes that footer and lands on section 1's header ({1,-1}).
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            if (position == 0) {
                return new int[]{s, -1};
            }
            position--;
            int count = getItemCountForSection(s);
            if (position < count) {
                return new int[]{s, position};
            }
            position -= count;
            if (hasFooterInSection(s)) {
                if (position == 0) {
                    return new int[]{s, -2};
                }
                position--;
            }
        }
        // Reached for a position at or past getItemCount(), including any position when there are
        // no sections.
        throw new IndexOutOfBoundsException("no row at position");
    }

    @Override
    public int getItemCount() {
        int total = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            // Each section adds a header row even when it has no items. For example, 3 items plus
            // a footer give 5 rows.
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        return total;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the index part decides the type; the section number is ignored here.
        int index = locate(position)[1];
        if (index == -1) {
            return TYPE_SECTION_HEADER;
        }
        return index == -2 ? TYPE_SECTION_FOOTER : TYPE_ITEM;
    }

    public boolean isSectionHeaderPosition(int position) {
        return getItemViewType(position) == TYPE_SECTION_HEADER;
    }

    public boolean isSectionFooterPosition(int position) {
        return getItemViewType(position) == TYPE_SECTION_FOOTER;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            // The result is later cast to H when bound, so it must be an H instance.
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    /**
     * The casts hold only when each create method returns the holder type that matches its bind
     * method.
     */
    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] == -1) {
            onBindSectionHeaderViewHolder((H) holder, at[0]);
        } else if (at[1] == -2) {
            onBindSectionFooterViewHolder((F) holder, at[0]);
        } else {
            // at[1] is the item's index within its section, not the adapter position.
            onBindItemViewHolder((VH) holder, at[0], at[1]);
        }
    }
}
