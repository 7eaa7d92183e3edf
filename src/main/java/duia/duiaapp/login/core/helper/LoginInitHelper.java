/*
 * Runs the login module's start-up step: init makes LoginManager read the stored user from
 * preferences now, instead of on the first getUserInfo call.
 */
package duia.duiaapp.login.core.helper;

/**
 * Starts the login module once the user has agreed to the privacy policy: the stored user is
 * read, so the login state is known from then on.
 */
public class LoginInitHelper {

    private static final LoginInitHelper INSTANCE = new LoginInitHelper();

    private LoginInitHelper() {
    }

    public static LoginInitHelper getInstance() {
        return INSTANCE;
    }

    public void init() {
        LoginManager.getInstance().reload();
    }
}
