// Stand-in for HeaderGridView, which the app uses beside PullToRefresh: a GridView whose header views each fill a whole row (the row's other cells are empty, so item positions start after numColumns per header).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

public class HeaderGridView extends GridView {
    private final ArrayList<View> headers = new ArrayList<>();
    private HeaderAdapter wrapper;

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Adds a header row; call before setAdapter. */
    public void addHeaderView(View v) {
        if (getAdapter() != null && !(getAdapter() instanceof HeaderAdapter)) {
            throw new IllegalStateException("Cannot add header view to grid -- setAdapter has already been called.");
        }
        headers.add(v);
        if (wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
    }

    public int getHeaderViewCount() {
        return headers.size();
    }

    public boolean removeHeaderView(View v) {
        boolean removed = headers.remove(v);
        if (removed && wrapper != null) {
            wrapper.notifyDataSetChanged();
        }
        return removed;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (headers.isEmpty() || adapter == null) {
            wrapper = null;
            super.setAdapter(adapter);
        } else {
            wrapper = new HeaderAdapter(adapter);
            super.setAdapter(wrapper);
        }
    }

    private int columns() {
        return Math.max(1, getNumColumns());
    }

    /** A header's cell spans the grid's full width. */
    private class FullWidthLayout extends FrameLayout {
        FullWidthLayout(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
    }

    private class HeaderAdapter extends android.widget.BaseAdapter {
        private final ListAdapter adapter;

        HeaderAdapter(ListAdapter adapter) {
            this.adapter = adapter;
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        private int headerCells() {
            return headers.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + adapter.getCount();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            int cells = headerCells();
            // Header cells are never enabled here, so a tap on a header gives no item click. The
            // public class enables a header's first cell when the header is marked selectable, as
            // addHeaderView(v) does by default.
            return position >= cells && adapter.isEnabled(position - cells);
        }

        @Override
        public Object getItem(int position) {
            int cells = headerCells();
            // Header cells give null here. The public class's getItem returns the data object
            // passed to addHeaderView(view, data, isSelectable), an overload this stub lacks.
            return position < cells ? null : adapter.getItem(position - cells);
        }

        @Override
        public long getItemId(int position) {
            int cells = headerCells();
            return position < cells ? -1 : adapter.getItemId(position - cells);
        }

        @Override
        public boolean hasStableIds() {
            return adapter.hasStableIds();
        }

        @Override
        public int getViewTypeCount() {
            return adapter.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            int cells = headerCells();
            return position < cells ? IGNORE_ITEM_VIEW_TYPE : adapter.getItemViewType(position - cells);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            int cells = headerCells();
            if (position >= cells) {
                return adapter.getView(position - cells, convertView, parent);
            }
            int row = position / columns();
            View header = headers.get(row);
            if (position % columns() == 0) {
                ViewGroup oldParent = (ViewGroup) header.getParent();
                if (oldParent instanceof FullWidthLayout) {
                    return oldParent;
                }
                if (oldParent != null) {
                    oldParent.removeView(header);
                }
                FullWidthLayout holder = new FullWidthLayout(parent.getContext());
                holder.addView(header);
                return holder;
            }
            // The rest of the header row: empty cells as tall as the header.
            View filler = new View(parent.getContext());
            filler.setVisibility(View.INVISIBLE);
            filler.setMinimumHeight(header.getHeight());
            return filler;
        }
    }
}
