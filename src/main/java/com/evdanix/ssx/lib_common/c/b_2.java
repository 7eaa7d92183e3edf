package com.evdanix.ssx.lib_common.c;

import androidx.recyclerview.widget.RecyclerView;

/** A tap on a list row: its holder, its item and position. */
public interface b_2 {
    void onItem(RecyclerView.ViewHolder holder, Object item, int position);
}
