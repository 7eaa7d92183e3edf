/*
 * Lists one parcel's trace entries in a RecyclerView, with each row showing an entry's time and
 * context text.
 */
package com.evdanix.ssx.app_ssx.adapters.home;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.bean.UserMailList;

/** The tracking steps of one parcel, one row each: time and where the parcel was. */
public class LogisticsAdapter extends RecyclerView.Adapter<LogisticsAdapter.TraceHolder> {

    /**
     * Must be non-null, because both methods below read mail.traces. It is fixed at construction,
     * so a changed trace list needs a notify from whoever owns it.
     */
    private final UserMailList mail;

    public LogisticsAdapter(UserMailList mail) {
        this.mail = mail;
    }

    @NonNull
    @Override
    public TraceHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TraceHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.ssx_item_logistics, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TraceHolder holder, int position) {
        // Reached only for positions below getItemCount, so a null traces list never gets here.
        UserMailList.Trace trace = mail.traces.get(position);
        holder.time.setText(trace.time);
        holder.context.setText(trace.context);
    }

    @Override
    public int getItemCount() {
        // A null traces list gives zero rows.
        return mail.traces == null ? 0 : mail.traces.size();
    }

    static class TraceHolder extends RecyclerView.ViewHolder {
        final TextView time;
        final TextView context;

        TraceHolder(View itemView) {
            super(itemView);
            time = itemView.findViewById(R.id.tv_logistics_time);
            context = itemView.findViewById(R.id.tv_logistics_context);
        }
    }
}
