/*
 * Holds one Bundle in a process-wide singleton: the page that opens the login screen stores its
 * extras with setBundle and later steps read them back with getBundle.
 */
package duia.duiaapp.login.core.helper;

import android.os.Bundle;

/**
 * The extras the login page was opened with (the "scheme" bundle: sku, scene, position, and the
 * "uri" to open after login); they travel with the login-success broadcast.
 */
public class LoginIntentHelper {

    private static final LoginIntentHelper INSTANCE = new LoginIntentHelper();

    /**
     * Null until setBundle is called; each call replaces the whole Bundle rather than merging into
     * it.
     */
    private Bundle bundle;

    public static LoginIntentHelper getInstance() {
        return INSTANCE;
    }

    public Bundle getBundle() {
        return bundle;
    }

    public void setBundle(Bundle bundle) {
        this.bundle = bundle;
    }
}
