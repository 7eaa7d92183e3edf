/*
 * The one-key login sheet reports its four button outcomes to its host through these calls.
 */
package duia.duiaapp.login.ui.userlogin.login.view;

/** The host of the one-key login sheet. */
public interface PrivacyLoginListener {

    /** The privacy box is not ticked. */
    void showPrivacyTip();

    void finish();

    void oneKeyLogin();

    void otherLogin();
}
