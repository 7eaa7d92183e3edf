/*
 * Drives the user-center tab. When the view is created, it wires click targets, adapts one row to
 * the build's SKU, registers for bus events, and starts the poster, login-state and flash-sale
 * loads. Login state picks between two paths: showLoggedInState fires the invitation, profile and
 * coupon requests through SSXUserInfoVM and fills the counters as each returns, while
 * showUnloggedState zeroes them. The enterType field carries a pending refresh from clicks and bus
 * events to the next onResume or onTabEnter, which rebuild the login state once and reset it. A
 * single CountDownTimer counts down the flash sale; onDestroyView cancels it and drops the bus
 * registration.
 */
package com.evdanix.ssx.app_ssx.ui.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.android.duia.courses.uitls.CourseNoticeUtil;
import com.android.duia.courses.uitls.PrefUtils;
import com.evdanix.clockin.manager.ClockInManager;
import com.evdanix.clockin.popup.ClockInPopupManager;
import com.evdanix.onlineconfig.core.OnlineConfigHelper;
import com.evdanix.posters.ui.PosterBannerView;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.SsxRouter;
import com.evdanix.ssx.app_ssx.helper.ActivityRouter;
import com.evdanix.ssx.app_ssx.helper.PageRouter;
import com.evdanix.ssx.app_ssx.helper.PlannerRepository;
import com.evdanix.ssx.app_ssx.ui.dialog.HalfScreenBookNotifyFragment;
import com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity;
import com.evdanix.ssx.app_ssx.ui.share.SSXShareActivity;
import com.evdanix.ssx.app_ssx.viewmodel.SSXBannerVM;
import com.evdanix.ssx.app_ssx.viewmodel.SSXUserInfoVM;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.rx.ConsumerObserver;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.SsxConstants;
import com.evdanix.ssx.lib_common.ssx.bean.FlashBean;
import com.evdanix.ssx.lib_common.ssx.bean.InvitationBean;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.evdanix.ssx.lib_common.ssx.bean.UserQbankSubjectInfo;
import com.evdanix.ssx.lib_common.ssx.bean.UserTrackVo;
import com.evdanix.ssx.lib_common.ssx.event.CouponTipEvent;
import com.evdanix.ssx.lib_common.ssx.event.LoginStateEvent;
import com.evdanix.ssx.lib_common.ssx.event.SendCouponEvent;
import com.evdanix.ssx.lib_common.ssx.event.SwitchSkuEvent;
import com.evdanix.ssx.lib_common.ssx.event.UserCenterRefreshEvent;
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.ssx.lib_common.utils.MainBeanCache;
import com.evdanix.ssx.lib_common.utils.TimeUtils;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.evdanix.ssx.lib_common.utils.image.ShareImageCache;
import com.evdanix.ssx.lib_common.wxapi.WeChatMiniProgramHelper;
import com.evdanix.ssx.robot_chat.BaseModel;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.tool_core.net.RxSchedulers;
import com.evdanix.appinfo.AppTypeHelper2;
import duia.duiaapp.login.core.helper.LoginHelper;
import com.evdanix.video.utils.VideoRecordManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginState;
import duia.duiaapp.login.core.model.UserInfoEntity;

import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.clientZfb.PayClient;
import pay.freelogin.WapJumpUtils;

/**
 * title: 个人中心
 */

public class UserCenterFragment extends TabBaseFragment implements View.OnClickListener {

    /**
     * Poster strip reloaded by loadPosterBanner on view creation, on every login event and on
     * every SKU switch.
     */
    protected PosterBannerView posterBanner;
    private TextView nameText;
    private ImageView avatarImage;
    private TextView fiveDateText;
    private View fiveCouponLayout;
    private View fiveCouponSpace;
    private TextView fiveDiscountText;
    private ImageView couponNewImage;
    private ImageView couponNewBgImage;
    private TextView invitationNumText;
    private TextView videoNumText;
    private TextView subjectNumText;
    private TextView fiveDesText;
    private View flashView;
    /**
     * Inflated lazily the first time a flash sale arrives, and hidden when the flash-sale request
     * fails.
     */
    private ViewStub flashStub;
    private View unlockView;
    private TextView flashCountDownText;
    private TextView flashTypeText;
    private TextView flashSaveText;
    private TextView unlockCountDownText;
    private View unloginView;
    private View planView;
    /**
     * Pending-refresh marker: -1 means nothing is pending. Clicks set 2 or 3 and bus events set 0,
     * but onResume and onTabEnter only test for a value other than -1, then call updateUserState
     * once and put it back to -1.
     */
    private int enterType = -1;
    /**
     * Shown from onResume while the tab is visible and from onTabEnter, in both cases only for a
     * logged-in user.
     */
    private ClockInPopupManager clockInPopup = new ClockInManager();   //打卡弹窗管理
    private boolean tabVisible = false;   //用来记录当前界面是否可见
    private boolean flashInflated = false;   //闪购区域是否已经初始化

