package event;

/** Posted on EventBus when a user has logged in; the login screens close on it. */
public class LoginSuccessEvent {
}
