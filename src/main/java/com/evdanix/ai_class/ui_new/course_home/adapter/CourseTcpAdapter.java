/*
 * Binds TcpBean entries into a RecyclerView, one inflated row each. Every bind first resets the
 * row to its active look: the cl_13110f name colour, the "yes" tip icon and the cl_C1A67D tip bar.
 * It then switches to the grey cl_909399 look with the "no" icon when the state text is 已失效. The
 * info and state lines appear only when their strings are non-empty. A tap on the row root is
 * forwarded to the OnItemClickListener.
 */
package com.evdanix.ai_class.ui_new.course_home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.evdanix.ai_class.AiClassRes;
import com.evdanix.ai_class.ui.mycertificate.bean.OnItemClickListener;
import com.evdanix.ai_class.ui_new.course_home.bean.TcpBean;
import com.evdanix.tool_core.base.BaseClickHelper;
import com.evdanix.tool_core.helper.ClickHelper;
import com.evdanix.tool_core.utils.CollectionUtils;

import java.util.List;

public class CourseTcpAdapter extends RecyclerView.Adapter<CourseTcpAdapter.ViewHolder> {

    private OnItemClickListener itemListener;

    private Context mContext;

    /**
     * Held by reference and not copied, so binds and counts always read the caller's current list.
     */
    private List<TcpBean> mDataArrayList;

    public CourseTcpAdapter(Context context, List<TcpBean> lists, OnItemClickListener listener) {
        this.mContext = context;
        this.itemListener = listener;
        this.mDataArrayList = lists;
    }

    /**
     * 获取行id
     */
    @Override
    public long getItemId(int position) {
        // Uses the adapter position as the id, so ids shift when entries before it are added or
        // removed.
        return position;
    }

    @Override
    public int getItemViewType(int position) {

        // All rows share one layout, so a single constant view type is returned.
        return 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext)
                .inflate(AiClassRes.LayoutRes.ai_item_course_home_tcp, parent, false);
        return new ViewHolder(view, viewType);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        //获取item数据
        final TcpBean entity = mDataArrayList.get(position);
        holder.tv_tcp_name.setText(entity.getName());
        // These resets run before any state check so that a recycled holder last bound to an
        // expired entry starts from the active look. Without them, the grey colours and the "no"
        // icon would carry over onto valid rows.
        holder.tv_tcp_name.setTextColor(ContextCompat.getColor(mContext, AiClassRes.ColorRes.cl_13110f));
        holder.iv_mock_tip_yes.setVisibility(View.VISIBLE);
        holder.iv_mock_tip_no.setVisibility(View.GONE);
        holder.v_item_tip.setBackgroundColor(ContextCompat.getColor(mContext, AiClassRes.ColorRes.cl_C1A67D));
        // Missing or empty info hides the line entirely instead of leaving a blank text view.
        if (CollectionUtils.isNotEmptyString(entity.getInfo())) {
            holder.tv_tcp_info.setVisibility(View.VISIBLE);
            holder.tv_tcp_info.setText(entity.getInfo());
        } else {
            holder.tv_tcp_info.setVisibility(View.GONE);
        }
        if (CollectionUtils.isNotEmptyString(entity.getState())) {
            // Only the exact text 已失效 ("has expired") triggers the greyed style. Any other
            // non-empty state is shown as text while the row keeps its active colours.
            if("已失效".equals(entity.getState())){
                holder.iv_mock_tip_yes.setVisibility(View.GONE);
                holder.iv_mock_tip_no.setVisibility(View.VISIBLE);
                holder.v_item_tip.setBackgroundColor(ContextCompat.getColor(mContext, AiClassRes.ColorRes.cl_909399));
                holder.tv_tcp_name.setTextColor(ContextCompat.getColor(mContext, AiClassRes.ColorRes.cl_909399));
            }
            holder.tv_tcp_state.setVisibility(View.VISIBLE);
            holder.tv_tcp_state.setText(entity.getState());
        } else {
            holder.tv_tcp_state.setVisibility(View.GONE);
        }
        ClickHelper.setClickListener(holder.ctl_item_tcp_root, new BaseClickHelper.OnDialogClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row root is the click target, and the constant 6 is passed as the
                // listener's third argument.
                itemListener.OnItemClick(position, entity, 6);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Returns the size only when CollectionUtils reports the list non-empty; otherwise it
        // returns 0.
        return CollectionUtils.isNotEmpty(mDataArrayList) ? mDataArrayList.size() : 0;
    }

    /**
     * Child views whose visibility or background is the only thing changed are kept as plain View.
     * Views that get text or text colour are cast to TextView.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {

        View ctl_item_tcp_root;
        View v_item_tip;
        View iv_mock_tip_yes;
        View iv_mock_tip_no;

        TextView tv_tcp_name;
        TextView tv_tcp_info;
        TextView tv_tcp_state;

        View view;
        int viewType;

        public ViewHolder(View view, int viewType) {
            super(view);

            this.view = view;
            this.viewType = viewType;

            ctl_item_tcp_root = view.findViewById(AiClassRes.IdRes.ctl_item_tcp_root);
            v_item_tip = view.findViewById(AiClassRes.IdRes.v_item_tip);
            iv_mock_tip_no = view.findViewById(AiClassRes.IdRes.iv_mock_tip_no);
            iv_mock_tip_yes = view.findViewById(AiClassRes.IdRes.iv_mock_tip_yes);
            tv_tcp_name = (TextView) view.findViewById(AiClassRes.IdRes.tv_tcp_name);
            tv_tcp_info = (TextView) view.findViewById(AiClassRes.IdRes.tv_tcp_info);
            tv_tcp_state = (TextView) view.findViewById(AiClassRes.IdRes.tv_tcp_state);
        }
    }
}