    /**
     * At most one timer is live: bindFlashSale cancels the previous one before creating the next,
     * and onDestroyView cancels it so ticks stop writing to released views.
     */
    private CountDownTimer countDownTimer;
    private SSXUserInfoVM userInfoVM;
    private SSXBannerVM bannerVM;

    private ConstraintLayout footprintLayout;
    private RecyclerView footprintRecycler;
    private ImageView footprintEmptyImage;

    private UserCenterFootprintAdapter footprintAdapter;
    /**
     * Created once at the end of initView and reused by onTabExit to show the half-screen book
     * notice.
     */
    private HalfScreenBookNotifyFragment bookNotifyFragment;

    //距离考试剩余天数
    private static int daysToExam;

    //是否关闭解锁闯关 banner
    private static boolean bannerDismissed = false;

    @Override
    public int getLayoutId() {
        return AppResources.Layout.ssx_user_center_fragment;
    }

    @Override
    protected void initView(View v) {
        super.initView(v);



        nameText = v.findViewById(AppResources.Id.ssx_tv_name);
        avatarImage = v.findViewById(AppResources.Id.ssx_cv_avatar);
        CourseUtils.setClickListener(v.findViewById(AppResources.Id.ssx_user_set), this);
        CourseUtils.setClickListener(v.findViewById(AppResources.Id.ssx_cv_avatar), this);
        CourseUtils.setClickListener(v.findViewById(AppResources.Id.ssx_iv_arrow_right), this);
        CourseUtils.setClickListener(v.findViewById(AppResources.Id.ssx_tv_drawing_data), this);
        CourseUtils.setClickListener(v.findViewById(AppResources.Id.ssx_tv_name), this);
        CourseUtils.setClickListener(v.findViewById(AppResources.Id.ssx_tv_ability_development), this);
        CourseUtils.setClickListener(v.findViewById(AppResources.Id.ssx_tv_recommend_friend), this);
        fiveDateText = v.findViewById(AppResources.Id.ssx_tv_five_date);
        fiveCouponLayout = v.findViewById(AppResources.Id.cl_five_coupon);
        fiveCouponSpace = v.findViewById(AppResources.Id.v_five_coupon_space);
        CourseUtils.setClickListener(v.findViewById(AppResources.Id.ssx_tv_five_use), this);
        CourseUtils.setClickListener(fiveCouponLayout, this);
        fiveDiscountText = v.findViewById(AppResources.Id.ssx_tv_five);
        couponNewImage = v.findViewById(AppResources.Id.ssx_coupon_new);
        couponNewBgImage = v.findViewById(AppResources.Id.ssx_coupon_new_bg);
        fiveDesText = v.findViewById(AppResources.Id.ssx_tv_five_des);
        invitationNumText = v.findViewById(AppResources.Id.ssx_tv_invitation_num);
        videoNumText = v.findViewById(AppResources.Id.ssx_tv_video_num);
        subjectNumText = v.findViewById(AppResources.Id.ssx_tv_subject_num);
        flashStub = v.findViewById(AppResources.Id.vs_flash);

        // The SKU decides the middle row. SKU 12 hides the subject counter with its label and
        // divider; 35 and 49 replace the divider's children with another layout whose entries
        // route to onClick; any other SKU shows the subject counter.
        if (BuildManager.getInstance().getSkuId() == 12) {
            subjectNumText.setVisibility(View.GONE);
            v.findViewById(AppResources.Id.ssx_tv_subject).setVisibility(View.GONE);
            v.findViewById(AppResources.Id.ssx_plan_diver_2).setVisibility(View.GONE);
        } else if(BuildManager.getInstance().getSkuId() == 35 || BuildManager.getInstance().getSkuId() == 49){
            ConstraintLayout divider = v.findViewById(AppResources.Id.ssx_divider);
            divider.removeAllViews();
            // Inflated with attachToRoot false and then added by hand, so the divider supplies
            // layout params without the view being attached twice.
            divider.addView((ConstraintLayout) LayoutInflater.from(v.getContext())
                    .inflate(AppResources.Layout.ssx_layout_usercenter_zikao, divider, false));
            // Looked up on divider because these entries sit in the layout that was just added to
            // it.
            CourseUtils.setClickListener(divider.findViewById(AppResources.Id.ssx_tv_mini_letter), this);
            CourseUtils.setClickListener(divider.findViewById(AppResources.Id.ssx_tv_drawing_data), this);
            CourseUtils.setClickListener(divider.findViewById(AppResources.Id.ssx_tv_ability_development), this);
        }else {
            subjectNumText.setVisibility(View.VISIBLE);
            v.findViewById(AppResources.Id.ssx_tv_subject).setVisibility(View.VISIBLE);
            v.findViewById(AppResources.Id.ssx_plan_diver_2).setVisibility(View.VISIBLE);
        }

        unlockView = v.findViewById(AppResources.Id.ll_unlock);
        unlockCountDownText = v.findViewById(AppResources.Id.tv_unlock_count_down);

        unloginView = v.findViewById(AppResources.Id.ssx_ll_unlogin);
        planView = v.findViewById(AppResources.Id.ssx_cl_plan);
        CourseUtils.setClickListener(unloginView, this);

        // Paired with the unregister in onDestroyView. The @Subscribe handlers below run on the
        // main thread because each one touches views.
        EventBus.getDefault().register(this);
        ShareImageCache.getInstance(getActivity())
                .preload(getActivity(), AppResources.Drawable.ssx_share_bg_img);

        posterBanner = v.findViewById(AppResources.Id.user_center_poster_banner);
        footprintLayout = v.findViewById(AppResources.Id.ssx_cl_footprint);
        CourseUtils.setClickListener(footprintLayout, this);
        footprintRecycler = v.findViewById(AppResources.Id.ssx_rv_user_center_footprint);
        footprintEmptyImage = v.findViewById(AppResources.Id.ssx_iv_footprint_empty);
        footprintAdapter = new UserCenterFootprintAdapter();
        // Three columns, with vertical scrolling turned off so the footprint grid does not take
        // scroll gestures itself inside the page.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        footprintRecycler.setLayoutManager(layoutManager);
        footprintRecycler.setAdapter(footprintAdapter);

        // Every item opens the same full footprint list whatever position was tapped. enterType 3
        // makes the next onResume rebuild the login state.
        footprintAdapter.setOnItemClickListener(new UserCenterFootprintAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(UserTrackVo vo, int position) {
                enterType = 3;
                ARouter.getInstance().build("/ssx/user/SSXFootprintActivity").navigation();
            }
        });

