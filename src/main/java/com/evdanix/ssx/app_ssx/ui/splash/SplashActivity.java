/*
 * Runs the launch screen. It goes fullscreen and asks the privacy guide to check consent, and the
 * rest of setup runs in onPrivacyRequired. That method reports the grant to the SDKs, registers
 * for app-exit events and starts services, but only once the stored privacy agreement exists.
 * Otherwise it queues a privacy dialog. After setup, a user who has neither seen the guide nor
 * chosen a sku goes to GuideActivity. Anyone else sees a poster splash when online, or goes
 * straight to the main screen when offline.
 */
package com.evdanix.ssx.app_ssx.ui.splash;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import androidx.lifecycle.ViewModelProviders;

import com.alibaba.android.arouter.launcher.ARouter;
import com.baidu.mobstat.StatService;
import com.evdanix.guide.GuideHelper;
import com.evdanix.guide.activity.GuideActivity;
import com.evdanix.living_export.LivingExportHelper;
import com.evdanix.posters.model.PosterBean;
import com.evdanix.posters.navigation.PosterJumper;
import com.evdanix.posters.ui.PosterSplashFragment;
import com.evdanix.posters.widget.CircleProgress;
import com.evdanix.privacyguide.PrivacyGuide;
import com.evdanix.privacyguide.OnPrivacyCallback;
import com.evdanix.puwmanager.PopupConstants;
import com.evdanix.puwmanager.PuwManager;
import com.evdanix.puwmanager.PopupPriority;
import com.evdanix.ssx.app_ssx.R;
import com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity;
import com.evdanix.ssx.app_ssx.viewmodel.SSXMainVM;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.rx.ConsumerObserver;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.utils.AppInitManager;
import com.evdanix.ssx.lib_common.utils.CommonUtils2;
import com.evdanix.ssx.lib_common.utils.NetStateUtils;
import com.evdanix.tool_core.helper.CourseTrackHelper;
import com.evdanix.video.utils.VideoPrefUtils;
import com.evdanix.videotransfer.VideoTransferHelper;
import com.evdanix.xntongji.XnTongjiCall;
import com.mob.MobSDK;

import duia.duiaapp.login.core.helper.LoginInitHelper;
import duia.duiaapp.login.core.view.AppExitEvent;
import duia.duiaapp.login.core.view.PrivacyGuideDialog;
import duia.living.sdk.core.helper.init.chain.interceptor.ChatEmojiInterceptor;

import io.reactivex.functions.Consumer;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述 闪屏页<br/>
 */
public class SplashActivity extends BaseActivity implements OnPrivacyCallback {

    /**
     * Assigned only in initData; initServices calls loadSku on it, so initData must have run
     * before services start.
     */
    SplashViewModel viewModel;
    /**
     * Assigned only in initServices, just before checkShowH5 may read it in the guide branch.
     */
    private SSXMainVM mainViewModel;
    /**
     * Tab index passed to the main screen as extra_select_index: 0 by default, 2 after a /service
     * launch link.
     */
    private int selectIndex = 0;
    /**
     * The only request code that handlePermissionsResult acts on; other codes are just forwarded
     * to super.
     */
    private final int requestCode = 0x110110;

    @Override
    public void initView() {
        super.initView();
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Passes this activity as the OnPrivacyCallback, so startup continues in onPrivacyRequired
        // and not here.
        PrivacyGuide.getInstance().checkPrivacy(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.poster_splash_window_in, 0);
    }

    @Override
    public void finish() {
        super.finish();
        // Must come after super.finish() so this exit animation replaces the default one; it pairs
        // with the enter animation set in onResume.
        overridePendingTransition(0, R.anim.poster_splash_window_out);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ssx_activity_splash;
    }

    private void checkPrivacyAndInit() {
        // If there is no stored agreement, the dialog is queued through PuwManager at
        // SUBJECT_SELECT priority, and services are not started on this path.
        if (!CourseTrackHelper.hasAgreedPrivacy()) {
            PrivacyGuideDialog dialog = PrivacyGuideDialog.newInstance();
            PuwManager.getInstance().addDialogFragment(getSupportFragmentManager(),dialog
            ,"", PopupPriority.SUBJECT_SELECT.getmPriority(), PopupConstants.DisplayScope.ANY_WHERE);
        } else {
            initServices();
        }
    }


    private void initServices() {
        viewModel.loadSku(getApplicationContext());
        // Must be set before checkShowH5, whose guide branch calls getBigMainList on it.
        mainViewModel = ViewModelProviders.of(this).get(SSXMainVM.class);
        LoginInitHelper.getInstance().init();
        // The interceptor is called directly with null arguments, outside any chain.
        new ChatEmojiInterceptor().intercept(null, null);
        AppInitManager.getInstance().initCommonSdk(SplashActivity.this, BuildManager.getInstance().getBuildType());
        AppInitManager.getInstance().initPay(SplashActivity.this, BuildManager.getInstance().getBuildType());
        // The stats startup receives the app channel, the current time in milliseconds and the sku
        // id, each made a string by concatenating with an empty string.
        XnTongjiCall.startup(getApplicationContext(), CommonUtils2.getAppChannel(getApplicationContext()), "" + System.currentTimeMillis(), "" + CourseUtils.getSkuId());
        initApp();
        checkShowH5();
    }

