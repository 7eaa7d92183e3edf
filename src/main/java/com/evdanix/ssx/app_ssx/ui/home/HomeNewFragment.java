/*
 * Hosts the home tab: a header with the current subject, floating entry icons and a
 * pull-to-refresh container whose body is either a HomeContentFragment or a module-supplied
 * fragment. EventBus drives the main flow: a SkuSelectEvent fills the subject list and picks the
 * saved subject, and updateSubject then swaps the visible child fragment and posts
 * SubjectChangeEvent. Login events toggle the login hint and fetch a poster, whose activity status
 * decides whether the floating icon shows. An ask-teacher button appears only when the status
 * endpoint reports the teacher is free, with a countdown to the next full hour.
 */
package com.evdanix.ssx.app_ssx.ui.home;

import android.net.Uri;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;

import com.bumptech.glide.Glide;
import com.evdanix.clockin.manager.ClockInHelper;
import com.evdanix.clockin.manager.ClockInManager;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.onlineconfig.core.OnlineConfigHelper;
import com.evdanix.posters.model.BaseModel;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.navigation.PosterJumper;
import com.evdanix.puwmanager.PopupConstants;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.qbank_transfer.bean.QbankZTToAppletEvent;
import com.evdanix.ssx.app_ssx.AppResources;
import com.evdanix.ssx.app_ssx.SsxRouter;
import com.evdanix.ssx.app_ssx.helper.ActivityRouter;
import com.evdanix.ssx.app_ssx.helper.PlannerRepository;
import com.evdanix.ssx.app_ssx.ui.SwitchSubjectActivity;
import com.evdanix.ssx.app_ssx.ui.dialog.FocusOnWxDialog;
import com.evdanix.ssx.app_ssx.ui.dialog.JumpWxLPDialog;
import com.evdanix.ssx.app_ssx.ui.dialog.NewRegisterBenefitsDialog;
import com.evdanix.ssx.app_ssx.viewmodel.SSXHomeVM;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.ImageLoader;
import com.evdanix.ssx.lib_common.rx.ConsumerObserver;
import com.evdanix.ssx.lib_common.ssx.event.ChoseSubjectEvent;
import com.evdanix.ssx.lib_common.ssx.event.LoginStateEvent;
import com.evdanix.ssx.lib_common.ssx.event.RefreshHomeEvent;
import com.evdanix.ssx.lib_common.ssx.event.SkuSelectEvent;
import com.evdanix.ssx.lib_common.ssx.event.StopRefreshEvent;
import com.evdanix.ssx.lib_common.ssx.event.SubjectChangeEvent;
import com.evdanix.ssx.lib_common.ssx.event.OpenDrawerEvent;
import com.evdanix.ssx.lib_common.ssx.bean.SubjectVo;
import com.evdanix.ssx.lib_common.ssx.FeedbackHelper;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.SsxConstants;
import com.evdanix.ssx.lib_common.ui.base.TabBaseFragment;
import com.evdanix.ssx.lib_common.ui.widget.CircleImageView;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.ssx.lib_common.utils.NetStateUtils;
import com.evdanix.ssx.lib_common.utils.UrlUtils;
import com.evdanix.ssx.lib_common.utils.TextViewUtils;
import com.jakewharton.rxbinding2.view.RxView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginHelper;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

import pay.freelogin.WapJumpUtils;

public class HomeNewFragment extends TabBaseFragment implements View.OnClickListener, PopupWindow.OnDismissListener, com.gyf.immersionbar.components.SimpleImmersionOwner, OnRefreshListener {
    /**
     * Subjects of the currently selected sku. It is cleared and refilled by onSkuSelect, and
     * indexes from ChoseSubjectEvent and the loop in onSkuSelect point into it, so it stays empty
     * until the first SkuSelectEvent.
     */
    private List<SubjectVo> subjects = new ArrayList<>();

    private FrameLayout mainContainer;

    private TextView tvCurrentSubject;

    private ImageView askTeacher;
    private TextView countDownText;
    private Disposable askTeacherDisposable;//老师正在答疑，则不显示，老师空闲中，优先显示
    private CountDownTimer countDownTimer;
    private SmartRefreshLayout refreshLayout;
    private ConstraintLayout loadingLayout;
    private CircleImageView wxJumpImage;

