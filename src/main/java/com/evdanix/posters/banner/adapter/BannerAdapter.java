/*
 * Feeds a RecyclerView from a list of items. The constructor copies the items into mDatas, the
 * item count is the size of mDatas, and each bind hands the holder its item, its index and the
 * total to the subclass's onBindView.
 */
package com.evdanix.posters.banner.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The pages of a Banner: one a data item, made by onCreateHolder and filled by onBindView. */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final List<T> mDatas = new ArrayList<>();

    public BannerAdapter(List<T> datas) {
        // A null list leaves mDatas empty, so the banner has no pages.
        if (datas != null) {
            mDatas.addAll(datas);
        }
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    /** @param position the item's index; @param size the number of items */
    public abstract void onBindView(VH holder, T data, int position, int size);

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        // The position is an adapter index, so here it always lies between 0 and mDatas.size() -
        // 1.
        onBindView(holder, mDatas.get(position), position, mDatas.size());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }
}