    private void checkShowH5() {
        // The main flow is taken if the guide was already shown or a sku is stored; a fresh
        // install with neither goes to GuideActivity.
        if (GuideHelper.getInstance().isGuideShown(getApplicationContext()) || !CommonUtils2.getSelectedSku(getApplicationContext()).isEmpty()) {
            showPosterOrMain();
        } else {
            // Both callbacks are empty, so the list and any error are dropped; the request is only
            // started before leaving for the guide.
            mainViewModel.getBigMainList(this).subscribe(new ConsumerObserver(new Consumer<List<BigMainBean>>() {
                @Override
                public void accept(List<BigMainBean> bigMainBeans) throws Exception {

                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {

                }
            }));
            startActivity(new Intent(this, GuideActivity.class));
            finish();
        }
    }

    private void initApp() {
        // The legacy init runs only below API 11, and init() runs on every level.
        if (Build.VERSION.SDK_INT < 11) {
            LivingExportHelper.initLegacy(this);
        }
        LivingExportHelper.init();
    }

    private void showPosterOrMain() {
        // When offline, no poster is tried and the new main screen opens at once.
        if (NetStateUtils.isConnected(this)) {
            final PosterSplashFragment fragment = new PosterSplashFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.ssx_banner_content,
                    fragment, fragment.getClass().getName()).commitAllowingStateLoss();
            fragment.setCoolDownCallback(new CircleProgress.CoolDownCallback() {
                @Override
                public void isCoolDown(boolean isTime, PosterBean posterBean) {
                    // Nothing happens until the countdown reports that time is up; from then on
                    // every branch ends in finish().
                    if (isTime) {
                        // Only type 1 posters carry a jump; a null poster or any other type just
                        // opens SSXMainActivity.
                        if (posterBean != null && posterBean.getType() == 1) {
                            if (posterBean.getJumpType() == 18) {
                                try {
                                    // For jump type 18, the param field is read from the JSON
                                    // jumpParam (empty if absent) and passed to
                                    // SSXMainNewActivity; if the JSON is malformed, only the trace
                                    // is printed and the screen still finishes.
                                    JSONObject jsonObject = new JSONObject(posterBean.getJumpParam());
                                    String param = jsonObject.optString("param");
                                    ARouter.getInstance().build("/ssx/main/SSXMainNewActivity")
                                            .withString("extra_poster_jump_param", param)
                                            .navigation();
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else {
                                startMainActivity();
                                PosterJumper.INSTANCE.handleClick(SplashActivity.this, posterBean);
                            }
                        } else {
                            startMainActivity();
                        }
                        finish();
                    }
                }
            });
        } else {
            openNewMainActivity();
            finish();
        }

    }

    @Override
    public void initData() {
        super.initData();
        viewModel = ViewModelProviders.of(this).get(SplashViewModel.class);
    }

    private void startMainActivity() {
        // Puts selectIndex into the intent, so a /service launch opens tab 2.
        startActivity(new Intent(this, SSXMainActivity.class).putExtra("extra_select_index", selectIndex));
    }

    private void openNewMainActivity() {
        // Carries the same tab extra as startMainActivity, but reaches SSXMainNewActivity by route
        // path through ARouter.
        ARouter.getInstance()
                .build("/ssx/main/SSXMainNewActivity")
                .withInt("extra_select_index", selectIndex)
                .navigation();
    }

    @Override
    protected boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        SplashPermissionDispatcher.onRequestPermissionsResult(this,requestCode,permissions,grantResults);
    }

    @Subscribe
    public void onAppExit(AppExitEvent event) {
        // Any AppExitEvent received while registered ends the whole process, not just this
        // activity.
        System.exit(0);
    }


    @Override
    public void onPrivacyRequired() {
        // Consent is reported to MobSDK and Baidu stats before any service is started.
        MobSDK.submitPolicyGrantResult(true, null);
        StatService.setAuthorizedState(getApplicationContext(), true);
        //通过 /service 链接打开时选中对应的标签页
        Intent intent = getIntent();
        // For example, a launch URI with path /service sets selectIndex to 2; no data or any other
        // path leaves it at 0.
        if (intent.getData() != null && "/service".equals(intent.getData().getPath())) {
            selectIndex = 2;
        }
        if (Build.VERSION.SDK_INT >= 28) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_DEFAULT;
            getWindow().setAttributes(lp);
        }
        VideoPrefUtils.saveBoolean(this, "updateVideoDB", true);
        VideoTransferHelper.getInstance().updateVideoSqlData();
        // Registering here means exit events arrive only after consent; onDestroy unregisters.
        EventBus.getDefault().register(this);
        checkPrivacyAndInit();
    }
    final void handlePermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only this activity's own code, 0x110110, saves the launch time and starts services; the
        // super call runs for every code.
        if (requestCode == this.requestCode) {
            CourseUtils.saveLaunchTime(getApplicationContext(), System.currentTimeMillis());
            initServices();
        }
    }
}
