/*
 * RecyclerView adapter that shows forum label categories as rounded cover cards titled "#label".
 * Each bind loads the label icon with all corners rounded and both caches off. It also sets a card
 * click that logs an analytics event and opens the filtered topic search for that label's type,
 * value and display text. The list given to the constructor is stored as is.
 */
package com.evdanix.ssx.app_ssx.adapters.home;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.evdanix.duiba.luntan.label.entity.LabelLunTanHomeSearch;
import com.evdanix.duiba.luntan.topiclist.view.FiltrateSearchResultActivity;
import com.evdanix.duiba.luntan.topiclist.view.ForumTopicConfig;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.utils.transform.RoundedCornerTransform;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.evdanix.ssx.lib_common.utils.CommonInitHelper;
import com.umeng.analytics.MobclickAgent;

import java.util.List;
import java.util.Locale;

public class BBSCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * May be null, in which case getItemCount reports zero rows.
     */
    private List<LabelLunTanHomeSearch> labels;
    /**
     * Used to inflate rows and load images, and cast to Activity on click, so it has to be an
     * Activity whenever a card is tapped.
     */
    private Context context;

    public BBSCategoryAdapter(Context context, List<LabelLunTanHomeSearch> labels) {
        this.labels=labels;
        this.context=context;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(AppResources.Layout.ssx_item_category, viewGroup, false);
        return new CategoryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder n, int i) {
        CategoryViewHolder categoryViewHolder= (CategoryViewHolder) n;
        // A 15dp radius converted to pixels; all four flags are true, so every corner is rounded.
        RoundedCornerTransform roundedCornerTransform = new RoundedCornerTransform(CommonInitHelper.dip2px(15.0F), true, true, true, true);
        RequestOptions options = new RequestOptions().transform(roundedCornerTransform)
                .placeholder(AppResources.Drawable.ssx_forum_cat_pla);
        // Memory and disk caching are both off, so the icon is fetched again on every bind.
        ImageLoader.with(context)
                .load(UrlUtils.getImageUrl(labels.get(i).getIcon()))
                .dontAnimate()
                .skipMemoryCache(true)
                .apply(options)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(categoryViewHolder.cover);
        // A label shown as "math" gives the title "#math"; the locale only fixes the formatting
        // rules.
        categoryViewHolder.title.setText(String.format(Locale.CHINA,"#%1$s",labels.get(i).getShowLabel()));
        CourseUtils.setClickListener(categoryViewHolder.card, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(context,"syltfenlei");
                // The position i is captured at bind time, and the label's type, value and text
                // are read from the list when the card is tapped.
                FiltrateSearchResultActivity.Companion.start((Activity) context,
                        ForumTopicConfig.ForumTypeProvider.getTypeId(),
                        labels.get(i).getType(),
                        labels.get(i).getValue(),
                        labels.get(i).getShowLabel());
            }
        });
    }

    @Override
    public int getItemCount() {
        return labels == null ? 0 : labels.size();
    }

    private class CategoryViewHolder extends RecyclerView.ViewHolder {
        ImageView cover;
        CardView card;
        TextView title;
        CategoryViewHolder(@NonNull View itemView) {
            super(itemView);
            cover = itemView.findViewById(AppResources.Id.iv_bbs_category_cover);
            card = itemView.findViewById(AppResources.Id.cv_bbs_category_item);
            title = itemView.findViewById(AppResources.Id.tv_bbs_category);
        }
    }
}
