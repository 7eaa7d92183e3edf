/*
 * Wires the app's shared SDKs and helpers at startup through one lazily created instance. Each
 * public init method reads build values from BuildManager, such as the API environment string, app
 * type, channel and keys, and hands them to one SDK or helper. Most also pass callbacks that send
 * that SDK's events back into the app through ARouter paths, EventBus posts, SharedPreferences
 * writes and analytics events. Callers decide the order, while initCommonSdk and init group a few
 * steps for the splash and the main screen. The environment strings "release", "rdtest" and "test"
 * become numeric env codes, and each SDK gets its own mapping. Only a little state is shared
 * across calls: the one-key-login flag that the login callback writes and reads, and the book-pay
 * callback that the pay callback reads.
 */
package com.evdanix.ssx.lib_common.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.baidu.mobstat.StatService;
import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.Utils;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import org.greenrobot.eventbus.EventBus;
import com.evdanix.ai_class.frame.AiClassFrameHelper;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.evdanix.ai_class.frame.AudioAllBean;
import com.evdanix.ai_class.frame.ClassListBean;
import com.evdanix.ai_class.frame.CourseExtraInfoBean;
import com.evdanix.ai_class.frame.CustomHomeCallBack;
import com.evdanix.ai_class.frame.RollCardInfoEntity;
import com.evdanix.ai_class.frame.VideoRecordingBean;
import com.evdanix.common.AppChannelUtil;
import com.evdanix.appinfo.AppTypeHelper2;
import com.evdanix.download2.DownloadManager;
import com.evdanix.duiba.base_core.global.config.ApiEnvHelper;
import com.evdanix.duiba.base_core.global.config.AppTypeHelper;
import com.evdanix.duiba.base_core.global.config.ApplicationHelper;
import com.evdanix.duiba.base_core.global.config.PushHelper;
import com.evdanix.duiba.base_core.global.config.ShareHelper;
import com.evdanix.duiba.base_core.global.config.SkuHelper;
import com.evdanix.duiba.base_core.global.config.UserHelper;
import com.evdanix.frame_impl.api.AppInfoApi;
import com.evdanix.guide.GuideHelper;
import com.evdanix.guide.activity.GuideActivity;
import com.evdanix.guide.event.GuideShowLoginEvent;
import com.evdanix.guide.event.LoginTypeEvent;
import com.evdanix.library.utils.DeviceUtils;
import com.evdanix.living_export.LivingExportHelper;
import com.evdanix.mock.MockHelper;
import com.evdanix.notice.utils.NoticeDbHelper;
import com.evdanix.offline.core.DownloadEntity;
import com.evdanix.offline.core.OfflineCacheHelper;
import com.evdanix.offline.core.OfflineCallback;
import com.evdanix.offline.core.VideoRecord;
import com.evdanix.onlineconfig.core.OnlineConfigEnv;
import com.evdanix.onlineconfig.core.OnlineConfigHelper;
import com.evdanix.opencourse.OpenCourseCallback;
import com.evdanix.opencourse.OpenCourseHelper;
import com.evdanix.qbank_transfer.QbankCallback;
import com.evdanix.qbank_transfer.QbankTransferHelper;
import com.evdanix.qbank_transfer.init.InitListener;
import com.evdanix.qbank_transfer.init.QbankInitHelper;
import com.evdanix.specialarea.helper.SpecialAreaCallback;
import com.evdanix.specialarea.helper.SpecialAreaHelper;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.R;
import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.bean.BigMainBean;
import com.evdanix.ssx.lib_common.ssx.event.GoStudyEvent;
import com.evdanix.ssx.lib_common.ssx.event.PaySuccessEvent;
import com.evdanix.ssx.lib_common.ssx.pth.PthFactory;
import com.evdanix.ssx.lib_common.ssx.pth.PthIA;
import com.evdanix.textdown.helper.TextDownFileHelper;
import com.evdanix.textdown.helper.TextDownManager;
import com.evdanix.tool_core.callback.DataCallBack;
import com.evdanix.tool_core.entity.BannerEntity;
import com.evdanix.tool_core.entity.OpenClassesEntity;
import com.evdanix.tool_core.helper.ActivityHelper;
import com.evdanix.tool_core.helper.ContextHelper;
import com.evdanix.tool_core.helper.EventTracker;
import com.evdanix.tool_core.helper.IntentHelper;
import com.evdanix.tool_core.helper.TimeUtils2;
import com.evdanix.tool_core.net.NetworkWatcher;
import com.evdanix.tool_core.utils.ToolInitHelper;
import com.evdanix.unique_id.DuiaUniqueID;
import com.evdanix.usercore.UserCoreInit;
import com.evdanix.v2tongji.V2Tongji;
import com.evdanix.video.rxdownload.RxRetrofitApp;
import com.evdanix.xn.XiaoNengManager;
import com.evdanix.xn.XnConfig;
import com.evdanix.xntongji.XnTongjiUtils;
import com.example.ad_banner.ADBanner;
import com.example.ad_banner.AdBannerManager;
import com.example.ad_banner.AdClickListener;
import com.example.ad_banner.model.AdClickInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.iflytek.cloud.SpeechUtility;
import com.mob.MobSDK;
import com.tencent.mars.xlog.Log;
import com.tencent.mars.xlog.Xlog;
import com.umeng.analytics.MobclickAgent;

import duia.duiaapp.login.core.helper.LoginConfig;
import duia.duiaapp.login.core.helper.LoginHelper;
import duia.duiaapp.login.core.helper.LoginManager;
import duia.duiaapp.login.core.helper.UserInfoSyncHelper;
import duia.duiaapp.login.core.model.UserInfoEntity;

import java.io.File;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import me.jessyan.autosize.AutoSizeConfig;

import pay.clientZfb.config.CompanyType;
import pay.clientZfb.paypost.creater.DuiaCallBack;
import pay.clientZfb.paypost.creater.PayCreater;
import pay.freelogin.CommonUtils;
import pay.freelogin.WapJumpUtils;
import pay.freelogin.WapLoginFeedback;
import pay.freelogin.WapLoginFreeUser;
import pay.webview.BookPayJSEntity;
import pay.webview.PayWebActivity;

/**
 * A single instance is reached through getInstance. Its fields hold the state that the callbacks
 * registered by the init methods share.
 */
public class AppInitManager {
    /**
     * Created on the first getInstance call and returned unchanged after that.
     */
    private static AppInitManager instance;
    /**
     * Assigned only in initLivingSdk, so it is null until that method has run.
     */
    private Application application;

    public static AppInitManager getInstance() {
        // The first call creates the instance, and every later call returns that same object.
        if (instance == null) {
            instance = new AppInitManager();
        }
        return instance;
    }


