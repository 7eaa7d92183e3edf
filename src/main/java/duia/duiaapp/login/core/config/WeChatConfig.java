package duia.duiaapp.login.core.config;

/** The app's WeChat Open SDK settings. */
public class WeChatConfig {

    /** The app's id at WeChat (a placeholder: the real one is the app's registration). */
    public static final String APP_ID = "wx0000000000000000";
}
