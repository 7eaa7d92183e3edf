/*
 * Binds the drawer's sku list to rows and marks the row whose sku matches CommonUtils2.getSku. A
 * click on a row with a different sku posts SwitchSkuEvent and rebinds all rows. Every click,
 * including one on the current sku, is passed to the optional listener.
 */
package com.evdanix.ssx.app_ssx.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.event.SwitchSkuEvent;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * The skus of the main screen's drawer. The current sku is highlighted; a click on another one posts
 * {@link SwitchSkuEvent} (the main screen stores it and reloads) and tells the listener.
 */
public class NavigatorSkuAdapter extends RecyclerView.Adapter<NavigatorSkuAdapter.SkuHolder> {

    public interface OnSkuClickListener {
        /**
         * @param grade the sku's group
         */
        void onSkuClick(int position, int grade, BigMainBean bigMainBean);
    }

    /**
     * The context serves both for inflating rows and for reading the stored sku.
     */
    private final Context context;
    private final List<BigMainBean> data;
    /**
     * Optional; it may be null or replaced at any time, and it is read on each click.
     */
    private OnSkuClickListener listener;

    public NavigatorSkuAdapter(Context context, List<BigMainBean> data) {
        this.context = context;
        // A null list becomes an empty one, so getItemCount returns 0 instead of failing.
        this.data = data != null ? data : new ArrayList<>();
    }

    public void setOnSkuClickListener(OnSkuClickListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the live list, so callers that change it must notify the adapter themselves.
     */
    public List<BigMainBean> getData() {
        return data;
    }

    @NonNull
    @Override
    public SkuHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new SkuHolder(LayoutInflater.from(context).inflate(R.layout.ssx_item_navigator_sku, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull SkuHolder holder, int position) {
        BigMainBean bean = data.get(position);
        // The highlight is recomputed from CommonUtils2.getSku on every bind, so it follows
        // whatever sku is stored at that moment.
        boolean current = bean.getSku() == CommonUtils2.getSku(context);
        holder.name.setText(bean.getSkuName());
        holder.name.setBackgroundResource(current ? R.color.ssx_sku_selected_bg : R.color.white);
        holder.itemView.setOnClickListener(v -> {
            // The position is read at click time rather than captured at bind time, so the click
            // hits the row's current item. It is NO_POSITION while the row is being removed.
            int at = holder.getAdapterPosition();
            if (at == RecyclerView.NO_POSITION) {
                return;
            }
            BigMainBean clicked = data.get(at);
            // A click on the sku that is already current posts no event and causes no rebind.
            if (clicked.getSku() != CommonUtils2.getSku(context)) {
                EventBus.getDefault().post(new SwitchSkuEvent(clicked));
                // Rebinds every row so each highlight is recomputed from getSku.
                notifyDataSetChanged();
            }
            if (listener != null) {
                // The group id is passed as the grade argument.
                listener.onSkuClick(at, clicked.getGroupId(), clicked);
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    static class SkuHolder extends RecyclerView.ViewHolder {
        final TextView name;

        SkuHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.ssx_tv_navigator_sku);
        }
    }
}