    // 初始化app信息
    public void initAppInfo() {
        // Each AppInfoApi method reads BuildManager or the other helpers at the moment it is
        // called, not when initAppInfo runs.
        AppTypeHelper2.init(new AppInfoApi() {
            @Override
            public int getAppType() {
                return BuildManager.getInstance().getAppType();
            }

            @Override
            public int getAppId() {
                // The environment string picks a fixed app id: "release" gives 258546, "rdtest"
                // gives 193010, and any other value, null included, gives 127474.
                String release = BuildManager.getInstance().getApiEnv();
                if ("release".equals(release)) {
                    return 258546;
                } else if ("rdtest".equals(release)) {
                    return 193010;
                } else {
                    return 127474;
                }
            }

            @Override
            public String getChannel() {
                return BuildManager.getInstance().getChannel();
            }

            @Override
            public String getDeviceId() {
                // The device id comes from the DuiaUniqueID singleton, not from the DeviceUtils
                // lookup that the pay callback uses.
                return DuiaUniqueID.Companion.getINSTANCE().getUniqueID();
            }

            @Override
            public String getAppName() {
                // Reads the name through ContextHelper.getContext(), which initToolCore
                // initialises with the Application.
                return ContextHelper.getContext().getString(R.string.app_name);
            }

            @Override
            public String getVersionName() {
                return BuildManager.getInstance().getVersionName();
            }

            @Override
            public boolean isDebug() {
                // Debug mode here depends only on the channel being exactly "debug". It does not
                // look at BuildManager.isDebug, which initXlog uses.
                return getChannel().equals("debug");
            }
        }, false);
    }

    //初始化直播相关的配置
    public void initLivingSdk(Application app, String ptid) {
        // Stores the Application in the field, which nothing else in this class assigns.
        this.application = app;
        // The living module may have no callbacks for the given main activity name, so its
        // callbacks are registered only when it returns a non-null object.
        Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = LivingExportHelper.getLifecycleCallbacks("com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity");
        if (activityLifecycleCallbacks != null) {
            app.registerActivityLifecycleCallbacks(activityLifecycleCallbacks);
        }
        // Registers this class's own lifecycle callbacks after the living module's. The field
        // initializer has already run by the time any method runs, so the field is never null
        // here.
        app.registerActivityLifecycleCallbacks(this.activityLifecycleCallbacks);
        //直播SDK
        HashMap<String, Object> paramsMap = new HashMap<>();
        // The living SDK receives the raw environment string, app type and channel, not one of the
        // numeric env codes that other SDKs in this class get.
        paramsMap.put("env", BuildManager.getInstance().getApiEnv());
        paramsMap.put("appType", BuildManager.getInstance().getAppType());
        paramsMap.put("channel", BuildManager.getInstance().getChannel());
        LivingExportHelper.init(paramsMap);
    }


    //初始化用户配置
    public void initUserConfig(Application app) {
        // UserCoreInit.init runs before the login state is read below.
        UserCoreInit.init(app);
        ShareHelper.Companion.setIS_NEAD_SHARE(true);
        // When logged in, the user id, the password and the sku-VIP flag are copied from
        // CourseUtils. When logged out, all three are reset to 0, "" and false, so UserHelper
        // keeps nothing from an earlier session.
        if (CourseUtils.isLogin()) {
            UserHelper.INSTANCE.setUSERID(CourseUtils.getUserId());
            // TextUtils.isEmpty is true for both null and "", so PASSWORD is never set to null.
            // Both null and "" are stored as "".
            if (TextUtils.isEmpty(CourseUtils.getPassword())) {
                UserHelper.INSTANCE.setPASSWORD("");
            } else {
                UserHelper.INSTANCE.setPASSWORD(CourseUtils.getPassword());
            }
            UserHelper.INSTANCE.setUSER_IS_SKUVIP(CourseUtils.isSkuVip(app));
        } else {
            UserHelper.INSTANCE.setUSERID(0);
            UserHelper.INSTANCE.setPASSWORD("");
            UserHelper.INSTANCE.setUSER_IS_SKUVIP(false);
        }
    }

