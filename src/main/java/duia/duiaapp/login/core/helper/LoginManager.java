/*
 * Keeps the logged-in user in memory and mirrors it as Gson JSON in the private preferences file
 * login_user, with the VIP skus as a string set beside it. The user loads lazily: getUserInfo
 * calls reload on first use, and saveUser, logout and reload all set loaded, so the file is read
 * once until reload is called again. isLogin, getUserId, getToken and isSkuVip all derive from
 * getUserInfo, and a Context comes from the caller, then the configured Application, then
 * ContextHelper.
 */
package duia.duiaapp.login.core.helper;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.evdanix.tool_core.helper.ContextHelper;
import com.google.gson.Gson;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import duia.duiaapp.login.core.model.UserInfoEntity;
import duia.duiaapp.login.ui.userlogin.login.atlast.LoginUserInfoManage;

/**
 * Holds the logged-in user. The user is kept in preferences as JSON, with the skus the user is
 * VIP in; logged in means a stored user with an id.
 */
public class LoginManager {

    private static final String PREFS = "login_user";
    private static final String KEY_USER = "user";
    private static final String KEY_VIP_SKUS = "vip_skus";

    private static final LoginManager INSTANCE = new LoginManager();

    private final Gson gson = new Gson();
    private LoginConfig config;
    private UserInfoEntity user;
    /**
     * False until a reload, save or logout succeeds; it is what makes getUserInfo read preferences
     * only once.
     */
    private boolean loaded;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** The same as {@link #getInstance()}. */
    public static LoginManager get() {
        return INSTANCE;
    }

    public void init(LoginConfig config) {
        this.config = config;
        // Only a non-null environment overrides EnvConfig.environment, so a config without one
        // leaves the current value in place.
        if (config != null && config.getApiEnv() != null) {
            EnvConfig.environment = config.getApiEnv();
        }
    }

    /** The app's login settings; null before {@link #init}. */
    public LoginConfig getConfig() {
        return config;
    }

    /**
     * Records the user who has just logged in. Given the login screen, it then runs the steps after
     * login (student and VIP state, the login-success broadcast and event).
     */
    public void saveUser(Context context, UserInfoEntity user) {
        // A null user is ignored: it neither logs out nor changes the stored user.
        if (user == null) {
            return;
        }
        // The memory copy and the preferences change under the same lock that getUserInfo and
        // logout take; apply writes to disk in the background.
        synchronized (this) {
            this.user = user;
            this.loaded = true;
            prefs(context).edit().putString(KEY_USER, gson.toJson(user)).apply();
        }
        // The follow-up steps run outside the lock and only for an Activity; an Application
        // context or null, as LoginUserInfoHelper passes, only stores the user.
        if (context instanceof Activity) {
            LoginUserInfoManage.getInstance().setUserInfo((Activity) context, user);
        }
    }

    /** The same as {@link #saveUser}. */
    public void saveUserInfo(Context context, UserInfoEntity user) {
        saveUser(context, user);
    }

    /** The same as {@link #saveUser}. */
    public void login(Context context, UserInfoEntity user) {
        saveUser(context, user);
    }

    /** Forgets the user (logout). */
    public synchronized void logout(Context context) {
        user = null;
        loaded = true;
        // The VIP skus are removed with the user, so the next user to log in starts with none.
        prefs(context).edit().remove(KEY_USER).remove(KEY_VIP_SKUS).apply();
    }

    /** The logged-in user, or null. */
    public synchronized UserInfoEntity getUserInfo() {
        if (!loaded) {
            reload();
        }
        return user;
    }

    /** Reads the stored user again. */
    public synchronized void reload() {
        Context context = context(null);
        // Returns with loaded still false, so the next getUserInfo tries to read again.
        if (context == null) {
            return;
        }
        String json = prefs(context).getString(KEY_USER, null);
        // Gson throws if the stored text is not valid JSON for UserInfoEntity; nothing here
        // catches it.
        user = json == null ? null : gson.fromJson(json, UserInfoEntity.class);
        loaded = true;
    }

    public boolean isLogin() {
        UserInfoEntity current = getUserInfo();
        // A stored user whose id is 0 or less counts as logged out.
        return current != null && current.getId() > 0;
    }

    /** The user id; 0 when logged out. */
    public int getUserId() {
        return isLogin() ? getUserInfo().getId() : 0;
    }

    /** The login token; "" when logged out. */
    public String getToken() {
        UserInfoEntity current = getUserInfo();
        // Maps both no user and a user without a token to "", so callers never get null.
        return current == null || current.getToken() == null ? "" : current.getToken();
    }

    /** Records the skus the user is VIP in. */
    public void setVipSkus(Collection<Integer> skus) {
        // Preferences store only string sets, so each sku becomes its text: [3, 7, 7] is stored as
        // {"3", "7"}; a null or empty collection stores an empty set, clearing earlier skus.
        Set<String> values = new HashSet<>();
        if (skus != null) {
            for (Integer sku : skus) {
                values.add(String.valueOf(sku));
            }
        }
        // Stored whatever the login state; isSkuVip is where login is required.
        prefs(null).edit().putStringSet(KEY_VIP_SKUS, values).apply();
    }

    public boolean isSkuVip(int sku) {
        if (!isLogin()) {
            return false;
        }
        // With {"3", "7"} stored, isSkuVip(7) is true and isSkuVip(8) false; no stored set at all
        // also gives false.
        Set<String> skus = prefs(null).getStringSet(KEY_VIP_SKUS, null);
        return skus != null && skus.contains(String.valueOf(sku));
    }

    /**
     * A given Context is reduced to its application context, so the preferences call does not
     * depend on an Activity's lifetime.
     */
    private Context context(Context given) {
        if (given != null) {
            return given.getApplicationContext();
        }
        if (config != null && config.getApplication() != null) {
            return config.getApplication();
        }
        return ContextHelper.getContext();
    }

    private SharedPreferences prefs(Context given) {
        return context(given).getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
