/*
 * Keeps its own copy of the banner data and forwards RecyclerView's create and bind calls to two
 * abstract hooks. A subclass makes the holder and binds one datum, and is also told the page's
 * position and the total count.
 */
package com.android.duia.courses.customize.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a banner: one item per datum; a subclass makes each page's holder and binds its
 * datum (with the page's position and the number of pages).
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    /**
     * Copied from the constructor list, so later changes to the caller's list don't reach the
     * adapter; a null list gives a banner with no pages.
     */
    protected final List<T> mDatas = new ArrayList<>();

    public BannerAdapter(List<T> datas) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The total count is passed so a subclass can, e.g., label the page at position 1 of 5 as
        // 2/5.
        onBindView(holder, mDatas.get(position), position, mDatas.size());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
