/*
 * Sends a local broadcast to the app that carries nothing but the given action.
 */
package duia.living.sdk.core.helper.jump;

import android.content.Context;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

/** The room's broadcasts to the app. */
public class LivingBroadcastElement {

    /** Tells the app that another stretch of watch time has passed. */
    public static void sendWatchTimeBroadcast(Context context, String action) {
        if (context == null) return;
        // The broadcast is local, so only receivers registered in this app's process get it. The
        // intent carries no extras.
        LocalBroadcastManager.getInstance(context).sendBroadcast(new Intent(action));
    }
}
