/*
 * Renders course service entries in a RecyclerView, with one inflated item layout per entry. Each
 * bind reads an AbsServiceNew from the caller's list. Hidden entries collapse their root view.
 * Shown entries get an icon and a name, and AbsHasStatusServiceNew entries also control a
 * right-side icon and a status marker. Taps on the item's replace view go to the supplied
 * OnItemClickListener along with the bound position and entity.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsHasStatusServiceNew;
import com.evdanix.ai_class.ui_new.course_home.service_type.AbsServiceNew;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;

import java.util.List;

public class CourseServiceAdapter extends RecyclerView.Adapter<CourseServiceAdapter.ViewHolder> {

    private OnItemClickListener itemListener;

    private Context mContext;

    /**
     * Held by reference and not copied, so every bind and count reads the caller's current list.
     */
    private List<AbsServiceNew> mDataArrayList;

    public CourseServiceAdapter(Context context, List<AbsServiceNew> lists, OnItemClickListener listener) {
        this.mContext = context;
        this.itemListener = listener;
        this.mDataArrayList = lists;
    }

    /**
     * 获取行id
     */
    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the id, so an item's id changes when entries are inserted
        // or removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // Every row uses the same layout, so one constant view type is enough; ViewHolder stores
        // it but nothing here branches on it.
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(AiClassRes.LayoutRes.ai_item_course_service_item, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //获取item数据
        final AbsServiceNew entity = mDataArrayList.get(position);
        // Hidden entries keep their slot: getItemCount still counts them, and only the root view
        // collapses to GONE.
        if(entity.isShow()){
            holder.ctl_service_item_root.setVisibility(View.VISIBLE);
            holder.iv_item_service.setImageResource(entity.getDrawableRes());
            holder.tv_item_service.setText(entity.getName());

            // Both icon visibilities are set in every branch because holders are recycled. Without
            // this, a status entry with getStatus() equal to 1 followed on the same holder by a
            // plain AbsServiceNew would keep the state icon.
            if(entity instanceof AbsHasStatusServiceNew){
                AbsHasStatusServiceNew ahssn = (AbsHasStatusServiceNew)entity;
                if(ahssn.isRightIcon()){
                    holder.iv_item_service_right_icon.setVisibility(View.VISIBLE);
                }else {
                    holder.iv_item_service_right_icon.setVisibility(View.GONE);
                }
                // Only a status of exactly 1 shows the state marker; 0, 2 or any other value hides
                // it.
                if(ahssn.getStatus() == 1){
                    holder.iv_item_service_state.setVisibility(View.VISIBLE);
                }else {
                    holder.iv_item_service_state.setVisibility(View.GONE);
                }
            }else {
                holder.iv_item_service_right_icon.setVisibility(View.GONE);
                holder.iv_item_service_state.setVisibility(View.GONE);
            }
            ClickHelper.setClickListener(holder.v_service_replace, new BaseClickHelper.OnDialogClickListener() {
                @Override
                public void onClick(View v) {
                    // position and entity are captured when the row is bound, and the constant 5
                    // is passed as the listener's third argument.
                    itemListener.OnItemClick(position, entity, 5);
                }
            });
        }else {
            holder.ctl_service_item_root.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Returns the list size only when CollectionUtils reports the list non-empty; otherwise it
        // returns 0.
        return CollectionUtils.isNotEmpty(mDataArrayList) ? mDataArrayList.size() : 0;
    }

    /**
     * Looks up each child view once, when the holder is created, so later binds reuse the
     * references.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        View ctl_service_item_root;
        View v_service_replace;

        ImageView iv_item_service;
        ImageView iv_item_service_state;
        ImageView iv_item_service_right_icon;

        TextView tv_item_service;
        View view;
        int viewType;

        public ViewHolder(View view, int viewType) {
            super(view);

            this.view = view;
            this.viewType = viewType;

            ctl_service_item_root = view.findViewById(AiClassRes.IdRes.ctl_service_item_root);
            v_service_replace = view.findViewById(AiClassRes.IdRes.v_service_replace);
            iv_item_service = (ImageView) view.findViewById(AiClassRes.IdRes.iv_item_service);
            iv_item_service_state = (ImageView) view.findViewById(AiClassRes.IdRes.iv_item_service_state);
            iv_item_service_right_icon = (ImageView) view.findViewById(AiClassRes.IdRes.iv_item_service_right_icon);
            tv_item_service = (TextView) view.findViewById(AiClassRes.IdRes.tv_item_service);
        }
    }
}
