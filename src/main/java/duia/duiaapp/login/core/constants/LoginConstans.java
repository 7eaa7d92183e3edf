package duia.duiaapp.login.core.constants;

/**
 * Login state shared with the app.
 */
public class LoginConstans {

    /** True when the last login came from a new registration. */
    public static boolean is_register_login = false;
}