    /**
     * Sets up Mars xlog file logging and makes the Mars Log facade, used by Log.d elsewhere in
     * this class, write through it.
     */
    public void initXlog(@NonNull Context context) {
        try {
            // The two native libraries are loaded in this order before any Xlog call. An Exception
            // thrown while loading is only printed, and the appender setup below still runs.
            System.loadLibrary("stlport_shared");
            System.loadLibrary("marsxlog");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Both log directories sit under the app's internal files directory. The cache directory
        // is passed before the log directory in appenderOpen.
        String duiaxlog = context.getFilesDir() + File.separator + "duiaxlog";
        String cachexlog = context.getFilesDir() + File.separator + "cachexlog";
        // Debug builds log from debug level up and also echo to the console. Other builds log from
        // info level up and keep the console off.
        if (BuildManager.getInstance().isDebug()) {
            Xlog.appenderOpen(Xlog.LEVEL_DEBUG, 0, cachexlog, duiaxlog, "MarsSample", 7, "");
            Xlog.setConsoleLogOpen(true);
        } else {
            Xlog.appenderOpen(Xlog.LEVEL_INFO, 0, cachexlog, duiaxlog, "MarsSample", 7, "");
            Xlog.setConsoleLogOpen(false);
        }
        // Installs Xlog as the implementation behind the static Log calls, so log lines go to the
        // files opened above.
        Log.setLogImp(new Xlog());
    }

    // 初始化登录
    public void initLogin(@NonNull Application app) {
        // Builds the login configuration from BuildManager values. The main activity is named by a
        // string, and the callback below receives login state changes and button taps.
        LoginManager.getInstance().init(LoginConfig.newBuilder()
                .setAppType(BuildManager.getInstance().getAppType())
                .setApiEnv(BuildManager.getInstance().getApiEnv())
                .setLoginExtra(BuildManager.getInstance().getLoginExtra())
                .setApplication(app)
                .setMainActivityName("com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity")
                .setLoginMode(2)
                .setOneKeyLogin(true, BuildManager.getInstance().getOneKeyLoginAppId(), BuildManager.getInstance().getOneKeyLoginAppKey())
                .setSkipEnabled(true)
                .setGuideEnabled(true)
                .setCallback(new LoginConfig.LoginCallback() {
                    // ONEKEYLOGIN_SHOW sets oneKeyLoginShown to true and CUSTOMLOGIN_SHOW sets it
                    // to false. LOOK_LOOK then reads it to choose the "next button" event.
                    // Example: the one-key popup is shown, then the user skips, so
                    // "One_click_Login_Pop_up_next_button" is sent.
                    @Override
                    public void onStateChanged(LoginConfig.LoginState procedure) {
                        if (procedure == LoginConfig.LoginState.ONEKEYLOGIN_SHOW) {
                            oneKeyLoginShown = true;
                            MobclickAgent.onEvent(app, "One_click_Login_Pop_up_pv");
                            MobclickAgent.onEvent(app, "Pop_up8_pv");
                        } else if (procedure == LoginConfig.LoginState.CUSTOMLOGIN_SHOW) {
                            oneKeyLoginShown = false;
                            MobclickAgent.onEvent(app, "Login_Pop_up_pv");
                            MobclickAgent.onEvent(app, "Pop_up9_pv");
                        } else if (procedure == LoginConfig.LoginState.LOOK_LOOK) {
                            // On LOOK_LOOK, guide login is turned off and LoginTypeEvent(1) is
                            // posted. The channel's sku id is stored through CommonUtils2, and the
                            // main screen opens once the analytics event is sent.
                            GuideActivity.showLogin = false;
                            EventBus.getDefault().post(new LoginTypeEvent(1));
                            CommonUtils2.setSkuId(app, (int) AppChannelUtil.getSkuId(app));
                            if (oneKeyLoginShown)
                                MobclickAgent.onEvent(app, "One_click_Login_Pop_up_next_button");
                            else
                                MobclickAgent.onEvent(app, "Login_Popp_up_next_button");
                            // The same route is used by the pay callback's fallback and by the
                            // guide callback's onEnterMain.
                            ARouter.getInstance().build("/ssx/main/SSXMainNewActivity").navigation();
                        }
                    }

                    @Override
                    public void onLoginClick(LoginConfig.LoginClick click) {
                        // Stores which login path was tapped under "is_one_key_login": true for
                        // one-key login, false for the common login. Other click values leave the
                        // stored value as it was.
                        if (click == LoginConfig.LoginClick.ONEKEY_LOGIN_CLICK) {
                            MobclickAgent.onEvent(app, "One_click_Login_button");
                            SpUtils.putBoolean(app, "is_one_key_login", true);
                        } else if (click == LoginConfig.LoginClick.COMMON_LOGIN_CLICK) {
                            MobclickAgent.onEvent(app, "Login_button");
                            SpUtils.putBoolean(app, "is_one_key_login", false);
                        }

                    }
                }));
    }

    // 初始化sku信息配置
    public void initSkuConfig(@NonNull Context context) {
        // Sets the same environment, context and app-type globals that initCoreConfig sets, so
        // either method leaves them filled.
        ApiEnvHelper.INSTANCE.setAPI_ENV(BuildManager.getInstance().getApiEnv());
        ApplicationHelper.Companion.setMAppContext(context);
        AppTypeHelper.INSTANCE.setAPP_TYPE(BuildManager.getInstance().getAppType());

        // If no BigMainBean is cached, the three SkuHelper values are left as they were.
        BigMainBean item = MainBeanCache.getInstance().getBigMainBean(context);
        if (item != null) {
            SkuHelper.INSTANCE.setSKU_ID_CURRENT(item.getSku());
            SkuHelper.INSTANCE.setGROUP_ID(item.getGroupId());
            SkuHelper.INSTANCE.setSKU_NAME(item.getSkuName());
        }
        //无论登录不登录都是同步 id 和 iskuvip 两个参数
        if (CourseUtils.isLogin()) {
            // Unlike initUserConfig, the user id here comes from LoginHelper. VIP status is
            // checked against the sku stored in CommonUtils2, not through CourseUtils.isSkuVip.
            UserHelper.INSTANCE.setUSERID(LoginHelper.getInstance().getUserId());
            if (TextUtils.isEmpty(CourseUtils.getPassword())) {
                UserHelper.INSTANCE.setPASSWORD("");
            } else {
                UserHelper.INSTANCE.setPASSWORD(CourseUtils.getPassword());
            }
            boolean b = LoginHelper.getInstance().isSkuVip(CommonUtils2.getSkuId(context));
            UserHelper.INSTANCE.setUSER_IS_SKUVIP(b);
        } else {
            //如果用户未登录，初始化时,默认置空
            UserHelper.INSTANCE.setUSERID(0);
            UserHelper.INSTANCE.setPASSWORD("");
            UserHelper.INSTANCE.setUSER_IS_SKUVIP(false);

        }

    }

    //初始化支付系统
    public void initPay(@NonNull final Context context, String ptid) {

        // Configures the pay module with ptid as its app id. The callback routes pay-page actions
        // back into the app, and this context is captured by every method below.
        PayCreater.init(new PayCreater.PayBuilder()
                .setCompany(CompanyType.duia)
                .setIsSSX(true)
                .clearCache(false)
                .setAppID(ptid)
                .setShareTypeId(18)
                .setCallBack(new DuiaCallBack() {


                    @Override
                    public void jumpToClass(Bundle bundle) {
                        // The bundle is not read. The event posts GoStudyEvent(1, 2) for whatever
                        // subscriber handles study navigation.
                        MobclickAgent.onEvent(context, "vip_videolist_clickintent");
                        GoStudyEvent goStudyEvent = new GoStudyEvent(1, 2);
                        EventBus.getDefault().post(goStudyEvent);
                    }

                    @Override
                    public void jumpToClassList(int i) {
                        // The index argument is ignored, and the jump always carries index "class"
                        // to IntentHelper target 61593.
                        Bundle bundle = new Bundle();
                        bundle.putString("index", "class");
                        IntentHelper.jumpTo(61593, bundle);
                    }

                    @Override
                    public void operateBookSuccess(Bundle bundle) {
                        // Lets the base class handle the bundle first. purchPoint then decides the
                        // extra steps.
                        super.operateBookSuccess(bundle);
                        Log.d("AppInitManager", "支付成功");
                        // purchPoint "1" posts PaySuccessEvent and then checks the special area:
                        // if it exists, SpecialAreaActivity opens; if not, a toast is shown and
                        // the main screen opens. "2" goes to the Pth factory. null or any other
                        // value does nothing more.
                        String purchPoint = bundle.getString("purchPoint");
                        if (purchPoint != null && purchPoint.equals("1")) {
                            EventBus.getDefault().post(new PaySuccessEvent());
                            SpecialAreaHelper.check(new SpecialAreaCallback() {
                                @Override
                                public void onResult(boolean isSpecialArea, int chapterId) {
                                    if (isSpecialArea) {
                                        ARouter.getInstance().build("/ssx/user/SpecialAreaActivity").navigation();
                                    } else {
                                        Toast.makeText(getContext(), "切换学习目标后查看我的专区～", Toast.LENGTH_SHORT).show();
                                        ARouter.getInstance().build("/ssx/main/SSXMainNewActivity").navigation();
                                    }
                                }

                                // Left empty, so a failed special-area check leaves the user on
                                // the current screen with no message.
                                @Override
                                public void onError() {

                                }
                            });

                        } else if (purchPoint != null && purchPoint.equals("2")) {
                            // Uses the factory that initPthConfig stores in BuildManager.
                            BuildManager.getInstance().getPthFactory().onPaySuccess(context);
                        }
                    }

                    @Override
                    public void login(Bundle bundle) {
                        // The commodity id is saved under "comId" before the login jump.
                        SpUtils.putString(context, "comId", bundle.getString("commodityid"));
                        CourseUtils.jumpToLogin(context, bundle, CommonUtils2.getSkuId(context), "goods_list", "r_spxqyzcwz_goodsregister");
                    }

                    @Override
                    public WapLoginFreeUser getWapLoginUser() {
                        // If the device id lookup throws, an empty string is used, so building the
                        // user object below does not fail.
                        String iemi = "";
                        try {
                            iemi = DeviceUtils.getDeviceId(context);
                        } catch (Exception e) {
                            iemi = "";
                        }
                        // Combines the current user id, the password, the device id and the
                        // LoginHelper token.
                        WapLoginFreeUser user = new WapLoginFreeUser(CourseUtils.getUserId(), CourseUtils.getPassword(), iemi, LoginHelper.getInstance().getToken());
                        return user;
                    }

                    @Override
                    public Context getContext() {
                        return context;
                    }

                    @Override
                    public void jumpToLogin(Context context1, String params) {
                        super.jumpToLogin(context1, params);
                        // Parses the page's JSON params with Gson into WapLoginFeedback, which is
                        // the TypeToken's raw type. The flash-sale, tab, sku, url-type and
                        // book-shop fields are copied into the login bundle. urlType is turned
                        // into a string.
                        WapLoginFeedback wapLoginFeedback = new Gson().newBuilder().create().fromJson(params, (Type) new TypeToken<WapLoginFeedback>() {
                        }.getRawType());
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("wapLogin", true);
                        bundle.putString("flashSaleId", wapLoginFeedback.getFlashsaleid());
                        bundle.putInt("tabType", wapLoginFeedback.getTabType());
                        bundle.putString("skuId", wapLoginFeedback.getSkuid());
                        bundle.putString("urlType", String.valueOf(wapLoginFeedback.getUrlType()));
                        bundle.putInt("bookShop", wapLoginFeedback.getBookShop());
                        CourseUtils.jumpToLogin(context1, bundle, CommonUtils2.getSkuId(context1), "goods_list", "r_spxqyzcwz_goodsregister");
                    }

                    @Override
                    public String getToken() {
                        // A null or empty token is returned as "-1". The log line writes only
                        // "empty" or "***", never the token itself.
                        String tokenStr = LoginHelper.getInstance().getToken();
                        Log.d("AppInitManager", "getToken() returned value: " + (TextUtils.isEmpty(tokenStr) ? "empty" : "***"));
                        return TextUtils.isEmpty(tokenStr) ? "-1" : tokenStr;
                    }

                    @Override
                    public void goMain() {

                    }

                    @Override
                    public void jumpToGoodsDetail(Bundle bundle) {
                        // A null bundle is ignored. A jump happens only when "comId" passes
                        // CommonUtils.checkString.
                        if (bundle == null) return;
                        if (CommonUtils.checkString(bundle.getString("comId"))) {
                            WapJumpUtils.jumpToGoodsDetail(context, bundle.getString("comId"), "goods_list");
                        }

                    }

                    @Override
                    public void js_jumpToGoodsDetail(String s) {
                        WapJumpUtils.jumpToGoodsDetail(context, s, "other");
                    }

                    @Override
                    public void js_jumpToGoodsList(String s) {
                        // s is parsed with Integer.valueOf, so text that is not a number throws
                        // NumberFormatException here.
                        WapJumpUtils.jumpToGoodsList(context, Integer.valueOf(s), "other");
                    }

                    @Override
                    public void toTMall(String url) {
                        /**
                         * 跳转淘宝代码
                         * */
                        boolean appInstalled = AppUtils.isAppInstalled("com.taobao.taobao");
                        // If the package is installed and has a launch intent, that intent is
                        // redirected to its detail activity with the url. Otherwise a plain
                        // ACTION_VIEW lets the system choose a handler. FLAG_ACTIVITY_NEW_TASK is
                        // needed when the captured context is not an Activity.
                        Intent intent = context.getPackageManager().getLaunchIntentForPackage("com.taobao.taobao");
                        if (appInstalled && intent != null) {
                            intent.setAction("android.intent.action.VIEW");
                            intent.setData(Uri.parse(url));
                            intent.setClassName("com.taobao.taobao", "com.taobao.tao.detail.activity.DetailActivity");
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } else {
                            intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        }
                    }

                    @Override
                    public void jsToDayPractice(Context context) {

                    }

                    @Override
                    public void jsToBookOrderList(Context context) {

                    }

                    @Override
                    public void showDialog(Context context, int errorCode) {
                    }

                    @Override
                    public void SJJ_showDialog(Activity context1, String msg, int type) {
                    }

                    // When the user is logged in and MainBeanCache.needBookPay is set, the flag is
                    // cleared so this runs once. The entity goes to bookPayCallback if one is set,
                    // and false is returned. In every other case true is returned.
                    @Override
                    public boolean bookCanBack(BookPayJSEntity bookPayJSEntity, Activity context1) {
                        if (CourseUtils.isLogin() && MainBeanCache.getInstance().needBookPay) {
                            MainBeanCache.getInstance().needBookPay = false;
                            if (bookPayCallback != null) {
                                bookPayCallback.onBookPay(context1, bookPayJSEntity);
                            }
                            return false;
                        }
                        return true;
                    }

                    @Override
                    public boolean openCookie() {
                        return true;
                    }
                })
                .build()
        );
        // Runs after PayCreater.init and turns book pay on for the instance that init set up.
        PayCreater.getInstance().setBookPay(true);

    }

    //  初始化OnlineConfig
    public void initOnlineConfig(@NonNull final Context context, @NonNull String release) {
        // 如果不是生产环境就设置onlineConfig的环境为测试环境
        if ("release".equalsIgnoreCase(release)) {
            // OnlineConfig codes: "release" is 3, "rdtest" is 2, and "test" or any other value is
            // 1. The comparison ignores case, unlike the env checks in the other init methods.
            OnlineConfigEnv.setEnv(3);
        } else if ("rdtest".equalsIgnoreCase(release)) {
            OnlineConfigEnv.setEnv(2);
        } else if ("test".equalsIgnoreCase(release)) {
            OnlineConfigEnv.setEnv(1);
        } else {
            OnlineConfigEnv.setEnv(1);
        }
        // 获取OnlineConfig
        OnlineConfigHelper.getInstance().init(context, new OnlineConfigHelper.Listener() {
            @Override
            public void onLoaded(Map<String, String> map) {
                // Every loaded config map is logged as JSON under the "onLineConfig" tag.
                LogUtils.log("onLineConfig", new GsonBuilder().create().toJson(map));
            }
        });

    }

    // 初始化MobSDK
    public void initMobSdk(Context context, String appKey, String appSecret) {
        // Passes the key and secret to MobSDK without changes.
        MobSDK.init(context, appKey, appSecret);
    }

    // 初始化小能客服
    public void initXnSdk(@NonNull Context context, boolean isVip) {
        // Any Exception thrown while building the config or logging in ends this method, and the
        // caller sees nothing.
        try {
            //启动小能客服
            int sdkConstant = 1;
            // This SDK uses the reverse mapping of initOnlineConfig: "release" is 1, "rdtest" is
            // 2, and anything else is 3. For example "test" or null gives 3.
            String apiEnv = BuildManager.getInstance().getApiEnv();
            if ("release".equals(apiEnv)) {
                sdkConstant = 1;
            } else if ("rdtest".equals(apiEnv)) {
                sdkConstant = 2;
            } else {
                sdkConstant = 3;
            }
            // The customer-service config is built first, then XiaoNengManager login runs with the
            // identity chosen below.
            XnConfig.builder(context.getApplicationContext()).setAppType(BuildManager.getInstance().getAppType())
                    .setSiteId(BuildManager.getInstance().getXnSiteId())
                    .setEnv(sdkConstant)
                    .setAppKey(BuildManager.getInstance().getXnAppKey())
                    .setChannel(BuildManager.getInstance().getChannel())
                    .setVip(isVip)
                    .setSdkKey(BuildManager.getInstance().getXnSdkKey())
                    .setSettingId("XN_SETTING_ID")
                    .setChatType(0)
                    .setShowTitleBar(true)
                    .setDebug(false)
                    .setWindowHeight(280)
                    .build();
            if (CourseUtils.isLogin()) {
                UserInfoEntity userxn = CourseUtils.getUserInfo();
                // User id 0 is sent as "-1". With user info, the username and mobile are sent.
                // Without it, the id is also used as the name and the mobile is empty. A
                // logged-out user is sent as "-1", "-1", "".
                String userId = CourseUtils.getUserId() == 0 ? "-1" : (CourseUtils.getUserId() + "");
                if (userxn != null) {
                    XiaoNengManager.getInstance().login(context, userId, userxn.getUsername(), userxn.getMobile(), CourseUtils.getUserType());
                } else {
                    XiaoNengManager.getInstance().login(context, userId, userId, "", CourseUtils.getUserType());
                }
            } else {
                XiaoNengManager.getInstance().login(context, "-1", "-1", "", CourseUtils.getUserType());
            }
        } catch (Exception e) {

        }
    }

    // 初始化广告
    public void initAdBanner(Context context) {
        // An ad click serializes the banner to JSON under "BannerData". The intent is sent both
        // through LocalBroadcastManager and as a normal broadcast, so receivers registered either
        // way get it. The listener returns false.
        AdBannerManager.Companion.getInstance().setClickListener(new AdClickListener() {
            @Override
            public boolean onAdClick(AdClickInfo bannerHolder) {
                ADBanner bannerX = bannerHolder.getBanner();
                // The action is the package name plus ".QBANK_ACTION". For example, package "a.b"
                // gives "a.b.QBANK_ACTION".
                String copeAction = context.getPackageName() + ".QBANK_ACTION";
                Intent broadcast = new Intent(copeAction);
                Gson gson = new GsonBuilder().create();
                broadcast.putExtra("BannerData", gson.toJson(bannerX));
                LocalBroadcastManager.getInstance(context).sendBroadcast(broadcast);
                context.sendBroadcast(broadcast);
                return false;
            }

        });

        // Qbank initialisation syncs user info first and reports true once the sync callback
        // fires. isInitialized in this listener always answers false.
        QbankInitHelper.Companion.initialize(new InitListener() {
            @Override
            public void initialize(QbankCallback<Boolean> qbankCallback) {
                UserInfoSyncHelper.sync(new UserInfoSyncHelper.Callback() {
                    @Override
                    public void onSynced() {
                        qbankCallback.onResult(true);
                    }
                });
            }

            @Override
            public boolean isInitialized() {
                return false;
            }
        });
    }


    // 初始化XnTongji统计
    public void initXnTongji(@NonNull Context context, boolean isDebug) {
        // XnTongji has its own mapping: "test" is 3, "rdtest" is 2, and "release" or any other
        // value is 1.
        int sdkConstant = 1;
        String apiEnv = BuildManager.getInstance().getApiEnv();
        if ("test".equals(apiEnv)) {
            sdkConstant = 3;
        } else if ("rdtest".equals(apiEnv)) {
            sdkConstant = 2;
        } else {
            sdkConstant = 1;
        }
        XnTongjiUtils.init(context, sdkConstant, BuildManager.getInstance().getAppType(), BuildManager.getInstance().getChannel(), isDebug);
    }

    // 初始化v2统计，仅在主进程
    public void initV2Tongji(@NonNull Application app) {
        // Runs only when the current process name equals the package name. If getProcessName
        // returns null, the comparison is false and V2Tongji is not set up.
        String packageName = app.getApplicationContext().getApplicationInfo().packageName;
        String processName = getProcessName(app);
        if (packageName.equals(processName)) {
            // scene maps CourseFragment to "goods_list", and pre_page_params maps the
            // PayWebActivity class name to "scene". prepare() runs before init.
            HashMap<String, String> scene = new HashMap<>();
            scene.put("CourseFragment", "goods_list");
            HashMap<String, String> pre_page_params = new HashMap<>();
            pre_page_params.put(PayWebActivity.class.getName(), "scene");
            V2Tongji.Companion.prepare();
            new V2Tongji().init(app, pre_page_params, scene);
        }
    }

    /**
     * Scans the running processes for this process's pid. It returns null if none matches, or if
     * any Exception is thrown during the lookup, which includes a null process list.
     */
    public static String getProcessName(@NonNull Context context) {
        try {
            int pid = android.os.Process.myPid();
            ActivityManager activityManager = (ActivityManager) context
                    .getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo processInfo : activityManager.getRunningAppProcesses()) {
                if (processInfo.pid == pid) {
                    return processInfo.processName;
                }
            }
        } catch (Exception e) {
            return null;
        }
        return null;
    }

