/*
 * Splash screen that decides where a launch goes: when the view model emits a Boolean, it either
 * shows the welcome banner inside this activity or routes to the exam type selection page.
 * Alongside this, it asks for storage, phone state and internet permissions and, once they are
 * granted, runs the live-streaming setup and the startup statistics. The activity passes itself to
 * c.a().a in initView and to c.a().c in onDestroy and again in onEvent. onEvent receives the
 * banner's choice, routes to the matching page and then finishes.
 */
package com.evdanix.ssx.app_main.splash;

import android.Manifest;
import android.arch.lifecycle.q;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.text.TextUtils;

import com.alibaba.android.arouter.d.a_2;
import com.evdanix.duiba.luntan.topicdetail.view.TopicDetailActivity;
import com.evdanix.ssx.app_main.R;
import com.evdanix.ssx.app_main.viewmodel.SplashViewModel;
import com.evdanix.ssx.lib_common.ssx.d;
import com.evdanix.ssx.lib_common.ui.base.BaseActivity;
import com.evdanix.ssx.lib_common.utils.i;
import com.evdanix.xntongji.XnTongjiCall;
import com.example.welcome_banner.WelcomeBannerFragment;
import com.example.welcome_banner.j;
import com.umeng.analytics.MobclickAgent;

import duia.living.sdk.core.helper.init.chain.interceptor.ChatEmojiInterceptor;
import duia.living.sdk.core.utils.LivingJumpAppUtils;

import io.reactivex.functions.Consumer;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.c;

import pay.freelogin.WapJumpUtils;

public class SplashActivity extends BaseActivity {

    SplashViewModel viewModel;

    @Override
    public void initViewModel() {
        super.initViewModel();
        // initView subscribes to viewModel.a(this), so this field must be set here before initView
        // runs.
        viewModel = q.a(this).a(SplashViewModel.class);
    }

    @Override
    public void initView() {
        super.initView();
        c.a().a(this);
        requestPermission();   //权限请求
        j.a(this, com.evdanix.ssx.lib_common.utils.b_2.c(this));
        // True leads to gotoWelcome. False opens exam type selection and closes the splash.
        addDisposable(viewModel.a(this)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        if (aBoolean) {
                            gotoWelcome();
                        } else {
                            a_2.a().a("/ssx/welcome/SelectExamTypeActivity").navigation();
                            finish();
                        }
                    }
                }));
    }

    /**
     * 重写基类该方法使不需要进行沉浸式设置
     */
    @Override
    protected boolean isImmersionBarEnabled() {
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        c.a().c(this);  // 反注册EventBus
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super. onCreate(savedInstanceState);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.splash_layout_actitvity;
    }

    /**
     * @description 动态请求权限，未授权则退出应用，授权后进行初始化配置
     **/
    private void requestPermission() {
        addDisposable(new com.tbruyelle.rxpermissions2.b_2(this)
                .c(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE, Manifest.permission.INTERNET)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(@io.reactivex.annotations.NonNull Boolean granted) throws Exception {
                        // A false value ends the app: finish closes the splash and System.exit(0)
                        // stops the process, so none of the setup in the other branch runs.
                        if (!granted) {
                            finish();
                            System.exit(0);
                        } else {
                            //配置在线直播
                            LivingJumpAppUtils.initiateConfiguration(SplashActivity.this);
                            new ChatEmojiInterceptor().intercept(null, null);
                            // The startup statistics that follow receive the current time in
                            // milliseconds and d.d(), each turned into a string by concatenation
                            // with "".
                            com.evdanix.ssx.lib_common.utils.c.a().b(SplashActivity.this, com.evdanix.ssx.lib_common.a_2.l().b());
                            //启动统计
                            XnTongjiCall.startup(getApplicationContext(),
                                    com.evdanix.ssx.lib_common.utils.b_2.c(getApplicationContext()),
                                    "" + System.currentTimeMillis(),
                                    "" + d.d());
                        }
                    }
                }));
    }

    // 判断是前往引导页面还是欢迎Banner
    private void gotoWelcome() {
        // Both checks must pass for the banner. The fragment replaces whatever is in
        // ssx_banner_content, and the splash stays open until onEvent handles the banner's event.
        // Otherwise the main page opens and the splash closes at once.
        if (i.a(this) && j.a(this)) {
            WelcomeBannerFragment fragment = new WelcomeBannerFragment();
            getSupportFragmentManager().beginTransaction().replace(R.id.ssx_banner_content, fragment).show(fragment).commitAllowingStateLoss();
        } else {
            setIntentMain();
            finish();
        }
    }

    @Subscribe
    public void onEvent(com.example.welcome_banner.a_2 event) {
        // Undoing the registration first means a later banner event is not handled once routing
        // has started.
        c.a().c(this);
        // Most cases open the main page before the target page, so the target is started after it.
        // Cases 1 and 8 instead open the main page at tab index 1, post a follow-up event and
        // finish.
        switch (event.b()) {
            case 7:
                //商品详情
                setIntentMain();
                // The goods id is event.e() turned into a string.
                WapJumpUtils.jumpToGoodsDetail(this, event.e()+"", "other", com.evdanix.ssx.lib_common.a_2.l().j(), "c_xn_sp", false);
                break;
            case 6:
                //启动页(配小能)咨询
                setIntentMain();
                MobclickAgent.onEvent(this, "qidongye_xiaoneng", "启动页（配小能）咨询");
                d.a(SplashActivity.this, "other", "c_xn_sp", event.f());
                break;
            case 2:
                //贴子详情
                setIntentMain();
                TopicDetailActivity.Companion.a(this, event.c(), "");
                break;
            case 1:
                //社区版块列表 -- 进入首页的社区版块
                a_2.a().a("/ssx/main/SSXMainActivity").
                        withInt("extra_select_index", 1).
                        navigation();
                c.a().e(new com.evdanix.ssx.lib_common.ssx.a.i());
                finish();
                break;
            case 5:
                //外链
                setIntentMain();
                a_2.a().
                        a("/ssx/web/WebViewActivity").
                        withString("extra_url", event.d()).
                        withString("extra_image_url", event.a()).
                        navigation();
                break;
            case 8:
                //社区版块分享页 -- 进入首页的社区版块
                a_2.a().a("/ssx/main/SSXMainActivity").
                        withInt("extra_select_index", 1).
                        navigation();
                c.a().e(new com.evdanix.ssx.lib_common.ssx.a.c(null));
                finish();
                break;
            case 9:
                //跳转到图书详情页面
                setIntentMain();
                // The book id is event.e() turned into a string.
                String bookId  =  event.e()+"";
                if(!TextUtils.isEmpty(bookId)) {
                    WapJumpUtils.jumpToBookDetail(this, bookId, "other");
                }
                break;
            default:
                //进入主页面
                setIntentMain();
                break;

        }
        //关闭当前页面
        finish();

    }

    /**
     * Opens the main page with no extras. Each caller decides whether to finish afterwards.
     */
    private void setIntentMain() {
        a_2.a().a("/ssx/main/SSXMainActivity").
                navigation();
    }
}
