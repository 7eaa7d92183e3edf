/*
 * Runs the home screen, which holds a tab bar, a left drawer listing SKUs and a floating course
 * notice. Tab content, data loading and SKU actions are handed to a MainPresenter, which calls
 * back through the MainContract.View methods. initViews wires the views, attaches the presenter
 * and reads the routed extras. It then either asks for storage and phone-state permissions or goes
 * straight to initAfterPermission, which starts app-wide init and the presenter's data load.
 * EventBus handlers change SKU, login and coupon state, and a CourseNoticeEvent fills the notice
 * fields that onTabSelected, onClick and openCourseLiving later read.
 */
package com.evdanix.ssx.app_ssx.ui.main;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.android.duia.courses.model.BroadCastEvent;
import com.android.duia.courses.uitls.CourseNoticeUtil;
import com.android.duia.courses.uitls.PrefUtils;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.hepler.LivingVodHelperProxy;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.library.utils.SpUtils;
import com.evdanix.onlineconfig.core.OnlineConfigHelper;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.puwmanager.newuserwelfare.bean.OnClickNewUserWelfareEvent;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.SsxRouter;
import com.evdanix.ssx.app_ssx.adapters.NavigatorSkuAdapter;
import com.evdanix.ssx.app_ssx.helper.LiveCourseLauncher;
import com.evdanix.ssx.app_ssx.helper.PlannerRepository;
import com.evdanix.ssx.app_ssx.manager.SkuDataManager;
import com.evdanix.ssx.app_ssx.manager.StartupTaskManager;
import com.evdanix.ssx.app_ssx.ui.LearningPlannerGuideActivity;
import com.evdanix.ssx.app_ssx.ui.SSXFollowWXActivity;
import com.evdanix.ssx.app_ssx.ui.dialog.FreeCouponDialog;
import com.evdanix.ssx.app_ssx.ui.dialog.NoticePermissionDialog;
import com.evdanix.ssx.app_ssx.viewmodel.SSXHomeVM;
import com.evdanix.ssx.app_ssx.viewmodel.SSXUserInfoVM;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.rx.SimpleObserver;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.SsxConstants;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.bean.MaxBookCouponBean;
import com.evdanix.ssx.lib_common.ssx.bean.PubicClassBean;
import com.evdanix.ssx.lib_common.ssx.event.BookPaySuccessEvent;
import com.evdanix.ssx.lib_common.ssx.event.CourseNoticeEvent;
import com.evdanix.ssx.lib_common.ssx.event.FreeCouponEvent;
import com.evdanix.ssx.lib_common.ssx.event.GoStudyEvent;
import com.evdanix.ssx.lib_common.ssx.event.LoginStateEvent;
import com.evdanix.ssx.lib_common.ssx.event.OpenDrawerEvent;
import com.evdanix.ssx.lib_common.ssx.event.RefreshEvent;
import com.evdanix.ssx.lib_common.ssx.event.SkuOfflineEvent;
import com.evdanix.ssx.lib_common.ssx.event.SubscribeEvent;
import com.evdanix.ssx.lib_common.ssx.event.SwitchSkuEvent;
import com.evdanix.ssx.lib_common.ssx.event.UnreadRedPointEvent;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.utils.AppInitManager;
import com.evdanix.ssx.lib_common.utils.CommonInitHelper;
import com.evdanix.ssx.lib_common.utils.CommonUtils;
import com.evdanix.ssx.lib_common.utils.MainBeanCache;
import com.evdanix.ssx.lib_common.utils.NotificationUtils;
import com.evdanix.ssx.lib_common.utils.TimeUtils;
import com.evdanix.ssx.lib_common.utils.ToastUtils;
import com.evdanix.tool_core.helper.ToastHelper;
import com.evdanix.tool_core.net.BaseModel;
import com.evdanix.tool_core.net.MVPModelCallbacks;
import com.evdanix.tool_core.utils.CollectionUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.videotransfer.entity.VideoRefreshEvent;
import com.evdanix.xntongji.XnTongjiUtils;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.tabs.TabLayout;

import duia.duiaapp.login.core.constants.LoginConstans;
import duia.duiaapp.login.core.helper.LoginHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import pay.webview.BookPayJSEntity;
import pay.webview.PayCallback;

/**
 * The activity is its own click, drawer, SKU-list, tab and presenter-view listener, so all of
 * these callbacks share the fields below.
 */
