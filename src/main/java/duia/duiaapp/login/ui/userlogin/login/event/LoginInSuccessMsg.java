package duia.duiaapp.login.ui.userlogin.login.event;

import event.LoginSuccessEvent;

/** Posted when the steps after login are done; it is the login-success event. */
public class LoginInSuccessMsg extends LoginSuccessEvent {
}
