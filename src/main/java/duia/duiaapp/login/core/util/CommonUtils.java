/*
 * Holds static checks of what the user typed and the device id that the login requests send.
 */
package duia.duiaapp.login.core.util;

import android.content.Context;

import com.evdanix.appinfo.AppTypeHelper2;

/**
 * The login module's checks of what the user typed, and the device id it sends.
 */
public class CommonUtils {

    /** An 11-digit mainland mobile number. */
    public static boolean isMobileNO(String phone) {
        // matches needs the whole text: "13812345678" passes, "12812345678" fails at the second
        // digit, and "+8613812345678" fails on the prefix.
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static String getUniqueID(Context context) {
        return AppTypeHelper2.getDeviceId();
    }

    /**
     * True when the text holds what neither a password nor a nickname may hold: whitespace. (It runs
     * on both; the change-password pages keep their own rule, tool_core's isPasswordValid.)
     */
    public static boolean checkPassWord(String password) {
        // (?s) lets the dot cross line breaks and (?U) makes \s match Unicode whitespace, so "ab
        // c", "ab\nc" and a full-width space all return true; "abc" and null return false.
        return password != null && password.matches("(?sU).*\\s.*");
    }
}
