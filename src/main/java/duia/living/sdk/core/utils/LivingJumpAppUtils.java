/*
 * Holds a public static reference to the front activity, which nothing here assigns, and finishes
 * it only when it is the live room.
 */
package duia.living.sdk.core.utils;

import android.app.Activity;

import duia.living.sdk.living.play.view.LivingActivity;

/** The live SDK's screen in front, and leaving the live room. */
public class LivingJumpAppUtils {
    public static Activity foregroundActivity;

    /** Closes the live room when it is the screen in front. */
    public static void shutLivingActivity() {
        // instanceof is false for null, so an unset reference makes this do nothing.
        if (foregroundActivity instanceof LivingActivity) foregroundActivity.finish();
    }
}
