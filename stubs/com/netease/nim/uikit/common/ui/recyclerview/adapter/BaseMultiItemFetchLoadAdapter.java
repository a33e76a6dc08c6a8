// Stand-in for the NetEase IM UI kit (not rebuilt): a RecyclerView adapter over a list of items of several view types.
package com.netease.nim.uikit.common.ui.recyclerview.adapter;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseMultiItemFetchLoadAdapter<T, K extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<K> {
    protected final Context context;
    protected final List<T> data = new ArrayList<>();

    protected BaseMultiItemFetchLoadAdapter(Context context) {
        this.context = context;
    }

    public List<T> getData() {
        return data;
    }

    public Context getContext() {
        return context;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }
}
