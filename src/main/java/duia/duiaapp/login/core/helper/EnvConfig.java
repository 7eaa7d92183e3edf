package duia.duiaapp.login.core.helper;

/**
 * The server environment of the login pages: "rdtest", "test" or "release"; the login config's
 * api env sets it.
 */
public class EnvConfig {

    /**
     * A mutable static. Any read before the login config sets it gets release.
     */
    public static String environment = "release";
}
