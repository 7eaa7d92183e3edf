/*
 * RecyclerView adapter for the home page's public live classes. Each bind loads the teacher
 * avatar, sets the title and time range, and styles the row by getStates: 1 gets the 直播中 label, 2
 * gets 已结束 and 0 gets 预约中. When the control view is clicked it checks the same state again and
 * opens the live stream, opens the replay, or handles booking through an EventBus SubscribeEvent
 * or the login screen. Tapping the row opens the course detail screen with the bean serialized to
 * JSON. updateData swaps the list and rebinds every row.
 */
package com.evdanix.ssx.app_ssx.adapters.home;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.request.RequestOptions;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.opencourse.info.OpenCourseDetailActivity;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.helper.LiveCourseLauncher;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.ssx.event.SubscribeEvent;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.utils.DateUtils;
import com.evdanix.ssx.lib_common.utils.ToastUtils;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.evdanix.ssx.lib_common.utils.CommonInitHelper;
import com.evdanix.ssx.lib_common.utils.transform.RoundedCornerTransform;
import com.google.gson.Gson;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.Locale;

public class HomeLiveAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    /**
     * May be null, which gives a count of 0; updateData replaces the whole list.
     */
    private List<PubicClassBean> items;

    public HomeLiveAdapter(Context context, List<PubicClassBean> items) {
        this.context = context;
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(context).inflate(AppResources.Layout.ssx_item_live_course, viewGroup, false);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder n, int i) {
        LiveViewHolder liveViewHolder = (LiveViewHolder) n;
        // The avatar is rounded by 14dp on one corner only, the second flag, and shows a
        // placeholder while it loads.
        ImageLoader
                .with(liveViewHolder.avatar)
                .load(UrlUtils.getImageUrl(items.get(i).getTeacherOriImg()))
                .apply(new RequestOptions()
                        .transform(new RoundedCornerTransform(CommonInitHelper.dip2px(14.0F), false, true, false, false))
                )
                .placeholder(AppResources.Drawable.ssx_home_live_pla)
                .into(liveViewHolder.avatar);
        liveViewHolder.titleText.setText(items.get(i).getTitle());
        RequestOptions options = new RequestOptions()
                .centerCrop()
                .transform(new RoundedCornerTransform(CommonInitHelper.dip2px(14.0F), false, false, true, false));

        // The layout must give the state label a GradientDrawable background, because its fill
        // colour is set for each state below.
        GradientDrawable drawable = (GradientDrawable) liveViewHolder.stateText.getBackground();
        // A state other than 0, 1 or 2 sets nothing here, so a recycled row keeps the label,
        // colour, animation and count from its previous bind.
        if (items.get(i).getStates() == 1) {
            //直播中
            liveViewHolder.redPacketIcon.setVisibility(toVisibility(items.get(i).getRedpackNotice()));
            liveViewHolder.stateText.setText("直播中");
            drawable.setColor(0xFF99D9D0);
            // The Lottie asset loops forever and reverses direction at each end.
            liveViewHolder.animation.setAnimation("ssx_live_item_state_live.json");
            liveViewHolder.animation.setRepeatMode(LottieDrawable.REVERSE);
            liveViewHolder.animation.setRepeatCount(LottieDrawable.INFINITE);
            liveViewHolder.animation.playAnimation();
            // Live and booking rows show the count as "N人预约"; ended rows show "N人参与".
            liveViewHolder.subscribeText.setText(String.format(Locale.CHINA, "%1$d人预约", items.get(i).getSubscribeNum()));
        } else if (items.get(i).getStates() == 2) {
            //已结束
            liveViewHolder.redPacketIcon.setVisibility(View.GONE);
            liveViewHolder.stateText.setText("已结束");
            drawable.setColor(0xFFFF9786);
            // Ended rows show a fixed drawable instead of an animation.
            liveViewHolder.animation.setImageResource(AppResources.Drawable.ssx_live_item_state_record);
            liveViewHolder.subscribeText.setText(String.format(Locale.CHINA, "%1$d人参与", items.get(i).getSubscribeNum()));
        } else if (items.get(i).getStates() == 0) {
            //预约中
            liveViewHolder.redPacketIcon.setVisibility(toVisibility(items.get(i).getRedpackNotice()));
            // In the booking state, getState 1 shows the booked icon; any other value plays the
            // looping coming animation.
            if (items.get(i).getState() == 1) {
                liveViewHolder.animation.setImageResource(AppResources.Drawable.ssx_live_item_state_booked);
            } else {
                liveViewHolder.animation.setAnimation("ssx_live_item_state_coming.json");
                liveViewHolder.animation.setRepeatMode(LottieDrawable.REVERSE);
                liveViewHolder.animation.setRepeatCount(LottieDrawable.INFINITE);
                liveViewHolder.animation.playAnimation();
            }
            drawable.setColor(0xFFF5B751);
            liveViewHolder.stateText.setText("预约中");
            liveViewHolder.subscribeText.setText(String.format(Locale.CHINA, "%1$d人预约", items.get(i).getSubscribeNum()));
        }
        liveViewHolder.container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openCourseDetail(context, items.get(i));
            }
        });
        liveViewHolder.animation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The state is read again when the view is clicked, so the branch follows the
                // bean's value at that moment.
                int state = items.get(i).getStates();
                switch (state) {
                    case 1:
                        //直播中
                        MobclickAgent.onEvent(context,"syggk");
                        // Live and ended clicks log the same analytics event and differ only in
                        // the launcher method they call.
                        LiveCourseLauncher.openLive(context, items.get(i));
                        break;
                    case 2:
                        //已结束
                        MobclickAgent.onEvent(context,"syggk");
                        LiveCourseLauncher.openReplay(context, items.get(i));
                        break;
                    case 0:
                        //预约中
                        MobclickAgent.onEvent(context,"syyuyue");
                        // Only unbooked courses post a SubscribeEvent, and only for logged-in
                        // users. Start and end are sent as startDate concatenated with the
                        // formatted clock time. Logged-out users go to login with the sku.
                        if (items.get(i).getState() == 0) {
                            //未预约
                            if (LoginHelper.getInstance().isLogin()) {
                                //已登录
                                EventBus.getDefault().post(new SubscribeEvent(items.get(i).getId(), items.get(i).getTitle(), items.get(i).getStartDate() + DateUtils.formatClockTime(items.get(i).getStartTime()), items.get(i).getStartDate() + DateUtils.formatClockTime(items.get(i).getEndTime())));
                            } else {
                                //未登录
                                CourseUtils.jumpToLogin(context, (int) AppChannelUtil.getSkuId(context), "home_page", "r_syzcwz_homeregister");
                            }
                        } else {
                            //已预约
                            ToastUtils.show(context, "您已预约该课程", Toast.LENGTH_SHORT);
                        }
                        break;
                }
            }
        });
        // The raw start and end times are joined with a hyphen through %s, whatever type the
        // getters return.
        liveViewHolder.periodText.setText(String.format(Locale.CHINA, "%1$s-%2$s", items.get(i).getStartTime(), items.get(i).getEndTime()));
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    /**
     * Replaces the list reference and rebinds every row, with no diffing.
     */
    public void updateData(List<PubicClassBean> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    private void openCourseDetail(Context context, PubicClassBean bean) {
        Intent intent = new Intent(context, OpenCourseDetailActivity.class);
        // The detail screen gets the whole bean as a Gson JSON string under the "open_course"
        // extra.
        intent.putExtra("open_course", new Gson().toJson(bean));
        context.startActivity(intent);
    }

    /**
     * 1 maps to VISIBLE and any other value maps to GONE.
     */
    private int toVisibility(int result) {
        return result == 1 ? View.VISIBLE : View.GONE;
    }

    class LiveViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout container;
        ImageView avatar;
        LottieAnimationView animation;
        TextView stateText, periodText, subscribeText, titleText;
        ImageView redPacketIcon;

        public LiveViewHolder(@NonNull View itemView) {
            super(itemView);
            container = itemView.findViewById(AppResources.Id.cl_ssx_home_live_item);
            avatar = itemView.findViewById(AppResources.Id.ssx_item_iv_live_avatar);
            animation = itemView.findViewById(AppResources.Id.ssx_item_iv_control);
            stateText = itemView.findViewById(AppResources.Id.ssx_item_tv_live_state);
            periodText = itemView.findViewById(AppResources.Id.ssx_item_tv_live_period);
            subscribeText = itemView.findViewById(AppResources.Id.ssx_item_tv_subscribe_num);
            titleText = itemView.findViewById(AppResources.Id.ssx_item_tv_live_title);
            redPacketIcon = itemView.findViewById(AppResources.Id.ssx_item_iv_red_packet);
        }
    }
}