    //极光推送
    public void updatePushTags(@NonNull Context mContext, boolean isLogin) {
        // Builds the full JPush tag set for a logged-in user. Example: env "release", user 42,
        // VIP, sku 5 gives SYSMSG, mp_jpush_42, SYSMSG_VIP_5, SYSMSG_VIP, OPEN_LIVE_5,
        // OPEN_LIVECC_5, the module tags, RECRUID_READ_42, the zhaopin rank tag and PMSG_VIP0_5.
        // The Set drops any duplicates.
        Set<String> skutags = new HashSet<>();
        if (isLogin) {
            skutags.add("SYSMSG");
            boolean needAddDevTag = false;
            String apiEnv = BuildManager.getInstance().getApiEnv();
            // Only "test" and "rdtest" count as dev. They add "dev" and "SYSMSG_dev", and they put
            // "_dev" at the end of the user, VIP and live tags below.
            if ("test".equals(apiEnv) || "rdtest".equals(apiEnv)) {
                needAddDevTag = true;
            } else {
                needAddDevTag = false;
            }
            if (needAddDevTag) {
                skutags.add("dev");
                skutags.add("SYSMSG_dev");
                // The isLogin parameter controls the whole branch, but tags that carry a user id
                // also need CourseUtils to report a login.
                if (CourseUtils.isLogin()) {
                    skutags.add("mp_jpush_" + CourseUtils.getUserId() + "_dev");
                }
            } else {
                if (CourseUtils.isLogin()) {
                    skutags.add("mp_jpush_" + CourseUtils.getUserId());
                }
            }

            // VIP users get SYSMSG_VIP tags and others get SYSMSG_VIP0 tags. The OPEN_LIVE and
            // OPEN_LIVECC tags for the sku are added either way.
            boolean isVip = CourseUtils.isSkuVip(mContext);
            int skuId = CommonUtils2.getSkuId(mContext);

            if (isVip) {
                skutags.add("SYSMSG_VIP_" + skuId);
                skutags.add("SYSMSG_VIP");
                if (needAddDevTag) {
                    skutags.add("SYSMSG_VIP_" + skuId + "_dev");
                    skutags.add("SYSMSG_VIP_dev");
                    skutags.add("OPEN_LIVE_" + skuId + "_dev");
                    skutags.add("OPEN_LIVECC_" + skuId + "_dev");

                } else {
                    skutags.add("OPEN_LIVE_" + skuId);
                    skutags.add("OPEN_LIVECC_" + skuId);
                }
            } else {
                skutags.add("SYSMSG_VIP0_" + skuId);
                skutags.add("SYSMSG_VIP0");
                if (needAddDevTag) {
                    skutags.add("SYSMSG_VIP0_" + skuId + "_dev");
                    skutags.add("SYSMSG_VIP0_dev");
                    skutags.add("OPEN_LIVE_" + skuId + "_dev");
                    skutags.add("OPEN_LIVECC_" + skuId + "_dev");
                } else {
                    skutags.add("OPEN_LIVE_" + skuId);
                    skutags.add("OPEN_LIVECC_" + skuId);
                }
            }
            //讨论区回帖消息订阅标签
            if (LoginHelper.getInstance().isLogin()) {
                skutags.addAll(PushHelper.Companion.getTopicReplyJPushTags());
            }
            //通知模块的推送标签
            List<String> tagList = NoticeDbHelper.getInstance().getPushTags(CommonUtils2.getSkuId(mContext), CourseUtils.getUserId(), CourseUtils.isSkuVip(mContext));
            // Notice tags come from the notice database for this sku, user and VIP state. They are
            // added only when CommonUtils.checkList accepts the list.
            if (CommonUtils.checkList(tagList)) {
                skutags.addAll(tagList);
            }
            //精华话题推送标签
            skutags.addAll(PushHelper.Companion.getQualityTopicJpushTag());
            //招聘相关标签
            if (needAddDevTag) {
                // The recruiting tags use the LoginHelper user id when logged in. Otherwise only
                // RECRUID_READ_0 is added, with "_dev" in dev environments.
                if (LoginHelper.getInstance().isLogin()) {
                    skutags.add("RECRUID_READ_" + LoginHelper.getInstance().getUserId() + "_dev");
                    skutags.add("zhaopin.1.rank.8888." + LoginHelper.getInstance().getUserId() + "_dev");
                } else {
                    skutags.add("RECRUID_READ_" + 0 + "_dev");
                }
            } else {
                if (LoginHelper.getInstance().isLogin()) {
                    skutags.add("RECRUID_READ_" + LoginHelper.getInstance().getUserId());
                    skutags.add("zhaopin.1.rank.8888." + LoginHelper.getInstance().getUserId());
                } else {
                    skutags.add("RECRUID_READ_" + 0);
                }
            }
            // PMSG_VIP0 for the current sku is added whether or not the user is a VIP.
            if (needAddDevTag)
                skutags.add("PMSG_VIP0_" + CommonUtils2.getSkuId(mContext) + "_dev");
            else
                skutags.add("PMSG_VIP0_" + CommonUtils2.getSkuId(mContext));

            //存新值
            JPushInterface.setTags(mContext, 123, skutags);
        } else {
            // When logged out, all tags are cleared, using the same value 123 that setTags passes
            // above.
            JPushInterface.cleanTags(mContext, 123);
        }
    }

