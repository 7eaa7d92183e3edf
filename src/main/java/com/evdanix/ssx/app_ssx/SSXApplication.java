/*
 * Sets up the process in a fixed order. BuildManager is filled from resources first, then
 * ContextHelper and ARouter are set up and the route groups are registered, and the privacy guide
 * is started last. The SDKs are deferred to initAfterConsent, whose calls run one after another on
 * the calling thread.
 */
package com.evdanix.ssx.app_ssx;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.android.arouter.routes.ARouter$$Group$$arouter;
import com.evdanix.privacyguide.PrivacyGuide;
import com.evdanix.privacyguide.annotation.InitMethod;
import com.evdanix.ssx.app_ssx.manager.StartupTaskManager;
import com.evdanix.ssx.lib_common.BuildManager;
import com.evdanix.ssx.lib_common.utils.AppInitManager;
import com.evdanix.unique_id.DuiaUniqueID;
import com.evdanix.tool_core.helper.ContextHelper;

import java.lang.reflect.Method;

/**
 * The app's process: fills the build values, starts the router and the privacy guide. The SDKs
 * start in {@link #initAfterConsent()}, which the privacy guide runs once consent is given.
 */
public class SSXApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        BuildManager build = BuildManager.getInstance();
        // BuildManager receives the context and every build value before anything else reads them.
        build.setContext(this);
        build.setApiEnv(getString(R.string.build_api_env));
        build.setAppType(getResources().getInteger(R.integer.build_app_type));
        build.setChannel(getString(R.string.build_channel));
        build.setBuildType(getString(R.string.build_type));
        // Debug is true only when the build-type string is exactly "debug".
        build.setDebug("debug".equals(build.getBuildType()));
        build.setVersionName(getString(R.string.build_version_name));
        build.setAppName(getString(R.string.app_name));
        build.setSkuId(getResources().getInteger(R.integer.build_sku_id));
        ContextHelper.getInstance().init(this);
        // Routes are added after init, so they are registered only once ARouter is running.
        ARouter.init(this);
        ARouter.getInstance().addRouteGroup(new ARouter$$Group$$arouter());
        ARouter.getInstance().addRouteGroup(new SsxRouteGroup());
        // init looked its interceptor service up before ARouter's own group was added: look it up again
        try {
            // _ARouter is looked up by name and made accessible reflectively. Any failure here
            // crashes startup with an IllegalStateException.
            Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter").getDeclaredMethod("afterInit");
            afterInit.setAccessible(true);
            afterInit.invoke(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // Starting the privacy guide is the last step, so every value set above is already in
        // place when it runs.
        PrivacyGuide.getInstance().init(this);
    }

    @InitMethod
    public void initAfterConsent() {
        // The unique ID is set up first among the consent-time steps.
        DuiaUniqueID.Companion.getINSTANCE().init(this);
        AppInitManager init = AppInitManager.getInstance();
        init.initAppInfo();
        init.initToolCore(this);
        init.initCoreConfig(this);
        try {
            // Only UnsatisfiedLinkError is caught, so any other failure in the log setup still
            // propagates.
            init.initXlog(this);
        } catch (UnsatisfiedLinkError e) {
            // xlog's native libraries ship with the device build; a host without them keeps the log on the console
        }
        // The living SDK receives the build-type string stored during onCreate.
        init.initLivingSdk(this, BuildManager.getInstance().getBuildType());
        init.initUserConfig(this);
        init.initLogin(this);
        init.initSkuConfig(this);
        init.initGuide(this);
        init.initAiClass(this);
        init.initOpenCourse(this);
        init.initMock(this);
        init.initVideoDownload(this);
        // Receivers are registered only after every SDK above has been set up.
        StartupTaskManager.registerReceivers(this);
    }
}
