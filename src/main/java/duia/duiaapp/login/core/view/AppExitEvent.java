package duia.duiaapp.login.core.view;

/**
 * Posted on EventBus when the user refuses the privacy policy: the app exits.
 */
public class AppExitEvent {
}