    //讯飞语音
    public void initSpeech(Application app, String appid) {
        //注册讯飞语音id
        SpeechUtility.createUtility(app, "appid=" + appid);
    }

    //配置PTH配置
    public void initPthConfig(int appType, Context context) {
        // App type 8 clears the "SP_PTH" preferences and loads PthConcrete by class name. If any
        // step throws, a plain PthFactory is used instead. Either way init() is called for type 8.
        // Other app types get a plain factory and init() is not called.
        if (appType == 8) {
            try {
                //清空Pth的缓存
                SharedPreferences sp = context.getSharedPreferences("SP_PTH", Context.MODE_PRIVATE);
                SharedPreferences.Editor edit = sp.edit();
                edit.clear();
                edit.apply();
                // The class is loaded by name through reflection, so it must have a public no-arg
                // constructor and implement PthIA. Otherwise the catch below takes over.
                PthIA pthIA = (PthIA) Class.forName("com.evdanix.jsssx.PthConcrete").getConstructor().newInstance();
                PthFactory pthFactory = new PthFactory();
                pthFactory.setPth(pthIA);
                BuildManager.getInstance().setPthFactory(pthFactory);
            } catch (Exception e) {
                BuildManager.getInstance().setPthFactory(new PthFactory());
            }
            BuildManager.getInstance().getPthFactory().init();
        } else {
            BuildManager.getInstance().setPthFactory(new PthFactory());
        }
    }