    private SSXHomeVM viewModel;
    private ImageView loadingGif;
    private HomeContentFragment contentFragment;
    private Fragment pthFragment;
    private ImageView skuSwitcher, navXn, navClockin, navMoreSku, navWechat;

    /**
     * Owns the clock-in popup; its callbacks are wired in initView and it is shown from onClick
     * only for logged-in users.
     */
    private ClockInHelper clockInHelper = new ClockInManager();
    private ViewStub loginHintStub;
    private ClassicsHeader header;
    /**
     * Mirrors the fragment's visibility as last reported by onHiddenChanged, so onResume re-checks
     * the teacher status only while this tab is visible.
     */
    private boolean isShown = false;

    @Override
    public int getLayoutId() {
        return AppResources.Layout.ssx_fragment_new_homepage;
    }

    @Override
    protected void initView(View rootView) {
        super.initView(rootView);
        tvCurrentSubject = rootView.findViewById(AppResources.Id.ssx_home_tv_current_subject);
        refreshLayout = rootView.findViewById(AppResources.Id.ssx_home_refresh);
        refreshLayout.setOnRefreshListener(this);
        loadingLayout = rootView.findViewById(AppResources.Id.cl_ssx_loading);
        wxJumpImage = rootView.findViewById(AppResources.Id.ssx_civ_home_jump_wxp_dialog);
        skuSwitcher = rootView.findViewById(AppResources.Id.ssx_home_ic_nav_sku_switcher);
        navXn = rootView.findViewById(AppResources.Id.ssx_home_iv_nav_xn);
        navClockin = rootView.findViewById(AppResources.Id.ssx_home_iv_nav_clockin);
        mainContainer = rootView.findViewById(AppResources.Id.fl_main_container);
        loadingGif = rootView.findViewById(AppResources.Id.iv_gif_ssx_home_loading);
        header = rootView.findViewById(AppResources.Id.ssx_home_header);
        loginHintStub = rootView.findViewById(AppResources.Id.ssx_vs_login_hint);
        header.setDrawableMarginRight(10.0F);
        header.setDrawableSize(10.0F);
        header.setAccentColor(getResources().getColor(AppResources.Color.ssx_gray));

        navMoreSku = rootView.findViewById(AppResources.Id.ssx_home_iv_nav_more_sku);
        navWechat = rootView.findViewById(AppResources.Id.ssx_home_iv_nav_wechat);
        askTeacher = rootView.findViewById(AppResources.Id.tv_ask_teacher);
        countDownText = rootView.findViewById(AppResources.Id.tv_count_down);

        // The floating icon, the sku switcher and the nav icons all route through onClick below,
        // which dispatches on view id.
        askTeacher.setOnClickListener(this);

        Glide.with(rootView).asGif().load(AppResources.Raw.ssx_home_loading).into(loadingGif);

        skuSwitcher.setOnClickListener(this);
        CourseUtils.setClickListener(navXn,this);
        CourseUtils.setClickListener(navClockin,this);
        wxJumpImage.setOnClickListener(this);

        // Either the more-sku icon or the subject title opens the subject picker with the current
        // subjects list, which is still empty if no SkuSelectEvent has arrived yet.
        RxView.clicks(navMoreSku).mergeWith(RxView.clicks(tvCurrentSubject)
        //点击切换，一秒只能触发一次
        ).throttleFirst(1,TimeUnit.SECONDS).subscribe(v->{
            SwitchSubjectActivity.start(getContext(), subjects);
            if (getActivity() != null) {
                getActivity().overridePendingTransition(AppResources.Anim.ani_activity_top_in, 0);
            }
        });

        navWechat.setOnClickListener(this);

        // Registration is undone in onDestroy; without it the @Subscribe handlers below never
        // fire.
        EventBus.getDefault().register(this);

        // A fragment restored by tag after recreation is reused instead of adding a second copy
        // into the same container; either branch leaves it hidden until updateSubject shows it.
        if (findContentFragment() != null) {
            contentFragment = findContentFragment();
            getChildFragmentManager().beginTransaction().show(contentFragment).hide(contentFragment).commitNowAllowingStateLoss();
        } else {
            contentFragment = new HomeContentFragment();
            getChildFragmentManager()
                    .beginTransaction()
                    .add(AppResources.Id.fl_main_container, contentFragment, "homeContentNative")
                    .hide(contentFragment)
                    .commitNow();
        }

        clockInHelper.setOnFeedbackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MobclickAgent.onEvent(getActivity(), "ucyijian");
                if (NetStateUtils.isConnected(getContext())) {
                    FeedbackHelper.getInstance().openFeedback(getActivity(), false);
                } else {
                    Toast.makeText(getContext(), AppResources.Strings.ssx_res_net, Toast.LENGTH_SHORT).show();
                }
            }
        });
        //点击事件回调
        clockInHelper.setOnLinkListener(new ClockInHelper.OnLinkListener() {
            @Override
            public void onLink(String clockType) {
                CommonUtils2.openWeb(getContext(), "", "", clockType);
            }


        });
        clockInHelper.setClockInManagerListener(new ClockInHelper.ClockInManagerListener() {
            @Override
            public void onBookShopClick(int clockType) {
                // Only clock types 0 and 1 open the book shop (with 1 and 3 as the third
                // argument); any other value does nothing.
                if (clockType == 0) {
                    if (getContext() != null) {
                        WapJumpUtils.jumpToBookShop(getContext(), CommonUtils2.getSku(getActivity()) + "", 1, "home_page");
                    }
                } else if (clockType == 1) {
                    if (getContext() != null) {
                        WapJumpUtils.jumpToBookShop(getContext(), CommonUtils2.getSku(getActivity()) + "", 3, "home_page");
                    }
                }
            }
        });
        // The login hint is bound here only if the user is logged out at creation;
        // onLogStatusChange rebinds it when the user logs out later.
        loginHintStub.setVisibility(LoginHelper.getInstance().isLogin() ? View.GONE : View.VISIBLE);
        if (!LoginHelper.getInstance().isLogin()) {
            rootView.findViewById(AppResources.Id.ssx_cl_login_hint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseUtils.toLogin(getContext(), (int) AppChannelUtil.getSkuId(getContext()), "home_page", "r_syzcwz_homeregister");
                }
            });
        }

    }


    /**
     * Returns null when no child with the "homeContentNative" tag has been added yet.
     */
    private HomeContentFragment findContentFragment() {
        return (HomeContentFragment) getChildFragmentManager().findFragmentByTag("homeContentNative");
    }

    /**
     * Child fragments do not receive this callback when their parent is hidden, so it is forwarded
     * to contentFragment by hand. Becoming visible also refreshes the course notice for logged-in
     * users and re-queries the teacher status.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        isShown = !hidden;
        if (contentFragment != null) {
            contentFragment.onHiddenChanged(hidden);
        }
        if (!hidden && CourseUtils.isLogin()) {
            com.android.duia.courses.uitls.CourseNoticeUtil.Companion.refreshCourseNotice(requireActivity());
        }
        if(!hidden){
            checkAskTeacher();
        }
    }

    /**
     * Releases what the fragment holds across its life: the EventBus registration, a pending
     * teacher-status request and the running countdown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (askTeacherDisposable != null) {
            askTeacherDisposable.dispose();
            askTeacherDisposable = null;
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    /**
     * contentFragment is set in initView, so it is non-null here. The teacher check runs only if
     * the last onHiddenChanged said this tab is visible.
     */
    @Override
    public void onResume() {
        super.onResume();
        PuwManager.getInstance().onHomeFragmentResume();

        contentFragment.onParentResume();
        if(isShown)
        checkAskTeacher();
    }

    @Override
    public void onPause() {
        super.onPause();
        PuwManager.getInstance().onHomeFragmentPause();
    }

    @Override
    public void initData() {
        super.initData();

        // Scoped to this fragment, so the same SSXHomeVM is returned across configuration changes.
        viewModel = ViewModelProviders.of(this).get(SSXHomeVM.class);


    }

    /**
     * Entry point for a new sku. It stops any pull-to-refresh spinner and hides the loading
     * overlay, stores the sku id, name and group id, and rebuilds the subject list. Then it
     * selects the subject whose id matches the saved one, falling back to index 0. For example, if
     * the saved id equals the third subject's id, currentIndex becomes 2; if nothing matches, the
     * first subject is used.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuSelect(SkuSelectEvent event) {
        NetStateUtils.checkNetState(getContext());
        refreshLayout.finishRefresh();
        loadingLayout.setVisibility(View.GONE);
        subjects.clear();
        AppChannelUtil.setSku(getContext(), event.getSkuInfo().getSku());
        AppChannelUtil.setSkuName(getContext(), event.getSkuInfo().getSkuName());
        AppChannelUtil.setGroupId(getContext(), event.getSkuInfo().getGroupId());

        // The floating poster entry is only fetched for logged-in users; otherwise it is hidden
        // outright.
        if (LoginHelper.getInstance().isLogin()) {
            loadPoster(event.getSkuInfo().getSku());
        } else {
            wxJumpImage.setVisibility(View.GONE);
        }

        subjects.addAll(event.getSkuInfo().getSubjectRelation());
        int currentIndex = 0;
        //检查并跳转到默认科目
        for (int i = 0; i < subjects.size(); i++) {
            if (subjects.get(i).getSubjectId().equals(CommonUtils2.getSubjectId(getContext()))) {
                currentIndex = i;//找到上次的默认科目
            }
        }

        tvCurrentSubject.setText(subjects.get(currentIndex).getSubjectTypeName());
        updateSubject(currentIndex, subjects.get(currentIndex).getSubjectTypeName());

        if(CourseUtils.isLogin()){
            com.android.duia.courses.uitls.CourseNoticeUtil.Companion.refreshCourseNotice(requireActivity());
        }
    }

    /**
     * Ends the spinner started by onRefresh, once a refresh posted as RefreshHomeEvent has been
     * handled elsewhere.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopRefresh(StopRefreshEvent event) {
        refreshLayout.finishRefresh();
    }

    /**
     * State 1 is treated as logged in: the hint goes away and the poster is fetched for the stored
     * sku. Any other state hides the floating icon and shows the hint again. The click listener is
     * rebound because initView binds it only when the user starts logged out.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLogStatusChange(LoginStateEvent event) {
        if (1 == event.getState()) {//登录成功
            loginHintStub.setVisibility(View.GONE);
            loadPoster(CommonUtils2.getSku(getContext()));
        } else {
            wxJumpImage.setVisibility(View.GONE);
            loginHintStub.setVisibility(View.VISIBLE);
            getView().findViewById(AppResources.Id.ssx_cl_login_hint).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CourseUtils.toLogin(getContext(), (int) AppChannelUtil.getSkuId(getContext()), "home_page", "r_syzcwz_homeregister");
                }
            });
        }
        // App type 8 also hosts the module fragment created in updateSubject, which is told about
        // the login change directly.
        if (BuildManager.getInstance().getAppType() == 8) {
            Log.d("PthLoginChanged", "onLogStatusChange");
            BuildManager.getInstance().getPthModule().onLoginChanged();
        }
        if(CourseUtils.isLogin()){
            com.android.duia.courses.uitls.CourseNoticeUtil.Companion.refreshCourseNotice(requireActivity());
        }
    }

    /**
     * The event's index must be a valid position in subjects, because updateSubject reads
     * subjects.get(index).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChoseSubject(ChoseSubjectEvent event) {
        updateSubject(event.getIndex(), event.getSubjectName());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQbankZTToAppletEvent(QbankZTToAppletEvent event) {

        com.evdanix.video.utils.VideoEventHelper.getInstance().onEvent(1);

    }

    @Override
    public void onDismiss() {

    }

    /**
     * 加载海报图
     */
    private void loadPoster(int sku) {
        PosterJumper.INSTANCE.fetchPosters(getContext(), "0", 3, new Consumer() {
            @Override
            public void accept(Object s) throws Exception {
                handlePosters((BaseModel) s);
            }

            public void handlePosters(BaseModel<List<PosterBean>> s) throws Exception {
                List<PosterBean> posterBeans = s.getResInfo();
                // Stored in the field so that showWxJumpEntry and the floating icon's click
                // handler can read it later.
                poster = posterBeans.get(0);
                String param = "";
                JSONObject jumpParam = new JSONObject(poster.getJumpParam());
                param = jumpParam.optString("param");

                // A missing or non-numeric activityId makes Integer.valueOf throw; the exception
                // is caught and logged, and the icon's visibility stays as it was.
                try {
                    Uri uri = Uri.parse(param);
                    String id = uri.getQueryParameter("activityId");
                    checkActivityStatus(Integer.valueOf(id));
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }, new Consumer() {
            @Override
            public void accept(Object s) throws Exception {
                handleError((Throwable) s);
            }

            // Any fetch failure hides the floating icon.
            public void handleError(Throwable throwable) throws Exception {
                wxJumpImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Null until the first successful poster fetch; showWxJumpEntry checks for null, while onClick
     * reads it only on the logged-in branch.
     */
    private PosterBean poster;

    /**
     * Receives the activity id parsed from the poster. For logged-in users, the view model's
     * received flag decides visibility, and a failed request still shows the icon. Logged-out
     * users always get the icon, which then opens the registration dialog in onClick.
     */
    private void checkActivityStatus(int skuCode) {
        if (CourseUtils.isLogin()) {
            viewModel.checkActivityReceived(skuCode).subscribe(new ConsumerObserver(new Consumer<Boolean>() {
                @Override
                public void accept(Boolean isGet) throws Exception {
                    showWxJumpEntry(isGet);
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    //出错时也显示
                    showWxJumpEntry(true);
                }
            }));
        } else {
            showWxJumpEntry(true);
        }
    }

    /**
     * Shows the icon only when a poster is loaded and show is true. The poster image itself is
     * preloaded, while the icon uses the "HOME_FLOAT_PICTURE" online config URL if it is
     * non-empty. Otherwise it falls back to the bundled drawable, which also serves as the
     * placeholder while loading.
     */
    private void showWxJumpEntry(boolean show) {
        if (poster != null && show) {
            wxJumpImage.setVisibility(View.VISIBLE);
            ImageLoader.with(getContext()).load(UrlUtils.getImageUrl(poster.getImgUrl())).dontAnimate().dontTransform().preload();
            String imgUrl = OnlineConfigHelper.getInstance().getConfig(getContext(),"HOME_FLOAT_PICTURE");
            if(!TextUtils.isEmpty(imgUrl)){
                ImageLoader.with(getContext()).load(imgUrl).placeholder(AppResources.Drawable.ssx_btn_home_sus_live).dontAnimate().dontTransform().into(wxJumpImage);
            }else {
                wxJumpImage.setImageResource(AppResources.Drawable.ssx_btn_home_sus_live);
            }
        } else {
            wxJumpImage.setVisibility(View.GONE);
        }
    }


    /**
     * Shows the loading overlay and broadcasts RefreshHomeEvent. The spinner is stopped later by
     * onStopRefresh or onSkuSelect, not here.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {

        loadingLayout.setVisibility(View.VISIBLE);
        if(CourseUtils.isLogin()){
            com.android.duia.courses.uitls.CourseNoticeUtil.Companion.refreshCourseNotice(requireActivity());
        }
        EventBus.getDefault().post(new RefreshHomeEvent());
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == AppResources.Id.ssx_civ_home_jump_wxp_dialog) {
            // Logged-out taps get a registration-benefits dialog queued through PuwManager with
            // 1000 and the home-fragment display scope. Logged-in taps build a dialog from the
            // poster's "param" and "originalId" jump values. A malformed jump JSON is caught, and
            // then no dialog opens.
            if(!CourseUtils.isLogin()){
                //未登录时显示注册福利弹窗
                PuwManager.getInstance().addDialogFragment(getFragmentManager(), new NewRegisterBenefitsDialog(), NewRegisterBenefitsDialog.class.getSimpleName(), 1000, PopupConstants.DisplayScope.HOME_FRAGMENT);
            }else {
                try {
                    String param = "";
                    JSONObject jumpParam = new JSONObject(poster.getJumpParam());
                    param = jumpParam.optString("param");

                    String pageUrl = "";
                    pageUrl = jumpParam.optString("originalId");
                    JumpWxLPDialog dialog = new JumpWxLPDialog();
                    dialog.setData(null, poster.getImgUrl(), pageUrl, param, poster.getId());
                    PuwManager.getInstance().addDialogFragment(getFragmentManager(), dialog, JumpWxLPDialog.class.getSimpleName(), 1000, PopupConstants.DisplayScope.HOME_FRAGMENT);
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        } else if (v.getId() == AppResources.Id.ssx_home_ic_nav_sku_switcher) {
            EventBus.getDefault().post(new OpenDrawerEvent());
        } else if (v.getId() == AppResources.Id.ssx_home_iv_nav_xn) {//咨询
            MobclickAgent.onEvent(getContext(),"syzixun");
            SsxRouter.openConsultant(getContext(), "home_page", "c_rt_consult", SsxConstants.CONSULT_CHANNEL, "c_rt_consult");
        } else if (v.getId() == AppResources.Id.ssx_home_iv_nav_clockin) {
            // Clock-in requires login; logged-out users are sent to the login flow with the
            // current sku.
            if (CourseUtils.isLogin()) {
                clockInHelper.show(getContext());
            } else {
                CourseUtils.toLogin(getContext(),CommonUtils2.getSku(getContext()),"home_page","r_syzcwz_homeregister");
            }
        } else if (v.getId() == AppResources.Id.ssx_home_iv_nav_wechat) {
            PuwManager.getInstance().addDialogFragment(getFragmentManager(), new FocusOnWxDialog(), FocusOnWxDialog.class.getSimpleName(), 1000, PopupConstants.DisplayScope.HOME_FRAGMENT);
        } else if (v.getId() == AppResources.Id.tv_ask_teacher) {
            MobclickAgent.onEvent(getContext(), "Pop_up7_button");
            ActivityRouter.openAskTeacher(requireActivity(), 1);
        }

    }

    /**
     * Shows the loading overlay, saves the subject name and id, and switches the visible child
     * fragment. For app type 8 and the one fixed subject name compared below, it initialises the
     * module and shows its fragment, creating it on first use. Otherwise it shows contentFragment
     * and posts SubjectChangeEvent with the tiku subject id and the subject id. The transactions
     * use commitNow, so the fragments are already swapped when the module callbacks run and the
     * overlay is hidden. currentIndex must be a valid position in subjects.
     */
    private void updateSubject(int currentIndex, String subjectName) {
        loadingLayout.setVisibility(View.VISIBLE);
        CommonUtils2.saveSubjectName(getContext(), subjectName);
        CommonUtils2.saveSubjectId(getContext(), subjects.get(currentIndex).getSubjectId());
        if (BuildManager.getInstance().getAppType() == 8 && subjectName.equals("普通话")) {
            //普通话
            BuildManager.getInstance().getPthModule().init();
            if (pthFragment != null) {
                getChildFragmentManager().beginTransaction().hide(contentFragment).show(pthFragment).commitNow();
            } else {
                pthFragment = BuildManager.getInstance().getPthModule().createHomeFragment(CommonUtils2.getSubjectInfo(getContext()));
                getChildFragmentManager()
                        .beginTransaction()
                        .add(AppResources.Id.fl_main_container, pthFragment, "pthHomeFragment")
                        .hide(contentFragment)
                        .show(pthFragment)
                        .commitNow();
            }
            // The module is notified of the login state, refreshed and entered on every switch to
            // it, not only when its fragment is first created.
            BuildManager.getInstance().getPthModule().onLoginChanged();
            BuildManager.getInstance().getPthModule().refresh();
            BuildManager.getInstance().getPthModule().onEnter(getContext());
        } else {
            if (BuildManager.getInstance().getAppType() == 8) {
                if (pthFragment != null) {
                    getChildFragmentManager().beginTransaction().hide(pthFragment).show(contentFragment).commitNow();
                } else {
                    getChildFragmentManager().beginTransaction().show(contentFragment).commitNow();
                }
            } else {
                //如果不是普通话品牌，则只可能有HomeContentFragment
                getChildFragmentManager().beginTransaction().show(contentFragment).commitNow();
            }
            EventBus.getDefault().post(new SubjectChangeEvent(subjects.get(currentIndex).getTikuSubjectId(), subjects.get(currentIndex).getSubjectId()));
        }

        loadingLayout.setVisibility(View.GONE);

        tvCurrentSubject.setText(subjects.get(currentIndex).getSubjectTypeName());
        // Fits the title text within sizes 18 to 26 after it is replaced, since subject names vary
        // in length.
        TextViewUtils.adjustTextSize(tvCurrentSubject,18,26);


    }


    /**
     * Does nothing if the feature is disabled or the view is not bound yet. A logged-out user has
     * the button hidden. Otherwise any in-flight request is disposed before a new one starts, so
     * overlapping calls from onResume and onHiddenChanged leave only one subscription.
     */
    private void checkAskTeacher() {
        if (!CourseUtils.isAskTeacherEnabled(getContext()) || askTeacher == null) {
            return;
        }
        if (CourseUtils.isLogin()) {
            if (askTeacherDisposable != null) {
                askTeacherDisposable.dispose();
            }
            askTeacherDisposable = PlannerRepository.INSTANCE.getTeacherStatus(requireActivity()).subscribe(model -> handleAskTeacherResult(model), throwable -> throwable.printStackTrace());
        } else {
            askTeacher.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the button and starts the countdown only for a 200 code whose boolean data is false;
     * any other result hides it. The finished subscription is disposed and the field cleared
     * afterwards.
     */
    private void handleAskTeacherResult(com.evdanix.ssx.robot_chat.BaseModel model) throws Exception {
        if(model.getCode() == 200 && !(Boolean)model.getData()){
            askTeacher.setVisibility(View.VISIBLE);
            startCountDown();
        }else {
            askTeacher.setVisibility(View.GONE);
        }
        if (askTeacherDisposable != null && !askTeacherDisposable.isDisposed()) {
            askTeacherDisposable.dispose();
        }
        askTeacherDisposable = null;
    }
    /**
     * Counts down to the next full hour. At 10:45:30 the remaining time is 3600 - 45*60 - 30 = 870
     * seconds, so the first tick shows 00:14:30. At exactly 10:00:00 the remaining time is 3600,
     * and the text starts at 01:00:00. Any running timer is cancelled first so only one updates
     * countDownText.
     */
    private void startCountDown() {//倒计时，对齐整点
        long now = System.currentTimeMillis();
        //获取Calendar对象，用于操作日期
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(now);
        int minute = calendar.get(Calendar.MINUTE);
        int second = calendar.get(Calendar.SECOND);
        long remainTime = 3600 - minute * 60 - second;
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(remainTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The days term is always zero here, since remainTime never exceeds an hour, but
                // it is folded back into hour. For 870000 ms this gives hour 0, minutes 14 and
                // seconds 30, each zero-padded to two digits.
                long days = millisUntilFinished / (1000 * 60 * 60 * 24);
                long hours = (millisUntilFinished - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
                long minutes = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
                long seconds = (millisUntilFinished - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
                long hour = hours + (days * 24);
                StringBuilder sb = new StringBuilder();
                if (hour < 10)
                    sb.append("0").append(hour).append(":");
                else
                    sb.append(hour).append(":");
                if (minutes < 10)
                    sb.append("0").append(minutes).append(":");
                else
                    sb.append(minutes).append(":");
                if (seconds < 10)
                    sb.append("0").append(seconds);
                else
                    sb.append(seconds);
                countDownText.setText(sb.toString());
            }

            @Override
            public void onFinish() {
                // Restarting on finish re-aligns the timer to the following hour, so the display
                // loops hourly while the fragment lives.
                startCountDown();
            }
        };
        countDownTimer.start();
    }

    /**
     * The status bar style is reapplied each time the tab is entered, because other tabs may set
     * their own.
     */
    @Override
    public void onTabEnter(int position) {
        initImmersionBar();

    }

    @Override
    public void initImmersionBar() {
        com.gyf.immersionbar.ImmersionBar.with(this).statusBarColor(AppResources.Color.ssx_home_bg).statusBarDarkFont(true).init();
    }

    @Override
    public void onTabExit(int position) {

    }

    @Override
    public void onTabReenter(int position) {

    }

    @Override
    public boolean immersionBarEnabled() {
        return true;
    }
}
