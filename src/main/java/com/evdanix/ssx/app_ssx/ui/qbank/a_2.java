/*
 * Backs a popup list of filters: a(items, type) replaces the rows and the selected type and
 * redraws them all, each row is a bare TextView marked selected when its item's type matches, and
 * a tap goes to the b_2 listener set by a(listener).
 */
package com.evdanix.ssx.app_ssx.ui.qbank;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.qbankbase.bean.QbankListFilterVo;
import com.evdanix.ssx.lib_common.c.b_2;

import java.util.ArrayList;
import java.util.List;

/** The filter popup's rows: one a filter, the selected one marked; a tap goes to the listener. */
class a_2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<QbankListFilterVo.FilterItem> items = new ArrayList<>();
    private int selectedType;
    private b_2 listener;

    /** The filters and the type now selected. */
    void a(List<QbankListFilterVo.FilterItem> items, int selectedType) {
        // A null list becomes empty; a given list is kept, not copied.
        this.items = items == null ? new ArrayList<>() : items;
        this.selectedType = selectedType;
        notifyDataSetChanged();
    }

    void a(b_2 listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(new TextView(parent.getContext())) { };
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        QbankListFilterVo.FilterItem item = items.get(position);
        TextView line = (TextView) holder.itemView;
        line.setText(item.getName());
        // Exactly the rows whose type equals the selected one are marked.
        line.setSelected(item.getType() == selectedType);
        line.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at tap time and can be RecyclerView.NO_POSITION while the
                // row is being removed; without a listener taps do nothing.
                listener.onItem(holder, item, holder.getAdapterPosition());
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