    /**
     * Registered by initLivingSdk. Every created activity has AutoSize stopped. Create and destroy
     * events for three specific login and privacy activities forbid and then allow the guide's
     * login popup.
     */
    Application.ActivityLifecycleCallbacks activityLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Stopped for every activity that is created, not only the ones matched below.
            AutoSizeConfig.getInstance().stop(activity);
            if (activity.getComponentName().getClassName().equals("com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity") ||
                    activity.getComponentName().getClassName().equals("duia.duiaapp.login.core.view.NormalWebViewActivity") ||
                    activity.getComponentName().getClassName().equals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity")) {
                // Creating one of the three named activities posts FORBID_SHOW. Destroying one of
                // them, handled below, posts ALLOW_SHOW.
                EventBus.getDefault().post(new GuideShowLoginEvent(GuideShowLoginEvent.GuideShowLoginType.FORBID_SHOW));
            }
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Each resumed activity is reported to ActivityHelper along with the main activity's
            // class name, and the helper is then enabled.
            ActivityHelper.getInstance().onActivityResumed(activity, "com.evdanix.ssx.app_ssx.ui.main.SSXMainActivity");
            ActivityHelper.getInstance().setEnabled(true);
        }

        @Override
        public void onActivityPaused(Activity activity) {

        }

        @Override
        public void onActivityStopped(Activity activity) {

        }

        @Override
        public void onActivitySaveInstanceState(Activity outState, Bundle outPersistentState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            if (activity.getComponentName().getClassName().equals("com.chuanglan.shanyan_sdk.view.CTCCPrivacyProtocolActivity") ||
                    activity.getComponentName().getClassName().equals("duia.duiaapp.login.core.view.NormalWebViewActivity") ||
                    activity.getComponentName().getClassName().equals("duia.duiaapp.login.ui.userlogin.login.view.LoginActivity")) {
                // Posted on every destroy of a matching activity, so with two of them open,
                // closing the first already allows the popup.
                EventBus.getDefault().post(new GuideShowLoginEvent(GuideShowLoginEvent.GuideShowLoginType.ALLOW_SHOW));
            }
        }
    };

    /**
     * Set by the screen that handles book payment. bookCanBack reads it, and skips the call while
     * it is null.
     */
    public void setBookPayCallback(BookPayCallback bookPayCallback) {
        this.bookPayCallback = bookPayCallback;
    }

    private BookPayCallback bookPayCallback;

    /**
     * Written by the login state callback when a login popup is shown, and read there when the
     * user skips login.
     */
    private boolean oneKeyLoginShown = false;

    /**
     * Called from bookCanBack when a logged-in user has a pending book payment, with the activity
     * and the page's entity.
     */
    public interface BookPayCallback {

        void onBookPay(Context context, BookPayJSEntity bookPayJSEntity);

    }

    /**
     * The SDKs that start once privacy consent is given; the splash calls this.
     */
    public void initCommonSdk(Context context, String buildType) {
        // OnlineConfig is set up first, then XnTongji with debug on only when buildType is
        // "debug", then the stat service and the ad banner listener.
        initOnlineConfig(context, BuildManager.getInstance().getApiEnv());
        initXnTongji(context, "debug".equals(buildType));
        initStatService(context);
        initAdBanner(context);
    }

    /**
     * What the main screen starts once its permissions are settled.
     */
    public void init(Activity activity, Application app) {
        // The customer-service SDK gets VIP status from CourseUtils.isSkuVip. The Pth factory is
        // then configured for the build's app type, followed by V2 statistics in the main process
        // only.
        initXnSdk(activity, CourseUtils.isSkuVip(app));
        initPthConfig(BuildManager.getInstance().getAppType(), activity);
        initV2Tongji(app);
    }

    public void initNetwork(Application app) {
        // The Application is passed as both the target context and the app.
        initNetworkAndDownload(app, app);
    }

    public void initCoreConfig(Application app) {
        Utils.getApp();
        Utils.init(app);
        // Sets the same environment, context and app-type globals as initSkuConfig, but only
        // USERID among the user fields, which is 0 or the CourseUtils id.
        String apiRelease = BuildManager.getInstance().getApiEnv();
        ApiEnvHelper.INSTANCE.setAPI_ENV(apiRelease);
        ApplicationHelper.Companion.setMAppContext(app);
        AppTypeHelper.INSTANCE.setAPP_TYPE(BuildManager.getInstance().getAppType());
        UserHelper.INSTANCE.setUSERID(CourseUtils.getUserId());
    }

    public void initMock(Context app) {
        BuildManager.getInstance().getApiEnv();
        // The mock layer gets a MockProvider built from the given context.
        MockHelper.init(new MockProvider(app));

    }

    public void initToolCore(Application app) {
        // Must run before initAppInfo's getAppName is called, since that reads resources through
        // ContextHelper.getContext().
        ContextHelper.getInstance().init(app);
        TimeUtils2.init();
    }

    public void initStatService(@NonNull Context context) {
        // The authorized state is set to false before auto-trace is turned on with the given
        // flags.
        StatService.setAuthorizedState(context, false);
        StatService.autoTrace(context, true, false);
    }

    public void initAiClass(Context context) {
        // the AI-class lists show their pictures in Fresco views, which need the image pipeline
        Fresco.initialize(context);
        // Most of this callback either does nothing or returns a fixed value. Only the video-list
        // route, the qbank home page, the class-list passthrough, the student-id sync and the sku
        // name do real work.
        AiClassFrameHelper.getInstance().init(new CustomHomeCallBack() {
            @Override
            public AudioAllBean getAudioData() {
                return null;
            }

            @Override
            public void setAudioData(AudioAllBean audioData) {

            }

            @Override
            public void initAudioPlayer() {

            }

            @Override
            public void jumpAudioPage(Context context) {

            }

            @Override
            public void jumpIntegralHomeAction() {
            }

            @Override
            public void jumpWxRemindAction() {
            }

            @Override
            public void jumpWxGZHBindAction() {
            }

            @Override
            public String getClassListFragment() {
                return null;
            }

            @Override
            public void jumpToVideoList(long ExternalSku) {
                // ExternalSku is narrowed to int before routing. Values within int range, such as
                // 5, pass through unchanged.
                ARouter.getInstance().build("/ssx/video/VideoListActivity")
                        .withInt("ExternalSku", (int) ExternalSku)
                        .navigation();
            }

            @Override
            public void jumpToQbankHome(long sku) {
                // The sku argument is ignored, so every sku opens the same qbank home page.
                QbankTransferHelper.toHomePage();
            }

            @Override
            public int getCourseHomeAdPosition() {
                return 0;
            }

            @Override
            public Typeface getFontStyle(String path, String fontWeight) {
                return null;
            }

            @Override
            public boolean isShowLearnReport() {
                return false;
            }

            @Override
            public boolean isShow518WXGZH() {
                return false;
            }

            @Override
            public boolean isShowClassCheck() {
                return false;
            }

            // Only the class qbank, the class video and the agreement return true. Every other
            // isShow and isSkuHas check answers false.
            @Override
            public boolean isShowClassQBank() {
                return true;
            }

            @Override
            public boolean isShowExportQBank() {
                return false;
            }

            @Override
            public boolean isShowClassVideo() {
                return true;
            }

            @Override
            public void resetTkSubjectData(int skuId, String name, int subjectId) {

            }

            @Override
            public void resetTkSkuInfo(int skuId) {

            }

            @Override
            public void syncSkuInfo(long skuId) {

            }

            @Override
            public boolean isSkuHasJF(long skuId) {
                return false;
            }

            @Override
            public boolean isSkuHasZx(long skuId) {
                return false;
            }

            @Override
            public boolean isSkuHasTK(long skuId) {
                return false;
            }

            @Override
            public boolean isSkuHasSP(long skuId) {
                return false;
            }

            @Override
            public boolean isSkuHasBJGG(long skuId) {
                return false;
            }

            @Override
            public boolean isSkuHasBDC(long skuId) {
                return false;
            }

            @Override
            public long getMenuIdBySkuId(long skuId) {
                return 0;
            }

            @Override
            public void updateUserName(String real_user_name) {

            }

            @Override
            public boolean isShowAgreement() {
                return true;
            }

            @Override
            public void setClassReportRankNotice(String classReportRankNotice) {

            }

            @Override
            public List<Integer> getValidClassId() {
                return null;
            }

            @Override
            public void updateUseByRollCardInfo(RollCardInfoEntity infoEntity) {

            }

            @Override
            public String getWxOpenID() {
                return null;
            }

            @Override
            public void handleClassAdJump(Context context, int position, BannerEntity bannerEntity, String skuName, String adName, boolean isShow) {

            }

            @Override
            public List<ClassListBean> handleCustomClassList(List<ClassListBean> items) {
                // The class list is returned unchanged.
                return items;
            }

            @Override
            public void getStduentIdByNet(DataCallBack callBack) {
                // Reports success once the user info sync finishes, with null data, 0 and false. A
                // null callBack means nothing is reported.
                UserInfoSyncHelper.sync(new UserInfoSyncHelper.Callback() {
                    @Override
                    public void onSynced() {
                        if (callBack != null) {
                            callBack.successCallBack(null, 0, false);
                        }
                    }
                });
            }

            @Override
            public String getSkuNameById(long skuId) {
                // skuId is ignored, and the name always comes from the channel's sku through
                // AppChannelUtil.
                return AppChannelUtil.getSkuName(context);
            }
        });
    }

    public void initGuide(Application app) {
        // The guide hands back the chosen sku and the moment it enters the main screen. The sku is
        // reported to XnTongji even when it is -1.
        GuideHelper.getInstance().init(app, BuildManager.getInstance().getAppType(), BuildManager.getInstance().getApiEnv(), new GuideHelper.GuideCallback() {
            @Override
            public void onSkuSelected(int skuId) {
                XnTongjiUtils.setSku(app, skuId);
                // -1 is never stored. For app type 8 the sku is saved as the Pth sku, and for
                // other types as the normal sku.
                if (skuId != -1) {
                    if (BuildManager.getInstance().getAppType() == 8) {
                        CommonUtils2.setPthSkuId(app, skuId);
                    } else {
                        CommonUtils2.setSkuId(app, skuId);
                    }
                }
            }

            @Override
            public void onEnterMain(Activity activity) {
                // The activity argument is not used, and the same ARouter main route is opened.
                ARouter.getInstance().build("/ssx/main/SSXMainNewActivity").navigation();
            }
        });
    }

    public void initNetworkAndDownload(Context targetContext,Application app) {
        // Downloads start with an empty String array, before the text-download and Retrofit setup.
        DownloadManager.getInstance().start2(targetContext, new String[0]);

        TextDownFileHelper.init();
        // initVideoDownload makes this same call with the same arguments.
        RxRetrofitApp.init(app, false);

        new ToolInitHelper().init(targetContext, 2);
        // the download folder follows the storage chosen (the storage dialog's choice counts from the next start)
        DownloadManager.getInstance().updateStoragePath();
        // new Handler() uses the calling thread's Looper, so this method must run on a thread that
        // has one, such as the main thread. After 1500 ms a network observer is registered, and it
        // passes every change to DownloadManager.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                NetworkWatcher.getInstance().register(new NetworkWatcher.NetworkObserver() {
                    @Override
                    public void change(NetworkWatcher.NetType type) {
                        DownloadManager.getInstance().onNetworkChanged(type);
                    }
                });
            }
        }, 1500);
    }

    public void initVideoDownload(Application app) {
        RxRetrofitApp.init(app, false);

        // If TextDownManager.init throws, the error is printed and the offline callback is still
        // installed.
        try {
            TextDownManager.init();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Connects the offline cache to login, to saved video progress and to playback through
        // AiClassFrameHelper. isEnabled always answers true.
        OfflineCacheHelper.getInstance().setCallback(new OfflineCallback() {
            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public void toLogin(Bundle bundle) {
                // The login jump uses the channel's sku, narrowed to int, with "video_index" as
                // its source.
                CourseUtils.jumpToLogin(app, bundle, (int) AppChannelUtil.getSkuId(app), "video_index", "other");
            }

            @Override
            public VideoRecord getVideoRecord(int sku, long videoId, int videoType) {
                // If no saved record exists, null is returned. Otherwise progress, length and max
                // progress are copied into a VideoRecord.
                VideoRecordingBean videoRecordingBean = AiClassFrameHelper.getVideoRecordById(sku, videoId, videoType);
                if (videoRecordingBean != null) {
                    return new VideoRecord(videoRecordingBean.getProgress(), videoRecordingBean.getVideoLength(), videoRecordingBean.getMaxProgress());
                }
                return null;
            }

            @Override
            public void playCourse(DownloadEntity downloadEntity) {
                String recordPath = "";
                int type = -1;
                // Download type 20 uses the file path unchanged with type 1. Any other type points
                // at record.xml with type 2. Example: "/x/course" becomes "/x/course/record.xml",
                // while "/x/record.xml" stays as it is.
                if (downloadEntity.getDownloadType() == 20) {
                    recordPath = downloadEntity.getFilePath();
                    type = 1;
                } else {
                    if (downloadEntity.getFilePath().contains("record.xml")) {
                        recordPath = downloadEntity.getFilePath();
                    } else {
                        recordPath = downloadEntity.getFilePath() + File.separator + "record.xml";
                    }
                    type = 2;
                }
                // courseType 2 becomes the first boolean. The class id is parsed with
                // Integer.parseInt and passed twice, so a class id that is not a number throws
                // NumberFormatException. The extra info JSON is parsed into CourseExtraInfoBean.
                AiClassFrameHelper.playCourseRecord(downloadEntity
                        .getCourseType() == 2, Integer.parseInt(downloadEntity.getClassId()), Integer.parseInt(downloadEntity.getClassId()), (int) downloadEntity.getCourseId(), downloadEntity
                        .getCourseName(), downloadEntity.getChapterName(), downloadEntity
                        .getLessonName(), null, null, downloadEntity.getRecordId(), true, type, true, recordPath, new Gson()
                        .fromJson(downloadEntity.getExtraInfo(), CourseExtraInfoBean.class), (int) downloadEntity.getSkuId());
                // Each offline course play is tracked as event "离线课" with value "2".
                EventTracker.track("离线课", "2");
            }

            @Override
            public void playAudio(DownloadEntity downloadEntity) {
                AiClassFrameHelper.playAudioCache(downloadEntity);
            }

        });
    }

    public void initOpenCourse(Context context) {
        // The open-course module supports every sku and is always enabled. Record and live
        // playback go to AiClassFrameHelper, style and source are 0, and errors are ignored.
        OpenCourseHelper.init(new OpenCourseCallback() {
            @Override
            public boolean isSkuSupported(long skuId) {
                return true;
            }

            @Override
            public void playRecord(OpenClassesEntity entity) {

                AiClassFrameHelper.playOciRecord(entity);
            }

            @Override
            public void playLiving(OpenClassesEntity entity) {
                AiClassFrameHelper.playOciLiving(entity);
            }

            @Override
            public int getStyle() {
                return 0;
            }

            @Override
            public void onError() {
            }

            @Override
            public String getXnType() {
                // Reads "xnType" from the online config loaded by initOnlineConfig, and falls back
                // to "1" when the value is null or empty.
                String confrim = OnlineConfigHelper.getInstance().getConfig(context, "xnType");
                return TextUtils.isEmpty(confrim) ? "1" : confrim;
            }

            @Override
            public int getSource() {
                return 0;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }
        });
    }
}
