/*
 * Gives the app one read-only entry to the login state by forwarding each query to LoginManager's
 * singleton, so both always see the same stored user; this class holds no state of its own. Events
 * go only to the Android log, and log and recordEvent simply forward to report.
 */
package duia.duiaapp.login.core.helper;

import android.util.Log;

/**
 * The login state as the app reads it (from {@link LoginManager}), and the login module's event
 * log.
 */
public class LoginHelper {

    private static final LoginHelper INSTANCE = new LoginHelper();

    private LoginHelper() {
    }

    public static LoginHelper getInstance() {
        return INSTANCE;
    }

    public boolean isLogin() {
        return LoginManager.getInstance().isLogin();
    }

    /** The user id; 0 when logged out. */
    public int getUserId() {
        return LoginManager.getInstance().getUserId();
    }

    /** The login token; "" when logged out. */
    public String getToken() {
        return LoginManager.getInstance().getToken();
    }

    /** Whether the logged-in user is VIP in this sku. */
    public boolean isSkuVip(int sku) {
        // False whenever no user is logged in, even if VIP skus were stored earlier.
        return LoginManager.getInstance().isSkuVip(sku);
    }

    /** Records a login event (e.g. "密码登录成功"). */
    public static void report(String event) {
        // Written at info level under the tag LoginHelper; nothing is sent anywhere else.
        Log.i("LoginHelper", event);
    }

    /** The same as {@link #report}. */
    public static void log(String event) {
        report(event);
    }

    /** The same as {@link #report}. */
    public static void recordEvent(String event) {
        report(event);
    }
}