        // updateUserState and loadFlashSale call into userInfoVM, so initViewModel must already
        // have run. updateUserState also decides which view set is visible.
        updateUserState();
        loadPosterBanner();
        loadFlashSale();

        bookNotifyFragment = new HalfScreenBookNotifyFragment();
    }

    private void loadPosterBanner(){
        // Requests posters with the arguments "0" and 2. It is called again after login changes
        // and SKU switches, so the posters follow the current state.
        this.posterBanner.loadPosters(String.valueOf(0), 2);
    }
    @Override
    public void onClick(View v) {
        // Settings returns early. The independent ifs that follow only set eventId, fire analytics
        // or open a page, and the final else-if chain does the rest. Avatar, arrow and name match
        // none of the earlier chain branches, so they reach the last one, which uses the eventId
        // set here: "r_txzc_myregister" for avatar or arrow, "r_wdzcwz_myregister" for name.
        String eventId = "";
        final int viewId = v.getId();
        if (viewId == AppResources.Id.ssx_user_set) {
            enterType = 2;
            MobclickAgent.onEvent(getActivity(), "ucshezhi");
            ARouter.getInstance().build("/ssx/user/SSXSettingActivity").navigation();
            return;
        }
        if (viewId == AppResources.Id.ssx_iv_arrow_right) {
            eventId = "r_txzc_myregister";
            MobclickAgent.onEvent(getActivity(), "sytouxian");
        }
        if (viewId == AppResources.Id.ssx_cv_avatar) {
            eventId = "r_txzc_myregister";
            MobclickAgent.onEvent(getActivity(), "sytouxian");
        }
        if (viewId == AppResources.Id.ssx_tv_name) {
            eventId = "r_wdzcwz_myregister";
        }
        // For SKU 35 and 49 this opens the same mini program with a different query type; for any
        // other SKU nothing happens.
        if (viewId == AppResources.Id.ssx_tv_mini_letter) {
            if (BuildManager.getInstance().getSkuId() == 35) {
                WeChatMiniProgramHelper.openMiniProgram(v.getContext(), "gh_38d220f69cb5", "pages/index/classify?type=14");
            } else if (BuildManager.getInstance().getSkuId() == 49) {
                WeChatMiniProgramHelper.openMiniProgram(v.getContext(), "gh_38d220f69cb5", "pages/index/classify?type=10");
            }
        }
        // This if is separate from the chain below, so after it runs the tap falls through to the
        // chain but matches none of its branches.
        if (viewId == AppResources.Id.ssx_tv_drawing_data) {
            MobclickAgent.onEvent(getActivity(), "ucziliao");
            SsxRouter.openConsultant(getContext(), "my_index", "c_grzxlqzlzx_myconsult",
                    SsxConstants.CONSULT_SCENE, "c_grzxlqzlzx_myconsult");
        }
        if (viewId == AppResources.Id.ssx_ll_unlogin) {//未登录
            enterType = 2;
            CourseUtils.toLogin(getContext(), CommonUtils2.getSku(getContext()), "my_index", "r_wdzcwz_myregister");
        } else if (AppResources.Id.ssx_tv_ability_development == viewId) { //能力提升

            MobclickAgent.onEvent(getActivity(), "ucnengli");
            // Login states in this list open page 14 in the app and return early; every other
            // state opens the mini program instead.
            final int loginState = LoginState.state;
            if (loginState == 2 || loginState == 3 || loginState == 8 || loginState == 13 || loginState == 44||loginState==16||loginState==17) {
                PageRouter.openPage(getContext(), 14);
                return;
            }

            WeChatMiniProgramHelper.openMiniProgram(getContext(), "gh_21f80ebb756d", "pages/index/classify");
        } else if (AppResources.Id.ssx_tv_recommend_friend == viewId) { //推荐朋友
            MobclickAgent.onEvent(getActivity(), "uctuijian");
            startActivity(new Intent(getActivity(), SSXShareActivity.class));
            getActivity().overridePendingTransition(AppResources.Anim.ssx_bottom_in, AppResources.Anim.ssx_bottom_silent);
        } else if (AppResources.Id.ssx_tv_five_use == viewId || AppResources.Id.cl_five_coupon == viewId) { //去使用 领取优惠券
            // Clears the new badge and saves the cached coupon with isUread set, so bindCoupon
            // keeps the badge hidden for it on later loads. CouponTipEvent(1) is posted after the
            // jump, the same value posted when no coupon is shown.
            couponNewImage.setVisibility(View.GONE);
            couponNewBgImage.setVisibility(View.GONE);
            MaxBookCouponBean bean = CommonUtils2.getMaxCoupon(getContext(), CommonUtils2.getSku(getActivity()) + "");
            bean.isUread = true;
            CommonUtils2.saveMaxCoupon(getContext(), CommonUtils2.getSku(getActivity()) + "", bean);
            MainBeanCache.getInstance().bookShopVisited = true;
            WapJumpUtils.jumpToBookShop(getActivity(), CommonUtils2.getSku(getActivity()) + "", 1, "my_index");
            EventBus.getDefault().post(new CouponTipEvent(1));
        } else if(AppResources.Id.ssx_cl_footprint == viewId){
            enterType = 3;
            ARouter.getInstance().build("/ssx/user/SSXFootprintActivity").navigation();
        } else if (viewId == AppResources.Id.ssx_cv_avatar || viewId == AppResources.Id.ssx_iv_arrow_right
                || viewId == AppResources.Id.ssx_tv_name) { //头像 昵称
            enterType = 2;
            if (CourseUtils.isLogin()) {
                CourseUtils.toUserInfo(getContext());
            } else {
                MobclickAgent.onEvent(getActivity(), "uczhuce");
                CourseUtils.toLogin(getContext(), CommonUtils2.getSku(getContext()), "my_index", eventId);
            }
        }
    }

    /**
     * Runs on view creation and whenever enterType is pending. The logged-out path also posts
     * CouponTipEvent(1), the value used elsewhere when the coupon is hidden or read.
     */
    private void updateUserState() {
        if (CourseUtils.isLogin()) {
            showLoggedInState();//登录态
        } else {
            showUnloggedState();//未登录
            EventBus.getDefault().post(new CouponTipEvent(1));
        }
    }

    /**
     * 取消注册
     */

    @Override
    public void onDestroyView() {
        // Unregistering here matches the register in initView, so a recreated view can register
        // again. Cancelling the timer keeps onTick and onFinish from running after the views are
        // gone.
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    /**
     * 登录通知
     *
     * @param loginEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(LoginStateEvent loginEvent) {
        // Every login event refreshes the posters and marks a pending refresh. State 1 also
        // reloads the subject count, state 2 only resets the view, and any other state changes
        // nothing further.
        enterType = 0;
        loadPosterBanner();
        switch (loginEvent.getState()) {
            case 1://登录
                showLoggedInState();
                CourseUtils.onLogin(getContext());
                loadQbankSubjectInfo();
                break;
            case 2://退出
                showUnloggedState();
                CourseUtils.onLogout(getContext());
                break;
        }

    }

    /**
     * 切换SKU通知
     *
     * @param skuEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void switchSkuEvent(SwitchSkuEvent skuEvent) {
        // A SKU switch reloads the posters and the flash sale at once. enterType 0 makes the next
        // resume or tab entry rebuild the login state too.
        enterType = 0;
        loadPosterBanner();
        loadFlashSale();
    }

    /**
     * 解锁闯关提示
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserCenterRefreshEvent(UserCenterRefreshEvent event){
        // Lets another screen ask for the unlock banner to be recomputed.
        refreshUnlockBanner();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void sendCoupon(SendCouponEvent loginEvent) {
        // Only marks a pending refresh; the coupon area is rebuilt through updateUserState on the
        // next onResume or onTabEnter.
        enterType = 0;
    }

    @Override
    public void onResume() {
        Log.d("onResume", "enterType = " + enterType);
        super.onResume();
        // Footprints reload on every resume, logged in or not. The logged-out layout keeps
        // footprintLayout hidden, so the result is not visible then.
        loadFootprints();
        if (enterType != -1) {
            updateUserState();
            enterType = -1;
        }
        // tabVisible stays false until onTabEnter, so a resume while another tab is selected shows
        // no clock-in popup.
        if (tabVisible && CourseUtils.isLogin()) {
            clockInPopup.show(getChildFragmentManager());
        }

        refreshUnlockBanner();
    }

    @Override
    public void onPause() {
        super.onPause();
        Log.d("onPause", "2");
    }

    /**
     * 没有登录
     */
    private void showUnloggedState() {
        // All counters go back to "0", so a previous user's numbers are not left on screen after
        // logout.
        nameText.setVisibility(View.GONE);
        unloginView.setVisibility(View.VISIBLE);
        planView.setVisibility(View.VISIBLE);
        avatarImage.setImageResource(AppResources.Drawable.ssx_user_avatar_default);
        //优惠卷
        fiveCouponLayout.setVisibility(View.GONE);
        fiveCouponSpace.setVisibility(View.GONE);
        couponNewImage.setVisibility(View.GONE);
        couponNewBgImage.setVisibility(View.GONE);
        videoNumText.setText("0");
        invitationNumText.setText("0");
        subjectNumText.setText("0");
        footprintLayout.setVisibility(View.GONE);
    }

    /**
     * 登陆之后
     */
    private void showLoggedInState() {
        // Counters start at "0" and are filled as each request returns. The coupon area starts
        // hidden and appears only when getMaxBookCoupon succeeds.
        footprintLayout.setVisibility(View.VISIBLE);
        nameText.setVisibility(View.VISIBLE);
        unloginView.setVisibility(View.GONE);
        planView.setVisibility(View.VISIBLE);
        videoNumText.setText("0");
        invitationNumText.setText("0");

        // Shows the invitation count from the bean's viewNum.
        userInfoVM.getInvitation(CourseUtils.getUserId()).subscribe(new ConsumerObserver<InvitationBean>(new Consumer<InvitationBean>() {
            @Override
            public void accept(InvitationBean it) throws Exception {
                bindInvitation(it);
            }

            private void bindInvitation(InvitationBean bean) {
                invitationNumText.setText(String.valueOf(bean.getViewNum()));
            }
        }));

        userInfoVM.getUserInfo().subscribe(new ConsumerObserver<UserInfoEntity>(new Consumer<UserInfoEntity>() {
            @Override
            public void accept(UserInfoEntity it) throws Exception {
                bindUserInfo(it);
            }

            private void bindUserInfo(UserInfoEntity user) {
                nameText.setText(user.getUsername());
                // The picture path is passed through UrlUtils.getFullUrl, and the default avatar
                // shows as a placeholder until the image loads.
                ImageLoader.with(UserCenterFragment.this).load(UrlUtils.getFullUrl(user.getPicUrl())).placeholder(AppResources.Drawable.ssx_user_avatar_default).into(avatarImage);
            }
        }));


        //视频
        int videoCount = VideoRecordManager.getInstance().getVideoCount();
        // The video count comes from VideoRecordManager without a request, so it appears
        // immediately.
        videoNumText.setText(String.valueOf(videoCount));
        //优惠卷
        fiveCouponLayout.setVisibility(View.GONE);
        fiveCouponSpace.setVisibility(View.GONE);
        couponNewImage.setVisibility(View.GONE);
        couponNewBgImage.setVisibility(View.GONE);
        // The coupon request is the only one in this file sent through RxSchedulers.compose. It
        // carries the login token, the app type and the SKU id.
        userInfoVM.getMaxBookCoupon(LoginHelper.getInstance().getToken(), AppTypeHelper2.getAppType(), BuildManager.getInstance().getSkuId())
                .compose(RxSchedulers.<MaxBookCouponBean>compose()).subscribe(new ConsumerObserver<MaxBookCouponBean>(new Consumer<MaxBookCouponBean>() {
                    @Override
                    public void accept(MaxBookCouponBean it) throws Exception {
                        bindCoupon(it);
                    }

                    private void bindCoupon(final MaxBookCouponBean bean) {
                        fiveDesText.setText(bean.name);
                        fiveDiscountText.setText(bean.discount);
                        fiveCouponLayout.setVisibility(View.VISIBLE);
                        fiveCouponSpace.setVisibility(View.VISIBLE);
                        // Shows the validity range in brackets as two yyyy.MM.dd dates joined by a
                        // hyphen.
                        fiveDateText.setText("(" + TimeUtils.format(bean.startDate, "yyyy.MM.dd") + "-" + TimeUtils.format(bean.endDate, "yyyy.MM.dd") + ")");
                        MaxBookCouponBean currentCoupon = CommonUtils2.getMaxCoupon(getContext(), CommonUtils2.getSku(getActivity()) + "");
                        // The badge is hidden when a stored coupon exists and either its id
                        // differs or it is already read. It is shown when nothing is stored, or
                        // when the stored coupon has the same id and is unread. Only the shown
                        // case saves the fetched bean and posts CouponTipEvent(-1). Example:
                        // stored id 5 read, fetched 5 gives hidden; nothing stored, fetched 7
                        // gives shown, saved, -1 posted.
                        if (currentCoupon != null && (currentCoupon.id != bean.id || currentCoupon.isUread)) {
                            couponNewImage.setVisibility(View.GONE);
                            couponNewBgImage.setVisibility(View.GONE);

                        } else {
                            couponNewImage.setVisibility(View.VISIBLE);
                            couponNewBgImage.setVisibility(View.VISIBLE);
                            CommonUtils2.saveMaxCoupon(getContext(), CommonUtils2.getSku(getActivity()) + "", bean);
                            EventBus.getDefault().post(new CouponTipEvent(-1));
                        }
                        // Runs in both branches, after the badge decision.
                        CourseUtils.recordCoupon(getContext(), bean);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onCouponError(throwable);
                    }

                    // A failed coupon request hides the coupon area and posts CouponTipEvent(1),
                    // the same value as the logged-out path.
                    private void onCouponError(Throwable ignored) {
                        fiveCouponLayout.setVisibility(View.GONE);
                        fiveCouponSpace.setVisibility(View.GONE);
                        EventBus.getDefault().post(new CouponTipEvent(1));
                    }
                }
        ));
    }

    /**
     * Loads tracks for the current user id and SKU. A null list, an empty list and a failed
     * request all show the empty image instead of the grid.
     */
    private void loadFootprints(){
        userInfoVM.getUserTracks(CourseUtils.getUserId(), BuildManager.getInstance().getSkuId()).subscribe(new ConsumerObserver<List<UserTrackVo>>(
                new Consumer<List<UserTrackVo>>() {
                    @Override
                    public void accept(List<UserTrackVo> it) throws Exception {
                        bindFootprints(it);
                    }

                    private void bindFootprints(List<UserTrackVo> list){
                        if(list == null || list.isEmpty()){
                            footprintRecycler.setVisibility(View.GONE);
                            footprintEmptyImage.setVisibility(View.VISIBLE);
                        } else {
                            footprintRecycler.setVisibility(View.VISIBLE);
                            footprintEmptyImage.setVisibility(View.GONE);
                            footprintAdapter.setData(list);
                        }
                    }
                }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onFootprintsError(throwable);
            }

            private void onFootprintsError(Throwable ignored) {
                footprintRecycler.setVisibility(View.GONE);
                footprintEmptyImage.setVisibility(View.VISIBLE);
            }
        })
        );
    }

    /**
     * Fetches the current SKU's flash sale; on error the stub is hidden so the section stays
     * absent. Called from initView, after a SKU switch, and when the countdown finishes.
     */
    private void loadFlashSale() {
        //闪购
        userInfoVM.getFlashSale(CommonUtils2.getSku(getActivity())).subscribe(new ConsumerObserver<FlashBean>(
                new Consumer<FlashBean>() {
                    @Override
                    public void accept(FlashBean it) throws Exception {
                        bindFlash(it);
                    }

                    private void bindFlash(FlashBean flash) {
                        try {
                            // A ViewStub can be inflated only once, because it replaces itself in
                            // the layout. flashInflated makes later reloads reuse flashView, whose
                            // children are looked up again on each bind.
                            if (!flashInflated) {
                                flashInflated = true;
                                flashView = flashStub.inflate();
                            }
                            flashCountDownText = flashView.findViewById(AppResources.Id.ssx_tv_flash_count_down);
                            flashTypeText = flashView.findViewById(AppResources.Id.ssx_tv_flash_goods_type);
                            flashSaveText = flashView.findViewById(AppResources.Id.ssx_tv_flash_save);
                            bindFlashSale(flash);
                        } catch (Exception e) {
                            e.printStackTrace();
                            flashStub.setVisibility(View.VISIBLE);
                            bindFlashSale(flash);
                        }
                    }
                }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                onFlashError(throwable);
            }

            private void onFlashError(Throwable ignored) {
                flashStub.setVisibility(View.GONE);
            }
        }));
    }

    private void bindFlashSale(final FlashBean flash) {
        // comType 4 and 6 set the type label; any other value leaves the previous text in place.
        if (flash.comType == 4) {
            flashTypeText.setText("图书");
        } else if (flash.comType == 6) {
            flashTypeText.setText("直播课");
        }
        // The coloured span covers only the amount. If economyMoney prints as "30", the text
        // "帮你省30元" has length 6: start is 6-2-1=3 and end is 6-1=5, so indexes 3 and 4 ("30") turn
        // red and "元" stays plain.
        SpannableStringBuilder starBuilder = new SpannableStringBuilder("帮你省");
        starBuilder.append(String.valueOf(flash.economyMoney));
        starBuilder.append("元");
        starBuilder.setSpan(new ForegroundColorSpan(Color.parseColor("#FF564E")), starBuilder.length() - String.valueOf(flash.economyMoney).length() - 1, starBuilder.length() - 1, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        flashSaveText.setText(starBuilder);
        // The listener is replaced on every bind, so a click always opens the latest sale's book
        // detail by its id.
        flashView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MobclickAgent.onEvent(getActivity(), "Personal_center_flash_sale");
                SsxRouter.openBookDetail(getActivity(), String.valueOf(flash.id), PayClient.GoodsInfo.other);
            }
        });
        // panicEndDate is compared with System.currentTimeMillis, so it is treated as epoch
        // milliseconds.
        long endTime = flash.panicEndDate;
        long currentTime = System.currentTimeMillis();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // An end time that has already passed starts no timer. When a timer finishes,
        // onFinish calls loadFlashSale, which fetches the sale again and rebinds it.
        if (endTime <= currentTime) {
            return;
        }
        // Lasts exactly the remaining time and ticks once per second.
        countDownTimer = new CountDownTimer(endTime - currentTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Splits the remaining time into days, hours, units of 60,000 ms and leftover
                // seconds, then folds days into hours so the display can pass 24 hours. Example:
                // 90,061,000 ms gives 1 day with 3,661,000 left, then 1 hour with 61,000 left,
                // then 1 unit with 1,000 left, then 1 second; hours become 25 and the text reads
                // "距结束 25:01:01". Each part below 10 gets a leading zero.
                long second = 60 * 1000;
                long hour = 60 * second;
                long day = 24 * hour;
                long nextMillisUntilFinished = millisUntilFinished;
                long dayFinished = nextMillisUntilFinished / day;
                nextMillisUntilFinished = nextMillisUntilFinished - dayFinished * day;
                long hourFinished = nextMillisUntilFinished / hour;
                nextMillisUntilFinished = nextMillisUntilFinished - hourFinished * hour;
                long minuteFinished = nextMillisUntilFinished / second;
                nextMillisUntilFinished = nextMillisUntilFinished - minuteFinished * second;
                long secondFinished = nextMillisUntilFinished / 1000;
                hourFinished += dayFinished * 24;
                String formattedTime = (hourFinished < 10 ? ("0" + hourFinished) : (hourFinished + "")) +
                        ":" + (minuteFinished < 10 ? ("0" + minuteFinished) : (minuteFinished + "")) +
                        ":" + (secondFinished < 10 ? ("0" + secondFinished) : (secondFinished + ""));

                flashCountDownText.setText("距结束 " + formattedTime);
            }

            @Override
            public void onFinish() {
                loadFlashSale();
            }
        };
        countDownTimer.start();
    }

    @Override
    public void initViewModel() {
        // Both view models are scoped to this fragment. userInfoVM has to exist before initView
        // starts its loads.
        userInfoVM = ViewModelProviders.of(this).get(SSXUserInfoVM.class);
        bannerVM = ViewModelProviders.of(this).get(SSXBannerVM.class);
    }

    @Override
    public void onTabExit(int oldTabIndex) {
        Log.e("on Tab user", "onExit");
        tabVisible = false;

        // Shows the book notice at most once per day per user. The preference key joins today's
        // date, "-Book-" and the user id, and is saved as true after showing. It shows only when
        // logged in and the main activity's selected tab is 0; with any other host activity,
        // position stays 0.
        String date = TimeUtils.format(System.currentTimeMillis(), "yyyy-MM-dd") + "-Book-" + CourseUtils.getUserId();
        int position = 0;
        if (getActivity() instanceof SSXMainActivity) {
            position = ((SSXMainActivity) getActivity()).tabLayout.getSelectedTabPosition();
        }
        if (!PrefUtils.readBool(requireContext(), date) && CourseUtils.isLogin() && position == 0) {
            MobclickAgent.onEvent(getActivity(), "Book_he_pop_up_pv");
            bookNotifyFragment.showNotify(requireContext(), getChildFragmentManager(), HalfScreenBookNotifyFragment.class.getName());
            PrefUtils.saveBool(requireContext(), date, true);
        }
    }

    @Override
    public void onTabEnter(int newTabIndex) {
        // Unlike onResume, this shows the popup through getFragmentManager, and it reloads the
        // subject count on every logged-in entry.
        tabVisible = true;
        Log.e("on Tab user", "onEnter");
        if (enterType != -1) {
            updateUserState();
            enterType = -1;
        }

        if (CourseUtils.isLogin()) {
            clockInPopup.show(getFragmentManager());
            loadQbankSubjectInfo();
        }
    }

    @Override
    public void onTabReenter(int newTabIndex) {
        Log.e("on Tab user", "onReenter");
    }

    private void refreshUnlockBanner() {
        // The banner is hidden when the local switch is off, the online value is exactly "false",
        // the user is logged out, or bannerDismissed is set. That path also resets
        // bannerDismissed, so a dismissal hides the banner for one refresh. Otherwise the unlock
        // query decides: a code other than 200, false data or an error shows it, and code 200 with
        // true hides it.
        String onlineConfig = OnlineConfigHelper.getInstance().getConfig(requireContext(), "Pop_up12_banner");
        if (!CourseUtils.isUnlockBannerEnabled(requireContext()) ||
                "false".equals(onlineConfig) ||
                !CourseUtils.isLogin() ||
                bannerDismissed) {
            bannerDismissed = false;
            unlockView.setVisibility(View.GONE);
            return;
        }
        PlannerRepository.INSTANCE.subscribeUnlock(requireContext())
                .subscribe(new Consumer<BaseModel<Boolean>>() {
                    @Override
                    public void accept(BaseModel<Boolean> it) throws Exception {
                        bindLoginModel(it);
                    }

                    private void bindLoginModel(BaseModel<Boolean> model) {
                        if (model.getCode() != 200 || !model.getData()) {
                            unlockView.setVisibility(View.VISIBLE);
                        } else {
                            unlockView.setVisibility(View.GONE);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        onLoginModelError(throwable);
                    }

                    private void onLoginModelError(Throwable ignored) {
                        unlockView.setVisibility(View.VISIBLE);
                    }
                })
                .isDisposed();
        // The countdown text is set without waiting for the query. daysToExam comes from the
        // static setter; zero or a negative value gives the good-luck line instead.
        String text;
        if (daysToExam > 0) {
            text = String.format(Locale.CHINA, "距离考试还有 %1$d 天", daysToExam);
        } else {
            text = "祝你逢考必过！";
        }
        unlockCountDownText.setText(text);
        unlockView.setOnClickListener(this::onUnlockClicked);
    }

    private void onUnlockClicked(View view) {
        MobclickAgent.onEvent(getContext(), "Pop_up12_banner");
        ActivityRouter.openUnlockPage(requireActivity(), 1);
    }

    private void loadQbankSubjectInfo() {
        // On success, parses the JSON into UserQbankSubjectInfo and shows its done-title count. On
        // failure, the previous number stays on screen.
        long userId = AppChannelUtil.getUserId(getContext());
        QbankTransferHelper.getUserInfoOnLine(userId,
                AppChannelUtil.getSkuCode(getContext(), userId),
                new QbankCallback<String>() {
                    @Override
                    public void onSuccess(String value) {
                        UserQbankSubjectInfo bean = new Gson().newBuilder().create().fromJson(value, new TypeToken<UserQbankSubjectInfo>() {
                        }.getType());
                        subjectNumText.setText(String.valueOf(bean.getDoTitleCount()));

                    }

                    @Override
                    public void onFailure() {

                    }
                }
        );
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Course notices refresh only when the fragment becomes shown and the user is logged in.
        if (hidden || !CourseUtils.isLogin()) return;
        CourseNoticeUtil.Companion.refreshCourseNotice(requireActivity());
    }

    /**
     * Static, so the value is shared by every instance and survives view recreation.
     * refreshUnlockBanner reads it for the countdown text.
     */
    public static void setDaysToExam(int days) {
        daysToExam = days;
    }

    /**
     * Also static. refreshUnlockBanner hides the banner while this is true and then resets it to
     * false.
     */
    public static void setBannerDismissed(boolean dismissed) {
        bannerDismissed = dismissed;
    }
}
