package duia.duiaapp.login.ui.getpw;

/** Posted on EventBus when the password has been reset. */
public class ForgetSuccessEvent {
}
