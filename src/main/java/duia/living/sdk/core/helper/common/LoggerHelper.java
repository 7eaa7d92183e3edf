/*
 * Logs at error level under the tag LivingSDK as where, a space, msg, then extra unless extra is
 * null.
 */
package duia.living.sdk.core.helper.common;

import android.util.Log;

/** The room's debug log: message, extra text, whether to show it, and where it comes from. */
public class LoggerHelper {

    public static void e(String msg, String extra, boolean show, String where) {
        Log.e("LivingSDK", where + " " + msg + (extra == null ? "" : extra));
    }
}
