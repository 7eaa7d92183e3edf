/*
 * Holds this build's settings in one process-wide instance, made on first use with double-checked
 * locking. The Application fills the fields through the setters at start. Any value not yet set
 * reads as null, 0 or false, so the setters must run before other code reads them. Several getters
 * are aliases of one field, and getUserId is the one getter that reads the live login state
 * instead of a stored value.
 */
package com.evdanix.ssx.lib_common;

import android.content.Context;

import com.evdanix.ssx.lib_common.ssx.CourseUtils;
import com.evdanix.ssx.lib_common.ssx.pth.PthFactory;

/**
 * The values of this build (environment, app type, channel, keys ...). The Application fills them
 * once at start; the rest of the app only reads them.
 */
public class BuildManager {

    /**
     * The field is volatile, so a thread that sees a non-null instance also sees it fully built;
     * the double check in getInstance depends on this.
     */
    private static volatile BuildManager instance;

    private Context context;
    private String apiEnv;
    private int appType;
    private String channel;
    private String buildType;
    private String versionName;
    private String appName;
    private int skuId;
    private boolean debug;
    private String loginExtra;
    private String oneKeyLoginAppId;
    private String oneKeyLoginAppKey;
    private String xnSiteId;
    private String xnAppKey;
    private String xnSdkKey;
    private String wxAppId;
    /**
     * Starts as a default PthFactory, so getPthFactory and getPthModule return null only after
     * setPthFactory has been given null.
     */
    private PthFactory pthFactory = new PthFactory();

    private BuildManager() {
    }

    /**
     * The unlocked check keeps later calls cheap. The second check inside the lock stops two
     * threads that both saw null from each making their own instance.
     */
    public static BuildManager getInstance() {
        if (instance == null) {
            synchronized (BuildManager.class) {
                if (instance == null) {
                    instance = new BuildManager();
                }
            }
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        // Only the application context is kept, so an Activity passed here is not held after it
        // ends; a null argument throws here.
        this.context = context.getApplicationContext();
    }

    /** "release", "rdtest" or "test". */
    public String getApiEnv() {
        return apiEnv;
    }

    /** The same value as {@link #getApiEnv()}. */
    public String getEnvironment() {
        return apiEnv;
    }

    public void setApiEnv(String apiEnv) {
        this.apiEnv = apiEnv;
    }

    /**
     * Stays 0 until setAppType runs; SSXMainVM and FeedbackHelper send this value to the server.
     */
    public int getAppType() {
        return appType;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    /** Also handed to the pay module as its app id. */
    public String getBuildType() {
        return buildType;
    }

    public void setBuildType(String buildType) {
        this.buildType = buildType;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /** The sku (product) this build is made for. */
    public int getSkuId() {
        return skuId;
    }

    /** The same value as {@link #getSkuId()}. */
    public int getSku() {
        return skuId;
    }

    /** The same value as {@link #getSkuId()}. */
    public int getProductType() {
        return skuId;
    }

    /**
     * One field backs getSkuId, getSku and getProductType, so this setter changes all three.
     */
    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public boolean isDebug() {
        return debug;
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    /** The user is not a build value: this reads the login state. */
    public int getUserId() {
        return CourseUtils.getUserId();
    }

    public String getLoginExtra() {
        return loginExtra;
    }

    public void setLoginExtra(String loginExtra) {
        this.loginExtra = loginExtra;
    }

    public String getOneKeyLoginAppId() {
        return oneKeyLoginAppId;
    }

    public String getOneKeyLoginAppKey() {
        return oneKeyLoginAppKey;
    }

    /**
     * The id and key are always set together, in one call, so they cannot come from different
     * setups.
     */
    public void setOneKeyLogin(String appId, String appKey) {
        this.oneKeyLoginAppId = appId;
        this.oneKeyLoginAppKey = appKey;
    }

    public String getXnSiteId() {
        return xnSiteId;
    }

    public String getXnAppKey() {
        return xnAppKey;
    }

    public String getXnSdkKey() {
        return xnSdkKey;
    }

    /**
     * The three Xiaoneng values are likewise replaced together in one call.
     */
    public void setXnKeys(String siteId, String appKey, String sdkKey) {
        this.xnSiteId = siteId;
        this.xnAppKey = appKey;
        this.xnSdkKey = sdkKey;
    }

    public String getWxAppId() {
        return wxAppId;
    }

    public void setWxAppId(String wxAppId) {
        this.wxAppId = wxAppId;
    }

    public PthFactory getPthFactory() {
        return pthFactory;
    }

    /**
     * Replaces the one factory that both getPthFactory and getPthModule return.
     */
    public void setPthFactory(PthFactory pthFactory) {
        this.pthFactory = pthFactory;
    }

    /** The pth module is reached through the factory that initPthConfig set. */
    public PthFactory getPthModule() {
        return pthFactory;
    }
}
