/*
 * The privacy dialog's two outcomes: accept and log in, or refuse.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

/** The answer of the login privacy dialog. */
public interface PrivacyAgreeCallback {

    void agreeLogin();

    void unagree();
}
