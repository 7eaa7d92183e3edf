/*
 * RecyclerView adapter for at most three pinned forum topics on the home page. Each bind fills the
 * post time, title, reply count and a cover image with two rounded corners. A tap logs an
 * analytics event and opens the topic detail screen using the topic's id and type name. Only the
 * first row shows its time through DateUtils.formatTime; every later row shows a dotted date.
 */
package com.evdanix.ssx.app_ssx.adapters.home;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.duiba.luntan.topiclist.entity.TopicGeneralTop3;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.utils.DateUtils;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.evdanix.ssx.lib_common.utils.CommonInitHelper;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.utils.transform.RoundedCornerTransform;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

public class BBSTopAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<TopicGeneralTop3> topics;

    public BBSTopAdapter(Context context,List<TopicGeneralTop3> topics){
        this.context=context;
        this.topics=topics;
    }
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view= LayoutInflater.from(context).inflate(AppResources.Layout.ssx_item_tops,viewGroup,false);
        return new TopViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder n, int i) {
        TopViewHolder topViewHolder= (TopViewHolder) n;
        // Row 0 uses formatTime. Other rows are formatted as yyyy/MM/dd and then have their
        // slashes replaced, so they read yyyy.MM.dd.
        if(i==0)
            topViewHolder.postTime.setText(DateUtils.formatTime(topics.get(i).getCreateTime()));
        else
            topViewHolder.postTime.setText(DateUtils.formatDate(topics.get(i).getCreateTime(), "yyyy/MM/dd").replace("/","."));
        topViewHolder.title.setText(topics.get(i).getTitle());
        // The reply count followed by the 评论 suffix, so 12 replies show as "12评论".
        topViewHolder.remark.setText(String.format(Locale.CHINA,"%1$d评论", topics.get(i).getReplyNum()));
        // Only the first two corner flags are true, so only two corners get the 15dp rounding.
        RoundedCornerTransform roundedCornerTransform = new RoundedCornerTransform(CommonInitHelper.dip2px(15.0F), true, true, false, false);
        RequestOptions options = new RequestOptions()
                .transform(roundedCornerTransform)
                .placeholder(AppResources.Drawable.ssx_video_pla);
        ImageLoader.with(context)
                .load(UrlUtils.getImageUrl(topics.get(i).getTopicCoverUrl().replace("_sl","")))
                .dontAnimate()
                .apply(options)
                .into(topViewHolder.cover);
        CourseUtils.setClickListener(topViewHolder.container, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"syltzhiding");
                TopicDetailActivity.Companion.start(context,topics.get(i).getId(),topics.get(i).getTypeName());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Caps the count at three: five topics give 3 rows, two give 2, and a null list gives 0.
        return topics == null ? 0 : topics.size() <= 3 ? topics.size() : 3;
    }

    private class TopViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        TextView title,postTime,remark;
        ConstraintLayout container;
        TopViewHolder(@NonNull View itemView) {
            super(itemView);
            container=itemView.findViewById(AppResources.Id.ssx_home_cl_bbs_item);
            cover=itemView.findViewById(AppResources.Id.ssx_home_iv_bbs_cover);
            title=itemView.findViewById(AppResources.Id.ssx_home_tv_bbs_title);
            postTime=itemView.findViewById(AppResources.Id.ssx_home_forum_post_time);
            remark=itemView.findViewById(AppResources.Id.ssx_home_forum_remark);
        }
    }
}
