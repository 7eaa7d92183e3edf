/*
 * Collects the app's login settings in one mutable object that is its own builder: each setter
 * stores its value and returns the same instance, so calls chain and there is no separate build
 * step. The object is handed to LoginManager.init, which keeps it, copies its API environment into
 * EnvConfig and later falls back on its Application when no Context is given. The getters for the
 * application and the environment are package-private, so only this package reads them; outside
 * it, only the one-key, skip and callback settings can be read back.
 */
package duia.duiaapp.login.core.helper;

import android.app.Application;

/**
 * The app's settings for the login module, built with chained setters:
 * {@code LoginConfig.newBuilder().setAppType(..)...setCallback(..)}.
 */
public class LoginConfig {

    /** The one-key login sheet's data (JSON: number, protocolName, protocolUrl), from the carrier's prefetch. */
    public static String jsonInfo;

    /** Which login screen is showing, or that the user skipped login ("look around"). */
    public enum LoginState {
        ONEKEYLOGIN_SHOW, CUSTOMLOGIN_SHOW, LOOK_LOOK
    }

    /** Which login button was pressed. */
    public enum LoginClick {
        ONEKEY_LOGIN_CLICK, COMMON_LOGIN_CLICK
    }

    /**
     * Two notifications the app receives from the login pages; it is reachable only through
     * getCallback, so it is null unless setCallback was called.
     */
    public interface LoginCallback {
        void onStateChanged(LoginState state);

        void onLoginClick(LoginClick click);
    }

    private int appType;
    private String apiEnv;
    private String loginExtra;
    private Application application;
    private String mainActivityName;
    private int loginMode;
    private boolean oneKeyLogin;
    private String oneKeyLoginAppId;
    private String oneKeyLoginAppKey;
    private boolean skipEnabled;
    private boolean guideEnabled;
    private LoginCallback callback;

    /**
     * Private, so newBuilder is the only way to get an instance; every field keeps its Java
     * default (0, false, null) until its setter runs.
     */
    private LoginConfig() {
    }

    public static LoginConfig newBuilder() {
        return new LoginConfig();
    }

    public LoginConfig setAppType(int appType) {
        this.appType = appType;
        return this;
    }

    public LoginConfig setApiEnv(String apiEnv) {
        this.apiEnv = apiEnv;
        return this;
    }

    public LoginConfig setLoginExtra(String loginExtra) {
        this.loginExtra = loginExtra;
        return this;
    }

    public LoginConfig setApplication(Application application) {
        this.application = application;
        return this;
    }

    /** The class name of the app's main screen, opened after login. */
    public LoginConfig setMainActivityName(String mainActivityName) {
        this.mainActivityName = mainActivityName;
        return this;
    }

    public LoginConfig setLoginMode(int loginMode) {
        this.loginMode = loginMode;
        return this;
    }

    /** Operator one-key login, with its SDK app id and key. */
    public LoginConfig setOneKeyLogin(boolean enabled, String appId, String appKey) {
        // The id and key are stored even when enabled is false, so a disabled one-key login still
        // holds them.
        this.oneKeyLogin = enabled;
        this.oneKeyLoginAppId = appId;
        this.oneKeyLoginAppKey = appKey;
        return this;
    }

    /** Whether the user may skip login. */
    public LoginConfig setSkipEnabled(boolean skipEnabled) {
        this.skipEnabled = skipEnabled;
        return this;
    }

    public LoginConfig setGuideEnabled(boolean guideEnabled) {
        this.guideEnabled = guideEnabled;
        return this;
    }

    public LoginConfig setCallback(LoginCallback callback) {
        this.callback = callback;
        return this;
    }

    /**
     * Read by LoginManager.context when it is given no Context; a null Application makes it try
     * ContextHelper instead.
     */
    Application getApplication() {
        return application;
    }

    String getApiEnv() {
        return apiEnv;
    }

    public boolean isOneKeyLogin() {
        return oneKeyLogin;
    }

    public boolean isSkipEnabled() {
        return skipEnabled;
    }

    public LoginCallback getCallback() {
        return callback;
    }
}
