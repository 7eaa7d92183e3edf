/*
 * Re-reads the stored user through LoginManager.reload, then calls the callback on the same
 * thread; no request goes out, and a null callback is skipped.
 */
package duia.duiaapp.login.core.helper;

/**
 * Brings the user's info up to date (reads the stored user again), then tells the caller.
 */
public class UserInfoSyncHelper {

    public interface Callback {
        void onSynced();
    }

    public static void sync(Callback callback) {
        LoginManager.getInstance().reload();
        if (callback != null) {
            callback.onSynced();
        }
    }
}
