/*
 * Keeps its own copy of the footprint list. For each item it binds the name and the cover, loading
 * the cover from a full URL built from coverUrl and showing a placeholder until the image arrives.
 * Taps go to a listener that can be set at any time and is read only when a tap happens.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.ssx.bean.UserTrackVo;
import com.evdanix.ssx.lib_common.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/** The user centre's row of latest footprints: cover and name; a tap goes to the listener. */
public class UserCenterFootprintAdapter extends RecyclerView.Adapter<UserCenterFootprintAdapter.TrackHolder> {

    public interface OnItemClickListener {
        void onItemClick(UserTrackVo vo, int position);
    }

    private final List<UserTrackVo> tracks = new ArrayList<>();
    /**
     * Can stay null, and taps then do nothing.
     */
    private OnItemClickListener listener;

    /**
     * Replaces the whole content. The caller's items are copied into this adapter's own list, so
     * later changes to the caller's list show only after another setData, and every row is
     * redrawn. A null list throws in addAll.
     */
    public void setData(List<UserTrackVo> list) {
        tracks.clear();
        tracks.addAll(list);
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public TrackHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TrackHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ssx_item_user_center_footprint, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TrackHolder holder, int position) {
        final UserTrackVo vo = tracks.get(position);
        holder.name.setText(vo.name);
        ImageLoader.with(holder.itemView.getContext()).load(UrlUtils.getFullUrl(vo.coverUrl))
                .placeholder(R.drawable.ssx_user_footprint_cover).into(holder.cover);
        holder.itemView.setOnClickListener(v -> {
            // The position is read from the holder at tap time, because the position it was bound
            // at can be stale after changes. It can be NO_POSITION (-1) while the row is being
            // removed.
            if (listener != null) listener.onItemClick(vo, holder.getAdapterPosition());
        });
    }

    @Override
    public int getItemCount() {
        return tracks.size();
    }

    static class TrackHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;

        TrackHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.ssx_iv_track_cover);
            name = itemView.findViewById(R.id.ssx_tv_track_name);
        }
    }
}