public class SSXMainActivity extends BaseActivity implements View.OnClickListener, DrawerLayout.DrawerListener,
        NavigatorSkuAdapter.OnSkuClickListener, MainContract.View, TabLayout.OnTabSelectedListener {

    /**
     * Static, so the flag lasts for the whole process across activity instances, and the register
     * event is tracked at most once per process.
     */
    private static boolean registerTrackedOnce = false;  //是否上报过注册埋点
    /**
     * Filled by the generated ARouter injector. initViews resets it to 0 once the register event
     * is tracked.
     */
    @Autowired(name = "extra_entry_type")
    public int entryType;   //0:正常登录进入，1：注册埋点进入
    TextView zanTextView;
    TextView wxTextView;
    TextView noticeTextView;
    DrawerLayout drawerLayout;
    RecyclerView navigatorRecycler;
    RelativeLayout tabContent;
    /**
     * Set only when the exit toast is shown. It starts at 0, so the first back press only shows
     * the toast.
     */
    long lastBackPressTime;
    MainContract.Presenter presenter;
    NavigatorSkuAdapter skuAdapter;
    /**
     * initViews and requestCalendarPermission send these two codes, and handlePermissionResult
     * uses them to tell the storage and phone-state answer from the calendar answer.
     */
    private final int storagePermissionRequestCode = 1114384;
    private final int calendarPermissionRequestCode = 1114385;
    public TabLayout tabLayout;
    SSXUserInfoVM userInfoVM;
    /**
     * Keeps the most recent SubscribeEvent so the calendar branch of handlePermissionResult can
     * pass it to addClassToCalendar after the permission answer.
     */
    private SubscribeEvent classBookEvent; //用来临时记录
    /**
     * Set together with classListBean and courseNoticeParam only by onSSXCourseNotice.
     * openCourseLiving tries this bean first and falls back to classListBean.
     */
    private PubicClassBean pubicClassBean;
    private ClassListBean classListBean;
    /**
     * A non-empty value must hold a '&' followed by an integer, because onTabSelected and onClick
     * parse split("&")[1]. For example, "x&3" gives sub index 3.
     */
    private String courseNoticeParam = "";
    @Autowired(name = "extra_select_index")
    public int selectIndex;//跳转进来的时候选中的索引
    @Autowired(name = "extra_poster_jump_param")
    public String posterJumpParam;
    SSXHomeVM homeVM;

    @Override
    protected int getLayoutId() {
        return R.layout.ssx_main_activity;
    }

    /**
     * Sets up the screen in order: views and listeners, the presenter and its tabs, EventBus, view
     * models, the start tab, permissions or direct init, and finally the poster jump and the daily
     * popup. The routed fields are injected before any of them is read.
     */
    @Override
    public void initViews() {
        // Set before this screen queues its own dialogs through PuwManager in initAfterPermission
        // and showDailyPopup.
        PuwManager.getInstance().setCheckInterval(3000L);

        //ARouter初始化
        ARouter.getInstance().inject(this);
        //侧边栏
        NavigationView navigationView = findViewById(R.id.nv_home_switch_sku);
        wxTextView = navigationView.findViewById(R.id.tv_slindingmenu_wx);
        navigatorRecycler = navigationView.findViewById(R.id.rv_ssx_home_navi);
        navigatorRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        zanTextView = navigationView.findViewById(R.id.tv_slindingmenu_zan);
        setStatusBarColor(R.color.transparent);
        //tab栏
        tabLayout = findViewById(R.id.tl_ssx_tabs);
        // Registered before initTabs and the tab selections below, so tab changes made during
        // setup reach this activity's callbacks.
        tabLayout.addOnTabSelectedListener(this);
        tabLayout.setTabRippleColorResource(R.color.white);
        //抽屉控件
        drawerLayout = findViewById(R.id.dl_home_main);
        // Lets onDrawerSlide move the tab content along with the drawer.
        drawerLayout.addDrawerListener(this);

        tabContent = findViewById(R.id.rl_main_tab_content);

        // Starts without data. showSkuList later fills the adapter's list in place.
        skuAdapter = new NavigatorSkuAdapter(this, null);
        skuAdapter.setOnSkuClickListener(this);
        navigatorRecycler.setAdapter(skuAdapter);
        zanTextView.setOnClickListener(this);
        wxTextView.setOnClickListener(this);

        noticeTextView = findViewById(R.id.ssx_tv_notice_content);
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) noticeTextView.getLayoutParams();
        // (1 << 30) - 1 is the largest size a MeasureSpec can carry. AT_MOST with that bound
        // measures the notice at its natural width, so the margin below can centre it.
        int w = View.MeasureSpec.makeMeasureSpec(
                (1 << 30) - 1, View.MeasureSpec.AT_MOST);
        int h = View.MeasureSpec.makeMeasureSpec(
                (1 << 30) - 1, View.MeasureSpec.AT_MOST);
        noticeTextView.measure(w, h);
        // Centres the notice on 3/8 of the screen width. Because of integer division, a 1080 px
        // screen and a 200 px notice give 1080/8*3 - 100 - 2 = 303 px. The bottom margin is 42 dp
        // plus the navigation bar height, which is 0 when no bar is detected.
        lp.setMargins(CommonInitHelper.screenWidth / 8 * 3 - noticeTextView.getMeasuredWidth() / 2 - 2, 0, 0, CommonInitHelper.dp2px(42.0F) + getNavigationBarHeight(this));
        noticeTextView.setLayoutParams(lp);
        noticeTextView.setOnClickListener(this);

        // The presenter must be attached before initTabs and before any other presenter call in
        // this class. onDestroy calls destroy on it.
        presenter = new MainPresenter();
        presenter.attach(this, this);
        presenter.initTabs(this.tabLayout);

        // Assumes initTabs created at least one tab, since getTabAt returns null for a missing
        // index.
        tabLayout.getTabAt(0).select();

        // Event handlers can fire from this point on. onDestroy makes the matching unregister
        // call.
        EventBus.getDefault().register(this);

        Log.d("ENTRY_TYPE_LOGIN", "" + entryType);
        // Only the first entry with entryType 1 in a process tracks the register event. The field
        // is then reset to 0.
        if (entryType == 1 && registerTrackedOnce == false) {
            entryType = 0;
            registerTrackedOnce = true;
            CourseUtils.trackRegister(this, CommonUtils.getUserId(this), "other", "r_ydyzc_otherregister");
        }
        // Resets the counter that onResume increments and showNoticePermissionDialog compares with
        // 2.
        CommonUtils.setLaunchCount(this, 0);

        // ViewModelProviders scopes both view models to this activity, and they are kept across
        // configuration changes.
        userInfoVM = ViewModelProviders.of(this).get(SSXUserInfoVM.class);
        homeVM = ViewModelProviders.of(this).get(SSXHomeVM.class);
        // Book payments reported through AppInitManager go to showFreeCouponIfNeeded with the
        // caller's context, and the pay entity serves as the PayCallback.
        AppInitManager.getInstance().setBookPayCallback(new AppInitManager.BookPayCallback() {
            @Override
            public void onBookPay(Context context, BookPayJSEntity payCallback) {
                showFreeCouponIfNeeded(context, payCallback);
            }
        });
        //开始页判定
        if (selectIndex == 1) {
            // Here the value 1 goes to the presenter instead of selecting a tab. The tab
            // selections for 2 go through tab 1 before reaching tab 2.
            presenter.openPersonalCourse();
        } else if (selectIndex == 2) {
            //先切换到第二个tab
            tabLayout.getTabAt(1).select();
            //再切换到第三个tab
            tabLayout.getTabAt(2).select();
        }

        //校验权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // When a request is made, init waits for the storage-code branch of
            // handlePermissionResult, which then calls initAfterPermission.
            if (!CourseUtils.hasRequestedPermission(getApplicationContext())) {
                requestStoragePermissions();
            } else {
                initAfterPermission();
            }
        } else {
            // Below API 23 there are no runtime permissions to ask for, so init runs at once.
            initAfterPermission();
        }

        //海报相关跳转
        if (CollectionUtils.isNotEmpty(posterJumpParam)) {
            // The poster action is routed only after the tabs and presenter are set up.
            SsxRouter.handleAction(this, posterJumpParam);
        }
        // Also called after each login in LoginEvent.
        showDailyPopup();
    }

    /**
     * Storage and phone-state permissions are asked for together under one request code. The
     * answer is acted on whatever was granted, because handlePermissionResult never reads
     * grantResults.
     */
    private void requestStoragePermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PermissionHelper.requestPermissions(this, new String[]{
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_PHONE_STATE}, storagePermissionRequestCode);
    }

    /**
     * Neither branch reads grantResults. A storage answer, granted or not, records the request
     * time and runs initAfterPermission, and a calendar answer books classBookEvent with true as
     * the second argument. super is called here because onRequestPermissionsResult in this class
     * hands results to PermissionHelper instead.
     */
    void handlePermissionResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == storagePermissionRequestCode) {
            // Records the time through CourseUtils. initViews asks
            // CourseUtils.hasRequestedPermission before it requests again.
            CourseUtils.savePermissionRequestTime(getApplicationContext(), System.currentTimeMillis());
            initAfterPermission();
        } else if (requestCode == calendarPermissionRequestCode) {
            presenter.addClassToCalendar(classBookEvent, true);
        }
    }

    /**
     * Runs on the main thread, so the presenter can update the red-point views directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void unreanRedPoint(UnreadRedPointEvent event) {
        presenter.updateRedPoint(event);
    }

    /**
     * Brings a new Intent into the running activity. setIntent must come first because the
     * injector reads getIntent(); without it the old extras would be read again.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The int extras keep their previous value when they are missing, so a selectIndex of 2
        // from an earlier intent selects tab 2 again on a later intent that has no index.
        setIntent(intent);
        ARouter.getInstance().inject(this);//这里将新intent带入inject中去才能取出数据
        //开始页判定
        if (selectIndex == 1) {
            if (tabLayout != null) {
                tabLayout.getTabAt(1).select();//选中第二个tab
            }
        } else if (selectIndex == 2) {//选中第三个tab
            if (tabLayout != null) {
                tabLayout.getTabAt(2).select();
            }
        }
    }

    /**
     * Called on every return to the screen. It updates popup state, checks the SKU, lines the tabs
     * up with the presenter, claims any pending coupon and counts the launch.
     */
    @Override
    protected void onResume() {
        super.onResume();
        PuwManager.getInstance().onHomePageResume();
        presenter.resume();
        // Clears the shared cache's checked flag on each resume.
        MainBeanCache.getInstance().checked = false;
        // The SKU status is checked only for a logged-in user whose current SKU is not yet marked
        // as checked.
        if (CourseUtils.isLogin()) {
            if (!CommonUtils.isSkuChecked(getApplicationContext(), CourseUtils.getSkuId())) {
                presenter.checkSkuStatus();
            }
        }

        // If the presenter's index has moved, the matching tab is selected. For example, tab 0
        // shown while the presenter reports 2 selects tab 2 and runs onTabSelected.
        if (tabLayout.getSelectedTabPosition() != presenter.getCurrentTabIndex()) {
            tabLayout.getTabAt(presenter.getCurrentTabIndex()).select();
        }
        // A stored book number of 0 means there is no pending renewal coupon to claim.
        long bookNumber = CommonUtils.getBookNumber(this);
        if (bookNumber != 0) {
            //有未领取的续报优惠券就去领取
            AppChannelUtil.claimRenewalCoupon(this, CommonUtils.getUserId(this), bookNumber);
        }

        // Each resume adds one. After the reset in initViews, the second resume stores 2, which is
        // the launch count showNoticePermissionDialog looks for.
        int count = CommonUtils.getLaunchCount(this) + 1;
        CommonUtils.setLaunchCount(this, count);

    }

    //    上述权限被赋予后，才去初始化各种东西
    private void initAfterPermission() {
        // Reached from initViews when no request is needed, or from the storage answer. App-wide
        // init and network setup run before startup tasks and presenter.initData begin loading.
        AppInitManager.getInstance().init(this, getApplication());
        AppInitManager.getInstance().initNetwork(getApplication());

        StartupTaskManager.getInstance().start();
        presenter.initData();
        showNoticePermissionDialog(this);
    }

    /**
     * Paired with the PuwManager resume call in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        PuwManager.getInstance().onHomePagePause();
    }

    /**
     * Undoes the setup from initViews: the EventBus registration, the presenter, the home view
     * model and the popup manager's home page state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d("onDestroy", "What's ur problem?");
        // Unregistering stops handlers from being called on this destroyed activity.
        EventBus.getDefault().unregister(this);
        presenter.destroy();
        homeVM.release();
        PuwManager.getInstance().onHomePageDestroy();
    }

    /**
     * No threadMode is set, so presenter.refresh runs on whichever thread posted the event.
     */
    @Subscribe
    public void onRefresh(RefreshEvent event) {
        presenter.refresh();
    }

    /**
     * No threadMode is set, so this runs on the posting thread. postDelayed moves the select onto
     * the UI thread 200ms later, with the tab's page. An index with no tab is ignored.
     */
    @Subscribe
    public void onSwitchTabEvent(final GoStudyEvent event) {
        final TabLayout.Tab tab = tabLayout.getTabAt(event.getTabIndex());
        if (tab != null) {
            tab.view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tab.select();
                    // The presenter gets both indices. A notice param ending in "&3" arrives here
                    // as tab 1 and sub index 3.
                    presenter.selectPage(event.getTabIndex(), event.getSubIndex());
                }
            }, 200L);
        }
    }

    /**
     * No threadMode is set, so this runs on the posting thread. The new SKU is stored before the
     * presenter, the notice load, the public-class request and SkuDataManager act on it.
     */
    @Subscribe
    public void onSwitchSkuEvent(SwitchSkuEvent event) {
        // Hides any notice first. The seen-notice key in onTabSelected includes the SKU id, so a
        // notice is tied to the SKU that was current when it was shown.
        noticeTextView.setVisibility(View.GONE);
        OnlineConfigHelper.getInstance().load(this);//运营配置加载

        // The code, id and name are saved before switchSku so the calls below read the new SKU.
        CommonUtils.setSku(getApplicationContext(), event.getBean().getSku());
        CommonUtils.setSkuId(getApplicationContext(), event.getBean().getId());
        AppChannelUtil.setSkuName(getApplicationContext(), event.getBean().getSkuName());
        presenter.switchSku(event.getBean().getSku());

        presenter.loadNotice();
        // Subscribes only to start the public-class load. Both the list and any error are dropped
        // here.
        homeVM.getPublicClasses(CommonUtils.getUserId(this)).subscribe(new SimpleObserver<List<PubicClassBean>>(new Consumer<List<PubicClassBean>>() {
            @Override
            public void accept(List<PubicClassBean> publicClassBeans) throws Exception {
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
            }
        }));
        // Refreshes the shared SKU data once the new SKU is saved.
        SkuDataManager.getInstance().refresh(getApplication());
    }

    /**
     * Priority 1 puts this handler ahead of default-priority subscribers in the same thread mode.
     * It marks the welfare dialog as shown before opening the consultant page.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onNewUserWelfare(OnClickNewUserWelfareEvent event) {
        SpUtils.putBoolean(this, "newUserWelfareDialogFragmenntShowed", true);
        SsxRouter.openConsultant(getApplicationContext(), "home_page", "c_t_welfare", SsxConstants.WELFARE_CONSULT_TYPE, "c_t_welfare");
    }

    /**
     * The offline SKU name and the replacement SKU name are passed, in that order, as the string's
     * two format arguments.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSkuOffline(SkuOfflineEvent event) {
        //切换科目，原科目下线
        ToastUtils.show(getApplicationContext(), String.format(Locale.CHINA, getString(R.string.sku_offline_plz_learn_other),
                event.getSkuName(), event.getOtherSkuName()), Toast.LENGTH_LONG);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBookPaySuccess(BookPaySuccessEvent event) {
        //预约
        presenter.onBookPaySuccess();
    }

    //课程通知
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSSXCourseNotice(CourseNoticeEvent event) {
        //切换到课程时不需要显示
        if (tabLayout.getSelectedTabPosition() != 1) {
            // A notice that arrives while tab 1 is selected is dropped whole. The three fields
            // keep their earlier values and the text stays hidden.
            courseNoticeParam = event.getParam();
            pubicClassBean = event.getPubicClassBean();
            classListBean = event.getClassListBean();
            noticeTextView.setVisibility(View.VISIBLE);
            noticeTextView.setText(event.getContent());
        }
    }


    //登录监听
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void LoginEvent(LoginStateEvent event) {
        // State 2 hides the notice, turns off the planner focus and asks video lists to refresh.
        // State 1 after a register-login also shows the coupon and the planner poster. The
        // register check comes before the plain login check, so only one branch runs. Other states
        // are ignored.
        if (2 == event.getState()) {
            if (noticeTextView.getVisibility() == View.VISIBLE) {
                noticeTextView.setVisibility(View.GONE);
            }
            VideoTransferHelper.getInstance().setFocusOnLearningPlanner(false);
            EventBus.getDefault().post(new VideoRefreshEvent());
        } else if (1 == event.getState() && LoginConstans.is_register_login) {
            /**登录成功，如果登录有优惠券，则弹出*/
            showFreeCouponIfNeeded(this, null);
            LearningPlannerGuideActivity.Companion.loadPoster(this);
            Log.e("unlock", "LOGIN_IN & is_register_login");
            showDailyPopup();
        } else if (1 == event.getState()) {
            Log.e("unlock", "LOGIN_IN");
            showDailyPopup();
        }
    }

    /**
     * 本地没有存储的续报优惠券时先去请求，再弹出优惠券弹窗
     *
     * @param context 用于弹窗的页面，为空时用当前Activity
     */
    private void showFreeCouponIfNeeded(final Context context, final PayCallback payCallback) {
        // The cached coupon is keyed by the user id turned into a string.
        MaxBookCouponBean couponBean = CommonUtils.getCoupon(this, CommonUtils.getUserId(this) + "");
        // There are three outcomes. With no cached coupon, it fetches the largest book coupon on
        // io and shows it on the main thread with isThree 1. With a cached coupon outside the
        // splash flow, it shows that coupon with isThree 0. With a cached coupon in the splash
        // flow, it shows nothing and destroys the callback.
        if (couponBean == null) {
            String token = LoginHelper.getInstance().getToken();
            userInfoVM.getMaxBookCoupon(token, AppTypeHelper2.getAppType(),
                    (int) AppChannelUtil.getSkuId(this)).subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<MaxBookCouponBean>() {
                        @Override
                        public void accept(MaxBookCouponBean couponBean) throws Exception {
                            showFreeCouponDialog(couponBean, payCallback, context, 1);
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            // No dialog is shown on error, and a pending payCallback is destroyed.
                            throwable.getMessage();
                            if (payCallback != null) {
                                payCallback.destroy();
                            }
                        }
                    })
                    .isDisposed();
        } else if (!CommonUtils.isFromSplash(this)) {
            /**用存储的优惠券*/
            showFreeCouponDialog(couponBean, payCallback, context, 0);
        } else {
            /**前置支付销毁*/
            if (payCallback != null) {
                // This is the splash case: no dialog is shown, so any pending payment callback is
                // destroyed here.
                payCallback.destroy();
            }
        }
    }


    /**
     * Before showing, it sets the renewal flag, tells subscribers through FreeCouponEvent and
     * caches the coupon. The next showFreeCouponIfNeeded call for this user therefore takes the
     * cached branch.
     */
    public void showFreeCouponDialog(final MaxBookCouponBean couponBean, final PayCallback payCallback, Context context, int isThree) {
        CommonUtils.setRenewalFlag(context);//发起续报标志
        EventBus.getDefault().post(new FreeCouponEvent());
        CommonUtils.saveCoupon(SSXMainActivity.this, CommonUtils.getUserId(this) + "", couponBean);
        // The range is two yyyy.MM.dd values joined by '-', built from the coupon's start and end.
        String date = TimeUtils.format(couponBean.startDate, "yyyy.MM.dd") + "-" + TimeUtils.format(couponBean.endDate, "yyyy.MM.dd");
        FreeCouponDialog freeCouponDialog = FreeCouponDialog.newInstance(isThree, couponBean.discount, date);
        freeCouponDialog.payCallback = payCallback;
        // Without a pay callback the dialog waits in the PuwManager queue on this activity with
        // priority 4001. With one it is added straight to the given context's FragmentManager,
        // which requires that context to be a FragmentActivity.
        if (payCallback == null) {
            //放进弹窗管理队列
            PuwManager.getInstance().addDialogFragment(getSupportFragmentManager(), freeCouponDialog, freeCouponDialog.getClass().getName(), 4001);
        } else {
            // A null context falls back to this activity.
            if (context == null) {
                context = this;
            }
            ((FragmentActivity) context).getSupportFragmentManager().beginTransaction().add(freeCouponDialog, FreeCouponDialog.class.getSimpleName()).commit();
        }

    }

    //    获取虚拟按键的高度
    private int getNavigationBarHeight(Context context) {
        // Returns a height in px only when both the system config and the window's views show a
        // navigation bar. A missing dimen id makes getIdentifier return 0, and that also gives 0.
        if (hasNavigationBarConfig(context)) {
            Resources resources = context.getResources();
            int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
            if (id > 0 && hasNavigationBarView()) {
                return resources.getDimensionPixelSize(id);
            }
        }
        return 0;
    }
    //是否有虚拟按键

    /**
     * 是否有虚拟导航栏
     *
     * @return boolean true 有虚拟导航栏 false 没有虚拟导航栏
     */
    private boolean hasNavigationBarView() {
        // Looks for a direct child of the decor view whose id has the resource entry name
        // "navigationBarBackground". Children with NO_ID are skipped before their name is looked
        // up.
        boolean hasNavigationBar = false;
        ViewGroup viewGroup = (ViewGroup) getWindow().getDecorView();
        if (viewGroup != null) {
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                String resourceName = viewGroup.getChildAt(i).getContext().getPackageName();
                if (viewGroup.getChildAt(i).getId() != View.NO_ID && "navigationBarBackground".equals(getResources().getResourceEntryName(viewGroup.getChildAt(i).getId()))) {
                    hasNavigationBar = true;
                    break;
                }
            }
        }
        return hasNavigationBar;
    }

    /**
     * 不同系统版本判断是否有虚拟导航栏
     *
     * @return boolean true 有虚拟导航栏 false 没有
     */
    private boolean hasNavigationBarConfig(Context context) {
        // Reads the framework's config_showNavigationBar bool. When that resource does not exist,
        // a device without a permanent menu key is taken to have a navigation bar.
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0) {
            boolean hasNav = resources.getBoolean(id);
            // check override flag
            String sNavBarOverride = getSystemProperty();
            // The emulator property qemu.hw.mainkeys overrides the config: "1" means hardware keys
            // and no bar, and "0" forces a bar. A null or any other value keeps the config value.
            if ("1".equals(sNavBarOverride)) {
                hasNav = false;
            } else if ("0".equals(sNavBarOverride)) {
                hasNav = true;
            }
            return hasNav;
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey();
        }

    }

    /**
     * 获取虚拟导航栏标识
     *
     * @return String
     */
    private String getSystemProperty() {
        // android.os.SystemProperties is hidden, so it is reached by reflection. Any failure is
        // swallowed and null is returned, and null is also returned at API 18 and below.
        String navBarOverride = null;
        if (Build.VERSION.SDK_INT > 18) {
            try {
                Class c = Class.forName("android.os.SystemProperties");
                Method m = c.getDeclaredMethod("get", String.class);
                m.setAccessible(true);
                navBarOverride = (String) m.invoke(null, "qemu.hw.mainkeys");
            } catch (Throwable e) {
            }
        }
        return navBarOverride;
    }

    /**
     * No threadMode is set, so openDrawer runs on the posting thread.
     */
    @Subscribe
    public void onOpenDrawerEvent(OpenDrawerEvent event) {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    @Subscribe
    public void onOpenDrawer(OpenDrawerEvent event) {
        drawerLayout.openDrawer(Gravity.LEFT);
    }

    /**
     * Keeps the event for the calendar permission answer before the presenter handles the booking.
     */
    @Subscribe
    public void onClassBook(SubscribeEvent subscribeEvent) {
        classBookEvent = subscribeEvent;
        presenter.handleClassBook(classBookEvent);
    }


    /**
     * Replaces the adapter's list contents in place and redraws the whole list. beanList must not
     * be null, or addAll throws.
     */
    @Override
    public void showSkuList(List<BigMainBean> beanList) {
        skuAdapter.getData().clear();
        skuAdapter.getData().addAll(beanList);
        skuAdapter.notifyDataSetChanged();
    }

    //日历
    @Override
    public void requestCalendarPermission() {
        // The answer comes back with calendarPermissionRequestCode and reaches the calendar branch
        // of handlePermissionResult.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
            PermissionHelper.requestPermissions(this, new String[]{Manifest.permission.WRITE_CALENDAR,
                    Manifest.permission.READ_CALENDAR}, calendarPermissionRequestCode);
    }

    /**
     * Results go to PermissionHelper rather than to super. super is reached from
     * handlePermissionResult.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionHelper.onRequestPermissionsResult(this, requestCode, permissions, grantResults);//回调到权限申请结果
    }

    /**
     * The drawer can be opened only on tab 0. Any other tab locks it closed.
     */
    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        if (tab.getPosition() > 0) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        }

        // Opening the course tab while the notice is visible records its param as seen, under a
        // key built from the user and the SKU. The param is added even when empty. Then, as in
        // onClick, the param is parsed, the notice is hidden and the live class is opened.
        if (tab.getPosition() == 1) {
            //切换到课程的时候需要判断是否隐藏
            if (noticeTextView.getVisibility() == View.VISIBLE) {
                // The key combines the user id and the current SKU id, so the set of seen notice
                // params is kept per user and per SKU.
                String key = BroadCastEvent.Companion.getCourseNoticeKey(CommonUtils.getUserId(this), CourseUtils.getSkuId());
                Set<String> newSet = PrefUtils.readStringSet(this, key);
                if (newSet == null) {
                    newSet = new HashSet<>();
                }
                newSet.add(courseNoticeParam);
                PrefUtils.saveStringSet(this, key, newSet);
                if (!TextUtils.isEmpty(courseNoticeParam)) {
                    // For a param of "x&3", GoStudyEvent(1, 3) is posted. A non-numeric part after
                    // the '&', or no '&', throws.
                    EventBus.getDefault().post(new GoStudyEvent(1, Integer.parseInt(courseNoticeParam.split("&")[1])));
                }
                noticeTextView.setVisibility(View.GONE);
                openCourseLiving();
            }

        }
        // The presenter is told last, after the notice has been handled.
        presenter.onTabSelected(tab.getPosition(), tab);
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {
        presenter.onTabUnselected(tab);
    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    /**
     * Moves the tab content by the open fraction times the drawer width. For example, 0.5 with a
     * 600 px drawer shifts it 300 px.
     */
    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
        tabContent.setTranslationX(slideOffset * drawerView.getWidth());
    }

    @Override
    public void onDrawerOpened(View drawerView) {

    }

    @Override
    public void onDrawerClosed(View drawerView) {

    }

    @Override
    public void onDrawerStateChanged(int newState) {

    }

    //    实现了侧边栏的选择接口
    @Override
    public void onSkuClick(int position, int grade, BigMainBean bigMainBean) {
        //企业统计 科目切换
        XnTongjiUtils.setSku(getApplicationContext(), bigMainBean.getSku());
        // Posted so the close runs after the current click has been handled. This method only
        // records the SKU for statistics and closes the drawer.
        drawerLayout.post(new Runnable() {
            @Override
            public void run() {
                drawerLayout.closeDrawer(Gravity.LEFT);
            }
        });
    }

    /**
     * A second press within 2000 ms of the toast ends the process. A press at t + 1500 ms exits,
     * and one at t + 2500 ms shows the toast again.
     */
    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        if ((currentTime - lastBackPressTime) > 2000L) {
            Toast.makeText(this, "再按一次退出" + BuildManager.getInstance().getAppName(), Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        } else {
            // System.exit stops the whole process, not just this activity.
            System.exit(0);
        }

    }

    //    点击操作的获取
    @Override
    public void onClick(View view) {
        // A click on the notice does the same as selecting tab 1 while it is visible, except that
        // it calls clickCourseNotice first and records no seen param.
        if (view.getId() == R.id.tv_slindingmenu_zan) {
            presenter.onPraiseClick();
        } else if (view.getId() == R.id.tv_slindingmenu_wx) {
            startActivity(new Intent(SSXMainActivity.this, SSXFollowWXActivity.class));
        } else if (view.getId() == R.id.ssx_tv_notice_content) {
            CourseNoticeUtil.Companion.clickCourseNotice(courseNoticeParam, this);
            if (!TextUtils.isEmpty(courseNoticeParam)) {
                EventBus.getDefault().post(new GoStudyEvent(1, Integer.parseInt(courseNoticeParam.split("&")[1])));
            }
            noticeTextView.setVisibility(View.GONE);
            openCourseLiving();
        }
    }

    //打开直播详情
    private void openCourseLiving() {
        // A public class takes precedence. With neither bean set, nothing opens.
        if (pubicClassBean != null) {
            LiveCourseLauncher.openPublicClass(this, pubicClassBean);
        } else if (classListBean != null) {
            // The result arrives through MVPModelCallbacks. A null result is ignored, and both
            // failure callbacks show the same retry toast.
            AiClassFrameHelper.getCourseExtraInfo(classListBean.getTodayCourseId(), classListBean.getClassStudentId(), classListBean.getClassTypeId(), new MVPModelCallbacks() {
                @Override
                public void onSuccess(Object o) {
                    CourseExtraInfoBean extraInfoBean = (CourseExtraInfoBean) o;
                    if (extraInfoBean == null) {
                        return;
                    }
                    // Interview classes are matched ignoring case. Type 2 only shows a toast, and
                    // any other type opens the chapter live page.
                    if ("INTERVIEW_CLASS".equalsIgnoreCase(extraInfoBean.getClassType())) {
                        if (extraInfoBean.getType() == 2) {
                            ToastHelper.show("请到官网上课");
                            return;
                        } else {
                            LivingVodHelperProxy.toMNChapterLiving(classListBean.getClassId(), classListBean.getTodayCourseId(), extraInfoBean);
                        }
                    } else {
                        // All other classes open the live player. classChat 1 turns into true, and
                        // the long skuId is cast to int.
                        AiClassFrameHelper.playCourseLiving(false, 0,
                                classListBean.getClassId(), classListBean.getTodayCourseId(), classListBean.getClassTypeTitle(), extraInfoBean.getScheduleChapterName(),
                                extraInfoBean.getScheduleLectureName(), extraInfoBean.getStartTime(),
                                extraInfoBean.getEndTime(), String.valueOf(classListBean.getClassTypeId()),
                                classListBean.getClassChat() == 1, classListBean.getRedpackNotice(),
                                extraInfoBean.getType(), extraInfoBean, (int) classListBean.getSkuId());
                    }
                }

                @Override
                public void onException(BaseModel baseModel) {
                    ToastHelper.show("数据获取失败，请点击重试");
                }

                @Override
                public void onError(Throwable e) {
                    ToastHelper.show("数据获取失败，请点击重试");
                }
            });
        }
    }

    /**
     * 显示推送申请弹窗
     */
    private void showNoticePermissionDialog(AppCompatActivity activity) {
        //已经打开
        if (NotificationUtils.isEnabled(activity)) {
            // The checks stop at the first that matches: notifications already enabled, or the
            // dialog already shown today.
            return;
        }

        //当天是否弹过窗了
        if (CommonUtils.isNoticeDialogShownToday(activity)) {
            return;
        }

        //不是第2次启动,也没有到再次弹窗的时间,就返回
        if (CommonUtils.getLaunchCount(activity) != 2 && !CommonUtils.isNoticeDialogExpired(activity)) {
            // Past those checks, it goes on only on exactly the second launch or once the stored
            // interval has run out. A count of 3 with an unexpired interval returns here.
            return;
        }

        //告诉sp当天已经弹过窗了
        CommonUtils.setNoticeDialogShownToday(activity);
        // It is marked as shown for today before it is queued, so a later call the same day
        // returns even if the queue has not shown it yet. The queue priority is 5000.
        NoticePermissionDialog dialog = new NoticePermissionDialog();

        //放进管理队列，有其他比它高级的窗先弹出
        PuwManager.getInstance().addDialogFragment(activity.getSupportFragmentManager(), dialog, NoticePermissionDialog.class.getSimpleName(), 5000);


    }

    //每日启动弹窗
    private void showDailyPopup() {
        // Runs only when the daily popup is enabled and the user is logged in. The start count is
        // kept per SKU id.
        if (CourseUtils.isDailyPopupEnabled(this)&&CourseUtils.isLogin()) {
            String sku_id = String.valueOf(CourseUtils.getSkuId());
            int startNum = CommonUtils.getDailyStartCount(this, sku_id);
            Log.e("unlock", "EveryDayStartNumber：" + startNum);

            // Count 1 shows the Pop_up10 keys, and count 2 shows the Pop_up6 keys. Any other
            // count, 0 included, shows the popup with empty keys.
            if (startNum == 1) {     //第一次弹
                PlannerRepository.Companion.showPopup(this, "Pop_up10_pv", "Pop_up10_button");
            } else if (startNum == 2) {  //第二次弹
                // For the second start, an online config value of exactly "false" skips the popup.
                String show = OnlineConfigHelper.getInstance().getConfig(this, "Pop_up6_page");
                if ("false".equals(show))
                    return;
                PlannerRepository.Companion.showPopup(this, "Pop_up6_pv", "Pop_up6_button");
            } else
                PlannerRepository.Companion.showPopup(this, "", "");
        }
    }

}
